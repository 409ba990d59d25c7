/*
 * Shows the reset-password screen. RoboGuice inflates the annotated layout and injects the action
 * bar before onCreate's body runs, so initView can set the bar's texts right after the superclass
 * call.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_reset_password)
public class ResetPasswordActivity extends RoboActivity {
    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Sets the centre title and blanks the right-hand text, so the bar shows only the heading.
     */
    private void initView(){
        actionBar.setCenterText("重置密码");
        actionBar.setRightText("");
    }
}
