/*
 * Drives a blood-donation appointment form: name, sex, birth date, ID number, mobile, donation
 * date and donation point, plus an agree/disagree radio choice. Every field change and radio
 * change reruns checkoutInputFill, which enables the submit button only when all seven texts are
 * non-empty and agreement is chosen, and copies them into the held DonationAppointment. Sex,
 * birthday and donation date come from lazily built DialogPlus popups, and the address comes from
 * a map activity result. Submitting appends the appointment to a list kept in shared preferences
 * and tells the listener, which the host activity supplies in onAttach if it implements the
 * interface.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationAppointment;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.IdcardUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.timessquare.CalendarPickerView;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * 捐献预约
 */
public class GhcDonationAppointmentFragment extends RoboFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, TextWatcher {

    @InjectView(R.id.donation_name_et)
    private EditText nameEt;

    @InjectView(R.id.donation_sex)
    private View sex;

    @InjectView(R.id.donation_sex_tv)
    private TextView sexTv;

    /**
     * Built on the first tap of the sex row and reused for later taps; the birthday and
     * donation-date dialogs follow the same lazy pattern.
     */
    private DialogPlus sexDialog;

    @InjectView(R.id.donation_birth)
    private View birth;

    @InjectView(R.id.donation_birth_tv)
    private TextView birthTv;

    private DialogPlus birthdayDialog;

    @InjectView(R.id.donation_idnum_et)
    private EditText idEt;

    @InjectView(R.id.donation_mobile_et)
    private EditText mobileEt;

    @InjectView(R.id.donation_date)
    private View date;

    private DialogPlus donationDateDialog;

    @InjectView(R.id.donation_date_tv)
    private TextView dateTv;

    @InjectView(R.id.donation_address)
    private View address;

    @InjectView(R.id.donation_address_tv)
    private TextView addressTv;

    @InjectView(R.id.agree_group)
    private RadioGroup radioGroup;

    @InjectView(R.id.action_btn)
    private Button actionbtn;

    /**
     * Request code for the donation-point map activity started from onClick.
     */
    private static int DONATION_ADDRESS_RC = 821;

    /**
     * Set by onCheckedChanged; checkoutInputFill keeps the submit button disabled while this is
     * false.
     */
    private boolean isAgree = false;

    /**
     * Kept from onCreateView because the dialog builders inflate their header and body layouts
     * later, after the view exists.
     */
    private LayoutInflater inflater;

    private DonationAppointmentFragmentListener donationAppointmentFragmentListener;

    /**
     * Holds the last complete set of form values written by checkoutInputFill; it is what the
     * submit button persists and what onSaveInstanceState saves under "info".
     */
    private DonationAppointment donationAppointment;

    /**
     * Set in onAttach and used for the input service, dialogs, shared preferences and the map
     * intent, so none of these work before attachment.
     */
    private Context context;

