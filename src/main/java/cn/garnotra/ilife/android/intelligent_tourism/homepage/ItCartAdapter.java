/*
 * Binds each CartGoods in the list to a recycled row that shows a checkbox, picture, name, price,
 * date, time, quantity picker and delete button. The checkbox and the quantity picker write their
 * new value straight into that CartGoods, then forward the event with the item to the
 * ItCartAdapterListener, if one was set through setItCartAdapterListener. Delete, row, date and
 * time taps are only forwarded. The totals and the id string read those same CartGoods objects, so
 * they reflect whatever the rows last changed. Images load asynchronously and are applied only
 * while the row still shows the same URL.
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
import cn.garnotra.ilife.android.intelligent_tourism.pojo.CartGoods;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadioButton;
import cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadiobuttonListener;
import cn.garnotra.ilife.android.public_ui.ilife_number_picker.ILifeNumberPicker;
import cn.garnotra.ilife.android.public_ui.ilife_number_picker.ILifeNumberPickerListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ItCartAdapter extends BaseListAdapter<CartGoods> {
    /**
     * One image loader instance is shared by all rows and all requests.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ItCartAdapterListener itCartAdapterListener;

    public ItCartAdapter(Context applicationContext, List<CartGoods> datas) {
        super(applicationContext, datas);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Holder is assigned in two branches, so this final copy is what the anonymous listeners
        // below capture.
        final Holder holderRef;
        Holder holder;
        if (view == null) {

            holder = new Holder();
            view = getInflater().inflate(R.layout.layout_it_cart_adapter, viewGroup, false);

            holder.radioButton = (ILifeRadioButton) view.findViewById(R.id.btn_radio);
            holder.imageView = (ImageView) view.findViewById(R.id.pic);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.numberPicker = (ILifeNumberPicker) view.findViewById(R.id.number_picker);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.deleteBtn = (ImageView) view.findViewById(R.id.delete_btn);

            // Storing the holder in the view's tag lets a recycled view skip the findViewById
            // lookups.
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }
        holderRef = holder;
        final CartGoods cartGoods = getItem(i);

        // The same URL is stored as the image view's tag so that the load callback can tell
        // whether the row still shows this item.
        final String picUrl = "http://" + ILifeConstants.SERVER + ":5678/anze-weixin2-ui/hsh/image/" + cartGoods.getPicId();
        // Clearing first keeps a recycled row from showing the previous item's picture until the
        // new one arrives.
        holder.imageView.setImageDrawable(null);
        holder.imageView.setTag(picUrl);
        imageLoader.loadImage(picUrl,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // By the time loading finishes, the view may have been reused for another
                        // position; its tag then holds the other item's URL and this bitmap is
                        // dropped.
                        if (picUrl.equals(holderRef.imageView.getTag())) {
                            holderRef.imageView.setImageBitmap(loadedImage);
                        }
                    }
                }
        );
        holder.name.setText(cartGoods.getGoodsName());
        holder.price.setText("¥" + cartGoods.getSalePrice());
        // Only a value with exactly one space fills both views, the first part as date and the
        // second as time. Any other shape clears both views.
        String[] s = cartGoods.getEstimatedDate().split(" ");
        if (s.length == 2) {
            holder.date.setText(s[0]);
            holder.time.setText(s[1]);
        } else {
            holder.date.setText("");
            holder.time.setText("");
        }
        holder.numberPicker.setNumber(cartGoods.getQuantity());
        // Listeners are replaced on every bind, so each callback refers to the item currently
        // shown in this row, not one it showed before recycling.
        holder.numberPicker.setiLifeNumberPickerListener(new ILifeNumberPickerListener() {
            @Override
            public void onILifeNumberPickerClicked(View view, int count) {
                // The quantity is stored before notifying, so a listener that calls
                // getCurrentPrice sees the new count.
                cartGoods.setQuantity(count);
                if (itCartAdapterListener != null) {
                    itCartAdapterListener.onNumberPickClicked(view, count, cartGoods);
                }
            }
        });
        holder.radioButton.setiLifeRadiobuttonListener(new ILifeRadiobuttonListener() {
            @Override
            public void onRadioButtonClicked(View v, boolean isChecked) {
                // The checked flag is stored before notifying, so getCurrentPrice and
                // getAllCheckedCartGoods already include the change inside the callback.
                cartGoods.setIsChecked(isChecked);
                if (itCartAdapterListener != null) {
                    itCartAdapterListener.onRadioButtonClicked(v, isChecked, cartGoods);
                }
            }

            @Override
            public void onCheckStateChanged(boolean isChecked) {
                if (itCartAdapterListener != null) {
                    itCartAdapterListener.onRedioButtonCheckStateChanged(isChecked, cartGoods);
                }
            }
        });

        holder.radioButton.setChecked(cartGoods.isChecked());
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itCartAdapterListener != null) {
                    itCartAdapterListener.onCartDeleteButtonClicked(v, cartGoods);
                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itCartAdapterListener != null) {
                    itCartAdapterListener.onCartItemClicked(v, cartGoods);
                }
            }
        });

        holder.date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itCartAdapterListener != null) {
                    // The listener receives both of the row's date and time views rather than the
                    // tapped view, so it can update the pair together.
                    itCartAdapterListener.onCartDateButtonClicked(holderRef.date,holderRef.time, cartGoods);
                }
            }
        });
        holder.time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itCartAdapterListener != null) {
                    itCartAdapterListener.onCartTimeButtonClicked(holderRef.date,holderRef.time, cartGoods);
                }
            }
        });
        return view;
    }

    public void setItCartAdapterListener(ItCartAdapterListener itCartAdapterListener) {
        this.itCartAdapterListener = itCartAdapterListener;
    }

    /**
     * 获取当前选中商品的总价
     */
    public float getCurrentPrice() {
        // Adds salePrice times quantity for checked items only; checked items at 12.5 x 2 and 3 x
        // 1 give 28, and an empty list or no checked item gives 0.
        float price = 0;
        for (CartGoods cartGoods : getDatas()) {
            if (cartGoods.isChecked()) {
                price += cartGoods.getSalePrice() * cartGoods.getQuantity();
            }
        }
        return price;
    }

    /**
     * 获取所有打开勾选的商品
     */
    public List<CartGoods> getAllCheckedCartGoods() {
        // A new list is built on each call, but it holds the same CartGoods objects as the
        // adapter.
        List<CartGoods> cartGoodses = new ArrayList<>();
        for (CartGoods cartGoods : getDatas()) {
            if (cartGoods.isChecked()) {
                cartGoodses.add(cartGoods);
            }
        }
        return cartGoodses;
    }

    /**
     * 获取所有商品的总价
     */
    public float getAllPrice() {
        // Same sum as getCurrentPrice but ignoring the checked flag.
        float price = 0;
        for (CartGoods cartGoods : getDatas()) {
            price += cartGoods.getSalePrice() * cartGoods.getQuantity();
        }
        return price;
    }

    /**
     * 获取所有购物车物品的id
     */
    public String getAllCartId() {
        // Joins the ids with commas and no trailing comma; ids 3, 7, 9 give "3,7,9", one id gives
        // just that id, and an empty list gives "".
        String s = "";
        String sperate = ",";
        for (int i = 0; i < getDatas().size(); i++) {
            s += getDatas().get(i).getId();
            // On the last pass the separator becomes empty, so nothing is appended after the final
            // id.
            if (i == getDatas().size() - 1) {
                sperate = "";
            }
            s += sperate;
        }
        return s;
    }


    /**
     * Caches a row's child views after the one lookup made when the row is inflated.
     */
    class Holder {
        ILifeRadioButton radioButton;
        ImageView imageView;
        TextView name;
        TextView price;
        TextView date;
        ImageView deleteBtn;
        TextView time;
        ILifeNumberPicker numberPicker;
    }
}
