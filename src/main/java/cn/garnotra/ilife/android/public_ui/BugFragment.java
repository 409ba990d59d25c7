package cn.garnotra.ilife.android.public_ui;

import roboguice.fragment.RoboFragment;

/**
 * Base of the support fragments that host child fragments (a tab host on
 * getChildFragmentManager()); RoboGuice-injected.
 */
public class BugFragment extends RoboFragment {
}
