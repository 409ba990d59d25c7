/*
 * Shows a paged, pull-to-refresh list of points exchange orders, filtered by exchange type and an
 * optional date range. onCreate looks up views, then sends the first query right away. onRefresh
 * and onLoadMore set the paging state and call queryOrderList, whose callback fills or extends
 * mList, the list the adapter shows. Start and end dates come from one shared DialogPlus date
 * picker, and isFirst picks which field a confirmed date fills. While the picker is open, the time
 * popup's focus and its confirm and cancel buttons are turned off, and they are turned back on by
 * onDismiss or by either dialog header button.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.view.XListView;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.huika.jifentong.adapter.ExchangeHistoryAdapter;
import cn.garnotra.ilife.android.huika.jifentong.minterface.PopDissMissListener;
import cn.garnotra.ilife.android.huika.jifentong.pojo.ExchangeOrder;
import cn.garnotra.ilife.android.huika.jifentong.pojo.ExchangeOrderList;
import cn.garnotra.ilife.android.huika.jifentong.widget.QueryExchangeSelectTimePop;
import cn.garnotra.ilife.android.huika.jifentong.widget.SelectTypePop;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 积分兑换订单查询
 */
@ContentView(R.layout.activity_jifen_shangcheng_history_exchange)
public class JifenExchangeHistoryActivity extends RoboFragmentActivity implements XListView.IXListViewListener,View.OnClickListener,PopDissMissListener {
	private DialogPlus birthdayDialog;
	@InjectView(R.id.select_time_tv)
	private TextView timeTv;
	@InjectView(R.id.select_type_tv)
	private TextView typeTv;
	@InjectView(R.id.exchange_history_lv)
	private XListView historyExchangeLv;
	/**
	 * Tells the response callback whether to append the page (load more) or replace the list
	 * (refresh).
	 */
	private boolean isMore = false; // 是否是更多操作
	private int currentPage = 1; // 当前分页
	private int pageSize = 10; // 分页大小
	/**
	 * Empty strings are sent to the server when no range is set; choosing the type option resets
	 * both values to empty.
	 */
	private String startTime = "";
	private String endTime = ""; 
	/**
	 * "2" is the only value ever assigned, here and by the type popup's option.
	 */
	private String type="2"; //兑换方式
	private ExchangeHistoryAdapter adapter;
	private QueryExchangeSelectTimePop timePop;
	private SelectTypePop typePop;
	/**
	 * These five views belong to the two popups' content views, not to the activity layout, so
	 * initView finds them from getConentView().
	 */
	private TextView startTimeTv;
	private TextView endTimeTv;
	private TextView enterTv;
	private TextView cancelTv;
	private TextView yiYiTongTv;
	private AppointmentServiceVer1 appointmentServiceVer1;
	/**
	 * Stays null until the first successful response; after that, this same instance is the one
	 * the adapter displays.
	 */
	private List<ExchangeOrder> mList = null;
	/**
	 * Set by the start or end field click just before the shared date dialog opens, and read when
	 * the dialog's confirm button is pressed.
	 */
	private boolean isFirst = true; //是否是选择开始时间
	private Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before setListener, because the popup text views it looks up are still
		// null until then.
		initView();
		initData();
		setTitel();
		setListener();
	}

	private void setListener() {
		timeTv.setOnClickListener(this);
		typeTv.setOnClickListener(this);
		startTimeTv.setOnClickListener(this);
		endTimeTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
		enterTv.setOnClickListener(this);
		yiYiTongTv.setOnClickListener(this);
	}

	/**
	 * Page number and size are sent as strings; for example, the first load sends page "1" and
	 * size "10" with an empty range.
	 */
	private void queryOrderList() {
		appointmentServiceVer1.queryExchangeOrder(
				type, startTime, endTime,
				""+currentPage, ""+pageSize,
				new ILifeJsonResponseInterface<ExchangeOrderList>() {
					@Override
					public void onILifeRequestSuccess(int statusCode,
							Header[] headers,
							byte[] responseBody, ExchangeOrderList reponseData) {
						if (null != reponseData) {
							// The first successful response creates the list instance that the
							// adapter keeps. Later responses change that same list in place, so
							// mList must not be reassigned once the adapter exists.
							if (mList == null) {
								mList = new ArrayList<ExchangeOrder>();
								if (reponseData.getOrders() != null) {
									mList.addAll(reponseData.getOrders());
								}
							} else {
								// On refresh the contents are replaced: after three pages (30
								// items), a refresh clears them and adds only page 1's items.
								if(!isMore && mList != null){ //不是更多的操作
									mList.clear();
									if (reponseData.getOrders() != null) {
										mList.addAll(reponseData.getOrders());
									}
								}else if(null != mList && isMore){
									// On load more, an empty page shows a toast and keeps the
									// items already loaded.
									if(reponseData == null || reponseData.getOrders() == null||reponseData.getOrders().size()==0){
										Toast.makeText(JifenExchangeHistoryActivity.this, "无更多信息", Toast.LENGTH_SHORT).show();
									} else {
										mList.addAll(reponseData.getOrders());
									}
								}
							}
							// Also stops the list's refresh and load-more indicators.
							updateListView();
						}
					}

					@Override
					public void onILifeHttpConnectingFailure(int statusCode,
							Header[] headers,
							byte[] responseBody, Throwable error) {
						Toast.makeText(JifenExchangeHistoryActivity.this, "服务端异常", Toast.LENGTH_SHORT).show();
						// Undoes the increment made by onLoadMore, so if page 2 fails, currentPage
						// returns to 1 and the next load more asks for page 2 again.
						if (isMore) {
							currentPage--;
						}
						if (historyExchangeLv != null) {
							historyExchangeLv.stopRefresh();
							historyExchangeLv.stopLoadMore();
						}
					}
				});
	}

	/**
	 * 设置标题
	 */
	private void setTitel() {
		// Runs after initView, so this title replaces the one initView set on the same toolbar.
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
		TextView mTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
		mTitle.setText("积分兑换订单查询");
		View back = toolbar.findViewById(R.id.ilife_back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void updateListView() {
		if(historyExchangeLv != null){
			historyExchangeLv.stopRefresh();
			historyExchangeLv.stopLoadMore();
		}
		// The adapter is built once around mList; later calls only notify it, which depends on
		// mList being changed in place.
		if (adapter == null) {
			adapter = new ExchangeHistoryAdapter(
					JifenExchangeHistoryActivity.this, mList);
			if(historyExchangeLv != null){
				historyExchangeLv.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void initData() {
		appointmentServiceVer1 = new AppointmentServiceVer1(
				JifenExchangeHistoryActivity.this);
		queryOrderList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	private void initView() {
		timePop = new QueryExchangeSelectTimePop(this,this);
		typePop = new SelectTypePop(this);
		View typePopView = typePop.getConentView();
		View timePopView = timePop.getConentView();
		startTimeTv = (TextView) timePopView.findViewById(R.id.start_time_tv);
		endTimeTv = (TextView) timePopView.findViewById(R.id.end_time_tv);
		enterTv = (TextView) timePopView.findViewById(R.id.enter_tv);
		cancelTv = (TextView) timePopView.findViewById(R.id.cancel_tv);
		yiYiTongTv = (TextView) typePopView.findViewById(R.id.yiyitong_tv);
		// Enables pull-up loading, which calls onLoadMore; the activity also receives pull-down
		// refreshes through onRefresh.
		historyExchangeLv.setXListViewListener(this);
		historyExchangeLv.setPullLoadEnable(true);
		
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
		TextView mTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
		mTitle.setText("兑换记录查询");
		timeTv.setTextColor(getResources().getColor(R.color.event_color_04));
	}
	
	  /**
     * Create birthday select view, it makes up of header and body.
     */
    private DialogPlus createBirthdayDialog() {
    	// The header holds the cancel and confirm buttons and the body holds the DatePicker; the
    	// body's tag carries the selected date as a yyyy-MM-dd string between the two.
    	LayoutInflater inflater = LayoutInflater.from(this);    // 1. Create header view and body view.
        View header = inflater.inflate(R.layout.layout_dialogplus_birthday_header, null);
        View body = inflater.inflate(R.layout.layout_date_picker, null);
        // 2. Create DialogPlus.
        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setHeader(header)
                .setContentHolder(new ViewHolder(body))
                .setExpanded(false)
                .create();
        // 3. Set interactive event for dialog.
        addBirthdayDialogBodyClickEvent(body);
        addBirthdayDialogHeaderSelectEvent(dialogPlus, header, body);
        return dialogPlus;
    }
    
    /**
     * Both header buttons share one listener, which tells them apart by view id.
     */
    private void addBirthdayDialogHeaderSelectEvent(DialogPlus dialogPlus, View header, View birthdayDialogBody) {
        // Add header click event, include dismiss button and confirm button.
        View dismissView = header.findViewById(R.id.header_cancel);
        View expandView = header.findViewById(R.id.header_confirm);
        BirthdayDialogHeaderClickListener birthdayListener = new BirthdayDialogHeaderClickListener(dialogPlus, birthdayDialogBody);
        dismissView.setOnClickListener(birthdayListener);
        expandView.setOnClickListener(birthdayListener);
    }


    /**
     * Seeds the body tag with today's date, so pressing confirm without moving the picker yields
     * today.
     */
    private void addBirthdayDialogBodyClickEvent(View body) {
        DatePicker datePiker = (DatePicker)body.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year, month, day);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        body.setTag(df.format(calendar.getTime()));
        // The listener rewrites the tag on every change, and the max date keeps future days from
        // being picked.
        datePiker.init(year, month, day, new BirtydayDatePickerChangedListener(body));
        //设置最大时间
        datePiker.setMaxDate(new Date().getTime());
    }

	@Override
	public void onDismiss() {
        // Called by the time popup, which got this activity as its listener in initView; it turns
        // back on what the start and end clicks turned off.
        timePop.setFocusable(true);
        cancelTv.setClickable(true);
        enterTv.setClickable(true);
	}
	
    /**
     * 下拉刷新
     */
	@Override
	public void onRefresh() {
		// Also used after a valid range is confirmed and after the type option is chosen, so each
		// filter change reloads from page 1.
		isMore = false;
		currentPage = 1;
		queryOrderList();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		isMore = true;
		// Incremented before the query; the failure callback decrements it again.
		currentPage++;
		queryOrderList();
	}
	
	private class BirthdayDialogHeaderClickListener implements View.OnClickListener {

        private View birthdayDialogbody;
        private DialogPlus dialogPlus;
        public BirthdayDialogHeaderClickListener(DialogPlus dialogPlus, View birthdayDialogBody) {
            this.birthdayDialogbody = birthdayDialogBody;
            this.dialogPlus = dialogPlus;
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_cancel:
                    dialogPlus.dismiss();
                    timePop.setFocusable(true);
                    cancelTv.setClickable(true);
                    enterTv.setClickable(true);
                    break;
                case R.id.header_confirm:
                    // Holds either today's default or the last date the picker reported.
                    String birthdayString = (String)birthdayDialogbody.getTag();
                    // isFirst was set by whichever field opened the dialog, because the dialog is
                    // created once and shared by both fields.
                    if(isFirst){
                    	startTimeTv.setText(birthdayString);
	                    startTime = birthdayString;
                    }else{
	                    endTimeTv.setText(birthdayString);
	                    endTime = birthdayString;
                    }
                    timePop.setFocusable(true);
                    cancelTv.setClickable(true);
                    enterTv.setClickable(true);
                    dialogPlus.dismiss();
                    break;
                default:
                    break;
            }

        }
    }

	private class BirtydayDatePickerChangedListener implements DatePicker.OnDateChangedListener{

        private View body;

        public BirtydayDatePickerChangedListener(View body) {
            this.body = body;
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
            // DatePicker months and Calendar months are both zero-based, so no conversion is
            // needed: picking March gives monthOfYear 2, which formats as "-03-".
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            setDate2Body(calendar);
        }


        public void setDate2Body(Calendar calendar) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            body.setTag(df.format(calendar.getTime()));
        }
    }
	
	/**
	 * 校验时间范围
	 */
	private boolean checkTime() {
		boolean flag = false;
		// Both fields must be filled before anything is parsed.
		if(startTimeTv.getText().equals("") || endTimeTv.getText().equals("")){
			flag = false;
			Toast.makeText(this, "请选择时间段", Toast.LENGTH_SHORT).show();
			return flag;
		}
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1;
		try {
			// Parses the stored values rather than the field text; a ParseException is only
			// logged, and the method then returns true.
			dt1 = df.parse(startTime);
			Date dt2 = df.parse(endTime);
	        // The comparison is strict, so a range whose start and end are the same day is
	        // rejected with the toast.
	        if (dt1.getTime() < dt2.getTime()) {
	        } else {
	        	flag = false;
	    		Toast.makeText(this, "开始时间必须早于结束时间", Toast.LENGTH_SHORT).show();
	    		return flag;
	        }
		} catch (ParseException e) {
			e.printStackTrace();
		}
		flag = true;
		return flag;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_time_tv:
			timeTv.setTextColor(getResources().getColor(R.color.event_color_04));
			typeTv.setTextColor(getResources().getColor(R.color.mediumturquoise));
			// Refills the popup fields from the stored range before showing it.
			startTimeTv.setText(startTime);
			endTimeTv.setText(endTime);
			timePop.showPopupWindow(timeTv);
			break;
		case R.id.select_type_tv:
			timePop.dismiss();
			typePop.showPopupWindow(typeTv);
			timeTv.setTextColor(getResources().getColor(R.color.mediumturquoise));
			typeTv.setTextColor(getResources().getColor(R.color.event_color_04));
			break;
		case R.id.start_time_tv:
			timePop.setFocusable(false);
	        cancelTv.setClickable(false);
	        enterTv.setClickable(false);
	        isFirst = true;
	        if(birthdayDialog == null){
	        	birthdayDialog = createBirthdayDialog();
	        }
	        // Shows the dialog 200 ms later through a Handler on the main thread.
	        new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                birthdayDialog.show();
	            }
	        }, 200);
			break;
		case R.id.end_time_tv:
			timePop.setFocusable(false);
	        cancelTv.setClickable(false);
	        enterTv.setClickable(false);
	        isFirst = false;
	        if(birthdayDialog == null){
	        	birthdayDialog = createBirthdayDialog();
	        }
	        new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                birthdayDialog.show();
	            }
	        }, 200);
			break;
		case R.id.cancel_tv:
			timePop.dismiss();
			break;
		case R.id.enter_tv:
			// Only a valid range closes the popup and reloads from page 1 with the new dates.
			if(checkTime()){
				timePop.dismiss();
				onRefresh();
			}
			break;
		case R.id.yiyitong_tv:
			// Resets the type and clears the date range before reloading, so the list shows this
			// type with no date filter.
			type = "2";
			startTime="";    //点击重置时间段
			endTime = "";    //点击重置时间段
			onRefresh();
			typePop.dismiss();
			break;
		default:
			break;
		}
	}
}
