/*
 * Shows a single hospital's page from its layout, with a toolbar styled here: the project's
 * colour, a fixed white title, the shared normal toolbar setup and a back navigation icon.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_shuangliu_hospital)
public class ShuangliuHospitalActivity extends YMRoboActionBarActivity {

    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Colour and title text are applied directly to the toolbar views rather than through
        // ToolbarUtils.
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("双流县第一人民医院");
        title.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.normalSetting(this, toolbar);
        // Only the icon is set here; unlike GhcSheetListActivity, this class attaches no click
        // handler that finishes the activity.
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
    }
}
