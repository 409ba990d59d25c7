/*
 * Shows the password-login screen and only routes to other screens. The action bar's right button
 * opens RegisterActivity, the fast-login text opens FastLoginActivity and the forgot-password text
 * opens FindPasswordActivity.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_phone_login)
public class PhoneLoginActivity extends RoboActivity {
    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBar;
    @InjectView(R.id.fast_login_tv)
    private TextView fast_login_tv;
    @InjectView(R.id.forget_password_tv)
    private TextView forget_password_tv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        actionBar.setCenterText("密码登录");
        actionBar.setRightText("注册");
        // Each listener starts a new activity on top of this one without finishing it, so pressing
        // back returns here.
        actionBar.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhoneLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        fast_login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhoneLoginActivity.this, FastLoginActivity.class);
                startActivity(intent);
            }
        });
        forget_password_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PhoneLoginActivity.this, FindPasswordActivity.class);
                startActivity(intent);
            }
        });
    }
}
