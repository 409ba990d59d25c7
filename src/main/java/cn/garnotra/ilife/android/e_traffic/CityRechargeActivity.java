/*
 * Shows a two-entry recharge menu, bus and ETC, with the shared three-image banner, as an
 * ETrafficGridViewActivity subclass. Position 0 opens BusRechargeActivity, position 1 opens
 * NullActivity, and no other position has a branch.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.content.Intent;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class CityRechargeActivity extends ETrafficGridViewActivity {


    @Override
    protected List<NameValuePair> createItems() {
        // The click branches follow this order, so index 0 is bus and index 1 is ETC.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("公交", R.drawable.csjt));
        nameValuePairs.add(new NameValuePair("ETC", R.drawable.etcyy));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "充值";
    }

    @Override
    protected int[] getPicRes() {
        return new int[]{R.drawable.ad24, R.drawable.ad25, R.drawable.ad26};
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        if (position == 0) {
            //公交
            Intent intent = new Intent(this, BusRechargeActivity.class);
            startActivity(intent);
        } else if (position == 1) {
            //ETC
            Intent intent = new Intent(this, NullActivity.class);
            startActivity(intent);
        }
    }
}
