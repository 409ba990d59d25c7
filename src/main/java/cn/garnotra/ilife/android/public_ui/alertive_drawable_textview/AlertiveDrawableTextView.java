/*
 * A TextView that shows one of two top drawables and text colors, chosen by a boolean flag set
 * from XML or code. The constructor reads the drawables, flag and colors from layout attributes,
 * then applies them through setIsEnable. It also installs its own click listener, which hands each
 * click and the current flag to an optional delegator.
 */
package cn.garnotra.ilife.android.public_ui.alertive_drawable_textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

public class AlertiveDrawableTextView extends TextView {

    private Drawable disableDrawable;
    private Drawable enableDrawable;
    private int disableTextColor;
    private int enableTextColor;
    private boolean enable = true;
    private AlertiveDrawableTextViewDelegator alertiveDrawableTextViewDelegator;


    public AlertiveDrawableTextView(Context context) {
        this(context, null);
    }

    public AlertiveDrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertiveDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by position (0 to 4), so this order must match the attribute order
        // in the AlertiveDrawableTextView styleable declaration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AlertiveDrawableTextView);

        enableDrawable = typedArray.getDrawable(0);
        disableDrawable = typedArray.getDrawable(1);

        enable = typedArray.getBoolean(2, true);

        // Both colors fall back to R.color.silver, so if neither is set in XML the text looks the
        // same in both states.
        enableTextColor = typedArray.getColor(3,
                getResources().getColor(R.color.silver));

        disableTextColor = typedArray.getColor(4,
                getResources().getColor(R.color.silver));


        // The drawables and colors must be loaded before this call, because it reads those fields.
        setIsEnable(enable);

        // The flag is read when the click happens, not when the listener is made, so the delegator
        // sees the latest setIsEnable value. Calling setOnClickListener again from outside
        // replaces this listener, and the delegator is no longer called.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertiveDrawableTextViewDelegator != null) {
                    alertiveDrawableTextViewDelegator.onTextViewClicked(v, enable);
                }
            }
        });

        typedArray.recycle();
    }


    public AlertiveDrawableTextViewDelegator getAlertiveDrawableTextViewDelegator() {
        return alertiveDrawableTextViewDelegator;
    }

    public void setAlertiveDrawableTextViewDelegator(AlertiveDrawableTextViewDelegator alertiveDrawableTextViewDelegator) {
        this.alertiveDrawableTextViewDelegator = alertiveDrawableTextViewDelegator;
    }

    /**
     * Changes only the look and the reported flag. It does not call View.setEnabled, so clicks
     * still arrive in either state.
     */
    public void setIsEnable(boolean enable) {
        this.enable = enable;
        Drawable drawable;

        if (enable) {
            drawable = enableDrawable;
        } else {
            drawable = disableDrawable;
        }
        // A missing drawable attribute gives null here, which removes the top drawable instead of
        // keeping the previous one.
        this.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        if (enable) {
            this.setTextColor(enableTextColor);
        } else {
            this.setTextColor(disableTextColor);
        }
    }
}
