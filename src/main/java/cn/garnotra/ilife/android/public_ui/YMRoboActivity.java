package cn.garnotra.ilife.android.public_ui;

import roboguice.activity.RoboActivity;

/**
 * Base of the plain RoboGuice-injected screens.
 */
public class YMRoboActivity extends RoboActivity {
}
