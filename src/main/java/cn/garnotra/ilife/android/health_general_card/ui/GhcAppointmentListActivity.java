/*
 * Pages through the signed-in user's appointment history under an image pager. The user id comes
 * from an object stored in shared preferences and goes into a single HistoryListQueryParams that
 * every request reuses: the first load, swipe refresh, the load-more footer and the reload after
 * the detail screen reports RESULT_OK. Each reply either fills or refreshes the single adapter or
 * shows the no-data view. Both callbacks reset the swipe indicator, the progress bar and the
 * footer.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.history_list.GhcHistoryActionService;
import cn.garnotra.ilife.android.health_general_card.history_list.HistoryListQueryParams;
import cn.garnotra.ilife.android.health_general_card.history_list.MyAppointmentAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.ListViewUpperPagerActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.garvevo.webservice.daomain.McReg;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GhcAppointmentListActivity extends ListViewUpperPagerActivity implements
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        ILifeJsonResponseInterface<AppClassGeneric<McReg>>,
        SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    /**
     * Shared by all requests and saved across recreation. Paging changes it in place, so its count
     * carries over between requests until a refresh or a detail result resets it.
     */
    private HistoryListQueryParams params;
    /**
     * Tags the launch of the detail screen so onActivityResult can recognise its result.
     */
    public static final int GHC_APPOINT_DETAIL_REQUEST_CODE = 2169;
    private MyAppointmentAdapter myAppointmentAdapter;

    @Inject
    private GhcHistoryActionService ghcHistoryActionService;
    /**
     * Footer children that are toggled as a pair: the text shows while idle and the progress view
     * shows while the next page loads.
     */
    private View textFooter;
    private View progressFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.uhealth_main_color));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("预约查询");
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
        // The footer root gets the click listener, but onClick only acts on the id footer. Paging
        // therefore works only if this layout's root carries that id.
        View v = getLayoutInflater().inflate(R.layout.layout_my_appointment_footer_view, null);
        textFooter = v.findViewById(R.id.text_footer);
        progressFooter = v.findViewById(R.id.progress_footer);
        v.setOnClickListener(this);
        mLV.addFooterView(v);
        mLV.setOnItemClickListener(this);
        params = new HistoryListQueryParams();
        // Reads the stored user from file "ghc" under key "amsUser". The user must already be
        // stored, since getId is called on the result.
        LocalAmsUser user = (LocalAmsUser) SharedPreferenceUtils.getPojoFromSharedPreference(this
                , new TypeToken<LocalAmsUser>() {
                }.getType()
                , "ghc"
                , "amsUser");
        // Converts the numeric id to the string form the params hold.
        params.setUserId("" + user.getId());
        // Restored params replace the fresh ones before the first request goes out. The
        // restored values apply to that request and to later reloads, paging and saves.
        if (savedInstanceState != null) {
            params = (HistoryListQueryParams) savedInstanceState.getSerializable("params");
        }
        // Either callback hides the progress bar shown here.
        setProgress(ProgressAction.SHOW);
        ghcHistoryActionService.getAppointmentHistoryList(params, this);

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ghcHistoryActionService.cancelRequest(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("params", params);
    }

    /**
     * Supplies the three drawables shown in the pager above the list.
     */
    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<>();
        imageIdList.add(R.drawable.ad30);
        imageIdList.add(R.drawable.ad31);
        imageIdList.add(R.drawable.ad32);
        return imageIdList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // List items are McReg objects. The tapped one is passed as the "mcReg" extra, and its
        // result comes back under the request code.
        McReg mcReg = (McReg) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this, GhcAppointmentDetailActivity.class);
        intent.putExtra("mcReg", mcReg);
        startActivityForResult(intent, GHC_APPOINT_DETAIL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GHC_APPOINT_DETAIL_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // When the detail screen reports RESULT_OK, the list reloads from start "0"
                    // with count "10", which drops any extra pages loaded through the footer. No
                    // progress bar is shown for this reload.
                    params.setStart("0");
                    params.setCount("10");
                    ghcHistoryActionService.getAppointmentHistoryList(params, this);
                }
                break;
        }
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody,
                                      AppClassGeneric<McReg> mcRegAppClassGeneric) {
        swipeRefreshLayout.setRefreshing(false);
        if (mcRegAppClassGeneric.getMessageStatus().equals("1")) {
            // A null or empty list shows the no-data view. Otherwise the adapter is created once,
            // and later replies replace its contents through updateAdapter.
            List<McReg> mcRegList = mcRegAppClassGeneric.gettList();
            if (mcRegList != null && mcRegList.size() > 0) {
                noData.setVisibility(View.GONE);
                mLV.setVisibility(View.VISIBLE);
                if (myAppointmentAdapter == null) {
                    myAppointmentAdapter = new MyAppointmentAdapter(this, mcRegList);
                    mLV.setAdapter(myAppointmentAdapter);
                } else {
                    myAppointmentAdapter.updateAdapter(mcRegList);
                }
            } else {
                noData.setVisibility(View.VISIBLE);
                mLV.setVisibility(View.GONE);
            }
        } else {
            // A status other than "1" keeps the current list and only shows the server message.
            Toast.makeText(this, mcRegAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Reached on every success path, so the footer returns to its text state even when the
        // status reports failure.
        setProgress(ProgressAction.HIDE);
        textFooter.setVisibility(View.VISIBLE);
        progressFooter.setVisibility(View.GONE);
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody,
                                             Throwable error) {
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        setProgress(ProgressAction.HIDE);
        textFooter.setVisibility(View.VISIBLE);
        progressFooter.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.footer:
                textFooter.setVisibility(View.GONE);
                progressFooter.setVisibility(View.VISIBLE);
                // The count is stored as a string and parsed here, so it must hold a number. Each
                // footer click raises it by ten, for example "10" becomes "20", and the request
                // asks again from the same start for the larger count.
                int newCount = Integer.valueOf(params.getCount()) + 10;
                params.setCount("" + newCount);
                ghcHistoryActionService.getAppointmentHistoryList(params, this);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Resets only the count to the params' default and leaves start unchanged. Whichever
        // callback runs clears the swipe indicator.
        params.setDefaultCount();
        ghcHistoryActionService.getAppointmentHistoryList(params, this);
    }
}
