/*
 * Builds the payment list with a header view above the rows and acts as the adapter's click
 * delegate. A tap on a row with state "0" opens ClPaymentActivity with that row's amount under
 * request 17; taps on paid rows do nothing. When that request comes back with RESULT_OK, the
 * adapter updates the row it recorded on the click.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.ClPayment;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Payment history list. Tapping an unpaid row starts payment, and a successful payment marks that
 * row as paid.
 */
@ContentView(R.layout.activity_cl_payment_log_list)
public class ClPaymentLogListActivity extends YMRoboActionBarActivity implements ClPaymentListViewDelegator {
    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;
    @InjectView(R.id.payment_lv)
    private WrapContentHeightListView paymentLv;

    /**
     * Kept as a field so onActivityResult can reach the same adapter that recorded the click.
     */
    protected ClPaymentAdapter clPaymentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.normalSetting(this, toolbar);
        ToolbarUtils.setToolbarTitle(toolbar, "缴费记录");

        View v = getLayoutInflater().inflate(R.layout.layout_header_cl_payment_listview, null);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers. It also shifts list positions one above the adapter indices.
        paymentLv.addHeaderView(v);
        clPaymentAdapter = new ClPaymentAdapter(ClPaymentLogListActivity.this, createData());
        clPaymentAdapter.setClPaymentListViewDelegator(this);
        paymentLv.setAdapter(clPaymentAdapter);
    }

    /**
     * <p>构造列表数据</p>
     *
     * @return List
     */
    protected List<ClPayment> createData() {
        // Rows run newest first; the first is unpaid and the rest are paid, so only the top row
        // can start a payment.
        List<ClPayment> clPayments = new ArrayList<ClPayment>();
        clPayments.add(new ClPayment("2015-09-01", "342.00", "0"));
        clPayments.add(new ClPayment("2015-08-30", "368.01", "1"));
        clPayments.add(new ClPayment("2015-07-19", "354.00", "1"));
        clPayments.add(new ClPayment("2015-06-20", "391.00", "1"));
        clPayments.add(new ClPayment("2015-05-22", "390.23", "1"));
        clPayments.add(new ClPayment("2015-04-10", "342.00", "1"));
        clPayments.add(new ClPayment("2015-03-15", "396.52", "1"));
        clPayments.add(new ClPayment("2015-02-13", "355.86", "1"));
        clPayments.add(new ClPayment("2015-01-11", "332.55", "1"));

        return clPayments;
    }

    @Override
    public void onClPaymentListViewClicked(View view, int position, ClPayment clPayment) {
        if(clPayment.getPayState().equals("0")){
            Intent it = new Intent(ClPaymentLogListActivity.this, ClPaymentActivity.class);
            // The row's amount string is passed unchanged, for example "342.00", and becomes the
            // amount shown on the next two screens.
            it.putExtra("amount", clPayment.getPayAmount());
            // Request code 17 must match the check in onActivityResult; ClPaymentActivity uses the
            // same code toward its own confirm screen.
            startActivityForResult(it, 17);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success marks the tapped row as paid.
        if (requestCode == 17 && resultCode == RESULT_OK) {
            clPaymentAdapter.changeAdapterData();
        }
    }
}
