/*
 * A custom bar view that inflates the action_bar_style_two layout into itself. It exposes setters
 * for the centre and right texts and click listeners for the left and right views. The three text
 * views are looked up once in the constructor, so every setter depends on the layout having the
 * center_tv, left_tv and right_tv ids.
 */
package cn.garnotra.ilife.android.public_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

public class ActionBarStyleTwo extends RelativeLayout {

	private TextView center_tv;
	private TextView left_tv;
	private TextView right_tv;

	public ActionBarStyleTwo(Context context) {
		// Delegates to the two-argument constructor, so bars created in code and bars inflated
		// from XML share one setup path.
		this(context, null);
	}

	public ActionBarStyleTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this with true makes the layout's views children of the bar itself.
		LayoutInflater.from(context).inflate(R.layout.action_bar_style_two,
				this, true);
		center_tv = (TextView) this.findViewById(R.id.center_tv);
		left_tv = (TextView) this.findViewById(R.id.left_tv);
		right_tv = (TextView) this.findViewById(R.id.right_tv);

	}

	public void setCenterText(String content) {
		center_tv.setText(content);
	}

	public void setRightText(String content) {
		right_tv.setText(content);
	}

	public void setRightOnClick(View.OnClickListener onClickListener) {
		right_tv.setOnClickListener(onClickListener);
	}

	public void setLeftOnClick(View.OnClickListener onClickListener) {
		left_tv.setOnClickListener(onClickListener);
	}
}
