/*
 * An EditText that tells an optional listener when a touch is lifted, after the normal touch
 * handling has run.
 */
package cn.garnotra.ilife.android.public_ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyEditText extends EditText {

	public UpListener upListener;

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On ACTION_UP the base handling still runs first, but its return value is dropped and
		// true is returned, so the lift always counts as consumed; other actions pass straight
		// through.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			super.onTouchEvent(event);
			if (this.upListener != null) {
				upListener.onUp();
			}
		} else {
			return super.onTouchEvent(event);
		}
		return true;

	}

	public interface UpListener {
		public abstract void onUp();
	}
}
