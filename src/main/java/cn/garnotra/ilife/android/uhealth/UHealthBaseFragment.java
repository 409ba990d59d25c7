/*
 * Base for the screens' Fragments: it keeps the attached Activity, and in onCreateView inflates
 * the layout id given by the subclass, then calls initView and initData on it in that order.
 * Subclasses supply the layout and view setup and may override initData. The remaining helpers
 * format and parse dates, returning an empty string or 0 instead of throwing when the input is
 * bad.
 */
package cn.garnotra.ilife.android.uhealth;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 安康通各界面基本Fragment
 * 
 */
public abstract class UHealthBaseFragment extends Fragment implements
		View.OnClickListener {
	protected String TAG = "UHealth";
	/**
	 *  当前所托管的Activity
     */
	protected Activity mActivity;

	/**
	 * 获取当前托管的Activity
	 * @return  当前托管的Activity
	 */
	protected Activity getHoldingActivity() {
		return mActivity;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mActivity is null until this runs, so showToast and getHoldingActivity are only usable
		// after attach.
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View view = inflater.inflate(getLayoutId(), container, false);
		initView(view, savedInstanceState);
		// initData runs after initView, so data loading can rely on the views already being bound.
		initData();
		return view;
	}

	protected abstract int getLayoutId();

	protected abstract void initView(View view, Bundle savedInstanceState);

	public void initData() {

	}

	protected void showToast(String str) {
		Toast.makeText(mActivity, str, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 获得当前系统时间
	 */
	protected String getYYYY_MM_DD(){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		// Uses the device clock and the default time zone.
		Date curDate =new Date(System.currentTimeMillis());//获取当前时间  
		return formatter.format(curDate);
	}
	/**
	 * 将毫秒转化时间
	 */
	protected String TimeMillisTOYYYY_MM_DD(String timer){
		String result = "";
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			// The input must be epoch milliseconds as decimal text; a null or non-numeric value is
			// caught and yields the empty string.
			Date curDate =new Date(Long.parseLong(timer));
			result   =  formatter.format(curDate);
		} catch (Exception e) {
		}
		return result;
	}
	/**
	 * 将毫秒转化时间
	 */
	protected String TimeMillisTOYYYY_MM_DD_hh_mm_ss(String timer){
		String result = "";
		try {
			// HH gives a 24-hour clock, so a time in the afternoon shows as 13 and above.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate =new Date(Long.parseLong(timer));
			result   =  formatter.format(curDate);
		} catch (Exception e) {
		}
		return result;
	}
	
	/**
	 * 将string转化为毫秒
	 */
	protected long StringTimeToLong(String data){
		// Returns 0 when parsing fails, which is also the value for the epoch itself, so callers
		// cannot tell the two apart.
		long time = 0;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			formatter.parse(data).getTime();
			time = formatter.parse(data).getTime();
		} catch (Exception e) {
		}
		return time;
	}
	
	/**
	 * 将string转化为毫秒
	 */
	protected long StringTimeMsToLong(String data){
		long time = 0;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The text must match yyyy-MM-dd HH:mm:ss; a date without the time part fails to parse
			// and returns 0.
			time = formatter.parse(data).getTime();
		} catch (Exception e) {
		}
		return time;
	}

}
