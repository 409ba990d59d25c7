/*
 * Callbacks that ItCartAdapter rows raise, each carrying the row's CartGoods. Checkbox and
 * quantity events arrive after the adapter has already stored the new value in that item; date and
 * time taps pass both of the row's views.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoods;

public interface ItCartAdapterListener {
    void onRadioButtonClicked(View v, boolean isChecked, CartGoods cartGoods);
    void onNumberPickClicked(View view, int number, CartGoods cartGoods);
    void onCartDeleteButtonClicked(View v, CartGoods cartGoods);
    void onRedioButtonCheckStateChanged(boolean isChecked, CartGoods cartGoods);
    void onCartItemClicked(View v, CartGoods cartGoods);
    void onCartDateButtonClicked(TextView date,TextView time, CartGoods cartGoods);
    void onCartTimeButtonClicked(TextView date,TextView time, CartGoods cartGoods);


}
