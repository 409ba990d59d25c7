/*
 * A ProgressBar with no behaviour of its own, so layouts can refer to it by this class name.
 */
package cn.garnotra.ilife.android.public_ui.progress_indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning indicator shown while a list loads.
 */
public class ProgressIndicator extends ProgressBar {

    public ProgressIndicator(Context context) {
        super(context);
    }

    /**
     * Android uses this constructor when it inflates the view from XML.
     */
    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
