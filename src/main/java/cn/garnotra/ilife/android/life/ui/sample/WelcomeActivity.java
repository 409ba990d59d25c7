/*
 * Shows the guide images in a swipeable pager with a dot indicator, and moves on to the login
 * screen when the last image is tapped. Any screen that wants the whole app to end can start this
 * activity with the "action" extra set to ACTION_EXIT. onCreate checks that extra for a fresh
 * instance and onNewIntent checks it for a reused one, and both finish at once when it matches.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ILifeActivity;

import com.viewpagerindicator.CirclePageIndicator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 启动页: the guide pages; a tap on the last one leads to the login screen. Screens that end the
 * app return here with the int extra "action" = 5.
 */
@ContentView(R.layout.activity_welcome)
public class WelcomeActivity extends ILifeActivity {

    public static final int ACTION_EXIT = 5;

    private static final int[] PAGES = {R.drawable.welcome_page_1, R.drawable.welcome_page_2, R.drawable.welcome_page_3};

    @InjectView(R.id.mViewPager)
    private ViewPager mViewPager;
    @InjectView(R.id.tabPageIndicator)
    private CirclePageIndicator tabPageIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is checked before the pager is built, so an exit request never shows the guide. The
        // default 0 means a normal launch.
        if (getIntent().getIntExtra("action", 0) == ACTION_EXIT) {
            finish();
            return;
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so a plain identity
                // test finds the match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(WelcomeActivity.this);
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                // Only the last page gets a click listener, and its content description gives it a
                // spoken label.
                if (position == PAGES.length - 1) {
                    page.setContentDescription(getString(R.string.welcome_enter));
                    page.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            // Finishing here keeps the back key from returning to the guide.
                            finish();
                        }
                    });
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after setAdapter so that the indicator can read the page count.
        tabPageIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra("action", 0) == ACTION_EXIT) {
            finish();
        }
    }
}
