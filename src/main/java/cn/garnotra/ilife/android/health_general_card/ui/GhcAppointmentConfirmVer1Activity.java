/*
 * Collects patient details for one appointment slot, checks them, and submits a registration. The
 * slot arrives as a NumSourceVer1 intent extra together with an isNeedCard flag, and both are
 * restored from saved state. The form can be prefilled from the current user or from a patient
 * list cached in SharedPreferences. For most hospitals the confirm button calls the generic reg
 * service. For one hospital id, the screen first checks or creates a clinic card, takes payment
 * through ILifeAliPayService, and only then calls regMyNo3Hospital. The inner listener classes
 * dismiss the shared progressDialog and call showOnSuccess or showOnFailed, whose Flag decides the
 * result code returned to the caller.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.payment.ILifeAliPayService;
import cn.garnotra.ilife.android.chip_life.payment.ILifePayListener;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentUtils;
import cn.garnotra.ilife.android.health_general_card.pojo.NumSourceVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.PatientVer1;
import cn.garnotra.ilife.android.hospital.datebase.PalmDB;
import cn.garnotra.ilife.android.hospital.http.HospitalControl;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.IdcardUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.garnotra.ilife.android.uhealth.MsgBean;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_appointmentconfirm_3)
public class GhcAppointmentConfirmVer1Activity extends YMRoboActionBarActivity implements View.OnClickListener {
    /**
     * Sign and subject sent as the first two arguments of ILifeAliPayService.pay on the
     * pay-before-register path.
     */
    public static final String NO3_HOSPITAL_PAY_SIGN = "MY3";
    public static final String NO3_HOSPITAL_PAY_SUBJECT = "绵阳第三医院挂号费用";
    private static final int PAY_REQUEST_CODE = 0X111;
    /**
     * Visible by default. It is hidden for the hospital that uses the pay container, where
     * registration is sent only after payment.
     */
    @InjectView(R.id.button)
    private Button confirm;

    @InjectView(R.id.jm_pay_btn)
    private View jmPay;

    @InjectView(R.id.wx_pay_btn)
    private View wxPay;

    @InjectView(R.id.zfb_pay_btn)
    private View zfbPayBtn;

    /**
     * Injected by RoboGuice and used for both registration calls: reg from the confirm button and
     * regMyNo3Hospital after a successful payment.
     */
    @Inject
    private AppointmentServiceVer1 appointmentService;

    @InjectView(R.id.mobile)
    private EditText mobile;

    @InjectView(R.id.category)
    private TextView dept;

    @InjectView(R.id.hospital_name)
    private TextView hospitalName;

    @InjectView(R.id.doctor)
    private TextView doctorTv;

    @InjectView(R.id.date)
    private TextView date;

    @InjectView(R.id.patient_name)
    private EditText patientName;

    @InjectView(R.id.id_num)
    private EditText idNum;

    @InjectView(R.id.price)
    private TextView price;
    @InjectView(R.id.sex)
    private TextView sex;

    @InjectView(R.id.sex_container)
    private View sexContainer;

    @InjectView(R.id.card_num_container)
    private View cardNumContainer;

    @InjectView(R.id.choose_patients)
    private View patientsChooseBtn;

    @InjectView(R.id.pay_container)
    private View payContainer;

    /**
     * Clinic card number. checkIfAllFilled requires it only when isNeedCard is 1, and
     * RegisterNo3Response fills it from the server reply.
     */
    @InjectView(R.id.id_card_num)
    private EditText cardNumEt;

    @InjectView(R.id.check_id_num) private View checkIdNumBtn;

    /**
     * Shown while a clinic card check is in flight. The checkCard callbacks and
     * RegisterNo3Response hide it again.
     */
    @InjectView(R.id.card_progress) private View cardProgress;

    private AlertDialog patientDialog;

    /**
     * Result dialog, rebuilt on every showOnSuccess or showOnFailed call. Its buttons use this
     * activity as listener, so their clicks come back through onClick.
     */
    private Dialog payDialog;
    private View inflate;
    private TextView tvDialogTime;
    /**
     * Created only by showOnSuccess. Cancelling it in backHome or on the OK button stops further
     * countdown ticks from reaching the handler.
     */
    private Timer timer;
    /**
     * True after showOnSuccess and false after showOnFailed. When true, the OK button opens the
     * detail screen and every exit path returns result code 222.
     */
    private boolean Flag = false;

    /**
     * Shared by the confirm path and the post-payment path. Each response callback dismisses
     * whichever instance was assigned last.
     */
    private AlertDialog progressDialog;

    private Toolbar toolbar;

    private NumSourceVer1 numSourceVer1;

    /**
     * Parallel with itemValues: items[i] is the label shown for code itemValues[i]. The codes skip
     * 2, so the third label 未知 maps to code 3, not 2.
     */
    CharSequence[] items = {"女", "男", "未知"};
    int[] itemValues = {0,1,3};
    /**
     * Sex code sent with the registration. It starts at 0 and changes only through setSexValue,
     * which also updates the visible label.
     */
    private int selectedSexValue =0;

    /**
     * The value 1 makes the clinic card field visible and mandatory. Any other value hides it.
     */
    private int isNeedCard = 0;

    /**
     * Built on the first tap of the sex row and reused on later taps.
     */
    private AlertDialog sexDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "确认挂号");

        Intent intent = getIntent();
        // The slot must arrive as the serializable extra "numSource". Every field read below
        // dereferences it, so a missing extra throws NullPointerException.
        numSourceVer1 = (NumSourceVer1) intent.getSerializableExtra("numSource");
        isNeedCard = intent.getIntExtra("isNeedCard",0);

        // Saved state replaces the intent values, so the sex code and card requirement chosen
        // before recreation are read back here.
        if(savedInstanceState != null){
            numSourceVer1 = (NumSourceVer1) savedInstanceState.getSerializable("numSource");
            selectedSexValue = savedInstanceState.getInt("sex");
            isNeedCard = savedInstanceState.getInt("isNeedCard");
        }

        hospitalName.setText(numSourceVer1.getHospitalname());
        dept.setText(numSourceVer1.getDepartmentname());
        doctorTv.setText(numSourceVer1.getDoctorname());
        // The source date string is parsed with Long.valueOf and must be numeric. This label is
        // reused later as the date sent by reg, the remark in setMsgInfo and the DATE extra of the
        // detail screen.
        String dateStr = AppointmentUtils.calculateAppointmentDate(Long.valueOf(numSourceVer1.getSourcedate()), " ") + " " + AppointmentUtils.determinPeriodOfTime(numSourceVer1.getNumResourceType());
        date.setText(dateStr);

        price.setText(numSourceVer1.getConsultationfee() + "元");

        // Assumes a logged-in user, whose name and ID number prefill the form.
        final User user = MyApplication.getInstance().getCurrentUser();
        patientName.setText(user.getName());
        // Registered before idNum.setText below, so prefilling the user's ID number already
        // derives the sex from it.
        idNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only full-length 15- or 18-character values are looked up. Any gender other than
                // 女 becomes code 1, so a value reported as 女 sets code 0 and anything else sets 1.
                if(s.length() == 15 || s.length() == 18){
                    String charValue = String.valueOf(s);
                    String sexStr = IdcardUtils.getGenderByIdCard(charValue);
                    int sexValue = sexStr.equals("女") ? 0 : 1;

                    setSexValue(sexValue);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        idNum.setText(user.getIdNo());
        // Reapplies selectedSexValue to the label. If the watcher fired on the prefilled ID
        // number, the field already holds the derived code. Otherwise it holds the default 0 or
        // the restored value.
        setSexValue(selectedSexValue);

        if(isNeedCard == 1){
            cardNumContainer.setVisibility(View.VISIBLE);
        }else{
            cardNumContainer.setVisibility(View.GONE);
        }

        // This hospital id switches the screen to the verify-then-pay flow. The card check button
        // and the pay buttons are shown and the plain confirm button is hidden.
        if(numSourceVer1.getHospitalId() == 26576){
            checkIdNumBtn.setVisibility(View.VISIBLE);
            checkIdNumBtn.setOnClickListener(this);
            confirm.setVisibility(View.GONE);

            payContainer.setVisibility(View.VISIBLE);
            zfbPayBtn.setOnClickListener(this);
        }else{
            payContainer.setVisibility(View.GONE);
        }
        // Every button, and the result dialog buttons later on, is dispatched through onClick by
        // view id.
        sexContainer.setOnClickListener(this);

        confirm.setOnClickListener(this);
        patientsChooseBtn.setOnClickListener(this);
        wxPay.setOnClickListener(this);
        jmPay.setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("numSource", numSourceVer1);
        outState.putInt("sex",selectedSexValue);
        outState.putInt("isNeedCard",isNeedCard);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.button:
                // Checks run in a fixed order: completeness, then mobile format, then ID number
                // format. The first failure shows a toast and returns before any dialog or
                // request.
                PatientVer1 patientVer1 = checkIfAllFilled();
                if(patientVer1 == null){
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!isMobile(mobile.getText().toString())){
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                // checkIfAllFilled accepts an empty ID number, but verForm does not. An empty ID
                // therefore fails here with the format message, unlike the check and pay paths.
                if (!verForm(idNum.getText().toString())) {
                    Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                // Shown before the request. RegPlatformResponse dismisses it in both outcomes.
                progressDialog = new AlertDialog.Builder(this).setTitle("正在挂号，请稍后").create();
                progressDialog.show();
                //根据号源类型确定挂号类型
                String numSourceTime = AppointmentUtils.determinNumSourceType(numSourceVer1.getNumResourceType());
                // Arguments are positional. The numeric ids are turned into strings by
                // concatenating them with an empty string, and the date argument is the label text
                // built in onCreate.
                appointmentService.reg(
                        numSourceVer1.getSourceid(),
                                numSourceTime,
                                "0", "",
                patientVer1.getName(),
                patientVer1.getIdCard(),
                patientVer1.getSexValue(),
                patientVer1.getPhoneNum(),
                patientVer1.getPatientCardNo(),
                MyApplication.getInstance().getCurrentUser().getUserId(),
                "uuker", ""+numSourceVer1.getDoctorId(), ""+numSourceVer1.getDepartmentId(),
                        "" + numSourceVer1.getHospitalId(),
                        numSourceVer1.getDepartmentname(),
                        numSourceVer1.getHospitalname(),
                        numSourceVer1.getDoctorname(),
                        date.getText().toString(),new RegPlatformResponse());
                break;
            case R.id.choose_patients:
                //从sharedPreference获取所有病人信息，然后显示到对话框里，点击获取信息，然后加载到相应的view里面
                final List<PatientVer1> patientVer1s = (List<PatientVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(
                        this, new TypeToken<List<PatientVer1>>(){}.getType(), "cache_sharepreference", "patient_list_sharepreference");
                // Only a null list gets the titled notice. An empty stored list would open a
                // dialog with no items.
                if(patientVer1s == null){
                    //弹出框提示暂无常用就诊人
                    patientDialog = new AlertDialog.Builder(this).setTitle("没有存储任何就诊人").create();
                    patientDialog.setCanceledOnTouchOutside(true);

                }else{
                    String[] sStrings = retrieveNamesFromPatients(patientVer1s);
                    patientDialog = new AlertDialog.Builder(this).setItems(sStrings, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Index i lines up with the list because retrieveNamesFromPatients
                            // keeps list order.
                            PatientVer1 patientVer111 =  patientVer1s.get(i);
                            setViewsByPatient(patientVer111);
                            dialogInterface.dismiss();
                        }
                    }).create();
                    patientDialog.setCanceledOnTouchOutside(true);
                }

                patientDialog.show();
                break;
            case R.id.check_id_num:
                //验证就诊卡号，或用身份证号注册以获取就诊卡号
                String name = patientName.getText().toString();
                String idnum = idNum.getText().toString();
                String phone = mobile.getText().toString();
                String patientID = cardNumEt.getText().toString();

                if(name.isEmpty()){
                    showInfo("姓名必填");
                    return;
                }

                // Either an ID number or a clinic card number is enough here. Name and a
                // well-formed mobile are always required.
                if(idnum.isEmpty() && patientID.isEmpty()){
                    Toast.makeText(this, "请填写身份证号或就诊卡号", Toast.LENGTH_LONG).show();
                    return;
                }

                if (!isMobile(phone)){
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                // The ID number is format-checked only when one was entered.
                if (!idnum.isEmpty() && !verForm(idnum)) {
                    Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }

                // A clinic card number takes precedence and is verified by checkCard with an empty
                // ID argument. Without one, the ID number is used to register the patient with the
                // hospital, and RegisterNo3Response fills the card field from the reply.
                if(!patientID.isEmpty()){
                    cardProgress.setVisibility(View.VISIBLE);
                    checkCard(name, "", patientID);
                }else{
                    if(!idnum.isEmpty()){
                        My3PatientUser user = new My3PatientUser();
                        user.setName(name);
                        user.setiDCard(idnum);
                        user.setMobPhoneNum(phone);
                        HospitalControl.getInstance(this).registerPatient(user, new RegisterNo3Response());
                    }

                }


                break;
            case R.id.sex_container:
                if(sexDialog == null){
                    sexDialog = new AlertDialog.Builder(this).setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Stores the code, not the index. Tapping 未知 at index 2 stores 3.
                            setSexValue(itemValues[i]);
                            dialogInterface.dismiss();
                        }
                    }).create();
                }
                sexDialog.setCanceledOnTouchOutside(true);
                sexDialog.show();
                break;

            case R.id.wx_pay_btn:
                Toast.makeText(this, "暂不支持微信支付,请使用支付宝", Toast.LENGTH_SHORT).show();
                break;
            case R.id.zfb_pay_btn: //支付宝支付
                // Same checks as the confirm button, except that an empty ID number is allowed.
                // Payment runs first, and the registration is sent only from
                // No3HospitalRegAlipayResponse.onSuccess.
                PatientVer1 p = checkIfAllFilled();
                if(p == null){
                    Toast.makeText(this, "请将信息填写完整", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!isMobile(p.getPhoneNum())){
                    Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                if (!p.getIdCard().isEmpty() && !verForm(p.getIdCard())) {
                    Toast.makeText(this, "身份证格式不正确", Toast.LENGTH_LONG).show();
                    return;
                }
                ILifeAliPayService aliPayService = new ILifeAliPayService(this, new No3HospitalRegAlipayResponse(p));
                // The fee goes out as the decimal string of the double. For example, a fee of 5 is
                // sent as "5.0".
                aliPayService.pay(NO3_HOSPITAL_PAY_SIGN, NO3_HOSPITAL_PAY_SUBJECT, String.valueOf(numSourceVer1.getConsultationfee()), "挂号", "003");
                break;
            case R.id.jm_pay_btn:
                Toast.makeText(this, "暂不支持居民健康卡支付,请使用支付宝", Toast.LENGTH_SHORT).show();
                break;
            // The cancel button is made visible only by showOnFailed, which clears Flag, so this
            // path normally returns 111.
            case R.id.ghc_pay_dialog_cancel:
                payDialog.cancel();
                setResult(111);
                if (Flag){
                    setResult(222);
                }
                finish();
                break;
            case R.id.ghc_pay_dialog_bt:
                // After success, the OK button stops the countdown and opens the detail screen.
                // After failure it is labelled for retrying, and it closes this screen with 111.
                if (Flag){
                    if (timer != null){
                        timer.cancel();
                        if(payDialog.isShowing()){
                            payDialog.cancel();
                        }
                    }
                    startDetailActivity();
                }else{
                    payDialog.cancel();
                    setResult(111);
                    if (Flag){
                        setResult(222);
                    }
                    finish();
                }
                break;

        }
    }

    /**
     * Reached from the handler on the fifth countdown tick. It closes the dialog, stops the timer
     * and returns 222 when Flag is set, otherwise 333.
     */
    private void backHome(){
        payDialog.cancel();
        if (timer != null){
            timer.cancel();
        }
        setResult(333);
        if (Flag){
            setResult(222);
        }
        finish();
    }

    /**
     * Verifies a clinic card with the hospital. A reply whose first list entry is non-empty counts
     * as verified. That entry is stored as the card value (setTmh) together with the name and ID
     * number read from the views when the reply arrives. The record is then kept in MyProvder,
     * inserted into PalmDB and written to the "user_info" preference.
     */
    private void checkCard(String nameStr, String cardIdStr, String clinicCardIdStr){
        HospitalControl.getInstance(this).queryClinicCard(nameStr, cardIdStr, clinicCardIdStr, new ILifeJsonResponseInterface<AppClassGeneric<String>>(){
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<String> stringAppClassGeneric) {
                cardProgress.setVisibility(View.GONE);
                if(stringAppClassGeneric == null){
                    showInfo("就诊信息验证失败！");
                }else{
                    // A null list, an empty list or an empty first entry all count as failed
                    // verification.
                    if(stringAppClassGeneric.gettList() == null || stringAppClassGeneric.gettList().size() == 0 || stringAppClassGeneric.gettList().get(0).equals("")){
                        showInfo("信息验证失败");
                    }else{
                        My3PatientUser userInfo = new My3PatientUser();
                        userInfo.setName(patientName.getText().toString());
                        userInfo.setiDCard(idNum.getText().toString());
                        userInfo.setTmh(stringAppClassGeneric.gettList().get(0).toString());

                        MyProvder.getInstance().setUserInfo(userInfo);

                        PalmDB.getInstance(GhcAppointmentConfirmVer1Activity.this).insert(userInfo);
                        SharedPreferenceUtils.storePojo2SharedPreference(GhcAppointmentConfirmVer1Activity.this, userInfo, "user_info", "user_info");
                        showInfo("信息验证成功");
                    }
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cardProgress.setVisibility(View.GONE);
                showInfo("信息验证失败");
            }
        });
    }


    /**
     * Null or empty messages show nothing.
     */
    private void showInfo(String value){
        if(value != null && !value.equals("")){
            Toast.makeText(this, value, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Trims trailing zeros and then a trailing dot, but only when a dot appears after the first
     * character. For example, "12.50" becomes "12.5" and "12.0" becomes "12". At its caller the
     * input is the string of a long, so a fee of 12.5 gives 1250 and passes through unchanged.
     */
    public static String subZeroAndDot(String s){
        if(s.indexOf(".") > 0){
            // The reluctant quantifier is anchored at the end, so all trailing zeros are still
            // removed: "3.500" becomes "3.5".
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * Linear lookup of the code in itemValues. An unknown code leaves the label empty but is still
     * stored, and the empty label then makes checkIfAllFilled return null.
     */
    private void setSexValue(int sexValue){
        String sexStr = "";
        for(int index=0; index < itemValues.length; index++){
            int value = itemValues[index];
            if(value == sexValue){
                sexStr = items[index].toString();
                break;
            }
        }

        sex.setText(sexStr);
        selectedSexValue = sexValue;
    }

    /**
     * Returns null when the name, sex label or mobile is empty, or when a card is required and
     * missing. The ID number may be empty. Format checks are left to the callers.
     */
    private PatientVer1 checkIfAllFilled() {
        PatientVer1 patientVer1 = null;
        String nameStr = patientName.getText().toString();
        String idNumStr = idNum.getText().toString();
        String sexStr = sex.getText().toString();
        String mobileStr = mobile.getText().toString();
        String patientCardStr = cardNumEt.getText().toString();

        if(!(nameStr.isEmpty() || sexStr.isEmpty() || mobileStr.isEmpty() || (isNeedCard == 1 && patientCardStr.isEmpty()))){
            patientVer1 = new PatientVer1();
            patientVer1.setIdCard(idNumStr);
            patientVer1.setName(nameStr);
            patientVer1.setPhoneNum(mobileStr);
            patientVer1.setSex(sexStr);
            patientVer1.setSexValue(selectedSexValue);
            patientVer1.setPatientCardNo(patientCardStr);
        }

        return patientVer1;
    }

    /**
     * Upserts the patient into the cached list, matching by ID number at the first hit. If the
     * match already has a card number, nothing changes. If neither side has one, nothing changes.
     * If only the new patient has one, it is copied over and the list saved. With no match, the
     * patient is appended.
     */
    private void recordingPatientInformation(PatientVer1 p){
        List<PatientVer1> patientVer1s = (List<PatientVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(
                this, new TypeToken<List<PatientVer1>>(){}.getType(), "cache_sharepreference", "patient_list_sharepreference");

        //假如没有，那么就创建
        if(patientVer1s != null){
            //查找身份证号相同的就诊人，若其尚无就诊卡号则补存
            for(PatientVer1 pp : patientVer1s){
                // Stored entries must have a non-null ID number. Two patients with empty ID
                // numbers match each other.
                if(pp.getIdCard().equals(p.getIdCard())){
                    if (pp.getPatientCardNo() != null && !"".equals(pp.getPatientCardNo())) {
                        return;
                    } else {//保存就诊号
                        if (p.getPatientCardNo() == null || "".equals(p.getPatientCardNo())) {
                            return;
                        }
                        pp.setPatientCardNo(p.getPatientCardNo());
                        SharedPreferenceUtils.storePojo2SharedPreference(this, patientVer1s,
                                "cache_sharepreference", "patient_list_sharepreference");
                        return;
                    }
                }
            }

            patientVer1s.add(p);
        }else{
            patientVer1s = new ArrayList<>();
            patientVer1s.add(p);
        }
        SharedPreferenceUtils.storePojo2SharedPreference(this, patientVer1s, "cache_sharepreference", "patient_list_sharepreference");

    }

    private String[] retrieveNamesFromPatients(List<PatientVer1> patientVer1List){
        String[] nameStrings = new String[patientVer1List.size()];
        int index = 0;
        for(PatientVer1 p : patientVer1List){
            nameStrings[index] = p.getName();
            index++;
        }

        return nameStrings;
    }

    /**
     * setSexValue runs after idNum.setText, so the stored code overrides whatever the ID watcher
     * derived.
     */
    private void setViewsByPatient( PatientVer1 patient){
        patientName.setText(patient.getName());
        idNum.setText(patient.getIdCard());
        setSexValue(patient.getSexValue());
        mobile.setText(patient.getPhoneNum());
        cardNumEt.setText(patient.getPatientCardNo());
    }

    /**
     * Formats the current time as a two-digit year, month, day, 24-hour hour and minute, with
     * Chinese unit characters. It is used as the registration time in the reported record.
     */
    protected String getYYYY_MM_DD() {
        SimpleDateFormat formatter = new SimpleDateFormat("yy年MM月dd日 HH时mm分");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /** 成功时候的弹框 */
    public void showOnSuccess() {
        // Set before the dialog appears, so the OK click handled in onClick already sees success.
        Flag = true;
        payDialog = new Dialog(this);
        payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflate = LayoutInflater.from(this)
                .inflate(R.layout.ghc_confirm_ver_dialog, null);
        tvDialogTime = (TextView) inflate.findViewById(R.id.ghc_pay_dialog_time);
        Button btOK = (Button) inflate.findViewById(R.id.ghc_pay_dialog_bt);

        btOK.setOnClickListener(this);
        payDialog.setContentView(inflate);
        payDialog.show();

        // The task runs on the timer's own thread, so it only posts the tick count as msg.what.
        // The handler then updates the views on the main thread.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            int i = 0;
            @Override
            public void run() {
                i++;
                handler.sendEmptyMessage(i);
            }
        };
        // First tick after one second, then one per second. The handler ends the countdown at tick
        // 5 by calling backHome, which cancels the timer.
        timer.schedule(timerTask, 1000, 1000);
    }

    /**
     * Reuses the success layout, swapping the image and text, hiding the countdown and exposing
     * the cancel button. No timer is started, so the dialog stays until a button is pressed.
     */
    public void showOnFailed() { // 失败时候的弹框
        Flag = false;
        payDialog = new Dialog(this);
        payDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inflate = LayoutInflater.from(this)
                .inflate(R.layout.ghc_confirm_ver_dialog, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.ghc_pay_dialog_iv);
        TextView tvData = (TextView) inflate.findViewById(R.id.ghc_pay_dialog_data);
        TextView tvTime = (TextView) inflate.findViewById(R.id.ghc_pay_dialog_time);
        Button btOK = (Button) inflate.findViewById(R.id.ghc_pay_dialog_bt);
        Button btCancel = (Button) inflate.findViewById(R.id.ghc_pay_dialog_cancel);

        imageView.setImageResource(R.mipmap.ghc_failed_dialog);
        tvData.setText(" 挂号失败啦！");
        tvTime.setVisibility(View.GONE);
        btOK.setText("重新挂号");
        btCancel.setVisibility(View.VISIBLE);
        btCancel.setOnClickListener(this);
        btOK.setOnClickListener(this);
        payDialog.setContentView(inflate);
        payDialog.show();
    }

    /** 倒计时显示，5秒后返回首页 */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5){
                backHome();
            }else{
                int i = 5 - msg.what;
                tvDialogTime.setText(i + "S后返回首页");
            }
        }
    };

    /**
     * Passes the displayed texts, not the model, under fixed keys. Any result from the detail
     * screen also closes this screen through onActivityResult.
     */
    private void startDetailActivity() { // 跳转到挂号详情界面
        Intent intent = new Intent(this, GhcAppointmentDetailJDActivity.class);
        intent.putExtra("HOSPITAL", hospitalName.getText() + "");
        intent.putExtra("CATEGORY", dept.getText() + "");
        intent.putExtra("DOCTOR", doctorTv.getText() + "");
        intent.putExtra("DATE", date.getText() + "");
        intent.putExtra("NAME", patientName.getText() + "");
        intent.putExtra("NUMID", idNum.getText() + "");
        intent.putExtra("MOBILE", mobile.getText() + "");
        intent.putExtra("CARD", cardNumEt.getText() + "");
        intent.putExtra("PRICE", price.getText()  + "");
        startActivityForResult(intent, 0x7b);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult","requestCode:"+requestCode+"----resultCode:"+resultCode);
        // The detail screen's result code is ignored. This screen always finishes, returning 222
        // when Flag is set.
        if (requestCode == 0x7b){
            setResult(333);
            if (Flag){
                setResult(222);
            }
            finish();
        }
    }

    /** 上报数据信息 */
    private void setMsgInfo(MsgBean.NDataBean dataBean, String userid){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        params.put("TypID", dataBean.getTypId());
        params.put("SubA", dataBean.getSuba());
        params.put("SubB", dataBean.getSubb());
        params.put("SubC", dataBean.getSubc());
        params.put("SubAcontent", dataBean.getSubAcontent());
        params.put("SubBcontent", dataBean.getSubBcontent());
        params.put("SubCcontent", dataBean.getSubCcontent());
        params.put("Amount", dataBean.getAmount());
        params.put("Title", dataBean.getTitle());

        params.put("remark", date.getText());
        params.put("TypID", "2");
        client.post(ILifeConstants.PATH + "/content/saveContent.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(GhcAppointmentConfirmVer1Activity.this, "错误码:" + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i("kentra", "setMsgInfo --> responseString : " + responseString);
                }catch (Exception e){
                    Log.i("kentra", "setMsgInfo --> Exception : " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 验证手机号码格式：11位，以1开头，第二位为3、4、5、7、8
     */
    public boolean isMobile(String str) {
        Pattern p = Pattern.compile("^[1][34578][0-9]{9}$"); // 验证手机号
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Checks length and characters only, with no checksum or birth-date check. For example, 15
     * digits pass, 17 digits plus x pass, and 16 digits fail.
     */
    public boolean verForm(String num) {
        /**
         * 只能填写15位数字，或17位数字加一位数字或X；
         */
        String reg = "^\\d{15}$|^\\d{17}[0-9Xx]$";// 简单的校验，身份证一般有15位或18位
        if (!num.matches(reg)) {
            System.out.println("Format Error!");
            return false;
        }

        return true;
    }

    /**
     * Keeps the patient snapshot taken when the pay button was tapped, so edits made during
     * payment do not change what is registered.
     */
    private class No3HospitalRegAlipayResponse implements ILifePayListener{
        private PatientVer1 patientVer2;

        public No3HospitalRegAlipayResponse(PatientVer1 p) {
            this.patientVer2 = p;
        }

        /**
         * Runs only after payment succeeds. The payment's jsonResult is forwarded with the
         * registration, and the fee is sent in whole cents, so 12.5 becomes "1250". onFail is
         * empty, so a failed payment leaves the form as it is without a message.
         */
        @Override
        public void onSuccess(String jsonResult, String number) {
            progressDialog = new AlertDialog.Builder(GhcAppointmentConfirmVer1Activity.this).setTitle("正在挂号，请稍后").create();
            progressDialog.show();

            // The period and date use the helpers for this hospital, not the label format built in
            // onCreate.
            String ampm = AppointmentUtils.determinPeriodOfNo3Time(numSourceVer1.getNumResourceType());
            String dateStr = AppointmentUtils.formatDate(Long.valueOf(numSourceVer1.getSourcedate()));

            appointmentService.regMyNo3Hospital(String.valueOf(patientVer2.getSexValue()),patientVer2.getPatientCardNo(),
                    GhcAppointmentConfirmVer1Activity.subZeroAndDot(String.valueOf(Math.round(numSourceVer1.getConsultationfee() * 100.0))),
                    ampm, String.valueOf(numSourceVer1.getDoctorId()), String.valueOf(numSourceVer1.getDepartmentId()),
                    patientVer2.getName(), dateStr, numSourceVer1.getSourceid(),patientVer2.getIdCard(), patientVer2.getPhoneNum(),
                    "1", jsonResult, new RegNo3Response());
        }

        @Override
        public void onFail(String errorMessage) {

        }
    }

    /**
     * On status "1", caches the first returned user under "user_info" and fills the card field
     * from getT().getTmh(). Any other status shows the server message when there is one. A
     * connection failure shows the error's message.
     */
    private class RegisterNo3Response implements ILifeJsonResponseInterface<AppClassGeneric<My3PatientUser>>{
        public RegisterNo3Response() {
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody,
                                          AppClassGeneric<My3PatientUser> my3PaymentItemsAppClassGeneric) {
            cardProgress.setVisibility(View.GONE);
            if(my3PaymentItemsAppClassGeneric != null){
                String status = my3PaymentItemsAppClassGeneric.getMessageStatus();
                if(status != null && status.equals("1")){
                    List<My3PatientUser> my3PatientUsers = my3PaymentItemsAppClassGeneric.gettList();
                    if(my3PatientUsers != null && my3PatientUsers.size() > 0){
                        SharedPreferenceUtils.storePojo2SharedPreference(GhcAppointmentConfirmVer1Activity.this, my3PatientUsers.get(0), "user_info", "user_info");
                    }
                    if(my3PaymentItemsAppClassGeneric.getT() != null){
                        cardNumEt.setText(my3PaymentItemsAppClassGeneric.getT().getTmh());
                    }
                }else{
                    if(my3PaymentItemsAppClassGeneric.getMessage() != null){
                        Toast.makeText(GhcAppointmentConfirmVer1Activity.this, my3PaymentItemsAppClassGeneric.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody,
                                                 Throwable error) {
            cardProgress.setVisibility(View.GONE);
            Toast.makeText(GhcAppointmentConfirmVer1Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds a user built from the constructor's arguments. Status "1" with a non-empty list fills
     * the first card number. Status "0" registers that user through RegisterNo3Response.
     * progressDialog must already exist, because both callbacks call isShowing on it.
     */
    private class CheckAccountResponse implements ILifeJsonResponseInterface<AppClassGeneric<String>>{
        private My3PatientUser user;
        public CheckAccountResponse(String idnum, String name, String phone) {
            user = new My3PatientUser();
            user.setName(name);
            user.setiDCard(idnum);
            user.setMobPhoneNum(phone);
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody,
                                          AppClassGeneric<String> stringAppClassGeneric) {
            if(stringAppClassGeneric != null){
                String status = stringAppClassGeneric.getMessageStatus();
                if(status != null && status.equals("1")){
                    List<String> cards = stringAppClassGeneric.gettList();
                    if(cards != null && cards.size() > 0){
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        cardNumEt.setText(cards.get(0));
                    }
                }else if(status != null && status.equals("0")){
                    HospitalControl.getInstance(GhcAppointmentConfirmVer1Activity.this).registerPatient(user, new RegisterNo3Response());
                }
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody,
                                                 Throwable error) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            Toast.makeText(GhcAppointmentConfirmVer1Activity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Status "1" shows the success dialog. Any other reply shows the failure dialog only when it
     * carries a message, so a null reply or one without a message just closes the progress dialog.
     */
    private class RegNo3Response implements ILifeJsonResponseInterface<AppClassGeneric<Void>>{
        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody,
                                          AppClassGeneric<Void> voidAppClassGeneric) {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }



            if(voidAppClassGeneric != null && voidAppClassGeneric.getMessageStatus() != null && voidAppClassGeneric.getMessageStatus().equals("1")){
                showOnSuccess();
            }else if(voidAppClassGeneric != null && voidAppClassGeneric.getMessage() != null){
                showOnFailed();
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody,
                                                 Throwable error) {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            showOnFailed();
        }
    }

    /**
     * On status "1", a summary record is reported for a logged-in user, the patient from the form
     * is cached, and the success dialog is shown. Any other reply, or a connection failure, shows
     * the failure dialog.
     */
    private class RegPlatformResponse implements ILifeJsonResponseInterface<AppClassGeneric<Void>>{

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<Void> voidAppClassGeneric) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            // The body is decoded with the platform default charset, for logging only.
            Log.i("uhealth", "挂号：" + (responseBody == null ? "" : new String(responseBody)));
            if(voidAppClassGeneric != null && "1".equals(voidAppClassGeneric.getMessageStatus())){
                /** 创建uhealth数据 */
                if(MyApplication.getInstance().getCurrentUser() != null){
                    MsgBean.NDataBean dataBean = new MsgBean.NDataBean();
                    dataBean.setTitle("挂号成功");
                    dataBean.setSuba("挂号医院");
                    dataBean.setSubb("挂号时间");
                    dataBean.setSubc("就诊时间");
                    dataBean.setSubAcontent(numSourceVer1.getHospitalname());
                    dataBean.setTypId("2");
                    dataBean.setSubBcontent(getYYYY_MM_DD());
                    dataBean.setSubCcontent(date.getText().toString());
                    dataBean.setAmount(numSourceVer1.getConsultationfee()+"");
                    setMsgInfo(dataBean, MyApplication.getInstance().getCurrentUser().getUserId());
                }

                //保存就诊人信息
                String nameStr = patientName.getText().toString();
                String idNumStr = idNum.getText().toString();
                String sexStr = sex.getText().toString();
                String mobileStr = mobile.getText().toString();
                String patientCardStr = cardNumEt.getText().toString();
                PatientVer1 patientVer1 = new PatientVer1();
                patientVer1.setIdCard(idNumStr);
                patientVer1.setName(nameStr);
                patientVer1.setPhoneNum(mobileStr);
                patientVer1.setSex(sexStr);
                patientVer1.setSexValue(selectedSexValue);
                patientVer1.setPatientCardNo(patientCardStr);
                recordingPatientInformation(patientVer1);
                showOnSuccess();
            }else{
                showOnFailed();
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            showOnFailed();
        }
    }

}
