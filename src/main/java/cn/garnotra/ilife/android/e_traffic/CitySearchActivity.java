/*
 * Offers a bus query menu with two entries, card balance and bus line lookup, plus the shared
 * banner images. The click handler switches on position: 0 opens CardMoneySearchActivity, 1 opens
 * BusCurrentStationActivity, and the default case ignores any other value.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.content.Intent;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.BusCurrentStationActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class CitySearchActivity extends ETrafficGridViewActivity{


    @Override
    protected List<NameValuePair> createItems() {
        // The switch below uses these indices, so reordering entries needs matching case changes.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("卡余额查询", R.drawable.gjyue));
        nameValuePairs.add(new NameValuePair("公交线路查询", R.drawable.gjline));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "公交查询";
    }

    @Override
    protected int[] getPicRes() {
        return new int[]{R.drawable.ad24, R.drawable.ad25, R.drawable.ad26};
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        // All cases share one scope, so the two Intent locals need different names.
        switch(position)
        {

            case 0:
                Intent intent = new Intent(this, CardMoneySearchActivity.class);
                startActivity(intent);

                break;


            case 1:
                Intent intent1 = new Intent(this, BusCurrentStationActivity.class);
                startActivity(intent1);

                break;

            default:
                break;
        }
    }
}
