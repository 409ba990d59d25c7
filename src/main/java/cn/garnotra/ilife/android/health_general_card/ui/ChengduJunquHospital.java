/*
 * Shows a fixed hospital screen whose layout comes from the ContentView annotation; onCreate only
 * styles its toolbar with the themed background colour, a white fixed title and a back-up
 * navigation icon.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_chengdujunqu_hospital)
public class ChengduJunquHospital extends YMRoboActionBarActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tool_bar view is looked up only after super.onCreate, where the annotated layout is
        // applied.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("成都军区总医院");
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.normalSetting(this,toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
    }
}
