/*
 * Static helpers that configure a support Toolbar whose layout holds its own title text, progress
 * view and back views. normalSetting chains the others in a fixed order: it installs the toolbar
 * as the action bar, sets the back icon, makes that icon finish the Activity and hides the
 * progress view. Every helper looks child views up by id, so the toolbar's layout must contain the
 * ids a helper uses or the call fails with a null view.
 */
package cn.garnotra.ilife.android.tool;

import android.app.Activity;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

/**
 * tool bar相关工具
 * 
 *
 */
public class ToolbarUtils {

	public static void setToolbarTitle(Toolbar toolbar, String title) {
		// Writes into the layout's own title TextView, not the action bar title, which
		// setToolbarInsteadOfActionBar turns off.
		TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
		titleTv.setText(title);
	}

	public static void normalSetting(final ActionBarActivity context, Toolbar toolbar) {
		// The toolbar must become the support action bar before the icon and listener calls are
		// made; the progress view starts hidden.
		setToolbarInsteadOfActionBar(context, toolbar);
		setDisplayBackUpAsHome(toolbar, NavigationIcon.BACK_UP_ARROW);
		finishAcitivityAsNavigationIconClicked(toolbar, context);
		setProgressBar(toolbar, ToolBarProgressStatus.HIDE);
	}

	/**
	 * 设置左上角图标
	 * 
	 * @param toolbar
	 * @param icon
	 *            要显示的图标
	 */
	public static void setDisplayBackUpAsHome(Toolbar toolbar, NavigationIcon icon) {
		switch (icon) {
		case HOME:
			toolbar.setNavigationIcon(R.drawable.back_click);
			// Only HOME also shows the ilife_text view; the other cases change the icon alone and
			// never hide that view again.
			toolbar.findViewById(R.id.ilife_text).setVisibility(View.VISIBLE);
			break;
		case BACK_UP_ARROW:
			toolbar.setNavigationIcon(R.drawable.back_click);
			break;
		case BACK_UP_1:
			toolbar.setNavigationIcon(R.drawable.ic_action_back_click);
			break;
		case BACK_UP_WHITE:
			toolbar.setNavigationIcon(R.drawable.back_1);
			break;
		default:
			toolbar.setNavigationIcon(R.drawable.back_click);
			break;
		}
	}

	/**
	 * 点击左上返回按钮结束当前{@link Activity}
	 * 
	 * @param toolbar
	 * @param context
	 */
	public static void finishAcitivityAsNavigationIconClicked(Toolbar toolbar, final Activity context) {
		// Uses the Toolbar's navigation icon, so it only has an effect after an icon has been set,
		// as normalSetting does.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.finish();
			}
		});
	}

	/**
	 * 解决标题栏手机系统默认标题
	 * 
	 * @param context
	 * @param toolbar
	 */
	public static void setToolbarInsteadOfActionBar(ActionBarActivity context, Toolbar toolbar) {
		context.setSupportActionBar(toolbar);
		// getSupportActionBar returns the bar backed by the toolbar only after
		// setSupportActionBar, so these two lines must stay in this order.
		context.getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	public static void setProgressBar(Toolbar toolbar, ToolBarProgressStatus status) {
		View progressBar = toolbar.findViewById(R.id.tool_bar_progress);
		switch (status) {
		case DISPLAY:
			progressBar.setVisibility(View.VISIBLE);
			break;
		case HIDE:
			// GONE rather than INVISIBLE, so the hidden progress view takes no room in the toolbar
			// layout.
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	public enum NavigationIcon {
		HOME, BACK_UP_ARROW, BACK_UP_1, BACK_UP_WHITE
	}

	public enum ToolBarProgressStatus {
		DISPLAY, HIDE
	}

	/**
	 * 点击新设计标题栏的返回按钮结束当前{@link Activity}
	 * 
	 * @param activity
	 * @param toolbar
	 */
	public static void setNewActionBarDisolayHomeAsUp(final Activity activity, Toolbar toolbar) {
		// Unlike finishAcitivityAsNavigationIconClicked, this listens on a separate ilife_back
		// child view, not the navigation icon.
		View backView = toolbar.findViewById(R.id.ilife_back);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/**
	 * 为新的设计{@link Toolbar}设置标题
	 * 
	 * @param toolbar
	 * @param titleText
	 */
	public static void setNewActionBarTitle(Toolbar toolbar, String titleText) {
		TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
		title.setText(titleText);
	}
}
