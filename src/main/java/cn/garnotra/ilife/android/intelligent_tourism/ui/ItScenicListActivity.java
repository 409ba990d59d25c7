/*
 * Lets the user pick a scenic spot from a list loaded once in onCreate, and returns the chosen
 * ScenicInfo to the caller as the "info" extra with RESULT_OK. The progress indicator stays
 * visible until the request answers, and that visibility is what onRestart checks to decide
 * whether to reload after onStop cancelled the request.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItScenicListAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ScenicInfo;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_it_scenic_list)
public class ItScenicListActivity extends YMRoboActionBarActivity implements ILifeJsonResponseInterface<List<ScenicInfo>>,AdapterView.OnItemClickListener {
    @Inject
    private ItHomePageService itHomePageService;
    private ItScenicListAdapter itScenicListAdapter;
    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;

    @InjectView(R.id.scenic_listview)
    private ListView listView;
    @InjectView(R.id.progress_indicator)
    private View indicator;
    @InjectView(R.id.no_data)
    private View noData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("景区列表");
        ToolbarUtils.normalSetting(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        toolbar.setBackgroundColor(this.getResources().getColor(R.color.it_color));
        titleTv.setTextColor(this.getResources().getColor(R.color.white));
        indicator.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        // The list stays hidden behind the indicator until this request answers.
        itHomePageService.getScenicList(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reissues the scenic request if it was cancelled by onStop before it answered.
        if (indicator.getVisibility() == View.VISIBLE) {
            itHomePageService.getScenicList(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the pending request; onRestart reloads it if no answer had arrived.
        itHomePageService.cancelRequest(true);
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseString, List<ScenicInfo> scenicInfos) {
        indicator.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // A null or empty answer shows no_data in place of the list.
        if (scenicInfos==null ||scenicInfos.size()==0) {
            noData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            // The adapter and the click listener are set up only once; a reload replaces the
            // adapter's data.
            if (itScenicListAdapter==null) {
                itScenicListAdapter = new ItScenicListAdapter(this,scenicInfos);
                listView.setAdapter(itScenicListAdapter);
                listView.setOnItemClickListener(this);
            } else {
                itScenicListAdapter.updateAdapter(scenicInfos);
            }
        }
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseString, Throwable error) {
        indicator.setVisibility(View.GONE);
        // Shows the list, which may be empty, without a message; the user can only go back.
        listView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The selected row's ScenicInfo becomes the result; finishing returns control to the
        // caller's onActivityResult.
        ScenicInfo info = (ScenicInfo) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        intent.putExtra("info",info);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
