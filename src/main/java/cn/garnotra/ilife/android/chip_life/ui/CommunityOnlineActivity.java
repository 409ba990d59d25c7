/*
 * Builds the online community grid menu and opens a screen for some of its cells. createItems
 * lists six labelled icons, and onGridViewItemClicked maps positions 0 to 2 to the notice, repair
 * and trade screens. Taps at positions 3 to 5 start nothing. Reordering the items changes which
 * screen each cell opens.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.sample.MessageCenterActivity;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ChipLifeGridViewActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class CommunityOnlineActivity extends ChipLifeGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected List<NameValuePair> createItems() {
        // Labels in order: community notices, repair reports, community trading, find a bank, find
        // a pharmacy, find a market.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new NameValuePair("社区通告", R.drawable.comunity_notice));
        nameValuePairs.add(new NameValuePair("报事报修", R.drawable.comunity_call_repair));
        nameValuePairs.add(new NameValuePair("社区交易", R.drawable.comunity_trade));
        nameValuePairs.add(new NameValuePair("找银行", R.drawable.comunity_findbank));
        nameValuePairs.add(new NameValuePair("找药店", R.drawable.comunity_findyao));
        nameValuePairs.add(new NameValuePair("找菜市", R.drawable.comunity_findcai));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "社区在线";
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        // Positions follow the order built in createItems.
        if (position == 0) {
            Intent intent = new Intent(this, MessageCenterActivity.class);
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(this, CallRepairActivity.class);
            startActivity(intent);
        } else if (position == 2) {
            Intent intent = new Intent(this, CommunityTradeActivity.class);
            startActivity(intent);
        }
    }
}
