/*
 * Grid launcher for points services. The base grid activity takes its adapter from instanceAdapter
 * and its title from createTitle, and passes item taps to onItemClick. initParams builds seven
 * label and icon entries, and their list order fixes the grid positions that onItemClick switches
 * on.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.huika.ui.HcGridViewActivity;
import cn.garnotra.ilife.android.huika.ui.HcPointsExchangeActivity;
import cn.garnotra.ilife.android.life.ui.sample.SichuanFlightLoginActivity;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class JifenTongActivity extends HcGridViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(JifenTongActivity.this,initParams());
    }

    @Override
    protected String createTitle() {
        return "积分通";
    }

    /**
     * The position of each entry here is the index onItemClick receives, so moving or inserting an
     * entry means updating the switch cases to match.
     */
    private List<NameValuePair> initParams()  {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("川航里程", R.drawable.chuanhangtubiao));
        nameValuePairs.add(new NameValuePair("成都航空",R.drawable.gridview_logo_2));
        nameValuePairs.add(new NameValuePair("西藏航空",R.drawable.gridview_logo_3));
        nameValuePairs.add(new NameValuePair("志愿者积分",R.drawable.gridview_logo_4));
        nameValuePairs.add(new NameValuePair("川渝积分",R.drawable.gridview_diamond));
        nameValuePairs.add(new NameValuePair("里程兑换",R.drawable.it_lvdz));
        nameValuePairs.add(new NameValuePair("积分商城",R.drawable.jfsc));
        return nameValuePairs;
    }

    /**
     * Routes by grid position: 0 opens SichuanFlightLoginActivity, and 3 and 5 both open
     * HcPointsExchangeActivity with the extra "type" set to "0" and "1" respectively. Position 6
     * opens JifenShangchengActivity, and positions 1, 2 and 4 fall through to NullActivity.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (i) {
            case 0:{
                Intent intent = new Intent(this, SichuanFlightLoginActivity.class);
                startActivity(intent);
                break;
            }
            case 3:{
                Intent intent = new Intent(this, HcPointsExchangeActivity.class);
                intent.putExtra("type","0");
                startActivity(intent);
                break;
            }
            case 5:{
                Intent intent = new Intent(this, HcPointsExchangeActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            }
            case 6:{
                Intent intent = new Intent(this, JifenShangchengActivity.class);
                startActivity(intent);
                break;
            }
            default: {
                Intent intent = new Intent(JifenTongActivity.this, NullActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * The pager callbacks have empty bodies, so page changes cause no action on this screen.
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
