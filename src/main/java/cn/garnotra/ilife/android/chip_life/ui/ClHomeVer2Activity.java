/*
 * Shows a three-column grid of six service tiles on top of ClGridViewActivity and routes each tap
 * by position. The base class calls instanceAdapter for the grid adapter and createTitle for the
 * heading. initParams supplies the tiles, and the cases in onItemClick must match their add order.
 * Two tiles hand off to other apps when those apps are installed and otherwise offer a download
 * dialog; the rest open screens inside this app.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.tool.CheckAppInstalled;
import cn.garnotra.ilife.android.tool.DownloadDialog;
import cn.garnotra.ilife.android.tool.GoOtherApp;

import java.util.ArrayList;
import java.util.List;

public class ClHomeVer2Activity extends ClGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate because content is the base class's grid; six tiles at three
        // columns fill two rows.
        content.setNumColumns(3);
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(this, initParams());
    }

    private List<NameValuePair> initParams() {

        // Positions 0 to 5 follow this add order: online service hall, external banking app, car
        // insurance, top-up, care, food tracing.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        NameValuePair nameValuePair1 = new NameValuePair("掌上营业厅", R.drawable.g4_assistant);
        NameValuePair nameValuePair2 = new NameValuePair("贵阳银行爽得宝", R.drawable.sdb);
        NameValuePair nameValuePair3 = new NameValuePair("车险购买", R.drawable.citytriffic);
        NameValuePair nameValuePair4 = new NameValuePair("充值缴费", R.drawable.shcz_sky);
        NameValuePair nameValuePair5 = new NameValuePair("老幼看护", R.drawable.laoyoukanhu);
        NameValuePair nameValuePair6 = new NameValuePair("食品溯源", R.drawable.shipinsuyuan);

        nameValuePairs.add(nameValuePair1);
        nameValuePairs.add(nameValuePair2);
        nameValuePairs.add(nameValuePair3);

        nameValuePairs.add(nameValuePair4);
        nameValuePairs.add(nameValuePair5);
        nameValuePairs.add(nameValuePair6);

        return nameValuePairs;
    }

    @Override
    protected String createTitle() {
        return "\"芯\"生活";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0: {//掌上营业厅
                Intent zhangshangIntent = new Intent(this, ClElectricBuisnessOnline.class);
                startActivity(zhangshangIntent);
                break;
            }
            case 1: {//贵阳银行爽得宝
                // If the external banking app's package is installed, its splash activity is
                // started through an explicit component with the MAIN action and LAUNCHER
                // category, carrying "mercCode" and "action" extras. Otherwise a download dialog
                // with the ILifeConstants link is shown.
                if (CheckAppInstalled.isAvilible(this, "com.yitong.mbank.gysdk")) {

                    // The local variable named Intent shadows the class, so
                    // Intent.CATEGORY_LAUNCHER and Intent.ACTION_MAIN below are static constants
                    // reached through the variable. Renaming the variable leaves them pointing at
                    // the same values.
                    Intent Intent = new Intent();

                    Intent.putExtra("mercCode", "商户号");
                    Intent.putExtra("action", "BUSINISS");

                    ComponentName comp = new ComponentName("com.yitong.mbank.gysdk", "com.yitong.mbank.gysdk.android.activity.SplashActivity");

                    Intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    Intent.setComponent(comp);
                    Intent.setAction(Intent.ACTION_MAIN);

                    startActivity(Intent);

                } else {
                    DownloadDialog mdialog = new DownloadDialog(this, ILifeConstants.SHUANGDEBAO, "", "点击下载爽得宝");
                    mdialog.show();
                }
                break;
            }
            case 2: {//车险购买
                Intent zaixianIntent = new Intent(this, ClAutoInsuranceActivity.class);
                startActivity(zaixianIntent);
                break;
            }
            case 3: //充值缴费
            {
                Intent chongzhiIntent = new Intent(this, ClRechargeVer2Activity.class);
                startActivity(chongzhiIntent);
                break;
            }
            case 4: //老幼看护
            {
                Intent lyIntent = new Intent(this, LookAfterOldAndYoungActivity.class);
                startActivity(lyIntent);
                break;
            }
            case 5: //食品溯源
            {
                // Same check, then launch or offer a download, as the fragment's food tracing
                // tile, but with this activity as the context.
                if (CheckAppInstalled.isAvilible(this, "com.inesa.ie.app")) {
                    GoOtherApp.goOtherActivity(this, "com.inesa.ie.app", "com.inesa.inesasmart.SplashActivity");
                } else {
                    DownloadDialog mdialog = new DownloadDialog(this, ILifeConstants.SHIPINSUYUAN, "", "点击下载食品溯源");
                    mdialog.show();
                }
                break;
            }
            // All six positions have cases, so this only runs if the adapter holds more tiles than
            // initParams adds.
            default: {
                Intent nullIntent = new Intent(this, NullActivity.class);
                startActivity(nullIntent);
                break;
            }
        }
    }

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
