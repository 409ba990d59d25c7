/*
 * Builds a number pad in code. The twelve KEYS become buttons, three to a row, and onClick routes
 * each press by the button's text to the matching public listener field.
 */
package cn.garnotra.ilife.android.huika.jifentong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 数字键盘: keys 0-9, "." and delete, each reported to the listener the screen sets.
 */
public class PasswordView extends LinearLayout implements View.OnClickListener {

    public interface AfterNum {
        void afterNum(String num);
    }

    public interface AfterPoint {
        void afterPoint();
    }

    public interface AfterDelete {
        void afterDelete();
    }

    /**
     * Set directly by the screen; a null listener makes its keys do nothing.
     */
    public AfterNum afterNum;
    public AfterPoint afterPoint;
    public AfterDelete afterDelete;

    private static final String POINT = ".";
    private static final String DELETE = "删除";
    /**
     * The order sets the grid: rows 1 2 3, then 4 5 6, then 7 8 9, then "." 0 删除.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", POINT, "0", DELETE};

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indices 0, 3, 6 and 9, so row is set before the first button is
            // added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            Button key = new Button(context);
            key.setText(KEYS[i]);
            key.setGravity(Gravity.CENTER);
            key.setOnClickListener(this);
            row.addView(key, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View v) {
        // The label text is the key's identity, so POINT and DELETE must match the labels set
        // above.
        String key = ((Button) v).getText().toString();
        if (POINT.equals(key)) {
            if (afterPoint != null) afterPoint.afterPoint();
        } else if (DELETE.equals(key)) {
            if (afterDelete != null) afterDelete.afterDelete();
        } else if (afterNum != null) {
            afterNum.afterNum(key);
        }
    }
}
