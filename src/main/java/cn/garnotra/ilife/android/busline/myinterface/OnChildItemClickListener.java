/*
 * Callback that hands a clicked BusLineItem to the listener.
 */
package cn.garnotra.ilife.android.busline.myinterface;

import com.amap.api.services.busline.BusLineItem;

public interface OnChildItemClickListener {
	void onChildClick(BusLineItem item);
}
