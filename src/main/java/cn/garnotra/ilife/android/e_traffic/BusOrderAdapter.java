package cn.garnotra.ilife.android.e_traffic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.BusOrder;

import java.math.BigDecimal;
import java.util.List;

/**
 * The paid top-up orders of the card that was read. A row's button has the screen load that
 * order onto the card at the next tap.
 */
public class BusOrderAdapter extends BaseListAdapter<BusOrder> {

    private final BusOrderActivity activity;
    private final String cardNo;

    public BusOrderAdapter(List<BusOrder> orders, BusOrderActivity activity, String cardNo) {
        super(activity, orders);
        this.activity = activity;
        this.cardNo = cardNo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.bus_order_item, parent, false);
        }
        final BusOrder order = getItem(position);
        ((TextView) convertView.findViewById(R.id.order_card)).setText(cardNo);
        ((TextView) convertView.findViewById(R.id.order_amount)).setText(order.getAccountAmount() + "元");
        ((TextView) convertView.findViewById(R.id.order_time)).setText(order.getCreateTime());
        convertView.findViewById(R.id.order_load).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.readyUseOrder(order.getId(), toCents(order.getAccountAmount()));
            }
        });
        return convertView;
    }

    /**
     * An amount in yuan with up to two decimals, such as "20.00", in cents.
     */
    static int toCents(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).intValue();
    }
}
