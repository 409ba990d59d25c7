/*
 * Callback a host implements to receive the write and pay button clicks, with the clicked view and
 * its ItOrder.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.view.View;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrder;

public interface ItOrderListTabFragmentDelegator {
    public void onWriteButtonClicked(View view, ItOrder itOrder);

    public void onPayButtonClicked(View view, ItOrder itOrder);
}
