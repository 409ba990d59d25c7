/*
 * Top-up menu built on SkyRechargeGridViewActivity. It supplies four labelled icons, a title and
 * three picture resources, and maps a grid click to the screen for that kind of top-up.
 */
package cn.garnotra.ilife.android.sky_recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class SkyRechargeActivity extends SkyRechargeGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected List<NameValuePair> createItems() {
            List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("公交地铁充值", R.drawable.gjdtcz_sky));
        nameValuePairs.add(new NameValuePair("ETC充值", R.drawable.etccz_sky));
        nameValuePairs.add(new NameValuePair("手机充值", R.drawable.sjcz_sky));
        nameValuePairs.add(new NameValuePair("生活充值", R.drawable.shcz_sky));

        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "空中充值";
    }

    @Override
    protected int [] getPicRes() {
        return new int[]{R.drawable.ad27,R.drawable.ad28,R.drawable.ad29};
    }

    @Override
    public void onGridViewItemClicked(View v, int position, NameValuePair nv) {
        if (position ==0){
            Intent intent = new Intent(this, BusAndUnderGroundRechargeActivity.class);
            startActivity(intent);
        }else if (position ==1){
            Intent intent = new Intent(this, ETCChargeActivity.class);
            startActivity(intent);
        }else if (position ==2){
            Intent intent = new Intent(this, PhoneRechargeActivity.class);
            startActivity(intent);
        }else if (position ==3){
            Intent intent = new Intent(this, LifeRechargeActivity.class);
            startActivity(intent);
        }

    }
}
