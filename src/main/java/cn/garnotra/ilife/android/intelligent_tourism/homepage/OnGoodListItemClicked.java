/*
 * Callback receiving a clicked goods row's view, its position and its Goods.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.view.View;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.Goods;

public interface OnGoodListItemClicked {
    public void setOnGoodListItemClickedListener(View view, int position, Goods goods);
}
