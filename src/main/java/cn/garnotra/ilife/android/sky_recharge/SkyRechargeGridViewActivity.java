/*
 * Abstract base screen that shows a toolbar with a title and back button, a grid of name/value
 * items and an advertising widget sized to the screen. Subclasses supply the grid items, the title
 * and the ad image resource ids through the three abstract methods, and onCreate calls each of
 * them once. The layout and the annotated view fields come from RoboGuice, and onCreate wires the
 * grid adapter back to this activity as its delegator.
 */
package cn.garnotra.ilife.android.sky_recharge;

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

@ContentView(R.layout.activity_sky_gridview)
public abstract class SkyRechargeGridViewActivity extends YMRoboActionBarActivity implements IlifeGridViewDelegator {
    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;

    @InjectView(R.id.content_gridview)
    protected WrapContentHeightGridView gridView;

    @InjectView(R.id.adwidget)
    private ADWidget adWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: with @ContentView, RoboGuice sets the layout and injects the annotated
        // views during super.onCreate, so gridView and adWidget are usable only after this call.
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText(createTitle());
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#6370c2"));

        ILifeGridViewAdapter iLifeGridViewAdapter = new ILifeGridViewAdapter(this, createItems());
        // Registers this activity as the adapter's IlifeGridViewDelegator, so the adapter's
        // callbacks reach it.
        iLifeGridViewAdapter.setIlifeGridViewDelegator(this);
        gridView.setAdapter(iLifeGridViewAdapter);

        //调整广告
        int width = DensityUtil.getScreenWidth(this);
        ViewGroup.LayoutParams params = adWidget.getLayoutParams();
        params.width = width;
        // The height is a fixed 0.38333333 of the screen width, truncated to int; a
        // 1000-pixel-wide screen gives a 383-pixel-tall ad.
        params.height = (int) (0.38333333F * width);
        adWidget.setLayoutParams(params);
        adWidget.setPicRes(getPicRes(), this);
    }

    /**
     * Called once from onCreate; the returned list becomes the grid adapter's data.
     */
    protected abstract List<NameValuePair> createItems();

    protected abstract String createTitle();

    protected abstract int[]getPicRes();
}
