/*
 * Shows a grid of seven tourism entries and opens a screen for the one tapped. instanceAdapter
 * supplies the grid adapter, built from the list in initParams, and createTitle supplies the
 * title. onItemClick maps each grid position, in the order initParams builds, to an intent: goods
 * lists by type, a customized-travel screen, or the cart and order pages.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class ItHomeVer1Activity extends ItGridViewActivity {
    /**
     * 初始化适配器,需要哪个继承自BaseAdapter的适配器就在这里返回出来
     *
     * @return 准备作为GridView的适配器的类的实例对象
     */
    @Override
    protected BaseAdapter instanceAdapter() {
        // Builds a new list of entries on each call.
        return new ApplicationListAdapter(this, initParams());
    }

    /**
     * The order here matters: onItemClick picks its target by index, so inserting or moving an
     * entry shifts every later case there.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new NameValuePair("景区门票", R.drawable.it_jqmp));
        nameValuePairs.add(new NameValuePair("旅行定制", R.drawable.it_lvdz));
        nameValuePairs.add(new NameValuePair("好吃嘴", R.drawable.it_hcz));
        nameValuePairs.add(new NameValuePair("特产", R.drawable.it_tc));
        nameValuePairs.add(new NameValuePair("加油站", R.drawable.it_jyz));
        nameValuePairs.add(new NameValuePair("购物车", R.drawable.it_gwc));
        nameValuePairs.add(new NameValuePair("订单管理", R.drawable.it_ddgl));


        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "享智游" ;
    }

    /**
     * The three page-change callbacks are no-ops; this screen reacts to none of them.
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

    /**
     * Position 4, like any position not listed, opens NullActivity. Positions 5 and 6 open
     * ItHomePageActivity on its cart and order pages (pageOffset 2 and 3) and no initType.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions 0, 2 and 3 pass a goods type and a title to ItHomePageActivity. Position 1
        // opens the customized-travel screen with no extras.
        switch (i) {
            case 0:
                Intent intent = new Intent(this, ItHomePageActivity.class);
                intent.putExtra("initType", AvailableGoodsType.TICKET);
                intent.putExtra("title", "景区门票");
                startActivity(intent);
                break;
            case 1:
                Intent intent1 = new Intent(this, ItCustomizedTravelActivity.class);
                startActivity(intent1);
                break;
            case 2:
                Intent intent2 = new Intent(this, ItHomePageActivity.class);
                intent2.putExtra("initType", AvailableGoodsType.Catering);
                intent2.putExtra("title", "好吃嘴");
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(this, ItHomePageActivity.class);
                intent3.putExtra("initType", AvailableGoodsType.SHOPPING);
                intent3.putExtra("title", "特产");
                startActivity(intent3);
                break;
            case 5:
                Intent carIntent = new Intent(this, ItHomePageActivity.class);
                carIntent.putExtra("title", "享智游");
                carIntent.putExtra("pageOffset", 2);
                startActivity(carIntent);
                break;
            case 6:
                Intent menuIntent = new Intent(this, ItHomePageActivity.class);
                menuIntent.putExtra("title", "享智游");
                menuIntent.putExtra("pageOffset", 3);
                startActivity(menuIntent);
                break;
            default:
                Intent null_activity = new Intent(this, NullActivity.class);
                startActivity(null_activity);
                break;
        }
    }
}
