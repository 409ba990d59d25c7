package cn.garnotra.ilife.android.public_ui.upper_advertise_activity;

import android.view.View;

/**
 * The banner screen of the Ver1 screens, which set their pull-to-refresh listener themselves
 * after super.onCreate. Its views are the ones UpperViewPagerActivity injects.
 */
public abstract class UpperViewPagerVer1Activity<T extends View> extends UpperViewPagerActivity<T> {
}
