/*
 * Hosts the password-free quick login screen; RoboGuice inflates the layout and injects the action
 * bar, which initView sets up once after creation.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Sets the action bar's centre and right texts; the right one, 注册, opens the register screen.
 */
@ContentView(R.layout.activity_fast_login)
public class FastLoginActivity extends RoboActivity {

    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first, because it sets the content view and binds actionBar,
        // which initView uses.
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView() {
        actionBar.setCenterText("无密码快捷登录");
        actionBar.setRightText("注册");
        actionBar.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The register screen is started without flags on top of this one, so going back
                // from it returns here.
                Intent intent = new Intent(FastLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
    }
}
