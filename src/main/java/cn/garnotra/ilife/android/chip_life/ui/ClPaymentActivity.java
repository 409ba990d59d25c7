/*
 * Collects the company and house number for a payment whose amount comes from the caller, then
 * opens the confirm screen. The amount survives recreation through the saved state. A RESULT_OK
 * from the confirm screen is passed back to the caller before this screen closes.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cl_payment)
public class ClPaymentActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;
    @InjectView(R.id.house_num)
    private TextView houseNum;
    @InjectView(R.id.company)
    private TextView company;
    @InjectView(R.id.button)
    private View button;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.normalSetting(this, toolbar);
        ToolbarUtils.setToolbarTitle(toolbar, "缴费详情");

        // When the activity is recreated, a saved amount overrides the extra; onSaveInstanceState
        // writes it under the same key.
        amount = getIntent().getStringExtra("amount");
        if (savedInstanceState != null) {
            amount = savedInstanceState.getString("amount");
        }
        View.OnClickListener jumpListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly empty text is rejected; a field holding spaces passes and is sent
                // as typed.
                if ("".equals(company.getText().toString()) || "".equals(houseNum.getText().toString())) {
                    Toast.makeText(ClPaymentActivity.this, "请将信息输入完整", Toast.LENGTH_LONG).show();
                } else {
                    Intent it = new Intent(ClPaymentActivity.this, ClPaymentConfirmActivity.class);
                    it.putExtra("amount", amount);
                    it.putExtra("company", company.getText().toString());
                    it.putExtra("house", houseNum.getText().toString());
                    // Request 17 is the code that onActivityResult checks for.
                    startActivityForResult(it, 17);
                }
            }
        };
        button.setOnClickListener(jumpListener);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("amount", amount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relaying RESULT_OK lets the screen that launched this one treat the payment as done. Any
        // other result keeps this screen open so the user can edit the fields.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
