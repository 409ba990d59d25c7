/*
 * Shows the logged-in user's blood donation records. onCreate wires up the toolbar, the year
 * button and the list, then fills the header from the current user and sends two independent
 * service requests. getYearData stores the available years behind a leading "全部" (all) entry.
 * showDialog offers those years and calls getListData with an empty string for that entry or with
 * the chosen year. getListData builds a new adapter for each non-empty successful reply, and on an
 * empty reply it clears the shared donationHistoryData list so that the current adapter shows no
 * rows.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.health_general_card.appointment.GhcHospitalService;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationHistory;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationYear;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.IdcardUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.util.ArrayList;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_donation_history)
public class GhcDonationHistoryActivity extends YMRoboActionBarActivity{

    
    @InjectView(R.id.iv_donation_sex)
    private ImageView ivSex;
    
    /**
     * Injected from tv_donation_year as an ImageView; clicking it opens the year dialog.
     */
    @InjectView(R.id.tv_donation_year)
    private ImageView ivYear;
    
    @InjectView(R.id.tv_donation_name)
    private TextView tvName;
   
    @InjectView(R.id.tv_donation_zjh)
    private TextView tvZJH;
    
    @InjectView(R.id.tv_donation_type)
    private TextView tvType;
    
    
    @InjectView(R.id.cl_insurance_list)
    private ListView mPullRefreshListView;
    
    @Inject
    private GhcHospitalService ghcService;
    
    private ClListAdapter mAdapter;
    
    /**
     * Holds the last non-empty reply. The current adapter holds this same object, so clearing its
     * list in place empties the displayed rows.
     */
    private DonationHistory donationHistoryData;
    
    /**
     * Stays null until a year reply succeeds with at least one year. Index 0 is the "all" label,
     * and indexes from 1 hold the years as the service returned them.
     */
    private ArrayList yearList;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("献血记录");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GhcDonationHistoryActivity.this.finish();
            }
        });
        
        ivYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDialog();
            }
        });
        
        mPullRefreshListView.setVerticalScrollBarEnabled(true);
        // 设置ListView点击事件监听器
      mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          }
      });
        
        // The header comes from local user data. The two requests are not chained, so the year
        // dialog can become usable before or after the list loads. The empty year string requests
        // the same unfiltered list as picking "all".
        setViewInfo();
        getYearData();
        getListData("");
    }

    private void setViewInfo() {
        MyApplication myApplication = (MyApplication) getApplication();
        String idCard = myApplication.getCurrentUser().getIdNo();
        tvName.setText(myApplication.getCurrentUser().getName());
        tvZJH.setText(idCard);
        // The male icon is used only when IdcardUtils returns exactly "男"; any other result gets
        // the female icon.
        ivSex.setImageResource(IdcardUtils.getGenderByIdCard(idCard).equals("男") ? R.mipmap.donation_sex_man : R.mipmap.donation_sex_wom);
    }

    private void showDialog(){
        // 年份数据尚未加载成功
        if (yearList == null) {
            return;
        }
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("选择献血年份");
        // The item array mirrors yearList, so the clicked index also indexes yearList.
        builder.setItems((String[])yearList.toArray(new String[yearList.size()]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the "all" label and maps to an empty year, the same request onCreate
                // makes.
                if (which < 1)
                    getListData("");
                else
                    getListData(yearList.get(which).toString());
            }
        });
        builder.show();

    }
    
    
    public void getYearData() {
            ghcService.getHistoryYear(new ILifeJsonResponseInterface<DonationYear>() {
                @Override
                public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, DonationYear as) {
                    // A status of "1" with an empty year list leaves yearList unchanged. On the
                    // first load it stays null, so the dialog remains disabled.
                    if (as.getMessageStatus().equals("1") && as.getTList().size() > 0) {
                        yearList = new ArrayList();
                        yearList.add("全部");
                        yearList.addAll(as.getTList());
                    }
                }
                @Override
                public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Toast.makeText(GhcDonationHistoryActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                }
            });
    }
    
    public void getListData(String year) {
        String owneridNo = MyApplication.getInstance().getCurrentUser().getIdNo();
        // When the current user has no id number, no request is sent and a login prompt is shown
        // instead.
        if (owneridNo != null && owneridNo.length() > 0) {
            ghcService.getDonationHistory(owneridNo,year,new ILifeJsonResponseInterface<DonationHistory>() {
                @Override
                public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, DonationHistory as) {
                    // Data is replaced only for status "1" with at least one record, and a fresh
                    // adapter is bound each time.
                    if (as.getMessageStatus().equals("1") && as.getTList().size() > 0) {
                        donationHistoryData = as;
                        // The header blood type is taken from the first record only.
                        tvType.setText(donationHistoryData.getTList().get(0).getBloodType());
                        mAdapter = new ClListAdapter(GhcDonationHistoryActivity.this,donationHistoryData);
                        //加载数据
                        mPullRefreshListView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    } else{
                        Toast.makeText(GhcDonationHistoryActivity.this, "暂无献血记录！", Toast.LENGTH_LONG).show();
                        // donationHistoryData and mAdapter are always assigned together, so a
                        // non-null list means an adapter exists. Clearing that list makes getCount
                        // return 0 on the refresh.
                        if(donationHistoryData!=null){
                            donationHistoryData.getTList().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                @Override
                public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    Toast.makeText(GhcDonationHistoryActivity.this, "网络连接失败！", Toast.LENGTH_LONG).show();
                }
            });
        }else
            Toast.makeText(this, "请先登录！", Toast.LENGTH_LONG).show();
    }
    
    
    
    /**
     * Renders one row per record of the DonationHistory it was built with. It reads that object's
     * list on every call, so changes made to the list show up after notifyDataSetChanged.
     */
    public class ClListAdapter extends BaseAdapter {
        private DonationHistory history;

        private Context context;
        private int checkItemPosition = 0;

        public ClListAdapter(Context context,DonationHistory history) {
            this.context = context;
            this.history = history;
        }

        public void setCheckItem(int position) {
            checkItemPosition = position;
            notifyDataSetChanged();
        }

        public int getCount() {
            // Shows zero rows unless the status is "1", whatever the list contains.
            return history.getMessageStatus().equals("1") ? history.getTList().size() : 0;
        }

        public Object getItem(int position) {
            // Rows are addressed only by position, and getView reads records straight from the
            // list.
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Recycled rows reuse the ViewHolder kept in their tag, while new rows inflate the
            // item layout and cache its four text views.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_donation_history, null);
                viewHolder = new ViewHolder();

                viewHolder.tvNum = (TextView) convertView.findViewById(
                        R.id.tv_donation_num);
                viewHolder.tvTime = (TextView) convertView.findViewById(
                        R.id.tv_donation_time);
                viewHolder.tvFull = (TextView) convertView.findViewById(
                        R.id.tv_donation_full);
                viewHolder.tvMac = (TextView) convertView.findViewById(
                        R.id.tv_donation_mac);
                convertView.setTag(viewHolder);
            }

            // Prefixing "" turns each value into text, so setText receives a string whatever type
            // the getter returns.
            viewHolder.tvMac.setText(""+history.getTList().get(position).getOfferMachineProduction());
            viewHolder.tvFull.setText(""+history.getTList().get(position).getBloodDonateFull());
            viewHolder.tvTime.setText(history.getTList().get(position).getYear());
            viewHolder.tvNum.setText(""+history.getTList().get(position).getBloodDonateNum());
            // Even positions get the lighter grey (0xfff8f8f8) and odd positions the darker one.
            // The colour is set on every bind because a recycled row keeps its previous
            // background.
            convertView.setBackgroundColor(position % 2 == 0 ? 0xfff8f8f8 : 0xffe1dfdf);
            
            return convertView;
        }

        class ViewHolder {
            TextView tvTime, tvNum, tvMac, tvFull;
        }
    }
}
