/*
 * Confirms a registration from three objects stored in shared preferences under "ghc" (user,
 * schedule and mcReg) and an isNeedCard extra. Confirm checks the patient fields and copies them
 * into mcReg. It then starts AskNormalPayActivity for a result with a zero amount. A RESULT_OK
 * from that activity triggers pay(), which sends mcReg and the user as JSON through
 * AppointmentService, with this activity as the response callback. A success status "1" returns
 * RESULT_OK to the caller and finishes. NFC dispatch is switched on and off with the foreground
 * state.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.app.Dialog;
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
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.GsonUtils;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.sky_recharge.AskNormalPayActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.garvevo.webservice.daomain.McReg;
import com.garvevo.webservice.daomain.WorkSchedule;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_appointmentconfirm_1)
public class GhcAppointmentConfirmActivity extends YMRoboActionBarActivity implements View.OnClickListener, ILifeJsonResponseInterface<AppClassGeneric<McReg>> {
    /**
     * Toolbar
     */
    private Toolbar toolbar;

    /**
     * Injected service; pay() hands it this activity, so its replies arrive in the two ILife
     * callbacks below.
     */
    @Inject
    private AppointmentService appointmentService;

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

    private LocalAmsUser user;
    private WorkSchedule schedule;
    /**
     * Loaded from preferences and changed in onClick before pay() serializes it.
     */
    private McReg mcReg;
    private NfcAdapter mNfcAdapter;
    /**
     * Only "1", "2" and "3" are handled; the value is null when the extra is absent.
     */
    private String isNeedCard;


    @InjectView(R.id.social_card_container)
    private View socialCardContainer;
    /** 是否来自慧卡 */
    private boolean fromHuiKa;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "确认挂号");

        user = (LocalAmsUser) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<LocalAmsUser>() {
        }.getType(), "ghc", "amsUser");
        // Like user and mcReg, it is reloaded from preferences on every onCreate rather than kept
        // in the bundle; none of the three is null-checked.
        schedule = (WorkSchedule) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<WorkSchedule>() {
        }.getType(), "ghc", "schedule");
        mcReg = (McReg) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<McReg>() {
        }.getType(), "ghc", "mcReg");
        isNeedCard = getIntent().getStringExtra("isNeedCard");

        fromHuiKa = MyApplication.getInstance().isItIsFromCard();

        // Only isNeedCard and the card flag come back from saved state.
        if (savedInstanceState != null) {
            isNeedCard = savedInstanceState.getString("isNeedCard");
            fromHuiKa = savedInstanceState.getBoolean("fromHuiKa");
        }

        hospitalName.setText(mcReg.getOrgName());
        dept.setText(mcReg.getDepName());
        doctorTv.setText(mcReg.getStaffName());
        // Date and period are joined with one space, for example "weekday date" + " " + "morning".
        date.setText(schedule.getWeekDay_Date()+" "+mcReg.getPeriodName());


        confirm.setOnClickListener(this);


        patientName.setText(user.getNameCn());
        idNum.setText(user.getIdCard());
        // The social card field is prefilled with the ID card number, not a separate card number.
        socialCard.setText(user.getIdCard());
        mobile.setText(user.getMobile());

        payTv.setOnClickListener(this);
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        if (fromHuiKa) {
            socialCardContainer.setVisibility(View.VISIBLE);
        } else {
            socialCardContainer.setVisibility(View.GONE);
        }


        // "1" or "3" shows the card number field and any other value hides it; with null, the
        // layout's default visibility stays.
        if (isNeedCard != null) {
            if (isNeedCard.equals("1") || isNeedCard.equals("3")) {
                cardNumContainer.setVisibility(View.VISIBLE);
            } else {
                cardNumContainer.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on every stop; pay() sends its request only after the payment screen has returned,
        // in onActivityResult.
        appointmentService.cancelRequest(true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("isNeedCard", isNeedCard);
        outState.putBoolean("fromHuiKa", fromHuiKa);
    }


    @InjectView(R.id.btn_pay)
    private TextView payTv;
    @InjectView(R.id.price)
    private TextView price;
    @InjectView(R.id.social_card)
    private EditText socialCard;


    private AlertDialog cardProgressDialogFragment;
    /**
     * Ties the payment result in onActivityResult to the request made in onClick.
     */
    private static final int PAY_REQUEST_CODE = 273;

    @InjectView(R.id.card_num_container)
    private View cardNumContainer;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button:
                String patientNameStr = patientName.getText().toString();
                String idNumStr = idNum.getText().toString();
                String mobileStr = mobile.getText().toString();
                if (!"".equals(patientNameStr) && !"".equals(idNumStr) && !"".equals(mobileStr)) {
                    // With "1" a card number is required
                    // and stored. With "2" mcReg's card number is left as loaded. With any other
                    // value, or none, the field is stored as is, even when empty.
                    if ("1".equals(isNeedCard)) {
                        String cardNumStr = cardNumEt.getText().toString();
                        if ("".equals(cardNumStr)) {
                            Toast.makeText(this, "请将个人信息填写完整", Toast.LENGTH_LONG).show();
                            // Leaves the switch without starting payment, so the user can fill in
                            // the card number.
                            break;
                        } else {
                            mcReg.setCardNum(cardNumStr);
                        }
                    } else if ("2".equals(isNeedCard)) {
                    } else {
                        mcReg.setCardNum(cardNumEt.getText().toString());
                    }
                    // The ID number typed by the user becomes the warrant number on mcReg.
                    mcReg.setWarrantNum(idNumStr);
                    mcReg.setCallPhone(mobileStr);
                    mcReg.setUserName(patientNameStr);

                    Intent intent = new Intent(this, AskNormalPayActivity.class);
                    intent.putExtra("amount", "0.00"); // 挂号0元
                    intent.putExtra("payStyle", 4);
                    // The result comes back through onActivityResult; only RESULT_OK with this
                    // code goes on to pay().
                    startActivityForResult(intent, PAY_REQUEST_CODE);
                } else {
                    Toast.makeText(this, "请将个人信息填写完整", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.btn_pay:
                cardProgressDialogFragment = LightProgressDialog.create(this, "请把慧生活卡片贴近手机背面，并保持!");
                cardProgressDialogFragment.show();
                break;
        }
    }


    /**
     * Sets the dialog field that both response callbacks dismiss, so those callbacks rely on this
     * method having run first.
     */
    private void pay() {
        String mcRegJson = GsonUtils.parsePojo2String(mcReg);
        String amsUserJson = GsonUtils.parsePojo2String(user);
        dialog = new AlertDialog.Builder(GhcAppointmentConfirmActivity.this).setTitle("正在挂号，请稍后").create();
        dialog.show();
        appointmentService.appoint(mcRegJson, amsUserJson, GhcAppointmentConfirmActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled payment or a different request code leaves the screen as it is, with mcReg
        // already updated.
        if (resultCode == RESULT_OK && requestCode == PAY_REQUEST_CODE) {
            pay();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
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
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 如果是来自NFC设备的消息
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
        }
    }

    /**
     * Created in pay() and dismissed by whichever response callback runs.
     */
    private Dialog dialog;

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<McReg> mcRegAppClassGeneric) {
        // Status "1" shows the server message, returns RESULT_OK to the caller and finishes. Any
        // other status shows the message and keeps the screen open for another try.
        if (mcRegAppClassGeneric.getMessageStatus().equals("1")) {
            Toast.makeText(this, mcRegAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, mcRegAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
        }
        // Dismissed in both branches; finish() only schedules teardown, so the dialog is still
        // attached here.
        dialog.dismiss();
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The connection error's own message is shown, and the screen stays open.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }
}
