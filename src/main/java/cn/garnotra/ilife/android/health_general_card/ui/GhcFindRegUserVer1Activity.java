/*
 * Lets the user choose whose appointments to view. onResume reads a cached patient list from
 * shared preferences. If the list is non-empty, it is shown and a tap passes that patient's id
 * card number on. Otherwise an id input is shown, prefilled with the current user's id and focused
 * with the soft keyboard. Both paths end in redirect2AppointList, which opens
 * GhcAppointmentListVer1Activity with an "idNum" extra and closes this screen. The choice of view
 * is re-evaluated on every resume.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.PatientVer1;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_find_reg_user)
public class GhcFindRegUserVer1Activity extends YMRoboActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.input_idcard_container)
    private View inputView;
    @InjectView(R.id.id_num)
    private EditText idNumET;
    @InjectView(R.id.button)
    private Button nextStepBtn;
    @InjectView(R.id.stored_user_listview)
    private ListView storedUserListView;

    private Toolbar toolbar;
    /**
     * Created on the first resume that finds a non-empty cache and reused afterwards, so it keeps
     * that first list even if the cache changes later.
     */
    private FindUserAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "选择就诊人");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The TypeToken keeps the generic element type, so Gson can rebuild a list of PatientVer1
        // from the "patient_list_sharepreference" key in the "cache_sharepreference" store.
        List<PatientVer1> patientVer1s = (List<PatientVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this,
                new TypeToken<List<PatientVer1>>() {
                }.getType(), "cache_sharepreference",
                "patient_list_sharepreference");

        // A null cache and an empty cache both lead to manual id entry.
        if (patientVer1s != null && patientVer1s.size() != 0) {
            storedUserListView.setVisibility(View.VISIBLE);
            storedUserListView.setOnItemClickListener(this);
            inputView.setVisibility(View.GONE);

            if (adapter == null) {
                adapter = new FindUserAdapter(this, patientVer1s);
            }
            storedUserListView.setAdapter(adapter);
        } else {
            //填充用户信息
            inputView.setVisibility(View.VISIBLE);
            //强制打开键盘
            idNumET.setFocusable(true);
            idNumET.setFocusableInTouchMode(true);
            // Focus and the keyboard request are deferred 500 ms on the main thread, giving the
            // window time to take focus before showSoftInput is called.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    idNumET.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(idNumET, InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }, 500);

             storedUserListView.setVisibility(View.GONE);
            // The button listener is registered only on the manual-entry path.
            nextStepBtn.setOnClickListener(this);

            //默认填充当前用户身份信息
            String idNo = MyApplication.getInstance().getCurrentUser().getIdNo();
            // The field is prefilled only when the current user's id is non-null and non-empty;
            // otherwise it keeps whatever text it had.
            if (MyApplication.getInstance().getCurrentUser().getIdNo() != null && !MyApplication.getInstance().getCurrentUser().getIdNo().isEmpty()) {
                idNumET.setText(idNo);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the input field's window token, whichever view is showing.
        imm.hideSoftInputFromWindow(idNumET.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                String idStr = idNumET.getText().toString();
                // Only empty input is rejected. Any other text is passed on without a format
                // check.
                if (idStr.isEmpty()) {
                    Toast.makeText(this, "请输入就诊人身份证号", Toast.LENGTH_LONG).show();
                    return;
                } else
                    redirect2AppointList(idStr);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter's item at this position is the cached PatientVer1.
        PatientVer1 patientVer1 = ((PatientVer1) adapterView.getItemAtPosition(i));
        redirect2AppointList(patientVer1.getIdCard());

    }

    private void redirect2AppointList(String idNum) {
        Intent intent = new Intent(this, GhcAppointmentListVer1Activity.class);
        intent.putExtra("idNum", idNum);
        startActivity(intent);
        // The screen finishes after starting the appointment list, so pressing back there does not
        // return here.
        finish();
    }

    /**
     * Shows each cached patient's name and id card number, with the middle of long numbers masked.
     */
    private class FindUserAdapter extends BaseListAdapter<PatientVer1> {

        public FindUserAdapter(Context context, List<PatientVer1> items) {
            super(context, items);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = getInflater().inflate(R.layout.layout_ghc_find_user, viewGroup, false);
                holder = new Holder();
                holder.idNum = (TextView) view.findViewById(R.id.id_num);
                holder.name = (TextView) view.findViewById(R.id.name);

                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            PatientVer1 patient = getItem(i);
            holder.name.setText(patient.getName());
            StringBuilder sb = new StringBuilder(patient.getIdCard());
            // Masks the middle of ids longer than 15 characters. Characters at indexes 6 to 13
            // become 8 asterisks, so an 18-character id keeps its first 6 and last 4. Shorter ids
            // are shown as they are.
            if (sb.length() > 15) {
                sb.replace(6, 14, "********");
            }
            holder.idNum.setText(sb.toString());


            return view;
        }

        class Holder {
            TextView idNum;
            TextView name;
        }
    }

}
