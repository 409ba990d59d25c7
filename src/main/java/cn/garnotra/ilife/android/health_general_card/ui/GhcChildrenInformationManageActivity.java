/*
 * Collects a child's name, mobile number, sex, birthday and a nearby health service center, then
 * appends the record to a list cached in shared preferences. Sex and birthday come from bottom
 * dialogs that are built on first tap and then reused. The center comes from a map screen started
 * for a result. Each text change on the five fields re-runs isActionButtonClickable, so the save
 * button is enabled only while all five are filled. One ChildrenInformation record is shared: the
 * date dialog's confirm writes birthday and age to it, and the save button copies the other four
 * fields just before storing.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.ChildrenInformation;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_children_information_manage)
public class GhcChildrenInformationManageActivity extends YMRoboActionBarActivity implements View.OnClickListener, TextWatcher {

    /**
     * Request code for the map screen; onActivityResult does not compare it, so any RESULT_OK
     * result is treated as a picked address.
     */
    public static final int AROUND_HEALTH_SERVICE = 0x00000011;

    @InjectView(R.id.birthday_container)
    private View birthdayContainer;

    @InjectView(R.id.hospital_container)
    private View hospitalContainer;

    @InjectView(R.id.mobile_et)
    private EditText mobileEt;

    @InjectView(R.id.hospital_name)
    private TextView hospitalAddress;

    @InjectView(R.id.name_et)
    private EditText nameEt;

    @InjectView(R.id.action_btn)
    private View actionBtn;

    /**
     * Fetched from the system on the first dialog tap and kept for later taps.
     */
    private InputMethodManager imm;

    @InjectView(R.id.birthday_et)
    private TextView birthdayEt;

    private LayoutInflater inflater;

    /**
     * Each dialog is created at most once, so the date picker keeps its last position between
     * openings.
     */
    private DialogPlus birthdayDialog;
    private DialogPlus sexDialog;

    @InjectView(R.id.sex_container)
    private View sexContainer;

    @InjectView(R.id.sex)
    private TextView sexTv;

    /**
     * Accumulates the child's data across the date dialog and the save step; onCreate guarantees
     * it is non-null.
     */
    private ChildrenInformation childrenInformation;

    private MyApplication application;

    /**
     * Age string from the most recent picker change whose age computation succeeded; the date
     * confirm copies it onto the record.
     */
    private String pickedAge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("儿童信息建档");
        View backIv = toolbar.findViewById(R.id.ilife_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        birthdayContainer.setOnClickListener(this);
        hospitalContainer.setOnClickListener(this);
        // The button state is recomputed on every text change of the five fields.
        mobileEt.addTextChangedListener(this);
        nameEt.addTextChangedListener(this);
        sexTv.addTextChangedListener(this);
        hospitalAddress.addTextChangedListener(this);
        birthdayEt.addTextChangedListener(this);
        actionBtn.setOnClickListener(this);
        sexContainer.setOnClickListener(this);
        inflater = LayoutInflater.from(this);
        // A recreated activity takes the record back from the saved-state bundle under
        // "childrenInformation", keeping a birthday confirmed earlier.
        if (savedInstanceState != null) {
            childrenInformation = (ChildrenInformation) savedInstanceState.getSerializable("childrenInformation");
        }
        // Ensures the date confirm and the save step always have a record to write to.
        if (childrenInformation == null) {
            childrenInformation = new ChildrenInformation();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_container:
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                // Both edit texts' windows are asked to drop the keyboard, whichever of them had
                // focus.
                imm.hideSoftInputFromWindow(mobileEt.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);
                if (sexDialog == null) {
                    sexDialog = createSexDialog();
                }
                // The show runs 200 ms after the keyboard hide request instead of immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sexDialog.show();
                    }
                }, 200);
                break;
            case R.id.birthday_container:
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }

                imm.hideSoftInputFromWindow(mobileEt.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0);

                if (birthdayDialog == null) {
                    birthdayDialog = createBirthdayDialog();
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        birthdayDialog.show();
                    }
                }, 200);
                break;
            case R.id.hospital_container:
                // The map screen gets the point-of-interest type, title, bar colour and a flag to
                // return a result; onActivityResult reads the "address" extra it sends back.
                Intent intent = new Intent(this, MapLocationActivity.class);
                intent.putExtra("POI_TYPE_STRING", "卫生服务中心");
                intent.putExtra("TITLE", "卫生服务中心");
                intent.putExtra("BAR_COLOR", R.color.no_data);
                intent.putExtra("RESULT", true);
                startActivityForResult(intent, AROUND_HEALTH_SERVICE);
                break;
            // Birthday and age are not read here; the date dialog's confirm put them on the
            // record.
            case R.id.action_btn:
                if (application == null) {
                    application = MyApplication.getInstance();
                }
                String mobile = mobileEt.getText().toString();
                String address = hospitalAddress.getText().toString();
                String name = nameEt.getText().toString();
                String sex = sexTv.getText().toString();
                childrenInformation.setMobile(mobile);
                childrenInformation.setAddress(address);
                childrenInformation.setName(name);
                childrenInformation.setSex(sex);
                Type type = new TypeToken<List<ChildrenInformation>>() {
                }.getType();
                // The whole list is read back from the "children_sharepreference" key in the
                // "cache_sharepreference" store; a missing or empty list is replaced by a fresh
                // one.
                List<ChildrenInformation> cache = (List<ChildrenInformation>) SharedPreferenceUtils.getPojoFromSharedPreference(this, type,
                        "cache_sharepreference", "children_sharepreference");
                if (cache == null || cache.size() == 0) {
                    cache = new ArrayList<>();
                }
                // Entries are only appended, with no duplicate check, so saving the same child
                // twice stores two records; the full list is then written back under the same
                // keys.
                cache.add(childrenInformation);
                SharedPreferenceUtils.storePojo2SharedPreference(this, cache, "cache_sharepreference", "children_sharepreference");

                // Tells the caller that a record was stored before closing.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        isActionButtonClickable();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Setting the text fires the text watcher, so picking a center can enable the save button.
        if (resultCode == RESULT_OK) {
            String address = data.getStringExtra("address");
            hospitalAddress.setText(address);
        }

    }

    /**
     * Enabled state and background change together. For example, if name, mobile, birthday and
     * center are filled but sex is empty, the button stays on the disabled background and ignores
     * taps.
     */
    private boolean isActionButtonClickable() {
        boolean isClickable = true;
        String birthInfo = birthdayEt.getText().toString();
        String mobileInfo = mobileEt.getText().toString();
        String address = hospitalAddress.getText().toString();
        String name = nameEt.getText().toString();
        String sex = sexTv.getText().toString();
        if (birthInfo.isEmpty() || mobileInfo.isEmpty() || address.isEmpty() || name.isEmpty() || sex.isEmpty()) {
            isClickable = false;
            actionBtn.setBackgroundResource(R.drawable.resend_button_bg_disable);
            actionBtn.setEnabled(false);
        } else {
            actionBtn.setBackgroundResource(R.drawable.resend_button_bg);
            actionBtn.setEnabled(true);
        }
        return isClickable;
    }

    /**
     * Header and body are separate layouts; the body's two choices get their listener from
     * addSexDialogBodyClickEvent.
     */
    private DialogPlus createSexDialog() {
        View header = inflater.inflate(R.layout.layout_dialogplus_sex_header, null);
        View body = inflater.inflate(R.layout.layout_dialogplus_sex_body, null);
        DialogPlus dialogPlus = DialogPlus.newDialog(this).setHeader(header).setContentHolder(new ViewHolder(body))
                .setExpanded(false).create();
        // Boy and girl share one listener, which tells them apart by view id.
        addSexDialogBodyClickEvent(dialogPlus, body);
        return dialogPlus;
    }

    private void addSexDialogBodyClickEvent(DialogPlus dialogPlus, View body) {
        View boy = body.findViewById(R.id.sex_boy);
        View girl = body.findViewById(R.id.sex_girl);
        SexDialogBodyClickListener sexDialogListener = new SexDialogBodyClickListener(dialogPlus);
        boy.setOnClickListener(sexDialogListener);
        girl.setOnClickListener(sexDialogListener);
    }


    /**
     * The body is wired before the header, so the tag already holds a date before the confirm
     * button can read it.
     */
    private DialogPlus createBirthdayDialog() {
        View header = inflater.inflate(R.layout.layout_dialogplus_birthday_header, null);
        View body = inflater.inflate(R.layout.layout_date_picker, null);
        DialogPlus dialogPlus = DialogPlus.newDialog(this).setHeader(header).setContentHolder(new ViewHolder(body))
                .setExpanded(false).create();
        addBirthdayDialogBodyClickEvent(body);
        addBirthdayDialogHeaderSelectEvent(dialogPlus, header, body);
        return dialogPlus;
    }

    private void addBirthdayDialogHeaderSelectEvent(DialogPlus dialogPlus, View header, View birthdayDialogBody) {
        View cancel = header.findViewById(R.id.header_cancel);
        View confirm = header.findViewById(R.id.header_confirm);
        BirthdayDialogHeaderClickListener birthdayListener = new BirthdayDialogHeaderClickListener(dialogPlus, birthdayDialogBody);
        cancel.setOnClickListener(birthdayListener);
        confirm.setOnClickListener(birthdayListener);
    }

    private void addBirthdayDialogBodyClickEvent(View body) {
        // Starts the picker at today's date and tags the body with today's formatted text.
        DatePicker datePiker = (DatePicker) body.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Setting the same year, month and day back clears nothing else; the time of day stays at
        // the current time.
        calendar.set(year, month, day);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        body.setTag(format.format(calendar.getTime()));
        BirtydayDatePickerChangedListener listener = new BirtydayDatePickerChangedListener(body);
        // The same listener is passed to init, so every later scroll updates the tag and the
        // picked age.
        datePiker.init(year, month, day, listener);
        // The starting date counts as picked, so a confirm without scrolling also sets the age.
        listener.onDateChanged(datePiker, year, month, day);
        // The upper bound is the current moment, so the picker cannot move past today.
        datePiker.setMaxDate((new Date()).getTime());
    }

    /**
     * Keeps the body's tag and the picked age in step with every picker change.
     */
    private class BirtydayDatePickerChangedListener implements DatePicker.OnDateChangedListener {
        /**
         * The date picker's body view, whose tag carries the formatted picked date to the confirm
         * button.
         */
        private View body;

        public BirtydayDatePickerChangedListener(View body) {
            this.body = body;
        }

        @Override
        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Rebuilds a Calendar from the picker's zero-based month, keeping the current time of
            // day.
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, monthOfYear, dayOfMonth);
            setDate2Body(calendar);
            // If the age cannot be computed, the picked age keeps its previous value.
            try {
                String age = getAge(calendar.getTime());
                pickedAge = age;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Formats the date as four-digit year, two-digit month and two-digit day, separated by the
         * literal characters in the pattern.
         */
        public void setDate2Body(Calendar calendar) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            body.setTag(format.format(calendar.getTime()));
        }

        /**
         * Counts full years between the birthday and now, and returns the count as a string.
         * Example: today is the 10th of month 3 and the birthday is the 12th of month 3, five
         * years earlier. That gives 5, then the same month with 10 < 12 brings it down to 4.
         */
        public String getAge(Date birthDay) throws Exception {
            Calendar cal = Calendar.getInstance();

            if (cal.before(birthDay)) {
                throw new IllegalArgumentException(
                        "The birthDay is before Now.It's unbelievable!");
            }

            int yearNow = cal.get(Calendar.YEAR);
            // One is added to both month values, so the comparison below is unaffected by the
            // zero-based Calendar months.
            int monthNow = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);

            cal.setTime(birthDay);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH) + 1;
            int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
            int age = yearNow - yearBirth;
            // A birth month later than the current month always loses a year. In the same month, a
            // year is lost only if the birth day is still ahead.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    // monthNow==monthBirth
                    if (dayOfMonthNow < dayOfMonthBirth) {
                        age--;
                    }
                } else {
                    // monthNow<monthBirth
                    age--;
                }
            }

            // Concatenating with an empty string turns the int into its decimal text.
            return age + "";
        }
    }

    /**
     * Confirm copies the tag's date text into the field and the record, with the picked age; cancel
     * only dismisses, so the record keeps its birthday and age.
     */
    private class BirthdayDialogHeaderClickListener implements View.OnClickListener {

        private View birthdayDialogbody;
        private DialogPlus dialogPlus;

        public BirthdayDialogHeaderClickListener(DialogPlus dialogPlus, View birthdayDialogBody) {
            this.birthdayDialogbody = birthdayDialogBody;
            this.dialogPlus = dialogPlus;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.header_cancel:
                    dialogPlus.dismiss();
                    break;
                case R.id.header_confirm:
                    // The tag holds whatever date the picker last reported, including today's date
                    // if the picker was never moved.
                    String date = (String) birthdayDialogbody.getTag();
                    birthdayEt.setText(date);
                    childrenInformation.setBirthday(date);
                    // pickedAge may be null if no age computation has succeeded yet.
                    childrenInformation.setAge(pickedAge);
                    dialogPlus.dismiss();
                    break;
            }
        }
    }

    private class SexDialogBodyClickListener implements View.OnClickListener {

        /**
         * The sex dialog this listener closes after any tap.
         */
        private DialogPlus dialogPlus;

        public SexDialogBodyClickListener(DialogPlus dialogPlus) {
            this.dialogPlus = dialogPlus;
        }

        @Override
        public void onClick(View v) {
            // Setting the sex text fires the text watcher, which re-checks the save button.
            switch (v.getId()) {
                case R.id.sex_boy:
                    sexTv.setText("男孩");
                    break;
                case R.id.sex_girl:
                    sexTv.setText("女孩");
                    break;
                default:
                    break;
            }
            // Any tap on either choice closes the dialog, including ids the switch does not match.
            dialogPlus.dismiss();
        }
    }
}
