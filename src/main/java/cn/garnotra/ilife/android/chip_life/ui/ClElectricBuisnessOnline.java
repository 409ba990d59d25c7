/*
 * Electronic business hall screen built on ClGridViewActivity. It supplies the title, a
 * three-entry grid, and a tap handler that opens GhcNewsActivity on a fixed web address for each
 * entry.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.health_general_card.ui.GhcNewsActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子营业厅
 */
public class ClElectricBuisnessOnline extends ClGridViewActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets four columns and the adapter, so this replaces the
        // base layout with three columns.
        content.setNumColumns(3);
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(this,initParams());
    }
    /**
     * Entry order here matches the switch in onItemClick: positions 0, 1 and 2.
     */
    private List<NameValuePair> initParams(){
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        NameValuePair p1 = new NameValuePair("电信", R.drawable.dianxinyewu);
        NameValuePair p2= new NameValuePair("移动",R.drawable.yidong);
        NameValuePair p3 = new NameValuePair("联通",R.drawable.liantong);
        nameValuePairs.add(p1);
        nameValuePairs.add(p2);
        nameValuePairs.add(p3);
        return nameValuePairs;

    }

    @Override
    protected String createTitle() {
        return "掌上营业厅";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String url;
        switch (i){
            case 0:
                url = "http://www.189.cn";
                break;
            case 1:
                url = "http://www.10086.cn/cmccclient/";
                break;
            // Position 2 and any other position take the default address.
            default:
                url = "http://www.10010.com/sh/";
        }
        // GhcNewsActivity gets the address, a fixed title and the color resource id, not a
        // resolved color, under the keys url, title and titleColor.
        Intent intent = new Intent(this, GhcNewsActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "营业厅");
        intent.putExtra("titleColor", R.color.pink_home_cl);
        startActivity(intent);
    }

    /**
     * Empty page callbacks complete the listener interface that the base class declares but does
     * not implement.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
