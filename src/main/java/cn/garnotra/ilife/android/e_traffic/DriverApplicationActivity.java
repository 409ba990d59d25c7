/*
 * Lists four driver services in the shared grid: driver info query, violation query, annual
 * inspection agency and car insurance, with the common title and banner images.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class DriverApplicationActivity extends ETrafficGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected List<NameValuePair> createItems() {
        // The order of these entries sets the position values that onGridViewItemClicked receives.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("驾驶员信息查询", R.drawable.jsyxxcx));
        nameValuePairs.add(new NameValuePair("违章信息查询", R.drawable.wzxxcx));
        nameValuePairs.add(new NameValuePair("年审代办", R.drawable.nsdb));
        nameValuePairs.add(new NameValuePair("车险办理", R.drawable.cxdb));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "驾驶员应用";
    }

    @Override
    protected int[] getPicRes() {
        return new int[]{R.drawable.ad24, R.drawable.ad25, R.drawable.ad26};
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
    }
}
