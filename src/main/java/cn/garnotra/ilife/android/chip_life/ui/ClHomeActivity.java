/*
 * Shows a grid of seven fee and notice tiles and sends each tap to a screen chosen by its
 * position. The base grid activity asks createItems for the tiles and createTitle for the heading.
 * It then calls onGridViewItemClicked with the tapped position, so the switch cases there must
 * match the order of the list built in createItems.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class ClHomeActivity extends ChipLifeGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate so the base activity's setup comes first, then puts the home
        // icon on the inherited toolbar's navigation button.
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.HOME);
    }

    @Override
    protected List<NameValuePair> createItems() {

        // A new list is built on each call. Indexes 0 to 6 here are the case labels in
        // onGridViewItemClicked, so inserting or reordering an entry shifts the target of every
        // later tile.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new NameValuePair("物管费", R.drawable.gridview_home));
        nameValuePairs.add(new NameValuePair("垃圾费", R.drawable.gridview_garbage));
        nameValuePairs.add(new NameValuePair("停车费", R.drawable.gridview_truck));
        nameValuePairs.add(new NameValuePair("水费", R.drawable.gridview_water));
        nameValuePairs.add(new NameValuePair("电费", R.drawable.gridview_light));
        nameValuePairs.add(new NameValuePair("燃气费", R.drawable.gridview_fire));
        nameValuePairs.add(new NameValuePair("小区通知", R.drawable.gridview_bell));

        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "芯生活";
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        switch (position) {
            case 0:
                //物管费
                Intent wuguanIntent = new Intent(this, ClPaymentLogListActivity.class);
                startActivity(wuguanIntent);
                break;
            case 1:
                //垃圾费
                Intent lajiIntent = new Intent(this, ClPaymentLogListActivity.class);
                startActivity(lajiIntent);
                break;
            case 2:
                //停车费
                Intent tingcheIntent = new Intent(this, ClPaymentLogListActivity.class);
                startActivity(tingcheIntent);
                break;
            case 3: {
                //水费
                Intent shuifeiIntent = new Intent(this, ClPaymentActivity.class);
                shuifeiIntent.putExtra("amount", "1837.23");
                startActivity(shuifeiIntent);
            }
            break;
            case 4:
                //电费
                Intent dianfeiIntent = new Intent(this, ClPaymentActivity.class);
                dianfeiIntent.putExtra("amount", "780.23");
                startActivity(dianfeiIntent);
                break;
            case 5:
                //燃气费
                Intent ranqiIntent = new Intent(this, ClPaymentActivity.class);
                ranqiIntent.putExtra("amount", "5676.03");
                startActivity(ranqiIntent);
                break;
            case 6:
                //小区通知
                Intent msgCenterIntent = new Intent(this, MessageCenterActivity.class);
                startActivity(msgCenterIntent);
                break;
            default: {
                break;
            }
        }
    }
}
