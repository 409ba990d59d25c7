/*
 * Binds each ItOrderList of the adapter's data to one row of layout_it_order_adapter. Each row
 * shows the order number, a Chinese status label, the goods names, a ¥-prefixed amount, the
 * payable deadline and the creation time. Rows are recycled through a Holder kept in the view's
 * tag, so child views are looked up only when a row is first inflated.
 */
package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrderList;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

public class ItOrderAdpater extends BaseListAdapter<ItOrderList> {
    public ItOrderAdpater(Context c, List<ItOrderList> list) {
        super(c, list);
    }

    /**
     * 订单状态
     * 1(完成)
     * 2(已付款)
     * 3(部分写卡)
     * 4(待审核)
     * 5(已取消)
     * 其他(新建_未付款)
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // With no row to recycle, one is inflated against the parent without attaching it, because
        // the list view attaches rows itself. Its children are then looked up once and stored in a
        // new Holder.
        if (view == null) {
            view = getInflater().inflate(R.layout.layout_it_order_adapter, viewGroup, false);
            holder = new Holder();
            holder.orderNum = (TextView) view.findViewById(R.id.cl_more);
            holder.state = (TextView) view.findViewById(R.id.state);
            holder.price = (TextView) view.findViewById(R.id.price);
            holder.time = (TextView) view.findViewById(R.id.pay_date);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.orderDate = (TextView) view.findViewById(R.id.order_date);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        ItOrderList itOrder = getItem(i);
        holder.orderNum.setText("订单号：" + itOrder.getOrderNum());
        String state;
        // For example a state of 3 shows 部分写卡, and any value outside 1 to 5 falls through to
        // 新建_未付款.
        switch (Integer.valueOf(itOrder.getState())) {
            case 1:
                state = "完成";
                break;
            case 2:
                state = "已付款";
                break;
            case 3:
                state = "部分写卡";
                break;
            case 4:
                state = "待审核";
                break;
            case 5:
                state = "已取消";
                break;
            default:
                state = "新建_未付款";
                break;
        }
        holder.state.setText(state);
        holder.name.setText(itOrder.getGoodsNames());
        holder.price.setText("¥" + itOrder.getPayAmount());
        holder.time.setText(itOrder.getPayableDeadline());
        holder.orderDate.setText(itOrder.getCreateTimestamp());
        return view;
    }

    /**
     * Per-row cache of the six TextViews; time holds the pay_date view, which is filled with the
     * payable deadline.
     */
    class Holder {
        TextView orderNum;
        TextView state;
        TextView name;
        TextView price;
        TextView time;
        TextView orderDate;
    }
}