    /**
     * A null appointment is replaced with a new one carrying a random UUID, so every appointment
     * this fragment stores has an id.
     */
    public static GhcDonationAppointmentFragment getInstance(DonationAppointment donationAppointment,DonationAppointmentFragmentListener donationAppointmentFragmentListener) {
        GhcDonationAppointmentFragment fragment = new GhcDonationAppointmentFragment();
        // The appointment and listener are set on the instance directly, not through fragment
        // arguments. After recreation the appointment comes back from saved state and the listener
        // from the host in onAttach.
        fragment.donationAppointment = donationAppointment;
        fragment.donationAppointmentFragmentListener = donationAppointmentFragmentListener;
        if (fragment.donationAppointment == null){
            fragment.donationAppointment = new DonationAppointment();
            fragment.donationAppointment.setId(UUID.randomUUID());
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof DonationAppointmentFragmentListener){
            donationAppointmentFragmentListener = (DonationAppointmentFragmentListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.activity_ghc_donation_appointment,container,false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Pairs with the "info" read in onViewCreated; the key must match in both places.
        super.onSaveInstanceState(outState);
        outState.putSerializable("info", donationAppointment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        radioGroup.setOnCheckedChangeListener(this);
        address.setOnClickListener(this);
        birth.setOnClickListener(this);
        date.setOnClickListener(this);
        sex.setOnClickListener(this);
        actionbtn.setOnClickListener(this);
        addressTv.addTextChangedListener(this);
        birthTv.addTextChangedListener(this);
        dateTv.addTextChangedListener(this);
        sexTv.addTextChangedListener(this);
        idEt.addTextChangedListener(this);
        mobileEt.addTextChangedListener(this);
        nameEt.addTextChangedListener(this);
        // A second watcher on the ID field derives birth date and sex from the number; setting
        // those texts fires their own watchers, so the button state is rechecked after they
        // change.
        idEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only the two ID lengths 15 and 18 are parsed; for example a 17-character entry
                // clears the birth date and keeps the button disabled until the eighteenth
                // character arrives.
                if (charSequence.length() == 15 || charSequence.length() == 18){
                    String idCardNo = String.valueOf(charSequence);
                    String birth = IdcardUtils.getYearByIdCard(idCardNo) + "年" + IdcardUtils.getMonthByIdCard(idCardNo) + "月" + IdcardUtils.getDateByIdCard(idCardNo) + "日";
                    birthTv.setText(birth);
                    String sexType = IdcardUtils.getGenderByIdCard(idCardNo);
                    sexTv.setText(sexType);
                }else {
                    // Only the birth date is cleared here; a sex already filled in, whether
                    // derived or picked, stays.
                    birthTv.setText("");
                }
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
        // The saved appointment replaces the one set by getInstance when the fragment is
        // recreated.
        if (savedInstanceState != null){
            donationAppointment = (DonationAppointment) savedInstanceState.getSerializable("info");
        }
        // Prefilling name and ID from the current user goes through the watchers, so a valid
        // stored ID also fills birth date and sex.
        User user = MyApplication.getInstance().getCurrentUser();
        if (user != null){
            nameEt.setText(user.getName());
            idEt.setText(user.getIdNo());
        }
        // Only the address is restored from the appointment; the other fields come from the user
        // or from fresh input.
        if (donationAppointment != null){
            addressTv.setText(donationAppointment.getDonationAddress());
        }
    }

    /**
     * Looked up lazily on the first click from the context set in onAttach.
     */
    private InputMethodManager imm;

    @Override
    public void onClick(View view) {
        if (imm == null){
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // The keyboard is hidden for all three editable fields on every click, whichever view was
        // tapped.
        imm.hideSoftInputFromWindow(mobileEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(idEt.getWindowToken(), 0);
        switch (view.getId()){
            case R.id.action_btn:
                // Gson TypeToken keeps the generic element type so the stored JSON list reads back
                // as DonationAppointment objects.
                Type type = new TypeToken<List<DonationAppointment>>(){}.getType();
                List<DonationAppointment> donationAppointments = (List<DonationAppointment>) SharedPreferenceUtils.getPojoFromSharedPreference(context,type,"cache_sharepreference","donation_appointment_sharepreference");
                // A missing or empty stored list starts a new one.
                if (donationAppointments == null || donationAppointments.size() == 0){
                    donationAppointments = new ArrayList<>();
                }
                // No id check is made, so each press appends another entry, even for the same
                // appointment object.
                donationAppointments.add(donationAppointment);
                // The whole list is written back under the same file and key it was read from.
                SharedPreferenceUtils.storePojo2SharedPreference(context,donationAppointments,"cache_sharepreference","donation_appointment_sharepreference");
                // The listener may be null when none was given and the host does not implement the
                // interface.
                if (donationAppointmentFragmentListener != null){
                    donationAppointmentFragmentListener.onStoredDonationAppointment();
                }
                break;
            case R.id.donation_sex:
                if (sexDialog == null){
                    sexDialog = createSexDialog();
                }
                // The dialog is shown 200 ms later through a new main-thread Handler, after the
                // keyboard hide requests above.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sexDialog.show();
                    }
                },200);
                break;
            case R.id.donation_birth:
                if (birthdayDialog == null){
                    birthdayDialog = createBirthdayDialog();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        birthdayDialog.show();
                    }
                },200);
                break;
            case R.id.donation_date:
                if (donationDateDialog == null){
                    donationDateDialog = createDonationDialog();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        donationDateDialog.show();
                    }
                },200);
                break;
            case R.id.donation_address:
                // The extras set the map's point-of-interest search text, title, bar color and ask
                // it to return a result, handled in onActivityResult.
                Intent intent = new Intent(context, MapLocationActivity.class);
                intent.putExtra("POI_TYPE_STRING","附近的献血点");
                intent.putExtra("TITLE","献血点");
                intent.putExtra("BAR_COLOR", R.color.no_data);
                intent.putExtra("RESULT",true);
                startActivityForResult(intent, DONATION_ADDRESS_RC);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not examined, so any OK result with data sets the address text from
        // its "address" extra, which then reruns the button check through the watcher.
        if (resultCode == Activity.RESULT_OK && data != null){
            String addressStr = data.getStringExtra("address");
            addressTv.setText(addressStr);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkId) {
        // Ids other than the two shown leave isAgree unchanged.
        switch (checkId){
            case R.id.agree:
                isAgree = true;
                break;
            case R.id.not_agree:
                isAgree = false;
                break;
        }
        checkoutInputFill();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        checkoutInputFill();
    }
    @Override
    public void afterTextChanged(Editable editable) { }

