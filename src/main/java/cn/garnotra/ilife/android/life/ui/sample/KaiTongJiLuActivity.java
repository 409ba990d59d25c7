/*
 * Shows the open records of the card MyApplication currently holds. onCreate sets up a toolbar
 * titled 开通记录 whose back arrow finishes the activity, then calls loadData. loadData asks
 * OpenRecordService for the records by the card's SE ID. On success the list is filled through
 * KaiTongListAdapter, or a toast appears when the response carries no list; a connection failure
 * shows a different toast. Both callbacks hide the progress layout.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.applet.OpenRecordService;
import cn.garnotra.ilife.android.life.model.AppOpenRecord;
import cn.garnotra.ilife.android.life.model.AppOpenRecordList;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_kaitongjilu)
public class KaiTongJiLuActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.listview)
    private ListView mListView;
    private List<AppOpenRecord> openList;
    @Inject
    private OpenRecordService openRecordService;
    @InjectView(R.id.progress_linear)
    private RelativeLayout progressLinear;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        tvTitle.setText("开通记录");

        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        loadData();
    }

    /**
     * Toggles the layout over the list; GONE rather than INVISIBLE, so once hidden it no longer
     * takes up space.
     */
    private void showProgress(boolean show){
        if(show) {
            progressLinear.setVisibility(View.VISIBLE);
        }else{
            progressLinear.setVisibility(View.GONE);
        }
    }

    private void loadData(){
        // A current card must be set: getSeID is called on it directly, so a null card would throw
        // before any request is made.
        ILifeCard currentCard = ((MyApplication)getApplication()).getCurrentCard();
        openRecordService.getOpenRecord(currentCard.getSeID(), new ILifeJsonResponseInterface<AppOpenRecordList>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppOpenRecordList appOpenRecordList) {
                showProgress(false);
                // A null list counts as no records and shows a toast; an empty list still gets an
                // adapter and shows zero rows with no toast.
                openList = appOpenRecordList.getOpenList();
                if(openList != null) {
                    KaiTongListAdapter adapter = new KaiTongListAdapter(openList, KaiTongJiLuActivity.this);
                    mListView.setAdapter(adapter);
                }else{
                    Toast.makeText(KaiTongJiLuActivity.this, "没有查询到您的开通记录!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showProgress(false);
                Toast.makeText(KaiTongJiLuActivity.this,"网络连接失败!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the list it was given and reads it on every call, so that list must not change while
     * it is shown.
     */
    private class KaiTongListAdapter extends BaseAdapter{
        private List<AppOpenRecord> openRecord;
        private Activity activity;

        public KaiTongListAdapter(List<AppOpenRecord> openRecord, Activity activity) {
            this.openRecord = openRecord;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return openRecord.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the record, so callers of getItem receive an
            // Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row from kaitong_list_item; passing parent with false gives
            // the row the parent's layout params without attaching it, since the ListView attaches
            // returned rows itself.
            View view = activity.getLayoutInflater().inflate(R.layout.kaitong_list_item,parent,false);

            TextView appName = (TextView) view.findViewById(R.id.appName);
            TextView time = (TextView) view.findViewById(R.id.time);

            appName.setText(openRecord.get(position).getAppName());
            time.setText(openRecord.get(position).getTime());

            return view;
        }
    }
}
