/*
 * Keeps a bottom bar and a swipeable pager in step. Tapping a bottom item moves the pager, and
 * swiping the pager clicks the matching bottom item. onCreate sets up the toolbar title and back
 * button. It registers both listeners before the adapter is set, then opens on tab 2.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.busi.ClTelecomPagerAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.bottom_bar.BottomTextViewGroup;
import cn.garnotra.ilife.android.public_ui.bottom_bar.OnBottomTextViewSelectedInterface;
import cn.garnotra.ilife.android.public_ui.bottom_bar.SelectableBottomTextView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cl_telecom_busi)
public class ClTelecomBusiActivity extends YMRoboActionBarActivity implements OnBottomTextViewSelectedInterface,ViewPager.OnPageChangeListener {

    @InjectView(R.id.bottombar)
    BottomTextViewGroup bottomTextViewGroup;
    @InjectView(R.id.viewpager)
    ViewPager viewPager;
    @InjectView(R.id.tool_bar)
    protected  Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks the toolbar up by id again, replacing the injected field, before its title and
        // back views are read from it.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        textView.setText("电信业务");
        ToolbarUtils.setToolbarInsteadOfActionBar(this,toolbar);

        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bottomTextViewGroup.setOnBottomTextViewSelectedInterface(this);
        // Keeps up to five pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(new ClTelecomPagerAdapter(getSupportFragmentManager()));
        // Clicks bottom item 2 once the adapter is in place, so the screen opens on that tab
        // rather than on page 0.
        bottomTextViewGroup.performClick(2);

    }

    @Override
    public void onBottomTextViewSelectedInterface(int id, int position, SelectableBottomTextView selectableBottomTextView) {
        // Passing false turns off the scroll animation, so a tab tap jumps straight to its page.
        viewPager.setCurrentItem(position,false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reflects a swipe back into the bottom bar. The two callbacks can trigger each other, but
        // this settles because selecting the page already shown does not fire onPageSelected
        // again.
        bottomTextViewGroup.performClick(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
