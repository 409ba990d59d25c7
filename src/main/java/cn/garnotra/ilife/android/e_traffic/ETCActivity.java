/*
 * Supplies the three grid entries, the toolbar title and three banner images that
 * ETrafficGridViewActivity draws, and reacts to taps on the grid. Only the second entry, at index
 * 1, opens another screen (ETCChargeActivity); taps on the other two entries do nothing.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.sky_recharge.ETCChargeActivity;

import java.util.ArrayList;
import java.util.List;

public class ETCActivity extends ETrafficGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<NameValuePair> createItems() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new NameValuePair("ETC应用加载", R.drawable.etcyyjz));
        nameValuePairs.add(new NameValuePair("ETC充值", R.drawable.etccz));
        nameValuePairs.add(new NameValuePair("高速公路发票申请", R.drawable.gsglfpsq));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "ETC应用";
    }

    @Override
    protected int[] getPicRes() {
        return new int[]{R.drawable.ad24, R.drawable.ad25, R.drawable.ad26};
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        // The index follows the order of the add calls in createItems, so reordering or inserting
        // entries there changes which tile opens the charge screen.
        if (position == 1) {
            // ETC充值
            Intent intent = new Intent(ETCActivity.this, ETCChargeActivity.class);
            startActivity(intent);
        }
    }
}
