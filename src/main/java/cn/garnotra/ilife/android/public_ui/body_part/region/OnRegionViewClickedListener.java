/*
 * Callback for a clicked view together with the Region it shows.
 */
package cn.garnotra.ilife.android.public_ui.body_part.region;

import android.view.View;

public interface OnRegionViewClickedListener {
    void onClicked(View v, Region region);
}
