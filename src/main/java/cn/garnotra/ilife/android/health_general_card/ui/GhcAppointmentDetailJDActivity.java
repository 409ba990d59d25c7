/*
 * Shows a read-only appointment summary built entirely from string extras on the launching intent.
 * Each extra is copied once into its text view in onCreate, and the result is set to RESULT_OK at
 * once. The injected service and the two lifecycle overrides add no behavior of their own.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.history_list.GhcHistoryActionService;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@SuppressWarnings("unchecked")
@ContentView(R.layout.activity_ghc_appointment_detail_jd)
public class GhcAppointmentDetailJDActivity extends YMRoboActionBarActivity {

    @Inject
    private GhcHistoryActionService ghcHistoryActionService;

    @InjectView(R.id.hospital_name)
    private TextView hospitalName;

    @InjectView(R.id.category)
    private TextView category;

    @InjectView(R.id.doctor)
    private TextView doctorTv;

    @InjectView(R.id.date)
    private TextView date;

    @InjectView(R.id.price)
    private TextView price;

    @InjectView(R.id.patient_name)
    private TextView patientName;

    @InjectView(R.id.id_num)
    private TextView idNum;

    @InjectView(R.id.id_card_id)
    private TextView cardID;
    @InjectView(R.id.mobile)
    private TextView mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "预约详情");
        Intent i = getIntent();

        // Concatenating with "" turns a missing extra, which is null, into the text "null" instead
        // of failing in setText.
        hospitalName.setText("" + i.getStringExtra("HOSPITAL"));
        category.setText("" + i.getStringExtra("CATEGORY"));
        doctorTv.setText("" + i.getStringExtra("DOCTOR"));
        date.setText("" + i.getStringExtra("DATE"));
        patientName.setText("" + i.getStringExtra("NAME"));
        idNum.setText("" + i.getStringExtra("NUMID"));
        mobile.setText("" + i.getStringExtra("MOBILE"));
        cardID.setText("" + i.getStringExtra("CARD"));
        price.setText("" + i.getStringExtra("PRICE"));

        // Set before any user action, so the caller receives RESULT_OK however the activity is
        // closed, unless a later setResult replaces it.
        setResult(RESULT_OK);
    }

    /**
     * Only calls through to the superclass; unlike the cancellable detail screen, no request is
     * cancelled here.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
