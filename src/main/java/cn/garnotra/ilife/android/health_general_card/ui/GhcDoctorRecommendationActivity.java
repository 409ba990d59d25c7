/*
 * Shows a fixed list of two illness descriptions on a coloured toolbar with a back icon. Tapping a
 * row opens GhcRecommendateDoctorListActivity and passes a doctor name chosen by the row's
 * position. The list content comes from createIllness through a GhcIllnessAdapter, and this
 * activity itself handles the item clicks. The layout is injected through @ContentView, and the
 * ListView is injected into lv.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.doctor_recommendation.GhcIllnessAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.GhcIllness;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_doctor_recommendation)
public class GhcDoctorRecommendationActivity extends YMRoboActionBarActivity implements AdapterView.OnItemClickListener {

    private Toolbar toolbar;

    @InjectView(R.id.illness_listview)
    private ListView lv;

    private GhcIllnessAdapter ghcIllnessAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is looked up in the injected layout, then coloured and titled before
        // ToolbarUtils applies its general settings and the back-up navigation icon.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("病症列表");
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.normalSetting(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ghcIllnessAdapter = new GhcIllnessAdapter(this, createIllness());
        lv.setAdapter(ghcIllnessAdapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * Row order here matches the position cases in onItemClick: row 0 maps to the first name and
     * row 1 to the second.
     */
    private List<GhcIllness> createIllness() {
        List<GhcIllness> illnesses = new ArrayList<GhcIllness>();
        illnesses.add(new GhcIllness("发热伴有头疼、恶心、昏迷"));
        illnesses.add(new GhcIllness("咳嗽、胸闷、气急、呼吸困难"));
        return illnesses;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GhcRecommendateDoctorListActivity.class);

        // Any position beyond the two cases leaves the name empty, and the empty string is still
        // sent.
        String name = "";
        switch (position) {
            case 0:
                name = "张三";
                break;
            case 1:
                name = "李四";
                break;
        }
        // The chosen name travels to the doctor list screen under the "name" extra.
        intent.putExtra("name", name);
        startActivity(intent);
    }
}
