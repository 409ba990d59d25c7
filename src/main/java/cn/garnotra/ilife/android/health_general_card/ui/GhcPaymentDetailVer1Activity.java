/*
 * Shows one payment's summary fields (order id, department number, patient name, date and total),
 * taken from the PaymentList stored in MyApplication, and opens the payment screen from a pay
 * button. The list screen stores the chosen payment before starting this activity, so onCreate can
 * read it at once. Unlike the other detail screen, it shows no item lists and adds a pay style to
 * the payment request.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.PaymentList;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.sky_recharge.AskNormalPayActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.text.DecimalFormat;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_payment_detail_ver1)
public class GhcPaymentDetailVer1Activity extends YMRoboActionBarActivity {
    @InjectView(R.id.check_no)
    TextView checkNo;
    @InjectView(R.id.department)
    TextView department;
    @InjectView(R.id.patient_name)
    TextView patientName;
    @InjectView(R.id.date)
    TextView date;
    @InjectView(R.id.total_price)
    TextView totalPrice;
    @InjectView(R.id.pay_btn)
    View pay;
    /**
     * Injected like the other views, so onCreate uses it directly without looking it up again.
     */
    @InjectView(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("缴费详情");
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);

        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        // GhcPaymentListActivity's item click must already have set this; every field below is
        // read from it without a null check.
        PaymentList paymentList = MyApplication.getInstance().getPaymentList();

        checkNo.setText(paymentList.getOrderId());
        department.setText(paymentList.getDepartmentNo());
        patientName.setText(paymentList.getPatienceName());
        date.setText(paymentList.getDate());

        // Uses the same two-decimal format as the other detail screen, so 12.3 becomes "12.30" and
        // is shown followed by the 元 suffix.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        final String dd = fnum.format(paymentList.getTotalPrice());

        totalPrice.setText(dd + "元");

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GhcPaymentDetailVer1Activity.this, AskNormalPayActivity.class);
                intent.putExtra("amount", dd);
                // The pay style 1 is the only difference from the intent the other detail screen
                // sends; both pass the amount as the formatted string.
                intent.putExtra("payStyle", 1);
                startActivity(intent);
            }
        });
    }

}
