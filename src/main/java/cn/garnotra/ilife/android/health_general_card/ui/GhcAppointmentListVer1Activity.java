/*
 * Lists the registration records found for one ID number under an image pager and opens a record's
 * detail screen on tap. The ID number arrives as the "idNum" intent extra and is kept across
 * recreation through the saved state. It is the only input of every query: the first load, swipe
 * refresh and the reload after the detail screen returns RESULT_OK. Both callbacks stop the swipe
 * indicator and hide the progress bar.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.history_list.MyAppointmentVer1Adapter;
import cn.garnotra.ilife.android.health_general_card.pojo.RegisterRecordVer1;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.ListViewUpperPagerVer1Activity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GhcAppointmentListVer1Activity extends ListViewUpperPagerVer1Activity implements
        AdapterView.OnItemClickListener,
        View.OnClickListener,
        ILifeJsonResponseInterface<AppClassGeneric<RegisterRecordVer1>>,
        SwipeRefreshLayout.OnRefreshListener {
    private Toolbar toolbar;
    /**
     * Request code for the detail screen. onActivityResult matches on it before reloading.
     */
    public static final int GHC_APPOINT_DETAIL_REQUEST_CODE = 2169;
    private MyAppointmentVer1Adapter myAppointmentAdapter;

    @Inject
    private AppointmentServiceVer1 appointmentServiceVer1;

    /**
     * The only query key. It is saved with the instance state so a recreated screen queries the
     * same person.
     */
    private String idNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.uhealth_main_color));

        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "预约查询");

        idNum = getIntent().getStringExtra("idNum");

        // A saved state takes precedence over the intent value.
        if (savedInstanceState != null) {
            idNum = savedInstanceState.getString("idNum");
        }

        View v = getLayoutInflater().inflate(R.layout.layout_my_appointment_footer_view, null);
        v.setOnClickListener(this);
        mLV.setOnItemClickListener(this);

        // Shown before the first query and hidden by whichever callback answers it.
        setProgress(ProgressAction.SHOW);
        appointmentServiceVer1.queryRegListByIdNum(idNum, this);

        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes any running query to cancelRequest when the activity stops. Nothing here queries
        // again when the user returns.
        appointmentServiceVer1.cancelRequest(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("idNum", idNum);
    }

    /**
     * The same three pager drawables that the older list screen uses.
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
        // List items are RegisterRecordVer1 objects. The tapped record goes to the detail screen
        // under "registerRecord", the key that screen reads.
        RegisterRecordVer1 registerRecordVer1 = (RegisterRecordVer1) adapterView.getItemAtPosition(i);
        Intent intent = new Intent(this, GhcAppointmentDetailVer1Activity.class);
        intent.putExtra("registerRecord", registerRecordVer1);
        startActivityForResult(intent, GHC_APPOINT_DETAIL_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GHC_APPOINT_DETAIL_REQUEST_CODE:
                // The detail screen sets RESULT_OK only after a successful cancel, so the list is
                // fetched again with a visible progress bar. Other results leave the list
                // untouched.
                if (resultCode == RESULT_OK) {
                    setProgress(ProgressAction.SHOW);
                    appointmentServiceVer1.queryRegListByIdNum(idNum, this);
                }
                break;
        }
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody,
                                      AppClassGeneric<RegisterRecordVer1> mcRegAppClassGeneric) {
        swipeRefreshLayout.setRefreshing(false);
        if (mcRegAppClassGeneric.getMessageStatus().equals("1")) {
            List<RegisterRecordVer1> mcRegList = mcRegAppClassGeneric.gettList();
            // A null or empty result hides the list and shows the no-data view. Otherwise the
            // list is shown again and the single adapter is created or refilled.
            if (mcRegList != null && mcRegList.size() > 0) {
                noData.setVisibility(View.GONE);
                mLV.setVisibility(View.VISIBLE);
                if (myAppointmentAdapter == null) {
                    myAppointmentAdapter = new MyAppointmentVer1Adapter(this, mcRegList);
                    mLV.setAdapter(myAppointmentAdapter);
                } else {
                    myAppointmentAdapter.updateAdapter(mcRegList);
                }
            } else {
                noData.setVisibility(View.VISIBLE);
                mLV.setVisibility(View.GONE);
            }
        } else {
            // A status other than "1" leaves whatever list is on screen and shows the server
            // message.
            Toast.makeText(this, mcRegAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
        }
        setProgress(ProgressAction.HIDE);
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody,
                                             Throwable error) {
        swipeRefreshLayout.setRefreshing(false);
        // A failure shows only the exception message. The list keeps its previous contents.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        setProgress(ProgressAction.HIDE);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onRefresh() {
        // A refresh shows only the swipe indicator, and either callback clears it.
        appointmentServiceVer1.queryRegListByIdNum(idNum, this);
    }
}
