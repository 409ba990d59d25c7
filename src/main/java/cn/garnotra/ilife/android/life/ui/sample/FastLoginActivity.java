package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Only sets the action bar's centre and right texts; no click handling is set up in this class.
 */
@ContentView(R.layout.activity_fast_login)
public class FastLoginActivity extends RoboActivity {

    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        actionBar.setCenterText("无密码快捷登录");
        actionBar.setRightText("注册");
    }
}