    /**
     * Reads all seven displayed texts; if any is empty or agreement is missing the button is
     * disabled, otherwise it is enabled and all values are copied into the appointment.
     */
    private  void checkoutInputFill(){
        String nameStr = nameEt.getText().toString();
        String sexStr = sexTv.getText().toString();
        String birthStr = birthTv.getText().toString();
        String idStr = idEt.getText().toString();
        String mobileStr = mobileEt.getText().toString();
        String donteDateStr = dateTv.getText().toString();
        String addressStr = addressTv.getText().toString();
        if (nameStr.isEmpty() || sexStr.isEmpty() || birthStr.isEmpty() || idStr.isEmpty() || mobileStr.isEmpty() || donteDateStr.isEmpty() || addressStr.isEmpty() || isAgree == false) {
            actionbtn.setBackgroundResource(R.drawable.resend_button_bg_disable);
            actionbtn.setEnabled(false);
        }else {
            actionbtn.setBackgroundResource(R.drawable.resend_button_bg);
            actionbtn.setEnabled(true);
            // Values are copied only when the form is complete, so clearing a field later leaves
            // the appointment with the last complete values while the button is disabled.
            donationAppointment.setDonationDate(donteDateStr);
            donationAppointment.setBirthday(birthStr);
            donationAppointment.setDonationAddress(addressStr);
            donationAppointment.setIdNum(idStr);
            donationAppointment.setName(nameStr);
            donationAppointment.setPhone(mobileStr);
            donationAppointment.setSex(sexStr);
        }
    }

    /**
     * 创建性别选择弹窗
     */
    private DialogPlus createSexDialog(){
        // Header and body are inflated without a parent and handed to DialogPlus, which then owns
        // them.
        View header = inflater.inflate(R.layout.layout_dialogplus_sex_header,null);
        View body = inflater.inflate(R.layout.layout_dialogplus_sex_body,null);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setHeader(header)
                .setContentHolder(new ViewHolder(body))
                .setExpanded(false)
                .create();
        // Click handlers are attached before the dialog is returned and cached.
        addSexDialogBodyClickEvent(dialogPlus,body);
        return dialogPlus;
    }

