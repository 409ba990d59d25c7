/*
 * Callback for a row click, given the view, adapter position and that row's payment.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.view.View;

import cn.garnotra.ilife.android.chip_life.pojo.ClPayment;

public interface ClPaymentListViewDelegator {
    public void onClPaymentListViewClicked(View view, int position, ClPayment clPayment);
}
