package cn.garnotra.ilife.android.public_ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Like BottomView, but the dialog drops from the top of the screen, or from just below the
 * position view when one is set.
 */
public class AdjustPositionWindowView extends BottomView {

    private View positionView;

    public AdjustPositionWindowView(Context context, int theme, int layout) {
        super(context, theme, layout);
    }

    public void setPositionView(View positionView) {
        this.positionView = positionView;
    }

    @Override
    public void showBottomView(boolean canceledOnTouchOutside) {
        int y = 0;
        if (positionView != null) {
            int[] location = new int[2];
            positionView.getLocationOnScreen(location);
            y = location[1] + positionView.getHeight();
        }
        show(Gravity.TOP, y, canceledOnTouchOutside);
    }
}
