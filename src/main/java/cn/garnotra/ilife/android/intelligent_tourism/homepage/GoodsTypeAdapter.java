package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.AvailableGoodsType;

/**
 * The goods types of the drawer; a tap on one goes to the listener.
 */
public class GoodsTypeAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final AvailableGoodsType[] types;
    private OnGoodsTypeGridViewClicked goodsTypeGridViewListener;

    public interface OnGoodsTypeGridViewClicked {
        void onGoodsTypeGridViewClicked(View parent, int position, AvailableGoodsType goodsType);
    }

    public GoodsTypeAdapter(Context context, AvailableGoodsType[] types) {
        this.inflater = LayoutInflater.from(context);
        this.types = types;
    }

    public void setGoodsTypeGridViewListener(OnGoodsTypeGridViewClicked goodsTypeGridViewListener) {
        this.goodsTypeGridViewListener = goodsTypeGridViewListener;
    }

    @Override
    public int getCount() {
        return types.length;
    }

    @Override
    public AvailableGoodsType getItem(int position) {
        return types[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(types[position].getTypeName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsTypeGridViewListener != null) {
                    goodsTypeGridViewListener.onGoodsTypeGridViewClicked(v, position, types[position]);
                }
            }
        });
        return view;
    }
}
