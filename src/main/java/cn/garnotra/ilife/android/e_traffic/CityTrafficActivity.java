/*
 * Presents the city picker for transport services: three city entries, Chengdu, Mianyang and
 * Suining, over the shared banner images. Position 0 opens the Chengdu submenu in
 * ChengduTrafficActivity. Position 1 goes straight to CityBusChargeActivity with a city code.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.sky_recharge.CityBusChargeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市交通界面
 */
public class CityTrafficActivity extends ETrafficGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected List<NameValuePair> createItems() {
        // Position order here is what onGridViewItemClicked compares against.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("成都", R.drawable.cd));
        nameValuePairs.add(new NameValuePair("绵阳", R.drawable.my));
        nameValuePairs.add(new NameValuePair("遂宁", R.drawable.sn));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "城市交通";
    }

    @Override
    protected int[] getPicRes() {
        return new int[]{R.drawable.ad24, R.drawable.ad25, R.drawable.ad26};
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        if (position == 0) {
//            成都
            Intent intent = new Intent(this, ChengduTrafficActivity.class);
            startActivity(intent);

        } else if (position == 1) {
//            绵阳
            Intent intent = new Intent(this, CityBusChargeActivity.class);
            // Mianyang sends the int extra "city" = 2. ChengduTrafficActivity uses the same key
            // with 1.
            intent.putExtra("city", 2);
            startActivity(intent);
        }
    }
}
