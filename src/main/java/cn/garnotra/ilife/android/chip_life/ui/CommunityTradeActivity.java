/*
 * Shows a static screen whose layout comes from the ContentView annotation, then sets up the
 * toolbar. It sets the title text, installs the toolbar in place of the action bar, adds a back
 * arrow that finishes the activity and hides the progress bar.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_communitytrade)
public class CommunityTradeActivity extends YMRoboActionBarActivity {

    private Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before the lookups below because RoboGuice applies the ContentView layout during
		// the base onCreate; without it findViewById returns null.
		super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("社区交易");
        ToolbarUtils.setToolbarInsteadOfActionBar(this,toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, CommunityTradeActivity.this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
	}

}
