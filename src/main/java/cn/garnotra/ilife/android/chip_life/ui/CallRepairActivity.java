/*
 * Shows a static screen titled for reporting repairs, using the layout's toolbar in place of the
 * action bar. onCreate sets the title, shows a back-arrow icon that finishes the activity and
 * hides the toolbar progress bar.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_repair)
public class CallRepairActivity extends YMRoboActionBarActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar)findViewById(R.id.tool_bar);
        TextView toolBarTitle = (TextView)toolbar.findViewById(R.id.tool_bar_title);
        toolBarTitle.setText("报事报修");
        // The toolbar must be installed as the action bar before the navigation icon and its click
        // handling are set on it.
        ToolbarUtils.setToolbarInsteadOfActionBar(this,toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
    }
}
