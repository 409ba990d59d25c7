/*
 * Fills the grid-and-pager screen of GridViewUpperPagerActivity. It supplies three ad images, an
 * ApplicationListAdapter over four labelled entries, and a toolbar titled 汇卡 whose navigation icon
 * finishes the activity. Grid taps at indexes 1 and 2 start ShebaoActivity and JifenTongActivity;
 * taps anywhere else do nothing.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.huika.jifentong.JifenTongActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.GridViewUpperPagerActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class HuikaActivity extends GridViewUpperPagerActivity<ApplicationListAdapter> implements AdapterView.OnItemClickListener {
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        tvTitle.setText("汇卡");

        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.HOME);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        // Grid taps come back to onItemClick below, because this class implements
        // OnItemClickListener.
        getGridView().setOnItemClickListener(this);
    }
    @Override
    protected ApplicationListAdapter instanceAdapter() {
        // The adapter is built from initParams, so the entries and their order come from that
        // list.
        return new ApplicationListAdapter(this, initParams());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Indexes 1 and 2 are the second and third entries initParams adds (宜宾社保 and 积分通), so taps
        // on index 0 (便捷缴费) and index 3 (优惠券) fall through with no action.
        if (position == 1) {
            Intent intent = new Intent(this, ShebaoActivity.class);
            startActivity(intent);
        }else if (position ==2){
            Intent intent = new Intent(this, JifenTongActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<>();
        imageIdList.add(R.drawable.ad4);
        imageIdList.add(R.drawable.ad5);
        imageIdList.add(R.drawable.ad6);
        return imageIdList;
    }

    private List<NameValuePair> initParams() {
        // Each pair is a label with a drawable ID; the order in which they are added is the order
        // onItemClick's indexes rely on.
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        NameValuePair nameValuePair1 = new NameValuePair("便捷缴费", R.drawable.g);

        NameValuePair nameValuePair2 = new NameValuePair("宜宾社保", R.drawable.h);
        NameValuePair nameValuePair3 = new NameValuePair("积分通", R.drawable.f);
        NameValuePair nameValuePair4 = new NameValuePair("优惠券", R.drawable.c);


        nameValuePairs.add(nameValuePair1);
        nameValuePairs.add(nameValuePair2);
        nameValuePairs.add(nameValuePair3);
        nameValuePairs.add(nameValuePair4);
        return nameValuePairs;
    }
}
