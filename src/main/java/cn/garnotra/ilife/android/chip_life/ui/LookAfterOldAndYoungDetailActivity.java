/*
 * Shows the swipe records of one looked-after card and refreshes them every five seconds. onCreate
 * reads the UserRelation extra put by the list screen, titles the toolbar with its card id and
 * creates a Handler whose every message triggers loadData. loadData fetches the card's records
 * from LookAfterOldService; a successful non-empty result replaces the adapter and posts message 1
 * with a 5000 ms delay, closing the loop. onDestroy sets destroyed and removes pending message 1
 * so no further reloads run.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.ChipLifeOldAndYoungNurse;
import cn.garnotra.ilife.android.chip_life.pojo.ChipLifeOldAndYoungNurseList;
import cn.garnotra.ilife.android.chip_life.pojo.UserRelation;
import cn.garnotra.ilife.android.chip_life.service.LookAfterOldService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.TimeFormatTool;

import javax.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_lookafteroldandyoungdetail)
public class LookAfterOldAndYoungDetailActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.listview)
    private ListView listView;

    @InjectView(R.id.progress_linear)
	private RelativeLayout waiting_linear;

    private Toolbar toolbar;

	@Inject
	private LookAfterOldService lookAfterOldService;

	/**
	 * Comes from the "relation" extra; onCreate fails if the extra is missing, since its card id
	 * is read at once.
	 */
	private UserRelation userRelation;

	/**
	 * Created on the main thread in onCreate, so handleMessage runs there and each reload starts
	 * from the UI thread.
	 */
	Handler handler;

	/**
	 * Set in onDestroy and checked before the next reload is scheduled, so a response that arrives
	 * after destruction does not restart polling.
	 */
	private boolean destroyed;
	
	MyAdapter adapter;
	
	ChipLifeOldAndYoungNurseList chipLifeOldAndYoungNurseList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        
        //后退图标及返回事件
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

        userRelation = (UserRelation)getIntent().getSerializableExtra("relation");
        titleTv.setText(userRelation.getChiplifeCardId());
        
        // 每次收到消息时重新加载记录
        handler = new Handler() {
        	@Override
        	public void handleMessage(Message msg) {
        		super.handleMessage(msg);
        		loadData();
        	}
        };
        
        // Starts the first load. Later loads come only through the handler after a successful
        // non-empty result, so an error status, an empty list or a network failure ends the
        // polling.
        loadData();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Removes messages with what = 1, the only code posted. A request already in flight may
		// still run its callback, which then sees destroyed and posts nothing.
		handler.removeMessages(1);
	}

	private void showDialog(boolean flag) {

		if (flag) {
            waiting_linear.setVisibility(View.VISIBLE);
        } else {
            waiting_linear.setVisibility(View.GONE);
        }
	}
	
	
	private void loadData() {
		lookAfterOldService.readOldAndYoungNurseRecord(
				userRelation.getChiplifeCardId(), new ILifeJsonResponseInterface<ChipLifeOldAndYoungNurseList>() {
					@Override
					public void onILifeRequestSuccess(int statusCode,
							Header[] headers, byte[] responseBody,
							ChipLifeOldAndYoungNurseList pojo) {
						showDialog(false);
						if (pojo.getMessageStatus().equals("1")) {
							// A null or empty list neither updates the display nor schedules the
							// next poll.
							if (pojo.gettList() != null && pojo.gettList().size() > 0) {
								chipLifeOldAndYoungNurseList = pojo;
								adapter = new MyAdapter(LookAfterOldAndYoungDetailActivity.this,chipLifeOldAndYoungNurseList);
								listView.setAdapter(adapter);

								if (!destroyed) {
									// For example, a response at t = 0 s schedules the next
									// loadData at t = 5 s; that request's success schedules
									// another 5 s after its own response, so reloads are at least
									// five seconds apart.
									handler.sendEmptyMessageDelayed(1, 5000);
								}
							}
						} else {
							Toast.makeText(LookAfterOldAndYoungDetailActivity.this, "系统异常!", 
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onILifeHttpConnectingFailure(int statusCode,
							Header[] headers, byte[] responseBody, Throwable error) {
						showDialog(false);
						Toast.makeText(LookAfterOldAndYoungDetailActivity.this, "网络连接失败!", 
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	private class MyAdapter extends BaseAdapter {

		private Activity activity;

		private ChipLifeOldAndYoungNurseList chipLifeOldAndYoungNurseList;

		public MyAdapter(Activity activity,ChipLifeOldAndYoungNurseList chipLifeOldAndYoungNurseList) {
			this.activity = activity;
			this.chipLifeOldAndYoungNurseList = chipLifeOldAndYoungNurseList;
		}

		@Override
		public int getCount() {
			return chipLifeOldAndYoungNurseList.gettList().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a fresh row on each call; the record index is size-1-position, so with 3
			// records position 0 shows index 2 and position 2 shows index 0.
			View v = getLayoutInflater().inflate(
					R.layout.lookafter_information_item, parent, false);

			TextView name = (TextView) v.findViewById(R.id.name);
			TextView time = (TextView) v.findViewById(R.id.time);
			TextView position1 = (TextView) v.findViewById(R.id.position);

			// 倒序显示，最新记录在前
			ChipLifeOldAndYoungNurse item = chipLifeOldAndYoungNurseList.gettList().get(chipLifeOldAndYoungNurseList.gettList().size()-1-position);
			// The name comes from the relation, not the record, so every row shows the same
			// person.
			name.setText(userRelation.getBeRelatedUserName());
			// The HH pattern gives 24-hour hours, so a swipe at five past two in the afternoon
			// prints its time part as 14:05:00.
			time.setText(TimeFormatTool.dateToString(item.getSwingTime(), "yyyy-MM-dd HH:mm:ss"));
			position1.setText(item.getSwingAddress());

			return v;
		}

	}
}
