/*
 * An activity with no members of its own, so all behaviour comes from YMRoboActionBarActivity.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

public class GhcCounselOnlineActivity extends YMRoboActionBarActivity {
}
