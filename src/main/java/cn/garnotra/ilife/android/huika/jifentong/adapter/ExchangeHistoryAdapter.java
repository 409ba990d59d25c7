/*
 * Binds each ExchangeOrder to one row of jifen_shangcheng_order_item: the order number after
 * "订单号:", then item name, payment and order time.
 */
package cn.garnotra.ilife.android.huika.jifentong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.huika.jifentong.pojo.ExchangeOrder;

import java.util.List;

/**
 * 积分兑换记录列表: keeps the list it is given, so the screen's changes to it show on notify.
 */
public class ExchangeHistoryAdapter extends BaseListAdapter<ExchangeOrder> {

    public ExchangeHistoryAdapter(Context context, List<ExchangeOrder> orders) {
        super(context, orders);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, and every field is set again below, so no text from an earlier
        // order stays; the status always reads "已完成", whatever the order holds.
        View view = convertView != null ? convertView : getInflater().inflate(R.layout.jifen_shangcheng_order_item, parent, false);
        ExchangeOrder order = getItem(position);
        ((TextView) view.findViewById(R.id.orderId)).setText("订单号:" + order.getOrderNum());
        ((TextView) view.findViewById(R.id.orderStatus)).setText("已完成");
        ((TextView) view.findViewById(R.id.orderName)).setText(order.getItemName());
        ((TextView) view.findViewById(R.id.U)).setText(order.getPayment());
        ((TextView) view.findViewById(R.id.time)).setText(order.getOrderTime());
        return view;
    }
}
