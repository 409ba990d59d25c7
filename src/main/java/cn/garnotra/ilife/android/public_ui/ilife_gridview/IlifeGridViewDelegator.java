/*
 * Callback that receives a tap on a grid tile, along with the tapped view, its adapter position
 * and its item.
 */
package cn.garnotra.ilife.android.public_ui.ilife_gridview;

import android.view.View;

import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

public interface IlifeGridViewDelegator {
    public void onGridViewItemClicked(View v, int position, NameValuePair nameValuePair);
}
