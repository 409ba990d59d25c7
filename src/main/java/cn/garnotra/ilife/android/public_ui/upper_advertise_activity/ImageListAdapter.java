/*
 * Pager adapter that shows one full-width image for each URI string, loaded asynchronously through
 * the shared ImageLoader instance. It gives the page indicator the same icon for every page. Each
 * recycled page keeps its ImageView in a ViewHolder that records which URI the page is waiting
 * for. This lets a load that finishes late for an earlier position be dropped instead of
 * overwriting the newer image.
 */
package cn.garnotra.ilife.android.public_ui.upper_advertise_activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.garnotra.ilife.android.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.List;

public class ImageListAdapter extends RecyclingPagerAdapter implements IconPagerAdapter{

    private Context context;
    private List<String> imageIdList;
    /**
     * List length captured at construction. getPosition uses it for the modulo, while getCount
     * reads the live size of the list.
     */
    private int size;
    /**
     * When true, pager positions are reduced modulo size. It is false by default and is set
     * through the chainable setInfiniteLoop.
     */
    private boolean isInfiniteLoop;
    private ImageLoader imageLoader;

    public ImageListAdapter(Context context, List<String> imageIdList) {
        this.context = context;
        this.imageIdList = imageIdList;
        this.size = imageIdList.size();
        isInfiniteLoop = false;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getIconResId(int index) {
        return R.drawable.pageview_indicator_icon;
    }

    @Override
    public int getCount() {
        return imageIdList.size();
    }

    /**
     * get really position in the image list
     */
    private int getPosition(int position) {
        // Example: with looping on and 3 images, position 7 maps to 7 % 3 = 1. With looping off,
        // the position is used unchanged.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            //connect the image with view ans init
            holder.imageView = new ImageView(context);
            holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // FIT_XY stretches the bitmap to fill the view in both directions without keeping its
            // aspect ratio.
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            view = holder.imageView;
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //use ImageLoader to load image
        final String uri = imageIdList.get(getPosition(position));
        // The URI is recorded before the load starts, so the callback can tell whether this view
        // was rebound to another position in the meantime.
        holder.imageUri = uri;
        // The loader is not given the view. The bitmap is applied only inside this callback.
        imageLoader.loadImage(uri, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Log.d("sssssssssss", imageUri);
                // The bitmap is set through the holder captured for this call, only while the view
                // still belongs to the position this load was started for.
                if (uri.equals(holder.imageUri)) {
                    holder.imageView.setImageBitmap(loadedImage);
                }
            }
        });
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained straight onto the constructor.
     */
    public ImageListAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
        String imageUri;
    }

}
