/*
 * Empty activity that adds nothing to YMRoboActionBarActivity.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

public class GhcHealthStationActivity extends YMRoboActionBarActivity{

}
