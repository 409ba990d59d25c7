/*
 * Lists PaymentList records as rows showing order name, receipt number, date, a two-decimal total
 * and patient name. Rows are reused through a ViewHolder in the view tag. A flag fixed at
 * construction decides whether each row's container gets the list_selector_item background or
 * none. Both branches set the background, because a recycled row keeps whatever background it had
 * before.
 */
package cn.garnotra.ilife.android.health_general_card.homepage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.PaymentList;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class PaymentListAdapter extends BaseListAdapter<PaymentList>
{

    /**
     * Set once in the constructor and read on every bind. Nothing here changes it afterwards.
     */
    boolean isBackground;

    public PaymentListAdapter(Context context, List<PaymentList> list, boolean isBackground)
    {
        super(context, list);
        this.isBackground = isBackground;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_payment_list, parent, false);
            holder.orderName = (TextView) convertView.findViewById(R.id.order_name);
            holder.orderId = (TextView) convertView.findViewById(R.id.order_id);
            holder.patienceName = (TextView) convertView.findViewById(R.id.patience_name);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.total_price);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            // Kept as a plain View because only its background is changed.
            holder.container = convertView.findViewById(R.id.container);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        PaymentList paymentList = getItem(position);
        holder.orderName.setText(paymentList.getOrderName());
        holder.orderId.setText("收据号:" + paymentList.getOrderId());
        holder.date.setText("日期:" + paymentList.getDate());
        // Same "##0.00" pattern as the medical list, so a total of 120 shows as 总价:¥120.00 and 7.5
        // as 总价:¥7.50.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(paymentList.getTotalPrice());
        holder.totalPrice.setText("总价:¥" + dd);
        holder.patienceName.setText("姓名:" + paymentList.getPatienceName());
        if (isBackground)
        {
            // The selector drawable is loaded from the application context's resources on each
            // bind. The null in the else branch clears any background left from an earlier bind.
            holder.container.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(R.drawable.list_selector_item));
        }
        else
        {
            holder.container.setBackgroundDrawable(null);
        }

        return convertView;
    }

    class ViewHolder
    {
        TextView orderName;
        TextView orderId;
        View container;
        TextView patienceName;
        TextView totalPrice;
        TextView date;
    }

}
