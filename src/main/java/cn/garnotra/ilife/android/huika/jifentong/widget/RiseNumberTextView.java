/*
 * Animates its text from 0 to a target. withNumber sets the target and whether to show whole
 * numbers, setDuration sets the length, and start runs the count and calls the end listener at the
 * final frame. With no withNumber call, the target stays 0.
 */
package cn.garnotra.ilife.android.huika.jifentong.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts up from 0 to the given number.
 */
public class RiseNumberTextView extends TextView implements IRiseNumber {

    public interface EndListener {
        void onEndFinish();
    }

    private float number;
    private boolean whole;
    private long duration = 1000;
    private EndListener endListener;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Whole targets truncate each frame to an int, and others show two decimals; e.g.
                // withNumber(12.5f) ends on "12.50" and withNumber(100) ends on "100".
                setText(whole ? String.valueOf((int) value) : String.format("%.2f", value));
                // Checked on every frame, so the listener runs on the frame whose fraction reaches
                // 1.
                if (animation.getAnimatedFraction() >= 1 && endListener != null) {
                    endListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    @Override
    public void setOnEndListener(EndListener listener) {
        endListener = listener;
    }

    @Override
    public void withNumber(int number) {
        this.number = number;
        whole = true;
    }

    @Override
    public void withNumber(float number) {
        this.number = number;
        whole = false;
    }
}
