/*
 * Mobile top-up form. onCreate sets the title, back button and toolbar colour, and initView arms
 * the pay button. A press checks the phone field, then the amount field, and shows a toast for the
 * first empty one. With both filled, it opens AskNormalPayActivity carrying the amount text as the
 * "amount" extra.
 */
package cn.garnotra.ilife.android.sky_recharge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_phonerecharge)
public class PhoneRechargeActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.pay_btn)
    private TextView pay_btn;

    @InjectView(R.id.money)
    private EditText money;

    @InjectView(R.id.phone)
    private EditText phone;

    private TextView titleTv;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("手机充值");

        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#6370c2"));
        initView();
    }

    private void initView(){
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is tested here. The number's format and the amount's value go
                // through as typed.
                if (EditTextNullCheck.isEditNull(phone)) {
                    Toast.makeText(PhoneRechargeActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                } else if (EditTextNullCheck.isEditNull(money)) {
                    Toast.makeText(PhoneRechargeActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(PhoneRechargeActivity.this, AskNormalPayActivity.class);
                    // Only the amount travels in the intent; the phone number is not included.
                    intent.putExtra("amount",money.getText().toString());
                    startActivity(intent);
                }
            }
        });

    }
}
