/*
 * Template for screens made of a toolbar, an advertisement banner and a grid of tiles. Subclasses
 * supply the title, the tile list and the banner images through three abstract methods, and
 * receive tile taps as the IlifeGridViewDelegator registered on the adapter. RoboGuice inflates
 * the layout named in @ContentView and fills the @InjectView fields, and onCreate touches those
 * views only after the super call.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.sample.ADWidget;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.ILifeGridViewAdapter;
import cn.garnotra.ilife.android.public_ui.ilife_gridview.IlifeGridViewDelegator;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView;
import cn.garnotra.ilife.android.tool.DensityUtil;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_etraffic_gridview)
public abstract class ETrafficGridViewActivity extends YMRoboActionBarActivity
        implements IlifeGridViewDelegator {

    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;

    @InjectView(R.id.content_gridview)
    protected WrapContentHeightGridView gridView;

    @InjectView(R.id.adwidget)
    private ADWidget adWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is read again from the layout before its title view and back button are
        // looked up; the title text is asked of the subclass at this point.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText(createTitle());
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ETrafficGridViewActivity.this.finish();
            }
        });

        toolbar.setBackgroundColor(Color.parseColor("#c5b240"));

        // createItems runs only once, here, and the adapter is given this activity so that tile
        // taps reach the subclass's onGridViewItemClicked.
        ILifeGridViewAdapter iLifeGridViewAdapter = new ILifeGridViewAdapter(this, createItems()); // 获取数据
        iLifeGridViewAdapter.setIlifeGridViewDelegator(this); // 点击事件
        gridView.setAdapter(iLifeGridViewAdapter);

        // 为大图标容器指定宽高, 宽度为屏幕宽度, 高度为宽度乘以一个系数
        int screenWidth = DensityUtil.getScreenWidth(ETrafficGridViewActivity.this);
        ViewGroup.LayoutParams layoutParams = adWidget.getLayoutParams();
        layoutParams.width = screenWidth;
        // The height is about 23/60 of the width, so a screen 1080 pixels wide gets a banner about
        // 414 pixels tall; the int cast drops any fraction.
        layoutParams.height = (int) (screenWidth * 0.38333333333333333333333333333333f);
        adWidget.setLayoutParams(layoutParams);
        // The banner is sized before getPicRes is called, and the activity is passed along with
        // the image ids.
        adWidget.setPicRes(getPicRes(), this);
    }

    protected abstract List<NameValuePair> createItems();

    protected abstract String createTitle();

    protected abstract int[] getPicRes();
}
