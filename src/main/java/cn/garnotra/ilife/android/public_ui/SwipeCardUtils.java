/*
 * Fills a Dialog owned by the caller with the activity_swipein layout. The layout holds an
 * animated image and a cancel view that dismisses the dialog, and one overload also sets a message
 * text. After setting the content, both overloads size the window to the full screen width and to
 * the height below the top of the visible frame. They return the inflated view so the caller can
 * later change the cancel label through changeSwipeCardNotifyWord.
 */
package cn.garnotra.ilife.android.public_ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

public class SwipeCardUtils {

    public static View createSwipeCardDialog(Activity context, final Dialog dialog) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.activity_swipein, null);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        // The cast requires the image's drawable in the layout to be an AnimationDrawable, and it
        // is started here so it animates while the dialog shows.
        AnimationDrawable animationDrawable = (AnimationDrawable) image
                .getDrawable();
        animationDrawable.start();
        View cancel = v.findViewById(R.id.cancel);
        dialog.setContentView(v);
        // 设置布局参数
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        setParams(context, lay);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return v;
    }

    /**
     * Takes the same steps as the overload above, and also sets the message text before the
     * animation starts.
     */
    public static View createSwipeCardDialog(final Activity context, final Dialog dialog, String messageStr) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.activity_swipein, null);
        ImageView image = (ImageView) v.findViewById(R.id.image);
        TextView message = (TextView) v.findViewById(R.id.message);
        message.setText(messageStr);
        AnimationDrawable animationDrawable = (AnimationDrawable) image
                .getDrawable();
        animationDrawable.start();
        View cancel = v.findViewById(R.id.cancel);
        dialog.setContentView(v);
        // 设置布局参数
        WindowManager.LayoutParams lay = dialog.getWindow().getAttributes();
        setParams(context, lay);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return v;
    }

    public static void changeSwipeCardNotifyWord(View v, String content) {
        // A null view is ignored. Otherwise the cancel view is cast to TextView, so the layout's
        // cancel id must be a TextView.
        if (v != null) {
            TextView cancel = (TextView) v.findViewById(R.id.cancel);
            cancel.setText(content);
        }
    }

    private static void setParams(Activity context, WindowManager.LayoutParams lay) {
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills dm with the display size in pixels.
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);

        Rect rect = new Rect();
        View view = context.getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);

        // rect.top is where the visible frame starts, so for example a 1920-pixel-high screen with
        // a top of 72 gives a window 1848 pixels high.
        lay.height = dm.heightPixels - rect.top;
        lay.width = dm.widthPixels;
    }
}
