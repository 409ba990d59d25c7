/*
 * Base screen with an auto-scrolling image pager and icon indicator above a content area supplied
 * by subclasses, all inside a swipe-to-refresh layout. onCreate fills the pager from the
 * subclass's resource-id list when that list is non-null. It then registers this activity as the
 * refresh listener, calls instanceContent and adds the resulting view to the content container.
 * setImageList can later replace the pager's images with URI strings. Auto-scroll runs between
 * onResume and onPause. On each resume, the pager height is reset to 280/720 of its width after
 * the next layout.
 */
package cn.garnotra.ilife.android.public_ui.upper_advertise_activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ImagePagerAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.viewpagerindicator.IconPageIndicator;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hgc_main)
public abstract class UpperViewPagerActivity<T extends View> extends YMRoboActionBarActivity implements
        ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener{
    /**
     * Time between automatic page switches, in milliseconds.
     */
    public final static int PAGER_SWITCH_INTERVAL = 4000;
    public final static int ICON_PAGE_MARGIN = 8;
    public final static float ICON_RATIO = 0.0f;

    @InjectView(R.id.advertise_viewpager)
    private AutoScrollViewPager viewPager;
    @InjectView(R.id.indicator)
    private IconPageIndicator indicator;
    @InjectView(R.id.scrollview)
    private ScrollView scrollView;
    @InjectView(R.id.refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.content)
    private LinearLayout content;

    /**
     * The view built by instanceContent, returned by getViewBelow.
     */
    private T v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<Integer> imageIdList = getImageList();

        if (imageIdList != null) {
            viewPager.setAdapter(new ImagePagerAdapter(this, imageIdList)
                    .setInfiniteLoop(true));
            // Starts near the middle of the int range at a multiple of the list size, which leaves
            // plenty of room to swipe backwards.
            viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE
                    / 2 % imageIdList.size());

            viewPager.setOnPageChangeListener(this);
            viewPager.setInterval(PAGER_SWITCH_INTERVAL);
            viewPager.startAutoScroll();

            indicator.setIconMargin(ICON_PAGE_MARGIN);
            indicator.setViewPager(viewPager);
            indicator.setOnPageChangeListener(this);

            scrollView.smoothScrollTo(0, 0);
        }
        swipeRefreshLayout.setOnRefreshListener(this);

        // Subclass content is built after the pager setup and attached as a child of the content
        // container.
        v = instanceContent();
        content.addView(v);
    }

    @SuppressWarnings("deprecation")
    protected void setImageList(List<String> ids) {
        // A null or empty list leaves the current pager unchanged and also avoids taking a modulo
        // by zero below.
        if(ids == null||ids.size()==0){
            return;
        }
        viewPager.setAdapter(new ImageListAdapter(this, ids).setInfiniteLoop(true));
        // Example: with 3 URIs, Integer.MAX_VALUE / 2 = 1073741823 and 1073741823 % 3 = 0. The
        // start item is therefore 1073741823, which ImageListAdapter maps to image 0.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - Integer.MAX_VALUE
               / 2 % ids.size());
        viewPager.setOnPageChangeListener(this);
        viewPager.setInterval(PAGER_SWITCH_INTERVAL);
        viewPager.startAutoScroll();
        indicator.setIconMargin(ICON_PAGE_MARGIN);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        scrollView.smoothScrollTo(0, 0);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // keep the pager at a 720:280 aspect ratio once its width is known
        ViewTreeObserver vto = viewPager.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // New RelativeLayout params replace the pager's current ones, so any layout rules
                // the pager had are dropped.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int viewPagerWidth = viewPager.getWidth();
                // The arithmetic is done in int before converting to float. For example, a width
                // of 1000 gives 280000 / 720 = 388, not 388.9.
                float viewPagerHeight = viewPagerWidth * 280 / 720;
                layoutParams.width = viewPagerWidth;
                layoutParams.height = (int) viewPagerHeight;
                viewPager.setLayoutParams(layoutParams);
                // The listener removes itself after the first layout, so the resize happens once
                // per resume. Each onResume adds a fresh listener.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Auto-scroll is restarted here and stopped in onPause, so the pager does not keep
        // scrolling while the screen is hidden.
        viewPager.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    /**
     * The page callbacks are empty hooks that subclasses may override.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returning null skips the pager setup in onCreate. A non-null list must contain at least one
     * id, because its size is used as a divisor.
     */
    protected abstract List<Integer> getImageList();
    protected T getViewBelow(){
        return v;
    }

    protected LinearLayout getContent(){
        return content;
    }

    /**
     * Called once from onCreate. The returned view is added to the content container and kept for
     * getViewBelow.
     */
    protected abstract T instanceContent();

}
