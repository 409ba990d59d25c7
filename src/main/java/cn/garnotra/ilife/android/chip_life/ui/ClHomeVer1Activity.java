/*
 * Hosts a view pager under a custom toolbar with three bottom tabs. A tab tap goes to
 * onTextViewClicked, which clears the other two tabs and jumps to a page. Any page change, by
 * swipe or by jump, goes to onPageSelected, which highlights the matching tab and shows the
 * toolbar only on page 0. The tab ids map to pages as home 0, me 1 and more 2.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.busi.ClHomeAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.bottom_bar.OnSelectableTextViewClickedListener;
import cn.garnotra.ilife.android.public_ui.bottom_bar.SelectableBottomTextView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.layout_cl_home_advertise)
public class ClHomeVer1Activity extends YMRoboActionBarActivity implements AdapterView.OnItemClickListener, OnSelectableTextViewClickedListener, ViewPager.OnPageChangeListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is looked up by id rather than injected. It must be assigned before any page
        // change, since onPageSelected changes its visibility.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("\"芯\"生活");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);

        View backView = toolbar.findViewById(R.id.ilife_back);
        // The toolbar's back view simply finishes this activity.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        viewPager.setAdapter(new ClHomeAdapter(getSupportFragmentManager()));
        // Keeps up to three pages on each side of the current one loaded, which covers pages 0 to
        // 2 that the tabs jump between.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setOnPageChangeListener(this);

        homeTv.setOnTextViewClickedListener(this);
        moreTv.setOnTextViewClickedListener(this);
        meTv.setOnTextViewClickedListener(this);

        // Simulates a tap on the home tab to set the starting tab and page.
        homeTv.performClick();
    }

    @Override
    public void onTextViewClicked(View v) {
        // The tapped tab is not marked selected here; onPageSelected does that when the page
        // changes. Passing false jumps to the page without animation.
        switch (v.getId()) {
            case R.id.cl_me: {
                homeTv.setTextViewSelected(false);
                moreTv.setTextViewSelected(false);

                viewPager.setCurrentItem(1,false);
                break;
            }
            case R.id.cl_more: {
                homeTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);

                viewPager.setCurrentItem(2,false);
                break;
            }
            // Any id other than me or more, including the home tab, goes to page 0.
            default: {
                moreTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                viewPager.setCurrentItem(0,false);
                break;
            }
        }
    }

    @InjectView(R.id.cl_home)
    private SelectableBottomTextView homeTv;
    @InjectView(R.id.cl_more)
    private SelectableBottomTextView moreTv;
    @InjectView(R.id.cl_me)
    private SelectableBottomTextView meTv;
    @InjectView(R.id.viewpager)
    private ViewPager viewPager;

    private Toolbar toolbar;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with swipes as well as taps. Positions above 2 change
        // nothing.
        switch (position) {
            case 0: {
                toolbar.setVisibility(View.VISIBLE);
                homeTv.setTextViewSelected(true);
                moreTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                break;
            }
            case 1: {
                toolbar.setVisibility(View.GONE);
                meTv.setTextViewSelected(true);
                homeTv.setTextViewSelected(false);
                moreTv.setTextViewSelected(false);
                break;
            }
            case 2: {
                toolbar.setVisibility(View.GONE);
                moreTv.setTextViewSelected(true);
                homeTv.setTextViewSelected(false);
                meTv.setTextViewSelected(false);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
