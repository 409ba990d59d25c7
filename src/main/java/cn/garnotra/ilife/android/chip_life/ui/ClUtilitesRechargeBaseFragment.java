/*
 * Base of the recharge pages: onCreateView caches the host activity and inflates the layout id a
 * subclass gives from getPageView, so subclasses must call it before using pageView.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import roboguice.fragment.RoboFragment;

/**
 * 水电气缴费各页的基类: inflates the page's layout into pageView and keeps the hosting activity.
 */
public abstract class ClUtilitesRechargeBaseFragment extends RoboFragment {

	protected View pageView;
	protected Activity activity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		// Passing false leaves attaching to the fragment framework, which adds the returned view
		// itself.
		pageView = inflater.inflate(getPageView(), container, false);
		return pageView;
	}

	/** 本页布局 */
	protected abstract int getPageView();

	protected abstract int clearData();
}
