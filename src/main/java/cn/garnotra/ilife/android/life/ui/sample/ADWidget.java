/*
 * Compound view that inflates layout_adwidget into itself and shows a swipeable row of images
 * taken from drawable resource IDs. Both constructors run init, which finds the ViewPager and the
 * CirclePageIndicator. setPicRes then stores the IDs, installs a fresh adapter that reads that
 * array, and binds the indicator to the pager. No page appears until setPicRes has been called.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.garnotra.ilife.android.R;

import com.viewpagerindicator.CirclePageIndicator;

/**
 * App通用广告条零件
 */
public class ADWidget extends RelativeLayout {
    private ViewPager viewPager;
    private CirclePageIndicator circlePageIndicator;
    private int[] picRes;
    public ADWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ADWidget(Context context) {
        super(context);
        init(context);
    }

    // 初始化
    private void init(Context context){
        // Passing this as the root attaches the inflated children directly to this layout, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_adwidget, this);
        viewPager = (ViewPager)findViewById(R.id.mViewPager);
        circlePageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
    }

    /**
     * Each call replaces the adapter; the indicator is bound after the adapter is set so it sees
     * the new page count.
     */
    public void setPicRes(int[] picRes,Context context){
        this.picRes = picRes;
        MyPageAdapter adapter = new MyPageAdapter(context);
        viewPager.setAdapter(adapter);
        circlePageIndicator.setViewPager(viewPager);
    }

    private class MyPageAdapter extends PagerAdapter {
        private  Context context;

        public MyPageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null array yields an empty pager instead of a failure; for example three IDs give
            // three pages.
            return picRes==null?0:picRes.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is the ImageView itself, so the object returned by instantiateItem is
            // matched by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
           container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY stretches every image to fill the page whatever its aspect ratio.
            imageView.setImageResource(picRes[position]);
            container.addView(imageView);
            return imageView;
        }

    }
}
