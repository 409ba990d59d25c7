/*
 * Home screen of the card section, with three grid entries: points, card bag and
 * one-card-multi-app. Clicking an entry opens JifenTongActivity or HcCardBagActivity, or goes to
 * the card screen. If no card is selected yet, it shows AccountLoginChooseWindow first. A
 * successful result for the choose-card request code also goes to the card screen.
 */
package cn.garnotra.ilife.android.huika.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.huika.jifentong.JifenTongActivity;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseWindow;
import cn.garnotra.ilife.android.life.ui.sample.CardMainActivity;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇卡Activity
 */
public class HcHomeActivity extends HcGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class has set four columns, so this screen shows a three-column
        // grid.
        this.content.setNumColumns(3);
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(this, initParams());
    }

    /**
     * The order of this list must match the cases in onItemClick: 0 is points, 1 is card bag and 2
     * is one-card-multi-app.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new NameValuePair("积分通", R.drawable.f));
        nameValuePairs.add(new NameValuePair("卡包", R.drawable.g));
        nameValuePairs.add(new NameValuePair("一卡多应用", R.drawable.gridview_light));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "汇卡";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {
                Intent intent = new Intent(this, JifenTongActivity.class);
                startActivity(intent);
                break;
            }
            case 1: {
                Intent intent = new Intent(this, HcCardBagActivity.class);
                startActivity(intent);
                break;
            }
            case 2: {
                // CardMainActivity needs a current card; without one, the user chooses a card or
                // logs in first.
                if (MyApplication.getInstance().getCurrentCard() != null) {
                    toMyCard();
                } else {
                    AccountLoginChooseWindow window = new AccountLoginChooseWindow(this);
                    window.show();
                }
                break;
            }
            // Only three items exist, so this branch opens only if the list grows without a
            // matching case.
            default: {
                Intent intent = new Intent(this, NullActivity.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Page changes need no handling here; the methods are empty and only satisfy the listener the
     * base class registers.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void toMyCard() {
        Intent intent = new Intent(this, CardMainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a RESULT_OK from the choose-card request and then opens the card screen;
        // other results and request codes are ignored.
        if (requestCode == AccountLoginChooseCardActivity.REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                toMyCard();
            }
        }
    }
}
