package cn.garnotra.ilife.android.health_general_card.ui;

import roboguice.activity.RoboActivity;

/**
 * Adds nothing to RoboActivity: it has no layout annotation, fields or overrides.
 */
public class GhcMySearchActivity extends RoboActivity {
}
