/*
 * Shows a fixed list of two recommended doctors, built in code rather than loaded from anywhere.
 * onCreate wires the toolbar back control to finish(), restores the name value, then creates the
 * adapter from createDoctorList() and registers this activity as its listener. Tapping a doctor
 * opens the detail screen with that doctor attached, and tapping the reservation button only shows
 * a toast.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.doctor_recommendation.GhcRecommendateDoctorAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorRecommendate;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_doctor_recommentdation_list)
public class GhcRecommendateDoctorListActivity extends YMRoboActionBarActivity implements GhcRecommendateDoctorAdapter.GhcRecommendateDoctorAdapterListener {

    String name;
    private GhcRecommendateDoctorAdapter ghcRecommendateDoctorAdapter;
    private AlertDialog dialog;
    private Toolbar toolbar;
    @InjectView(R.id.illness_listview)
    private ListView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("咨询医生");
        View view = toolbar.findViewById(R.id.ilife_back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A value saved by onSaveInstanceState takes precedence over the intent extra, so a
        // recreated activity keeps the value it had before.
        name =  getIntent().getStringExtra("name");
        if (savedInstanceState != null){
            name = savedInstanceState.getString("name");
        }
        // The listener is attached right after construction and before the adapter reaches the
        // list view, so the adapter has a listener before any row is shown.
        ghcRecommendateDoctorAdapter = new GhcRecommendateDoctorAdapter(this, createDoctorList());
        ghcRecommendateDoctorAdapter.setGhcRecommendateDoctorAdapterListener(this);
        lv.setAdapter(ghcRecommendateDoctorAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back on recreation.
        outState.putString("name",name);
    }

    /**
     * The list order is the display order. The two entries are constants, so every visit shows the
     * same doctors.
     */
    private List<DoctorRecommendate> createDoctorList(){
        List<DoctorRecommendate> list = new ArrayList<>();
        DoctorRecommendate doctorRecommendate = new DoctorRecommendate(
                2018651, "王明", 5.0f, R.drawable.doc3, "主管医师,拥有20年计免工作经验,具有扎实的理论基础和丰富的临床经验,擅长计划免疫,传染病防治等,毕业于四川省攀枝花卫生学校.", 7523, "四川省成都市新津县花源中心卫生院", "", "");
        DoctorRecommendate doctorRecommendate2 = new DoctorRecommendate(2018492, "赵丽", 3.8f, R.drawable.doc2, "主管医师,拥有17年预防接种工作经验,具有扎实的理论和实践基础,毕业于华北煤炭医学院", 697, "四川省泸州市龙马潭区疾病预防控制中心", "", "");
        list.add(doctorRecommendate);
        list.add(doctorRecommendate2);
        return list;
    }

    @Override
    public void onClickReservationButton(DoctorRecommendate doctorRecommendate, View view) {
        Toast.makeText(this, "此功能暂未提供", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClickDoctorItem(DoctorRecommendate doctorRecommendate, View view) {
        Intent intent = new Intent(this, GhcRecommendateDoctorDetailActivity.class);
        // GhcRecommendateDoctorDetailActivity must read the doctor back under the key "doctor".
        intent.putExtra("doctor", doctorRecommendate);
        startActivity(intent);
    }
}
