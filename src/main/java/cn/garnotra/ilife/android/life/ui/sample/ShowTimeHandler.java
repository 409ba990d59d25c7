/*
 * Counts down once per second on a TextView, keeping the remaining seconds in the view's tag. Each
 * message shows "Ns" with the view disabled, decrements the tag and schedules the next message one
 * second later. When the tag reaches 0, the view gets its normal text back and is enabled again.
 * For begin(3), the view reads 3s, 2s and 1s, then shows the normal text about three seconds
 * later.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public class ShowTimeHandler extends Handler {
    private String normalText;
    private TextView tv;
    public ShowTimeHandler(TextView tv, String normalText){
        this.tv = tv;
        this.normalText = normalText;
    }
    public void begin(int s){
        tv.setTag(s);
        sendEmptyMessage(1);
    }

    /**
     * Setting the tag to 0 makes the next message restore the text, and any tick already scheduled
     * then also finds 0.
     */
    public void end(){
        tv.setTag(0);
        sendEmptyMessage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int s = (int) tv.getTag();
        if(s == 0){
            tv.setText(normalText);
            tv.setEnabled(true);
        }else{
            tv.setText(s + "s");
            tv.setEnabled(false);
            tv.setTag(--s);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendEmptyMessage(1);
                }
            }, 1000);
        }
    }
};
