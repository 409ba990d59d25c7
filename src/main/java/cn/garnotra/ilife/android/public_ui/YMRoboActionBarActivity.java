package cn.garnotra.ilife.android.public_ui;

import roboguice.activity.RoboActionBarActivity;

/**
 * Base of the screens with a toolbar: a RoboGuice-injected ActionBarActivity.
 */
public class YMRoboActionBarActivity extends RoboActionBarActivity {
}
