package cn.garnotra.ilife.android.public_ui.upper_advertise_activity;

import android.view.View;

import cn.garnotra.ilife.android.R;

import roboguice.inject.ContentView;

/**
 * The banner screen of the Ver1 screens, which set their pull-to-refresh listener themselves
 * after super.onCreate, and wire the ilife_back view of their toolbar. Its views are the ones
 * UpperViewPagerActivity injects.
 */
@ContentView(R.layout.activity_hgc_main_ver1)
public abstract class UpperViewPagerVer1Activity<T extends View> extends UpperViewPagerActivity<T> {
}
