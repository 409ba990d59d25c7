package cn.garnotra.ilife.android.health_general_card.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.RecyclingPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

/**
 * Banner pages made of drawable ids, one page and one indicator icon per image, like
 * ImageListAdapter for URLs. In loop mode a page position maps back into the list by modulo.
 */
public class ImagePagerAdapter extends RecyclingPagerAdapter implements IconPagerAdapter {

    private final Context context;
    private final List<Integer> imageIdList;
    private boolean isInfiniteLoop;

    public ImagePagerAdapter(Context context, List<Integer> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        return imageIdList.size();
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.pageview_indicator_icon;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        imageView.setImageResource(imageIdList.get(isInfiniteLoop ? position % imageIdList.size() : position));
        return imageView;
    }
}
