/*
 * Binds each Goods to a recycled row that shows its name, price, intro and picture, and forwards
 * taps on the row's container to an optional OnGoodListItemClicked, passing the position and the
 * item. Each bind resets the picture to a placeholder, then loads the server image asynchronously.
 * The loaded image is applied only if the row still shows that item's URL.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.Goods;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class ItGoodListAdapter extends BaseListAdapter<Goods> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Stays null until setOnGoodListItemClicked is called; taps are ignored until then.
     */
    private OnGoodListItemClicked onGoodListItemClicked;

    public void setOnGoodListItemClicked(OnGoodListItemClicked onGoodListItemClicked) {
        this.onGoodListItemClicked = onGoodListItemClicked;
    }

    public ItGoodListAdapter(Context applicationContext, List<Goods> datas) {
        super(applicationContext, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final Holder holderRef;
        final Holder holder;

        if (null == view) {
            view = getInflater().inflate(R.layout.layout_it_good_list, viewGroup, false);
            holder = new Holder();

            holder.name = (TextView) view.findViewById(R.id.name);
            holder.picture = (ImageView) view.findViewById(R.id.pic);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.container = view.findViewById(R.id.container);
            holder.intro = (TextView) view.findViewById(R.id.intro);

            // The holder is kept in the view's tag, so recycled views reuse the looked-up
            // children.
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The placeholder replaces any picture left from a previous item and stays until this
        // item's image finishes loading.
        holder.picture.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.ic_editor_insert_photo));
        holderRef = holder;
        // Final copies let the click listener report the position and item this row was bound to.
        final int position = i;
        final Goods goods = this.getItem(i);

        final String picUri = "http://" + ILifeConstants.SERVER + ":5678/anze-weixin2-ui/hsh/image/" + goods.getPicId();
        // The tag records which URL the row currently expects.
        holder.picture.setTag(picUri);
        imageLoader.loadImage(picUri,
                new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        // If the row was rebound while loading, its tag holds a different URL and
                        // this stale bitmap is skipped.
                        if (picUri.equals(holderRef.picture.getTag())) {
                            holderRef.picture.setImageBitmap(loadedImage);
                        }
                    }
                });
        holder.name.setText(goods.getGoodsName());
        holder.price.setText("¥" + String.valueOf(goods.getSalePrice()));

        // Only the container view reacts to taps; the listener is replaced on each bind so it
        // carries the current position and item.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onGoodListItemClicked) {
                    onGoodListItemClicked.setOnGoodListItemClickedListener(v, position, goods);
                }
            }
        });
        holder.intro.setText(goods.getIntro());
        return view;
    }


    class Holder {
        TextView name;
        TextView price;
        TextView intro;
        ImageView picture;
        View container;
    }
}
