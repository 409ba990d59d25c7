/*
 * Shows a gas bill for an account and passes its full amount due to the payment screen. onCreate
 * takes the "ID" extra and requests the bill with service type "31". A successful reply is kept in
 * myGasInfo and shown by initInfo. The pay button does nothing until that bill has loaded; then it
 * opens ClMYPaymentActivity with request code 3 and the bill's account_amount as the amount. A
 * result of 1 from that screen closes this one.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.MYGasInfo;
import cn.garnotra.ilife.android.chip_life.service.ClRechargeService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.google.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 燃气缴费界面
 */
@ContentView(R.layout.activity_my_gas)
public class ClMYGasActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.tv_my_gas_time)
    private TextView tvTime;

    @InjectView(R.id.tv_my_gas_numb)
    private TextView tvNumber;

    @InjectView(R.id.tv_my_gas_amount)
    private TextView tvAmount;

    @InjectView(R.id.tv_my_gas_info)
    private TextView tvInfo;

    @InjectView(R.id.tv_my_gas_money)
    private TextView tvMoney;

    @InjectView(R.id.tv_my_gas_name)
    private TextView tvName;

    @InjectView(R.id.tv_my_gas_late_fees)
    private TextView tvLateFees;

    @InjectView(R.id.bt_my_pay)
    private Button btPay;

    @Inject
    private ClRechargeService clRechargeService;

    /**
     * Stays null after a failed or pending request; the pay button checks it before it reads any
     * bill field.
     */
    private MYGasInfo myGasInfo;

    private String account;

    private Dialog dialog;

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        tvTitle.setText("燃气缴费");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClMYGasActivity.this.finish();
            }
        });

        // 获取上一个页面传过来的ID
        Intent i = getIntent();
        account = i.getStringExtra("ID");

        // 获取燃气信息
        getGasInfo("31", account);

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 燃气信息未加载成功时不能缴费
                if (myGasInfo == null) {
                    return;
                }
                Intent i = new Intent(ClMYGasActivity.this,
                        ClMYPaymentActivity.class);
                i.putExtra("TYPE", "31");
                i.putExtra("ACCOUNT", account);
                // Unlike the electricity screen there is no input here: the amount is the loaded
                // account_amount in its string form, so the user cannot change it.
                i.putExtra("AMOUNT", myGasInfo.getData().getAccount_amount()
                        + "");

                startActivityForResult(i, 3);
            }

        });

    }

    private void getGasInfo(String type, String uID) {
        showDialog();
        // Same success rule as the other bill requests: meta code 0 stores the reply, and anything
        // else shows the server message and finishes the screen.
        clRechargeService.getMYGas(type, uID,
                new ILifeJsonResponseInterface<MYGasInfo>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode,
                                                      Header[] headers, byte[] responseBody,
                                                      MYGasInfo result) {
                        if (result.getMeta().getCode() == 0) {
                            myGasInfo = result;
                            initInfo();

                        } else {
                            Toast.makeText(ClMYGasActivity.this,
                                    result.getMeta().getMessage(),
                                    Toast.LENGTH_LONG).show();
                            finish();
                        }
                        closeDialog();
                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode,
                                                             Header[] headers, byte[] responseBody, Throwable error) {
                        // The screen stays open without data, and the pay button's null check then
                        // blocks payment.
                        Toast.makeText(ClMYGasActivity.this, "网络连接失败！",
                                Toast.LENGTH_LONG).show();
                        closeDialog();
                    }

                });
    }

    private void initInfo() {

        // Every value is concatenated with "", so a null field shows as the text "null" rather
        // than throwing.
        tvAmount.setText(myGasInfo.getData().getGas_aomunt() + "");

        tvInfo.setText(myGasInfo.getData().getAccount_desc() + "");

        tvLateFees.setText(myGasInfo.getData().getBill_penalty() + "");

        tvMoney.setText(myGasInfo.getData().getAccount_amount() + "");
        tvName.setText(myGasInfo.getData().getUser_name() + "");
        tvNumber.setText(myGasInfo.getData().getUser_number() + "");
        tvTime.setText(myGasInfo.getData().getBill_date() + "");

    }


    /**
     * 显示提示框
     */
    public void showDialog() {
        // Replaces any earlier dialog, so closeDialog always dismisses the most recent one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = LightProgressDialog.create(this, "正在加载，请稍等...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted here; only result 1, which the payment screen sets on
        // success, closes this screen.
        if (resultCode == 1) {
            finish();
        }
    }
}
