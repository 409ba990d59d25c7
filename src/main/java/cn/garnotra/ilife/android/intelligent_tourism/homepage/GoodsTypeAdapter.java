/*
 * Shows each available goods type as a one-line text cell. A tap on a cell is reported to an
 * optional listener together with the cell's position and type.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;
import cn.garnotra.ilife.android.public_ui.BaseArrayAdapter;

/**
 * The goods types of the drawer; a tap on one goes to the listener.
 */
public class GoodsTypeAdapter extends BaseArrayAdapter<AvailableGoodsType> {
    /**
     * This field may stay null, and taps are then ignored, because the click handler checks it on
     * each tap.
     */
    private OnGoodsTypeGridViewClicked goodsTypeGridViewListener;

    public interface OnGoodsTypeGridViewClicked {
        void onGoodsTypeGridViewClicked(View parent, int position, AvailableGoodsType goodsType);
    }

    public GoodsTypeAdapter(Context context, AvailableGoodsType[] types) {
        super(context, types);
    }

    public void setGoodsTypeGridViewListener(OnGoodsTypeGridViewClicked goodsTypeGridViewListener) {
        this.goodsTypeGridViewListener = goodsTypeGridViewListener;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = getInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(getItem(position).getTypeName());
        // A new click listener is set on every bind. A recycled view therefore reports its current
        // position and item, not the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsTypeGridViewListener != null) {
                    goodsTypeGridViewListener.onGoodsTypeGridViewClicked(v, position, getItem(position));
                }
            }
        });
        return view;
    }
}
