/*
 * Confirms a registration for a doctor and a schedule passed as serializable extras. It prefills
 * the patient fields from the user stored in shared preferences under "ghc"/"amsUser". Saved state
 * replaces the doctor, the schedule and the card flag after recreation. The confirm button only
 * checks that three fields are filled. The pay button shows a dialog asking for the card to be
 * held to the phone. NFC foreground dispatch, enabled in onResume and disabled in onPause, sends
 * card taps back to onNewIntent, which closes that dialog and reports that the feature is not yet
 * available.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorRecommendate;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.garvevo.webservice.daomain.WorkSchedule;
import com.google.gson.reflect.TypeToken;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_appointmentconfirm_2)
public class GhcAppointmentConfirm2Activity extends YMRoboActionBarActivity implements View.OnClickListener {
    /**
     * Toolbar
     */
    private Toolbar toolbar;

    @InjectView(R.id.hospital_name)
    private TextView hospitalName;

    @InjectView(R.id.category)
    private TextView dept;

    @InjectView(R.id.id_card_num)
    private EditText cardNumEt;

    @InjectView(R.id.button)
    private Button confirm;

    @InjectView(R.id.doctor)
    private TextView doctorTv;

    @InjectView(R.id.date)
    private TextView date;

    @InjectView(R.id.patient_name)
    private EditText patientName;
    @InjectView(R.id.id_num)
    private EditText idNum;
    @InjectView(R.id.mobile)
    private EditText mobile;

    /**
     * Read from the "doctor" extra or saved state; onCreate dereferences it at once, so it must be
     * present.
     */
    private DoctorRecommendate doctorRecommendate;
    /**
     * Comes from the "schedule" extra but is saved under "workSchedule", so the two keys differ on
     * purpose of the two sources.
     */
    private WorkSchedule workSchedule;
    /**
     * Null when the device has no NFC hardware; onResume and onPause check for that.
     */
    private NfcAdapter mNfcAdapter;


    @InjectView(R.id.social_card_container)
    private View socialCardContainer;
    /** 是否来自慧卡 */
    private boolean fromHuiKa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("确认挂号");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        Intent intent = getIntent();
        doctorRecommendate = (DoctorRecommendate) intent.getSerializableExtra("doctor");
        workSchedule = (WorkSchedule)intent.getSerializableExtra("schedule");
        // No null check: if no user was stored, the setText calls further down fail.
        LocalAmsUser user = (LocalAmsUser) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<LocalAmsUser>() {
        }.getType(), "ghc", "amsUser");
        // The application-wide value is only the first choice; saved state overrides it.
        fromHuiKa = MyApplication.getInstance().isItIsFromCard();

        // After recreation, the bundle written by onSaveInstanceState takes precedence over the
        // intent extras.
        if (savedInstanceState != null) {
            doctorRecommendate = (DoctorRecommendate) savedInstanceState.getSerializable("doctor");
            workSchedule = (WorkSchedule)savedInstanceState.getSerializable("workSchedule");
            fromHuiKa = savedInstanceState.getBoolean("fromHuiKa");
        }

        hospitalName.setText(doctorRecommendate.getHospitalName());
        dept.setText(doctorRecommendate.getDepartmentName());
        doctorTv.setText(doctorRecommendate.getName());
        date.setText(workSchedule.getWeekDay_Date());

        patientName.setText(user.getNameCn());
        idNum.setText(user.getIdCard());
        mobile.setText(user.getMobile());


        // The social card fields appear only when the flow started from the card.
        if (fromHuiKa) {
            socialCardContainer.setVisibility(View.VISIBLE);
        } else {
            socialCardContainer.setVisibility(View.GONE);
        }


        confirm.setOnClickListener(this);
        // payTv is declared further down; field order has no effect on view injection.
        payTv.setOnClickListener(this);

        // getDefaultAdapter returns null on devices without NFC.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("doctor", doctorRecommendate);
        outState.putSerializable("workSchedule",workSchedule);
        outState.putBoolean("fromHuiKa", fromHuiKa);
    }


    /**
     * Null until the pay button is first tapped; each tap replaces it with a new dialog.
     */
    private AlertDialog cardProgressDialogFragment;

    @InjectView(R.id.btn_pay)
    private TextView payTv;
    @InjectView(R.id.price)
    private TextView price;
    @InjectView(R.id.social_card)
    private EditText socialCard;


    @InjectView(R.id.card_num_container)
    private View cardNumContainer;

    @Override
    public void onClick(View v) {
        // Only the confirm and pay views have this listener registered, so only those two ids can
        // arrive.
        int id = v.getId();
        switch (id) {
            case R.id.button:
                String patientNameStr = patientName.getText().toString();
                String idNumStr = idNum.getText().toString();
                String mobileStr = mobile.getText().toString();
                if (!"".equals(patientNameStr) && !"".equals(idNumStr) && !"".equals(mobileStr)) {

                } else {
                    // Shown when any of the three fields is exactly empty; input of only spaces
                    // counts as filled.
                    Toast.makeText(this, "请将个人信息填写完整", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_pay:
                // The dialog stays open until a card tap reaches onNewIntent.
                cardProgressDialogFragment = LightProgressDialog.create(this, "请把慧生活卡片贴近手机背面，并保持!");
                cardProgressDialogFragment.show();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // The PendingIntent targets this class with SINGLE_TOP, so a tag discovered while this
            // screen is in front reaches this instance's onNewIntent; the filters and tech lists
            // come from DorletecConfig.
            mNfcAdapter.enableForegroundDispatch(this,
                    PendingIntent.getActivity(this, 0,
                            new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0),
                    DorletecConfig.IntentFilters, DorletecConfig.TechLists);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            // Dispatch is turned off whenever the screen leaves the foreground, matching the
            // enable in onResume.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 如果是来自NFC设备的消息
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            // the card may be tapped before the pay dialog was ever shown
            if (cardProgressDialogFragment != null) {
                cardProgressDialogFragment.dismiss();
            }
            // Shown for every discovered card, whether or not the dialog was open.
            Toast.makeText(this, "暂时还未开通此功能，请直接挂号", Toast.LENGTH_LONG).show();
        }
    }
}
