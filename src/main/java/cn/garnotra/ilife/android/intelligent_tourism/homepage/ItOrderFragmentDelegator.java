/*
 * Callback a host implements to handle the write and pay button clicks for one ItOrder.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.view.View;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrder;

public interface ItOrderFragmentDelegator {
    public void onWriteButtonClicked(View view, ItOrder itOrder);

    public void onPayButtonClicked(View view, ItOrder itOrder);
}
