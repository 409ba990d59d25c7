/*
 * Shows a household electricity bill and starts payment for it. onCreate reads the account ID
 * extra and requests the bill with service type "02". A successful reply is stored in
 * myElectricInfo and shown by initInfo. The pay button runs isChicked against that stored bill
 * before it opens ClMYPaymentActivity with request code 2, and onActivityResult closes this screen
 * when the payment screen returns result 1. showDialog and closeDialog share one progress dialog
 * field across the request.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.MYElectricInfo;
import cn.garnotra.ilife.android.chip_life.service.ClRechargeService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.google.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 电费缴费界面
 */
@ContentView(R.layout.activity_my_electric)
public class ClMYElectricActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.tv_my_elec_date)
    private TextView tvTime;

    @InjectView(R.id.tv_my_elec_account)
    private TextView tvAccount;

    @InjectView(R.id.tv_my_elec_amount)
    private TextView tvAmount;

    @InjectView(R.id.tv_my_elec_balance)
    private TextView tvBalance;

    @InjectView(R.id.tv_my_elec_info)
    private TextView tvInfo;

    @InjectView(R.id.tv_my_elec_name)
    private TextView tvName;

    @InjectView(R.id.et_my_elec_recharge)
    private EditText etRecharge;

    @InjectView(R.id.bt_my_pay)
    private Button btPay;

    @Inject
    private ClRechargeService clRechargeService;

    /**
     * Null until a bill request succeeds with meta code 0; isChicked treats null as payment not
     * being available yet.
     */
    private MYElectricInfo myElectricInfo;


    private Dialog dialog;
    private String account;
    private String mAmount;

    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        tvTitle.setText("电力缴费");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClMYElectricActivity.this.finish();
            }
        });

        // 获取上一个页面传过来的ID
        Intent i = getIntent();
        // Null when the caller put no "ID" extra; it is passed unchanged to both the bill request
        // and the payment screen.
        account = i.getStringExtra("ID");

        // 获取电费信息
        getElectricInfo("02", account);

        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChicked()) {
                    Intent i = new Intent(ClMYElectricActivity.this,
                            ClMYPaymentActivity.class);
                    i.putExtra("TYPE", "02");
                    i.putExtra("ACCOUNT", account);
                    // The amount sent is the raw edit text, not the parsed double, so the payment
                    // screen receives exactly what the user typed.
                    i.putExtra("AMOUNT", etRecharge.getText().toString());
                    // Request code 2 is the value onActivityResult checks for.
                    startActivityForResult(i, 2);
                }

            }

        });

    }

    // 缴费前校验输入的缴费金额
    private boolean isChicked() {

        // Returns true only when the typed amount parses and fits the loaded bill. When an amount
        // is due (account_amount > 0), the input must be strictly greater: with 50.0 due, 50 is
        // rejected and 50.01 is accepted. When nothing is due and the balance is negative, the
        // input must exceed the overdraft: with a balance of -20, 20 is rejected and 20.5 is
        // accepted. Any remaining case still needs a positive amount.
        boolean flag = false;
        String mAmount = etRecharge.getText().toString();
        double amount = 0.00;
        try {
            // Empty or non-numeric text throws NumberFormatException here, which is reported to
            // the user as a bad amount.
            amount = Double.valueOf(mAmount);
        } catch (Exception e) {
            Toast.makeText(this, "请正确输入缴费金额！", Toast.LENGTH_LONG).show();
            return false;
        }
        if (myElectricInfo != null) {
            if (myElectricInfo.getData().getAccount_amount() > 0) {

                if (amount > myElectricInfo.getData().getAccount_amount()) {
                    flag = true;
                } else {
                    Toast.makeText(this, "缴费/预存金额必须大于应交金额！",
                            Toast.LENGTH_LONG).show();
                }

            } else {
                if (myElectricInfo.getData().getBalance() < 0) {
                    if (!(amount > -myElectricInfo.getData().getBalance())) {

                        Toast.makeText(this, "预存金额必须大于透支金额！",
                                Toast.LENGTH_LONG).show();
                        return false;

                    }
                }
                if (!(amount > 0)) {
                    Toast.makeText(this, "请正确输入缴费金额！", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

        } else {
            // Covers both a bill request still in flight and one that failed, since neither sets
            // myElectricInfo.
            Toast.makeText(this, "系统暂时不能缴费！", Toast.LENGTH_LONG).show();
        }

        // Reached only from the amount-due branch or when no bill is loaded; the no-amount-due
        // branch always returns earlier.
        return flag;
    }

    private void getElectricInfo(String type, String uID) {
        showDialog();
        // The reply arrives asynchronously, and the progress dialog shown just before stays up
        // until either callback calls closeDialog.
        clRechargeService.getMYElectricInfo(type, uID,
                new ILifeJsonResponseInterface<MYElectricInfo>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode,
                                                      Header[] headers, byte[] responseBody,
                                                      MYElectricInfo result) {
                        // Meta code 0 marks success. Any other code shows the server's message and
                        // finishes the screen, because without bill data nothing can be paid.
                        if (result.getMeta().getCode() == 0) {
                            myElectricInfo = result;
                            initInfo();

                        } else {
                            Toast.makeText(ClMYElectricActivity.this,
                                    result.getMeta().getMessage(),
                                    Toast.LENGTH_LONG).show();
                            finish();
                        }
                        closeDialog();
                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode,
                                                             Header[] headers, byte[] responseBody, Throwable error) {
                        // On a network failure the screen stays open with empty fields and
                        // myElectricInfo null, so isChicked blocks payment.
                        Toast.makeText(ClMYElectricActivity.this, "网络连接失败！",
                                Toast.LENGTH_LONG).show();
                        closeDialog();
                    }

                });
    }

    private void initInfo() {

        tvAccount.setText(myElectricInfo.getData().getUser_number());
        tvAmount.setText(myElectricInfo.getData().getAccount_amount() + "");
        tvBalance.setText(myElectricInfo.getData().getBalance() + "");
        // String concatenation would print a null detail as the text "null", so it is replaced by
        // an empty string; the other fields below are concatenated as they are.
        if (myElectricInfo.getData().getAccount_detail()!=null){
            tvInfo.setText(myElectricInfo.getData().getAccount_detail() + "");
        }else{
            tvInfo.setText("");
        }

        tvName.setText(myElectricInfo.getData().getUser_name() + "");
        tvTime.setText(myElectricInfo.getData().getBillDate() + "");

    }

    /**
     * 显示提示框
     */
    public void showDialog() {
        // Dismissing the previous dialog first keeps only one progress dialog on screen when
        // requests overlap.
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
        // Result 1 is what the payment screen sets after a successful payment; any other result,
        // such as a cancel or a failure, leaves this screen open for another attempt.
        if (requestCode == 2 && resultCode == 1) {
            finish();
        }
    }
}
