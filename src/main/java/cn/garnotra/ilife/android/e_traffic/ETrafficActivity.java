/*
 * Fills the shared grid screen with four entries, a title and three banner images, and sends each
 * tapped index to its own activity. The base class calls createItems, createTitle and getPicRes
 * while it builds the screen in onCreate, and the adapter routes grid taps back to
 * onGridViewItemClicked.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class ETrafficActivity extends ETrafficGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<NameValuePair> createItems() {
        // A new list is built on every call and passed straight into the adapter by the base
        // class.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new NameValuePair("城市公交加载", R.drawable.csjt));
        nameValuePairs.add(new NameValuePair("充值", R.drawable.jsyyy));
        nameValuePairs.add(new NameValuePair("公交查询", R.drawable.gjcx));
        nameValuePairs.add(new NameValuePair("充值订单", R.drawable.czdd));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "E交通";
    }

    @Override
    protected int[] getPicRes() {
        // Same three banner images as ETCActivity uses.
        return new int[]{R.drawable.ad24, R.drawable.ad25, R.drawable.ad26};
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        // Indexes 0 to 3 match the four add calls in createItems in order, so both places must
        // change together; any other index is ignored.
        if (position == 0) {
            // 城市公交加载
            Intent intent = new Intent(ETrafficActivity.this, CityAppletLoadActivity.class);
            startActivity(intent);
        } else if (position == 1) {
            // 公交充值
            Intent intent = new Intent(ETrafficActivity.this, CityRechargeActivity.class);
            startActivity(intent);
        } else if (position == 2) {
            // 公交查询
            Intent intent = new Intent(ETrafficActivity.this, CitySearchActivity.class);
            startActivity(intent);
        } else if (position == 3) {
            // 充值订单
            Intent intent = new Intent(ETrafficActivity.this, BusOrderActivity.class);
            startActivity(intent);
        }
    }
}
