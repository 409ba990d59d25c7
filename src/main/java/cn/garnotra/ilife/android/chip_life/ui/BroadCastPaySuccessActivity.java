/*
 * Shows the amount just paid and offers a way back to the TV account list. onCreate reads the
 * "value" extra into payFee and prints it after a yuan sign, falling back to "0.00" when the extra
 * is absent. The finish button starts BroadCastTvActivity, while the back arrow closes this
 * screen.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_pay_success)
public class BroadCastPaySuccessActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.ilife_back)
    private ImageView back;
    @InjectView(R.id.tool_bar_title)
    private TextView title;
    @InjectView(R.id.finish_bt)
    private TextView finishBt;
    @InjectView(R.id.pay_tv)
    private TextView payTv;
    private String payFee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initToolBar("支付结果");
    }
    private void initData() {
        if (getIntent().getExtras() != null) {
            // The extra is cast to String, so the caller must put the amount as text. A missing
            // key leaves payFee null, which the next line turns into "0.00".
            payFee = (String) getIntent().getExtras().get("value");
        }
        if (payTv != null) {
            payTv.setText("¥" + (payFee == null ? "0.00" : payFee));
        }
    }
    private void initToolBar(String strTitle) {
        if (title != null) {
            title.setText(strTitle);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        finishBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts BroadCastTvActivity without finishing this activity.
                startActivity(new Intent(BroadCastPaySuccessActivity.this,BroadCastTvActivity.class));
            }
        });
    }
}
