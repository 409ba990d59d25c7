package cn.garnotra.ilife.android.public_ui;

import roboguice.activity.RoboActivity;

/**
 * Base of the ILife screens without a toolbar.
 */
public class ILifeActivity extends RoboActivity {
}