    /**
     * 为性别选择添加点击事件
     */
    private void addSexDialogBodyClickEvent(DialogPlus dialogPlus,View body){
        // Both options get their labels in code, and one shared listener tells them apart by view
        // id.
        TextView boy = (TextView) body.findViewById(R.id.sex_boy);
        TextView girl = (TextView)  body.findViewById(R.id.sex_girl);
        boy.setText("男");
        girl.setText("女");
        SexDialogBodyClickListener sexDialogListener = new SexDialogBodyClickListener(dialogPlus);
        boy.setOnClickListener(sexDialogListener);
        girl.setOnClickListener(sexDialogListener);
    }

    /**
     * Writes the chosen sex into sexTv, which triggers the form check, then closes the dialog.
     */
    private class SexDialogBodyClickListener implements View.OnClickListener{
        private DialogPlus dialogPlus;
        public SexDialogBodyClickListener(DialogPlus dialogPlus){
            this.dialogPlus = dialogPlus;
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.sex_boy:
                    sexTv.setText("男");
                    break;
                case R.id.sex_girl:
                    sexTv.setText("女");
                    break;
            }
            dialogPlus.dismiss();
        }
    }

    /**
     * 创建生日选择弹窗
     */
    private DialogPlus createBirthdayDialog(){
        // The body is a DatePicker whose current choice is kept as a formatted string in the body
        // view's tag; confirm in the header copies that tag to birthTv.
        View header = inflater.inflate(R.layout.layout_dialogplus_birthday_header,null);
        View body = inflater.inflate(R.layout.layout_date_picker,null);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setHeader(header)
                .setContentHolder(new ViewHolder(body))
                .setExpanded(false)
                .create();
        // The body tag is seeded before the header listener can read it, so confirming without
        // moving the picker yields today's date.
        addBirthdayDialogBodyClickEvent(body);
        addBirthdayDialogHeaderSelectEvent(dialogPlus,header,body);
        return dialogPlus;
    }

    private void addBirthdayDialogHeaderSelectEvent(DialogPlus dialogPlus,View header,View birthdayDialogBody){
        View cancel = header.findViewById(R.id.header_cancel);
        View confirm = header.findViewById(R.id.header_confirm);
        BirthdayDialogHeaderClickListener birthdayListener = new BirthdayDialogHeaderClickListener(dialogPlus,birthdayDialogBody);
        cancel.setOnClickListener(birthdayListener);
        confirm.setOnClickListener(birthdayListener);
    }

    /**
     * Cancel only dismisses; confirm copies the body tag to birthTv and then dismisses.
     */
    private class BirthdayDialogHeaderClickListener implements View.OnClickListener{
        private View birthdayDialogbody;
        private DialogPlus dialogPlus;
        public BirthdayDialogHeaderClickListener(DialogPlus dialogPlus, View birthdayDialogBody){
            this.birthdayDialogbody = birthdayDialogBody;
            this.dialogPlus = dialogPlus;
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.header_cancel:
                    dialogPlus.dismiss();
                    break;
                case R.id.header_confirm:
                    // The tag is always a string in yyyy年MM月dd日 form, set either by
                    // addBirthdayDialogBodyClickEvent or by the date-change listener.
                    String date = (String) birthdayDialogbody.getTag();
                    birthTv.setText(date);
                    dialogPlus.dismiss();
                    break;
            }
        }
    }

    /**
     * 为生日选择弹窗中日期控件添加监听
     */
    private void addBirthdayDialogBodyClickEvent(View body){
        // The picker starts at today and its maximum is now, so no future birth date can be
        // chosen.
        DatePicker datePiker = (DatePicker) body.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(year,month,day);
        // The tag is seeded with today in the same pattern the change listener uses, so confirm
        // reads one format either way.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        body.setTag(format.format(calendar.getTime()));
        datePiker.init(year, month, day, new BirtydayDatePickerChangedListener(body));
        datePiker.setMaxDate(new Date().getTime());
    }

    /**
     * Turns each picker change into a formatted string and stores it in the body tag for the
     * header's confirm button.
     */
    private class BirtydayDatePickerChangedListener implements DatePicker.OnDateChangedListener{
        private View body;
        public BirtydayDatePickerChangedListener(View body){
            this.body = body;
        }
        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based like DatePicker's monthOfYear, so the values pass
            // straight through.
            calendar.set(year, monthOfYear, dayOfMonth);
            setDate2Body(calendar);
        }
        public void setDate2Body(Calendar calendar){
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            body.setTag(format.format(calendar.getTime()));
        }
    }

    /**
     * 创建献血日期弹窗
     */
    private DialogPlus createDonationDialog(){
        // The birthday dialog's header layout is reused for its cancel and confirm buttons; the
        // body holds a CalendarPickerView.
        View header = inflater.inflate(R.layout.layout_dialogplus_birthday_header,null);
        View body = inflater.inflate(R.layout.layout_dialogplus_donate_date,null);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setHeader(header)
                .setContentHolder(new ViewHolder(body))
                .setExpanded(false)
                .create();
        addDonationDialogBodyClickEvent(body);
        addDonationDialogHeaderSelectEvent(dialogPlus,header,body);
        return dialogPlus;
    }

    /**
     * Same wiring as the birthday header, but confirm writes into dateTv.
     */
    private void addDonationDialogHeaderSelectEvent(DialogPlus dialogPlus,View header,View birthdayDialogBody){
        View cancel = header.findViewById(R.id.header_cancel);
        View confirm = header.findViewById(R.id.header_confirm);
        DonationDialogHeaderClickListener donationListener = new DonationDialogHeaderClickListener(dialogPlus,birthdayDialogBody);
        cancel.setOnClickListener(donationListener);
        confirm.setOnClickListener(donationListener);
    }

    /**
     * Cancel only dismisses; confirm copies the body tag into dateTv and then dismisses.
     */
    private class DonationDialogHeaderClickListener implements View.OnClickListener{
        private View birthdayDialogbody;
        private DialogPlus dialogPlus;
        public DonationDialogHeaderClickListener(DialogPlus dialogPlus, View birthdayDialogBody){
            this.birthdayDialogbody = birthdayDialogBody;
            this.dialogPlus = dialogPlus;
        }
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.header_cancel:
                    dialogPlus.dismiss();
                    break;
                case R.id.header_confirm:
                    // The tag starts as the preselected day and is updated by onDateSelected below.
                    String date = (String) birthdayDialogbody.getTag();
                    dateTv.setText(date);
                    dialogPlus.dismiss();
                    break;
            }
        }
    }

    /**
     * 为献血日期弹窗中日期控件添加监听
     */
    private void addDonationDialogBodyClickEvent(View body){
        // Two calendars from today: the first is moved one day ahead to give tomorrow, the second
        // two months ahead to give the end of the range, so today itself cannot be picked.
        Date today = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        calendar.add(Calendar.DAY_OF_MONTH,1);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(today);
        calendar1.add(Calendar.MONTH,2);
        CalendarPickerView calendarPickerView = (CalendarPickerView) body.findViewById(R.id.date_picker);
        // The picker spans tomorrow up to the two-month mark and starts with tomorrow selected.
        calendarPickerView.init(calendar.getTime(), calendar1.getTime())
                .withSelectedDate(calendar.getTime());
        // The tag is seeded with tomorrow so confirming without touching the calendar gives
        // tomorrow's date.
        body.setTag(new SimpleDateFormat("yyyy年MM月dd日").format(calendar.getTime()));
        // Each selection overwrites the tag; unselecting leaves the last value in place.
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                body.setTag(format.format(date));
            }
            @Override
            public void onDateUnselected(Date date) {
            }
        });
    }

    /**
     * Callback to the host after an appointment has been appended to the stored list.
     */
    public interface DonationAppointmentFragmentListener{
        void onStoredDonationAppointment();
    }
}
