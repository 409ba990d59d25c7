/*
 * Shows one appointment record passed in the intent and lets the user cancel it. onCreate fills
 * the read-only fields from the record, masks part of the ID number and decides whether the cancel
 * button is offered. A click shows a progress dialog and sends one of two cancel requests through
 * the injected service. Both response callbacks dismiss that dialog, and a confirmed cancel
 * finishes with RESULT_OK so the list that opened this screen can reload.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentUtils;
import cn.garnotra.ilife.android.health_general_card.history_list.GhcCommentAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.RegisterRecordVer1;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Serves as its own click listener and as the JSON callback for the cancel request. The reply
 * carries only a status and a message, with no payload.
 */
@ContentView(R.layout.activity_ghc_appointment_detail)
public class GhcAppointmentDetailVer1Activity extends YMRoboActionBarActivity implements
        View.OnClickListener,
        ILifeJsonResponseInterface<AppClassGeneric<Void>> {
    @InjectView(R.id.order_id)
    private TextView order;

    @InjectView(R.id.category)
    private TextView dept;

    @InjectView(R.id.date)
    private TextView date;

    @InjectView(R.id.patient_name)
    private TextView patientName;

    @InjectView(R.id.id_num)
    private TextView idNum;

    @InjectView(R.id.mobile)
    private TextView mobile;

    @InjectView(R.id.reason)
    private EditText reason;

    @InjectView(R.id.button)
    private Button confirm;

    @InjectView(R.id.doctor)
    private TextView doctorTv;

    @InjectView(R.id.comment_listview)
    private WrapContentHeightListView commentLv;
    @InjectView(R.id.price)
    private TextView price;
    @InjectView(R.id.comment_container)
    private View commentContainer;
    @InjectView(R.id.hospital_name)
    private TextView hospitalName;

    private GhcCommentAdapter ghcCommentAdapter;
    private EditText commentEt;
    private View submitComment;

    /**
     * Built on the first click and reused on later ones. The callbacks dismiss it, so they rely on
     * a click having created it first.
     */
    private Dialog dialog;

    /**
     * The record on screen. It is written to the saved state so a recreated activity shows the
     * same record.
     */
    private RegisterRecordVer1 mcReg;

    @Inject
    private AppointmentServiceVer1 appointmentService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);

        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "预约详情");

        // A saved state takes precedence over the intent extra. One of the two must hold a record,
        // because every line below dereferences it.
        mcReg = (RegisterRecordVer1) getIntent().getSerializableExtra("registerRecord");

        if (savedInstanceState != null) {
            mcReg = (RegisterRecordVer1) savedInstanceState.getSerializable("registerRecord");
        }

        order.setText(mcReg.getTakeno());
        hospitalName.setText(mcReg.getHospitalname());
        dept.setText(mcReg.getDepartmentname());
        doctorTv.setText(mcReg.getDoctorname());
        String sourceTypeStrr = AppointmentUtils.determinPeriodOfTime(mcReg.getSourcetimetype());
        // The date text is the formatted source date with a single-space separator, followed
        // directly by the period-of-day label taken from the source time type.
        date.setText(AppointmentUtils.calculateAppointmentDate(mcReg.getSourcedate(), " ") + sourceTypeStrr);
        patientName.setText(mcReg.getPatientname());


        StringBuilder sb = new StringBuilder(mcReg.getPatientidcardno());
        // Keeps the first six characters and overwrites indices 6 to 13 with eight asterisks, so
        // an 18-character number shows only its first 6 and last 4. The end index is clamped to
        // the length, but a value shorter than 6 characters throws.
        sb.replace(6, 14, "********");
        idNum.setText(sb.toString());
        mobile.setText(mcReg.getPatienttelephone());
        commentContainer.setVisibility(View.GONE);

        price.setText(mcReg.getTakeaddress());
        // The button starts hidden and is shown only for states 0 and 1. The time check below runs
        // last, so a past source date hides it even in those states, for example state 1 with a
        // date before now.
        confirm.setVisibility(View.GONE);
        if (mcReg.getState() == 0 || mcReg.getState() == 1) {
            confirm.setVisibility(View.VISIBLE);
            confirm.setOnClickListener(this);
        }

        // Compares the source date with the current time in epoch milliseconds.
        if (System.currentTimeMillis() > mcReg.getSourcedate()) {
            confirm.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes any request still running to cancelRequest when the activity stops. Nothing here
        // sends it again when the user returns.
        appointmentService.cancelRequest(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("registerRecord", mcReg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                if (dialog == null) {
                    dialog = new AlertDialog.Builder(this).setTitle("正在退单").create();
                }
                // The dialog appears before the request goes out, so it covers the whole wait.
                dialog.show();
                //医院 26576 且有订单号时使用 cancelNo3Reg 接口退号
                if(mcReg!=null&&mcReg.getHospitalId()!=null&&mcReg.getHospitalId().equals("26576")&&mcReg.getOrdercd()!=null){
                    appointmentService.cancelNo3Reg(mcReg.getOrdercd(), this);
                }else {
                    //其余情况按挂号记录 id 退单
                    appointmentService.cancelReg(mcReg.getRegisterrecordid(), this);
                }
                break;
        }
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody,
                                      AppClassGeneric<Void> mcRegAppClassGeneric) {
        // Status "1" means success: the caller is told through RESULT_OK and this screen closes.
        // Any other status keeps the screen open and shows the server's message.
        if (mcRegAppClassGeneric.getMessageStatus().equals("1")) {
            Toast.makeText(this, "退号成功", Toast.LENGTH_LONG).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, mcRegAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Runs on both branches, including after finish, so the dialog does not stay up once a
        // reply has arrived.
        dialog.dismiss();
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers,
                                             byte[] responseBody, Throwable error) {
        // A network failure shows the exception message and dismisses the dialog but leaves the
        // button visible, so the user can try again.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }


}
