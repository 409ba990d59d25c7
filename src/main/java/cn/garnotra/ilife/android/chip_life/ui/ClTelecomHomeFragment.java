/*
 * Fills a grid with ten fixed service entries, each a label paired with an icon drawable. Every
 * entry opens the same placeholder screen. onAttach stores the host activity, and
 * onActivityCreated later uses it to build the adapter, so the grid is filled only after
 * attachment. The fragment registers itself as the adapter's click delegate, which routes item
 * taps back to onGridViewItemClicked.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.GridViewFragment;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ILifeGridViewAdapter;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.IlifeGridViewDelegator;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class ClTelecomHomeFragment extends GridViewFragment implements IlifeGridViewDelegator {

    /**
     * Host activity set in onAttach and null before that. It is used as the adapter's context and
     * as the source of the Intent.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity =activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The gridView field comes from GridViewFragment and must already exist here, since
        // onActivityCreated runs after the fragment's view is created.
        ILifeGridViewAdapter iLifeGridViewAdapter = new ILifeGridViewAdapter(activity, initParams());
        iLifeGridViewAdapter.setIlifeGridViewDelegator(this);
        // The adapter is attached only after the delegator is set, so no click can reach the
        // adapter before it knows where to forward it.
        gridView.setAdapter(iLifeGridViewAdapter);
    }

    /**
     * The order of the additions below sets the order of the items handed to the adapter, from the
     * first pair to the tenth. Each pair holds a display label and a drawable resource id.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        NameValuePair nameValuePair01 = new NameValuePair("消息提醒", R.drawable.message_remind);
        NameValuePair nameValuePair02 = new NameValuePair("积分俱乐部", R.drawable.point_clue);
        NameValuePair nameValuePair03 = new NameValuePair("流量超市", R.drawable.flow_supermarkey);
        NameValuePair nameValuePair04 = new NameValuePair("附近网店", R.drawable.network_around);
        NameValuePair nameValuePair05 = new NameValuePair("搜搜问问", R.drawable.ask_search);
        NameValuePair nameValuePair06 = new NameValuePair("宽带报障", R.drawable.broadband_damage);
        NameValuePair nameValuePair07 = new NameValuePair("国际漫游", R.drawable.wander_international);
        NameValuePair nameValuePair08 = new NameValuePair("城市名片", R.drawable.city_id);
        NameValuePair nameValuePair09 = new NameValuePair("玩转手机", R.drawable.play_mobile);
        NameValuePair nameValuePair10 = new NameValuePair("4G助手", R.drawable.g4_assistant);

        nameValuePairs.add(nameValuePair01);
        nameValuePairs.add(nameValuePair02);
        nameValuePairs.add(nameValuePair03);
        nameValuePairs.add(nameValuePair04);
        nameValuePairs.add(nameValuePair05);
        nameValuePairs.add(nameValuePair06);
        nameValuePairs.add(nameValuePair07);
        nameValuePairs.add(nameValuePair08);
        nameValuePairs.add(nameValuePair09);
        nameValuePairs.add(nameValuePair10);
        return nameValuePairs;
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        // Every item launches NullActivity, whatever its view, position or pair; all three
        // arguments are ignored.
        Intent intent = new Intent(activity, NullActivity.class);
        startActivity(intent);
    }



}
