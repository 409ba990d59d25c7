/*
 * Builds the Chengdu transport menu as an ETrafficGridViewActivity subclass, supplying two
 * labelled icons, a title and three banner images, and handling taps by position. The first entry
 * opens the e-ticket purchase screen. The second scans the application's list of uninstalled card
 * applications for app type "7" and, if one is found, starts the card request either at once or
 * after account login. A login that comes back to onActivityResult with RESULT_OK resumes that
 * request step.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseCardActivity;
import cn.garnotra.ilife.android.life.ui.sample.AccountLoginChooseWindow;
import cn.garnotra.ilife.android.life.ui.sample.AskCardActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.sky_recharge.CityBusChargeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 成都交通界面
 */
public class ChengduTrafficActivity extends ETrafficGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected List<NameValuePair> createItems() {
        // onGridViewItemClicked picks its branch by position only, so the order of entries added
        // here must match the order of its branches.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new NameValuePair("成都电子公交票", R.drawable.cddzp));
        nameValuePairs.add(new NameValuePair("成都公交应用加载", R.drawable.tftyyjz));
        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "成都交通";
    }

    @Override
    protected int[] getPicRes() {
        return new int[]{R.drawable.ad24, R.drawable.ad25, R.drawable.ad26};
    }

    @Override
    public void onGridViewItemClicked(View view, int position, NameValuePair nameValuePair) {
        if (position == 0) {
            //电子票
            Intent intent = new Intent(this, ETBuyTicketsActivity.class);
            startActivity(intent);
        } else if (position == 1) {
            //成都公交应用加载
            boolean alreadInstall = true;
            if (((MyApplication) getApplication()).getUnIntalledCardApplication() != null) {
                for (int i = 0; i < ((MyApplication) getApplication()).getUnIntalledCardApplication().size(); i++) {
                    // For example, with entries of type "3" then "7", the loop stops at index 1
                    // and sets the flag to false.
                    if (((MyApplication) getApplication()).getUnIntalledCardApplication().get(i).getAppType().equals("7")) {
                        //应用未安装,需要加载
                        alreadInstall = false;
                        break;
                    }
                }
            }
            if (alreadInstall) {
                Toast.makeText(this, "已经加载了成都公交应用!", Toast.LENGTH_SHORT).show();
            } else {
                //进入登陆流程
                if (MyApplication.getInstance().getCurrentCard() != null) {
                    toAskCard();
                } else {
                    AccountLoginChooseWindow window = new AccountLoginChooseWindow(this);
                    window.show();
                }
            }
        } else if (position == 2) {
            //充值
            Intent intent = new Intent(this, CityBusChargeActivity.class);
            intent.putExtra("city",1);
            startActivity(intent);
        }
    }

    /**
     * Sends the int extra "etraffic_type" = 1 to AskCardActivity. CityAppletLoadActivity opens the
     * same screen with a "serviceId" extra instead.
     */
    private void toAskCard() {
        Intent intent = new Intent(this, AskCardActivity.class);
        intent.putExtra("etraffic_type", 1);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so a cancelled login or an unrelated
        // result leaves the screen as it is.
        if (requestCode == AccountLoginChooseCardActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            //进入申请流程
            toAskCard();

        }
    }

}
