/*
 * A social-security home screen built on GridViewUpperPagerActivity. It supplies three images for
 * the upper pager and a three-entry grid, and it handles grid taps itself. onCreate sets up the
 * toolbar with its progress bar showing and logs the GHC user in through HomePageService, with
 * this activity as the callback. Grid taps are wired only after a login reply whose message status
 * is "1"; that reply also stores the returned user in shared preferences under "ghc" and
 * "amsUser". Both reply paths hide the toolbar progress bar.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.health_general_card.homepage.HomePageService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;
import cn.garnotra.ilife.android.health_general_card.ui.GhcAppointmentListActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.GridViewUpperPagerActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.garnotra.ilife.android.tool.UserUtils;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * The activity is both the grid's click listener and the callback for the login request.
 */
public class ShebaoActivity extends GridViewUpperPagerActivity<ApplicationListAdapter>
        implements AdapterView.OnItemClickListener,ILifeJsonResponseInterface<AppClassGeneric<LocalAmsUser>>{
    /** 宜宾's city code, the area id the booking screen asks hospitals by. */
    private static final String YIBIN_CITY_ID = "511500";
    private Toolbar toolbar;
    @Inject
    private HomePageService homePageService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("社保");

        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar,
                ToolbarUtils.NavigationIcon.HOME);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar,
                ToolbarUtils.ToolBarProgressStatus.DISPLAY);

        // The reply to this login arrives in onILifeRequestSuccess or onILifeHttpConnectingFailure
        // below.
        String userId = UserUtils.getGhcUser();
        homePageService.login(userId, this);
    }

    @Override
    protected ApplicationListAdapter instanceAdapter() {
        return new ApplicationListAdapter(this,initParams());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        // Positions follow initParams: 0 opens YibinShebaoSearch, 1 the hospital booking screen
        // and 2 GhcAppointmentListActivity. Any other position does nothing.
        if (position == 0) {
            intent = new Intent(this,YibinShebaoSearch.class);
            startActivity(intent);
        }
        else if (position == 1) {
            // Before booking, the shared application state is set to area id 2407 with the name
            // below and marked as coming from the card. The screen also receives YIBIN_CITY_ID
            // under the areAreaId extra. The name extra is read back from the application, so it
            // equals the name just set.
            MyApplication.getInstance().setGhcAreaId(2407);
            MyApplication.getInstance().setGhcAreaName("宜宾");
            MyApplication.getInstance().setItIsFromCard(true);
            intent = new Intent(this,GhcHospitalAppointmentVer1Activity.class);
            intent.putExtra("areAreaId", YIBIN_CITY_ID);
            intent.putExtra("areaName", MyApplication.getInstance().getGhcAreaName());
            startActivity(intent);
        }
        else if (position == 2){
            intent = new Intent(this,GhcAppointmentListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad4);
        imageIdList.add(R.drawable.ad5);
        imageIdList.add(R.drawable.ad6);
        return imageIdList;
    }

    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        NameValuePair nameValuePair00 = new NameValuePair("信息查询", R.drawable.a);
        NameValuePair nameValuePair10 = new NameValuePair("预约挂号", R.drawable.b);
        NameValuePair nameValuePair20 = new NameValuePair("预约查询", R.drawable.d);
        nameValuePairList.add(nameValuePair00);
        nameValuePairList.add(nameValuePair10);
        nameValuePairList.add(nameValuePair20);
        return nameValuePairList;
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] bytes, AppClassGeneric<LocalAmsUser> localAmsUserAppClassGeneric) {
        // The status is compared with the string "1". Any other value shows the server's message
        // and leaves the grid without a click listener, so taps do nothing.
        if(localAmsUserAppClassGeneric.getMessageStatus().equals("1")){
            //登录成功后,要存储amsUser到Preference中
            SharedPreferenceUtils.storePojo2SharedPreference(this,localAmsUserAppClassGeneric.getT(), "ghc", "amsUser");
            getGridView().setOnItemClickListener(this);
        } else {
            Toast.makeText(this,localAmsUserAppClassGeneric.getMessage(),Toast.LENGTH_SHORT).show();
        }
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // Hides the progress bar and shows the throwable's message. The grid listener stays unset,
        // so the tiles do not respond.
        ToolbarUtils.setProgressBar(toolbar,ToolbarUtils.ToolBarProgressStatus.HIDE);
        Toast.makeText(this,"Error:"+throwable.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        //DoNothing
    }
}
