/*
 * Shows a water bill for one account and hands off to payment. onCreate reads the account and type
 * extras, and the type decides which of two service calls runs: type "11" fetches a MYWaterInfo,
 * and any other type fetches a MYYXWaterInfo. Each call shows a progress dialog. On a zero meta
 * code it stores the response in its field and fills the text views; on a nonzero code it shows
 * the server message and closes the screen. The pay button reads the amount back out of tvMoney,
 * so a fetch must fill that view before a payment can start. A result code of 1 from the payment
 * screen closes this screen as well.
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
import cn.garnotra.ilife.android.chip_life.pojo.MYWaterInfo;
import cn.garnotra.ilife.android.chip_life.pojo.MYYXWaterInfo;
import cn.garnotra.ilife.android.chip_life.service.ClRechargeService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.google.inject.Inject;

import java.math.BigDecimal;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_my_water)
public class ClMYWaterActivity extends YMRoboActionBarActivity {

    @Inject
    private ClRechargeService clRechargeService;
    @InjectView(R.id.bt_my_pay)
    private Button btPay;

    @InjectView(R.id.tv_my_water_name)
    private TextView tvName;

    @InjectView(R.id.tv_my_water_numb)
    private TextView tvNumber;

    @InjectView(R.id.tv_my_water_time)
    private TextView tvTime;

    @InjectView(R.id.tv_my_water_amount)
    private TextView tvAmount;

    @InjectView(R.id.tv_my_water_late_fees)
    private TextView tvLateFees;

    @InjectView(R.id.tv_my_water_money)
    private TextView tvMoney;

    @InjectView(R.id.tv_my_water_info)
    private TextView tvInfo;

    /**
     * Only one of these two is set, matching the branch chosen by mType; the other stays null.
     */
    private MYWaterInfo myWaterInfo;
    private MYYXWaterInfo myyxWaterInfo;
    /**
     * The one progress dialog this screen tracks; showDialog replaces it and closeDialog dismisses
     * it without clearing the field.
     */
    private Dialog dialog;
    private String mType;
    private String account;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("用水缴费");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are read straight from the launching intent, and mType is dereferenced just
        // below, so the launcher must supply TYPE.
        account = getIntent().getStringExtra("ID");
        mType = getIntent().getStringExtra("TYPE");
        // Type "11" uses the MYWaterInfo request and its multi-bill layout; every other type uses
        // the MYYXWaterInfo request.
        if(mType.equals("11"))
        {
            getMYWaterInfo(mType,account);
        }else {
            getMYYXWaterInfo(mType,account);
        }
        btPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The amount is parsed from tvMoney, which initInfo or initYXInfo filled, so the
            // figure on screen is the one that gets paid. Only a value above zero opens the
            // payment screen; "0.00" or "-5" shows the no-payment toast.
            double recharge = 0;
                try {
                    recharge = Double.valueOf(tvMoney.getText().toString());
                }catch (Exception e)
                {
                    // a non-numeric amount is treated as nothing to pay
                }
            if (recharge > 0.0) {
                Intent it = new Intent(ClMYWaterActivity.this, ClMYPaymentActivity.class);
                it.putExtra("TYPE", mType);
                it.putExtra("ACCOUNT", account);
                it.putExtra("AMOUNT",tvMoney.getText());
                // Request code 1 is passed, but onActivityResult checks only the result code.
                ClMYWaterActivity.this.startActivityForResult(it,1);
            } else {
                Toast.makeText(ClMYWaterActivity.this, "无需缴费项目！", Toast.LENGTH_LONG).show();
            }
        }
    });
}
    private void getMYWaterInfo(String type,String uID)
    {
        showDialog();
        clRechargeService.getMYWaterInfo(type, uID,new ILifeJsonResponseInterface<MYWaterInfo>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, MYWaterInfo myWaterInfo) {
                // Meta code 0 counts as success and the response is kept and rendered; any other
                // code shows the server's message and finishes the screen.
                if(myWaterInfo.getMeta().getCode() == 0)
                {
                    ClMYWaterActivity.this.myWaterInfo = myWaterInfo;
                    initInfo();
                }else
                {
                    Toast.makeText(ClMYWaterActivity.this,myWaterInfo.getMeta().getMessage(),Toast.LENGTH_LONG).show();
                    finish();
                }
                // The dialog is closed on both branches, including after finish(), so it does not
                // outlive the screen.
                closeDialog();
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a connection failure the screen stays open with its views not filled, unlike
                // the nonzero meta code case, which finishes.
                Toast.makeText(ClMYWaterActivity.this,"网络连接失败！",Toast.LENGTH_LONG).show();
                closeDialog();
            }
        });
    }

    private void getMYYXWaterInfo(String type,String uID)
    {
        showDialog();
        clRechargeService.getMYYXWaterInfo(type, uID, new ILifeJsonResponseInterface<MYYXWaterInfo>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, MYYXWaterInfo myyxWaterInfo) {
                // Same success rule as getMYWaterInfo: meta code 0 renders, and anything else
                // shows the message and finishes.
                if(myyxWaterInfo.getMeta().getCode() == 0)
                {
                    ClMYWaterActivity.this.myyxWaterInfo = myyxWaterInfo;
                    initYXInfo();
                }else
                {
                    Toast.makeText(ClMYWaterActivity.this,myyxWaterInfo.getMeta().getMessage(),Toast.LENGTH_LONG).show();
                    finish();
                }
                closeDialog();
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toast.makeText(ClMYWaterActivity.this,"网络连接失败！",Toast.LENGTH_LONG).show();
                closeDialog();
            }
        });
    }

    /**
     * Fills the views from myWaterInfo, which must be set before this runs. The account amount
     * goes to tvMoney for payment, while tvAmount and tvLateFees show totals summed from up to
     * three bills. A bill count other than 1, 2 or 3 leaves those two views and tvInfo empty.
     */
    private void  initInfo()
    {
        tvMoney.setText(myWaterInfo.getData().getAccount_amount()+"");
        tvName.setText(myWaterInfo.getData().getUser_name()+"");
        tvNumber.setText(myWaterInfo.getData().getUser_number()+"");
        tvTime.setText(myWaterInfo.getData().getBill_date()+"");
        String waterAomunt = "";
        String waterPenalty = "";
        String decsInfo = "";
        // With one bill the amount and penalty are shown as returned, with no rounding.
        if (myWaterInfo.getData().getBill_num() == 1) {
            waterAomunt = "" + myWaterInfo.getData().getBill_amount1();
            waterPenalty = "" + myWaterInfo.getData().getBill_penalty1();
            decsInfo = myWaterInfo.getData().getBill_period1() + "欠费：" + waterAomunt + "；违约金：" + waterPenalty;
        } else if (myWaterInfo.getData().getBill_num() == 2) {
            // Each amount is rounded half-up to two decimals before summing. This branch converts
            // the sum through doubleValue, so trailing zeros drop: 12.3 and 5 become 12.30 + 5.00
            // = 17.30, shown as "17.3".
            BigDecimal bigDecimal1 = new BigDecimal(myWaterInfo.getData().getBill_amount1()).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigDecimal2 = new BigDecimal(myWaterInfo.getData().getBill_amount2()).setScale(2, BigDecimal.ROUND_HALF_UP);
            waterAomunt = bigDecimal1.add(bigDecimal2).doubleValue()+"";
            bigDecimal1 = new BigDecimal(myWaterInfo.getData().getBill_penalty1()).setScale(2, BigDecimal.ROUND_HALF_UP);
            bigDecimal2 = new BigDecimal(myWaterInfo.getData().getBill_penalty2()).setScale(2, BigDecimal.ROUND_HALF_UP);
            waterPenalty = bigDecimal1.add(bigDecimal2).doubleValue()+"";
            // The period range runs from the first bill period to the second.
            decsInfo = myWaterInfo.getData().getBill_period1() + "--" + myWaterInfo.getData().getBill_period2() + "总欠费：" + waterAomunt + "；违约金：" + waterPenalty;
        } else if (myWaterInfo.getData().getBill_num() == 3) {
            BigDecimal bigDecimal1 = new BigDecimal(myWaterInfo.getData().getBill_amount1()).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigDecimal2 = new BigDecimal(myWaterInfo.getData().getBill_amount2()).setScale(2, BigDecimal.ROUND_HALF_UP);
            BigDecimal bigDecimal3 = new BigDecimal(myWaterInfo.getData().getBill_amount3()).setScale(2, BigDecimal.ROUND_HALF_UP);
            // Unlike the two-bill branch, toString keeps the two-decimal scale, so 12.3, 5 and 1
            // give "18.30".
            waterAomunt = bigDecimal1.add(bigDecimal2.add(bigDecimal3)).toString();
            bigDecimal1 = new BigDecimal(myWaterInfo.getData().getBill_penalty1()).setScale(2, BigDecimal.ROUND_HALF_UP);
            bigDecimal2 = new BigDecimal(myWaterInfo.getData().getBill_penalty2()).setScale(2, BigDecimal.ROUND_HALF_UP);
            bigDecimal3 = new BigDecimal(myWaterInfo.getData().getBill_penalty3()).setScale(2, BigDecimal.ROUND_HALF_UP);
            waterPenalty = bigDecimal1.add(bigDecimal2.add(bigDecimal3)).toString();
            // The range here spans the first bill period to the third.
            decsInfo = myWaterInfo.getData().getBill_period1() + "--" + myWaterInfo.getData().getBill_period3() + "总欠费：" + waterAomunt + "；违约金：" + waterPenalty;
        }
        tvAmount.setText(""+waterAomunt);
        tvLateFees.setText(""+waterPenalty);
        tvInfo.setText(decsInfo);
    }

    /**
     * Fills the views from myyxWaterInfo. Both tvMoney and tvAmount show the account amount, and
     * the late fee is fixed at "0.00". tvInfo shows the arrears count followed by the detail text
     * exactly as returned.
     */
    private void initYXInfo()
    {
        tvMoney.setText(myyxWaterInfo.getData().getAccount_amount()+"");
        tvName.setText(myyxWaterInfo.getData().getUser_name()+"");
        tvNumber.setText(myyxWaterInfo.getData().getUser_number()+"");
        tvTime.setText(myyxWaterInfo.getData().getTradeDate()+"");
        tvAmount.setText(myyxWaterInfo.getData().getAccount_amount()+"");
        tvLateFees.setText("0.00");
        tvInfo.setText("欠费信息"+myyxWaterInfo.getData().getNum()+"条（依次为户号，月份，用水量，滞纳金，用水金额）："+myyxWaterInfo.getData().getDetail());
    }
    /**
     * Dismisses any previous dialog before creating a new one, so repeated calls never leave an
     * earlier dialog on screen; touching outside does not cancel the new one.
     */
    public void showDialog() {
        if (dialog != null)
            dialog.dismiss();
        dialog = LightProgressDialog.create(this, "正在加载，请稍等...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Leaves the field set, so a later showDialog dismisses the same dialog again before replacing
     * it.
     */
    public void closeDialog() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 closes this screen; any other result, including a cancel, leaves the
        // bill on show.
        if(resultCode == 1)
        {
            finish();
        }
    }
}
