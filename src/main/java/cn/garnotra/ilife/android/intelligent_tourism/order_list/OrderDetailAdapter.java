/*
 * Binds each ItOrderListDetail of one order to a row of layout_order_list_adapter. Text fields are
 * copied straight into the row, and the trading mode becomes 在线交易 or 离线交易. The goods picture is
 * fetched through the shared ImageLoader. Rows are recycled via a Holder in the view tag, and the
 * picture view's own tag records the URL the row currently wants, so a download finishing for a
 * since-rebound row is not shown.
 */
package cn.garnotra.ilife.android.intelligent_tourism.order_list;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderDetail;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

public class OrderDetailAdapter extends BaseListAdapter<ItOrderDetail.ItOrderListDetail> {
    /**
     * Universal Image Loader's process-wide singleton, which must have been initialised with a
     * configuration before loadImage is first called.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();

    public OrderDetailAdapter(Context context, List<ItOrderDetail.ItOrderListDetail> data) {
        super(context, data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // Without a recycled view, a row is inflated and its ten child views are looked up once
        // into a Holder saved as the tag.
        if (view == null) {
            view = getInflater().inflate(R.layout.layout_order_list_adapter, viewGroup, false);
            holder = new Holder();
            holder.goodsName = (TextView) view.findViewById(R.id.name);
            holder.salesPrice = (TextView) view.findViewById(R.id.price);
            holder.preferentialPrice = (TextView) view.findViewById(R.id.preferntial_price);
            holder.unUseQuality = (TextView) view.findViewById(R.id.unuser_quality);
            holder.tradingMode = (TextView) view.findViewById(R.id.trading_mode);
            holder.cardNumber = (TextView) view.findViewById(R.id.card_number);
            holder.estimatedDateStart = (TextView) view.findViewById(R.id.estimate_date_start);
            holder.estimatedDateEnd = (TextView) view.findViewById(R.id.estimate_date_end);
            holder.purchaseQuantity = (TextView) view.findViewById(R.id.quality);
            holder.pic = (ImageView) view.findViewById(R.id.pic);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        ItOrderDetail.ItOrderListDetail listDetail = getItem(i);
        holder.goodsName.setText(listDetail.getGoodsName());
        holder.salesPrice.setText(listDetail.getSalesPrice());
        holder.preferentialPrice.setText(listDetail.getPreferentialPrice());
        holder.unUseQuality.setText(listDetail.getUnuseQuantity());
        // Only the exact string "1" counts as online, and every other value is shown as offline.
        holder.tradingMode.setText(listDetail.getTradingMode().equals("1") ? "在线交易" : "离线交易");
        holder.cardNumber.setText(listDetail.getCardNumber());
        holder.estimatedDateStart.setText(listDetail.getEstimatedDateStart());
        holder.estimatedDateEnd.setText(listDetail.getEstimatedDateEnd());
        holder.purchaseQuantity.setText(listDetail.getPurchaseQuantity());
        // Final copies let the anonymous listener below capture this row's holder and URL.
        final Holder picHolder = holder;
        final String picUrl = "http://" + ILifeConstants.SERVER + ":5678/images/" + listDetail.getPicId();
        // Stamping the URL on the ImageView before loading lets the callback tell whether the row
        // was rebound to another item in the meantime.
        picHolder.pic.setTag(picUrl);
        // loadImage is given no target view, so the listener must set the bitmap itself, and the
        // result may arrive after this row has been reused.
        imageLoader.loadImage(picUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The bitmap goes to the holder captured when this row was bound, if the row
                // is still bound to this picture.
                if (picUrl.equals(picHolder.pic.getTag())) {
                    picHolder.pic.setImageBitmap(loadedImage);
                }
            }
        });
        return view;
    }

    class Holder {
        TextView goodsName;
        TextView salesPrice;    // 商品原价
        TextView preferentialPrice; // 优惠金额
        TextView unUseQuality;  // 未使用数量
        TextView tradingMode;
        TextView cardNumber;
        TextView estimatedDateStart;
        TextView estimatedDateEnd;
        TextView purchaseQuantity;
        ImageView pic;
    }
}
