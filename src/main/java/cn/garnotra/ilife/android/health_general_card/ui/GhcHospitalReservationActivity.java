/*
 * Shows a banner above a grid of seven hospital services, and logs in the stored health-card user
 * when the screen opens. onCreate sends the login through HomePageService with this activity as
 * the response handler. onILifeRequestSuccess either saves the returned user to shared preferences
 * or shows the server's message. Both response callbacks hide the toolbar progress bar that
 * onCreate displays. onItemClick maps grid positions to screens in the order initParams builds
 * them, and onActivityResult catches the booking screen's result to continue to the appointment
 * list.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.health_general_card.homepage.HomePageService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;
import cn.garnotra.ilife.android.health_general_card.static_enums.RecordType;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.GridViewUpperPagerActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.garnotra.ilife.android.tool.UserUtils;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GhcHospitalReservationActivity extends GridViewUpperPagerActivity<ApplicationListAdapter> implements AdapterView.OnItemClickListener, ILifeJsonResponseInterface<AppClassGeneric<LocalAmsUser>> {

    /**
     * Marks the result coming back from GhcHospitalAppointmentVer1Activity in onActivityResult.
     */
    public static final int GHC_APPOINGMENT_SERIL_REQUEST_CODE = 1621;
    @Inject
    private HomePageService homePageService;
    /**
     * Looked up by id in onCreate rather than injected, then reused by the response callbacks to
     * hide the progress bar.
     */
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        toolbarTitle.setText("易医通");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.HOME);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.DISPLAY);
        // The login is sent only here, so returning to this screen after it was stopped does not
        // send it again.
        String userId = UserUtils.getGhcUser();
        homePageService.login(userId, this);
        // Taps work before the login finishes; the success callback sets the same listener again.
        getGridView().setOnItemClickListener(this);
    }

    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad30);
        return imageIdList;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the service's request when the screen stops; because the login is sent only in
        // onCreate, a restart does not resend it.
        homePageService.cancelRequest(true);
    }

    @Override
    protected ApplicationListAdapter instanceAdapter() {
        return new ApplicationListAdapter(this, initParams());
    }

    /**
     * Seven label and drawable pairs; the list index is the grid position that onItemClick
     * switches on.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        NameValuePair item2 = new NameValuePair("预约挂号", R.drawable.n);
        NameValuePair item3 = new NameValuePair("预约查询", R.drawable.o);
        NameValuePair item4 = new NameValuePair("医生推荐", R.drawable.e);
        NameValuePair item5 = new NameValuePair("会员服务", R.drawable.f);
        NameValuePair item6 = new NameValuePair("病历查询", R.drawable.a);
        NameValuePair item7 = new NameValuePair("化验报告", R.drawable.k);
        NameValuePair item8 = new NameValuePair("体检报告", R.drawable.j);
        pairs.add(item2);
        pairs.add(item3);
        pairs.add(item4);
        pairs.add(item5);
        pairs.add(item6);
        pairs.add(item7);
        pairs.add(item8);
        return pairs;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions 4, 5 and 6 open the same search screen and differ only in the recordType
        // extra: MEDICAL_RECORD, ACCESSORY and PHYSICAL_EXAMINATION.
        switch (i) {
            case 0: {
                Intent intent = new Intent(GhcHospitalReservationActivity.this, GhcHospitalAppointmentVer1Activity.class);
                // Started for a result so that a completed booking can forward to the appointment
                // list in onActivityResult.
                startActivityForResult(intent, GHC_APPOINGMENT_SERIL_REQUEST_CODE);
                break;
            }
            case 1: {
                Intent intent = new Intent(GhcHospitalReservationActivity.this, GhcAppointmentListActivity.class);
                startActivity(intent);
                break;
            }

            case 2: {
                Intent intent = new Intent(GhcHospitalReservationActivity.this, GhcRecommendateDoctorListActivity.class);
                startActivity(intent);
                break;
            }

            case 3: {
                Intent intent = new Intent(GhcHospitalReservationActivity.this, GhcVipActivity.class);
                startActivity(intent);
                break;
            }

            case 4: {
                Intent intent = new Intent(GhcHospitalReservationActivity.this, GhcMedicalRecordSearchActivity.class);
                intent.putExtra("recordType", RecordType.MEDICAL_RECORD);
                startActivity(intent);
                break;
            }

            case 5: {
                Intent intent = new Intent(GhcHospitalReservationActivity.this, GhcMedicalRecordSearchActivity.class);
                intent.putExtra("recordType", RecordType.ACCESSORY);
                startActivity(intent);
                break;
            }

            case 6: {
                Intent intent = new Intent(GhcHospitalReservationActivity.this, GhcMedicalRecordSearchActivity.class);
                intent.putExtra("recordType", RecordType.PHYSICAL_EXAMINATION);
                startActivity(intent);
                break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GHC_APPOINGMENT_SERIL_REQUEST_CODE: {
                // Only RESULT_OK forwards to the list; a cancelled booking returns here without
                // opening it.
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(GhcHospitalReservationActivity.this, GhcAppointmentListActivity.class);
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * Refresh requests are ignored on this screen.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, AppClassGeneric<LocalAmsUser> localAmsUserAppClassGeneric) {
        // A message status of "1" marks success, and the returned user object is then stored under
        // the names ghc and amsUser.
        if (localAmsUserAppClassGeneric.getMessageStatus().equals("1")) {
            SharedPreferenceUtils.storePojo2SharedPreference(this,localAmsUserAppClassGeneric.getT(),"ghc","amsUser");
            getGridView().setOnItemClickListener(this);
        }else {
            Toast.makeText(this,localAmsUserAppClassGeneric.getMessage(),Toast.LENGTH_SHORT).show();
        }
        // Runs after both branches, so the progress bar shown in onCreate disappears once any
        // response arrives.
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
    }

    @Override
    public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
        // A throwable with no message shows as "Error:null", because string concatenation turns a
        // null message into that text.
        Toast.makeText(this,"Error:"+throwable.getMessage(),Toast.LENGTH_SHORT).show();
    }
}
