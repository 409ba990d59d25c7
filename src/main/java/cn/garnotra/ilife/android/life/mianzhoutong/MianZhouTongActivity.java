/*
 * Shows the main screen with three pages held in a ViewFlipper, and a row of three tab items that
 * switch between them. onCreate sets up the toolbar's title, colour and back button, looks up the
 * three page fragments, then calls initView to attach the tab listeners. Each listener moves the
 * flipper to its page and updates all three icon and label pairs, so the highlighted tab always
 * matches the visible page.
 */
package cn.garnotra.ilife.android.life.mianzhoutong;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.garnotra.ilife.android.R;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 绵州通用户端主要界面，包括商城、订单和历史三个界面
 * 
 *
 */
@ContentView(R.layout.activity_mianzhoutong)
public class MianZhouTongActivity extends RoboFragmentActivity {

	/**
	 * Injected by RoboGuice and then looked up again in onCreate; both refer to R.id.tool_bar.
	 */
	@InjectView(R.id.tool_bar)
	protected Toolbar toolbar;

	/**
	 * The tabs come as icon and label pairs for shop, order and history; initView always changes
	 * all six views together.
	 */
	@InjectView(R.id.image_shop)
	private ImageView image_shop;
 
	@InjectView(R.id.text_shop)
	private TextView text_shop;

	@InjectView(R.id.image_order)
	private ImageView image_order;
 
	@InjectView(R.id.text_order)
	private TextView text_order;

	@InjectView(R.id.image_history)
	private ImageView image_history;
 
	@InjectView(R.id.text_history)
	private TextView text_history;
 
	/**
	 * Child index 0 is shown by item_one, index 1 by item_two and index 2 by item_three.
	 */
	@InjectView(R.id.viewFlipper)
	private ViewFlipper viewFlipper;

	@InjectView(R.id.item_one)
	private LinearLayout item_one;

	@InjectView(R.id.item_two)
	private LinearLayout item_two;
 
	@InjectView(R.id.item_three)
	private LinearLayout item_three;
 

	/**
	 * Filled in onCreate from the platform FragmentManager by the ids page_one, page_two and
	 * page_three; the cast fails if a different fragment type sits under that id.
	 */
	private ShopFragment shopFragment;

	private OrderFragment orderFragment;

	private HistoryFragment historyFragment;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// initView below relies on the injected views, which RoboActivity fills in during
		// super.onCreate through @ContentView.
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
		title.setText("绵州通");

		// The toolbar's back view simply finishes this activity.
		View v = toolbar.findViewById(R.id.ilife_back);
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MianZhouTongActivity.this.finish();
			}
		});
		// Same colour as the selected tab's label; parseColor ignores the letter case.
		toolbar.setBackgroundColor(Color.parseColor("#c5b240"));
		shopFragment = (ShopFragment) getFragmentManager().findFragmentById(R.id.page_one);
		orderFragment = (OrderFragment) getFragmentManager().findFragmentById(R.id.page_two);
		historyFragment = (HistoryFragment) getFragmentManager().findFragmentById(R.id.page_three);
		initView();
	}

	/**
	 * 绑定Fragment的监听事件
	 */
	private void initView() {
		item_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the tab that is already shown does nothing, so the views are not reset
				// for no reason.
				if (viewFlipper.getDisplayedChild() != 0) {
					viewFlipper.setDisplayedChild(0);
					// Example: on page 1, tapping item_one shows child 0, switches shop to its
					// _click icon with the highlight colour, and sets order and history back to
					// their plain icons in grey.
					image_shop.setImageResource(R.drawable.fragment_shop_click);
					text_shop.setTextColor(Color.parseColor("#C5B240"));
					image_order.setImageResource(R.drawable.fragment_order);
					text_order.setTextColor(Color.parseColor("#474747"));
					image_history.setImageResource(R.drawable.fragment_history);
					text_history.setTextColor(Color.parseColor("#474747"));
				}
			}
		});
		item_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern for the order page at index 1.
				if (viewFlipper.getDisplayedChild() != 1) {
					viewFlipper.setDisplayedChild(1);
					image_shop.setImageResource(R.drawable.fragment_shop);
					text_shop.setTextColor(Color.parseColor("#474747"));
					image_order.setImageResource(R.drawable.fragment_order_click);
					text_order.setTextColor(Color.parseColor("#C5B240"));
					image_history.setImageResource(R.drawable.fragment_history);
					text_history.setTextColor(Color.parseColor("#474747"));
				}
			}
		});
		item_three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same pattern for the history page at index 2.
				if (viewFlipper.getDisplayedChild() != 2) {
					viewFlipper.setDisplayedChild(2);
					image_shop.setImageResource(R.drawable.fragment_shop);
					text_shop.setTextColor(Color.parseColor("#474747"));
					image_order.setImageResource(R.drawable.fragment_order);
					text_order.setTextColor(Color.parseColor("#474747"));
					image_history.setImageResource(R.drawable.fragment_history_click);
					text_history.setTextColor(Color.parseColor("#C5B240"));
				}
			}
		});
	}
}
