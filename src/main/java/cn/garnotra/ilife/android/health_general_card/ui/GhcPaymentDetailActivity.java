/*
 * Shows the details of the payment held in the application object: the payment itself as a one-row
 * order list, its medical items in a second list, and the total price, with a button that opens
 * the payment screen. onCreate styles the toolbar, reads the stored PaymentList, fills both lists
 * and the total, then wires the button. The amount sent to the payment screen is the same
 * two-decimal string that is displayed, so the two agree.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.MedicalListAdapter;
import cn.garnotra.ilife.android.health_general_card.homepage.PaymentListAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.PaymentList;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;
import cn.garnotra.ilife.android.sky_recharge.AskNormalPayActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 缴费详情
 */
@ContentView(R.layout.activity_ghc_paymeng_detail)
public class GhcPaymentDetailActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.order_lv)
    WrapContentHeightListView orderLv;
    @InjectView(R.id.medical_lv)
    WrapContentHeightListView medicalLv;
    @InjectView(R.id.total_price)
    TextView totalPrice;
    @InjectView(R.id.pay_btn)
    View pay;
    @InjectView(R.id.tool_bar)
    Toolbar toolbar;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("缴费详情");
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);

        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        // Reads the payment shared through MyApplication; one must be stored there before this
        // activity starts, because its fields are read right away.
        PaymentList paymentList = MyApplication.getInstance().getPaymentList();

        // PaymentListAdapter takes a list, so the single payment is wrapped in a one-element list;
        // this detail view passes false as the flag, while the list screen passes true.
        List<PaymentList> paymentLists = new ArrayList<>();
        paymentLists.add(paymentList);
        orderLv.setAdapter(new PaymentListAdapter(this, paymentLists, false));
        medicalLv.setAdapter(new MedicalListAdapter(this, paymentList.getMedicals()));

        // "##0.00" gives at least one integer digit and exactly two decimals, rounding half-even:
        // 7.5 becomes "7.50" and 3.456 becomes "3.46".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        final String dd = fnum.format(paymentList.getTotalPrice());

        totalPrice.setText("总价:¥" + dd);

        // The listener captures the formatted string, so the payment screen receives text such as
        // "7.50" under the "amount" extra, not a number.
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GhcPaymentDetailActivity.this, AskNormalPayActivity.class);
                intent.putExtra("amount", dd);
                startActivity(intent);
            }
        });

    }

}
