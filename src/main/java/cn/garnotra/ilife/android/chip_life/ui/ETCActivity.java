/*
 * Renders the ETC screen from its annotated layout and configures the toolbar like the other
 * ToolbarUtils-based screens: title set, toolbar installed as the action bar, back arrow that
 * finishes this activity, progress bar hidden.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_etc)
public class ETCActivity extends YMRoboActionBarActivity {

    private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("ETC");
        ToolbarUtils.setToolbarInsteadOfActionBar(this,toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        // Passes this activity so that a click on the navigation icon can finish it and return to
        // the previous screen.
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, ETCActivity.this);
        ToolbarUtils.setProgressBar(toolbar,  ToolbarUtils.ToolBarProgressStatus.HIDE);
	}
}
