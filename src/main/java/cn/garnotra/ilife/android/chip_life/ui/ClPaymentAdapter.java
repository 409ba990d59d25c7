/*
 * Renders ClPayment rows for a list and reports row clicks. getView binds the date, amount and pay
 * state: state "0" draws a red pay label, and anything else draws a paid label. A click stores the
 * row's object in clickedClPayment and then calls the delegator, so a later changeAdapterData can
 * flip that exact object to paid.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.ClPayment;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

public class ClPaymentAdapter extends BaseListAdapter<ClPayment>{
    /**
     * May be null; clicks are still recorded, but no one is notified.
     */
    private ClPaymentListViewDelegator clPaymentListViewDelegator;
    /**
     * Set on each click; changeAdapterData matches it by reference, not by equal fields.
     */
    private ClPayment clickedClPayment;

    public ClPaymentAdapter(Context context, List<ClPayment> datas) {
        super(context, datas);
    }

    public ClPaymentListViewDelegator getClPaymentListViewDelegator() {
        return clPaymentListViewDelegator;
    }

    public void setClPaymentListViewDelegator(ClPaymentListViewDelegator clPaymentListViewDelegator) {
        this.clPaymentListViewDelegator = clPaymentListViewDelegator;
    }

    /**
     * Marks only the last clicked entry as paid, if it is unpaid, then redraws the list.
     */
    public void changeAdapterData(){
        for (ClPayment clPayment : getDatas()){
            // With no click yet, clickedClPayment is null and nothing changes, but the list is
            // still redrawn.
            if(clPayment == clickedClPayment && clPayment.getPayState().equals("0")){
                clPayment.setPayState("1");
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final Holder holder;
        // A recycled row already holds its Holder in the tag, so the view lookups run only when a
        // row is first inflated.
        if (view == null) {
            holder = new Holder();
            view = getInflater().inflate(R.layout.layout_cl_payment_adapter_item, viewGroup, false);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.amount = (TextView) view.findViewById(R.id.amount);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.content = view.findViewById(R.id.content);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        ClPayment clPayment = getItem(i);
        holder.date.setText(clPayment.getPayTime());
        holder.amount.setText(clPayment.getPayAmount());
        if(clPayment.getPayState().equals("0")){
            holder.status.setTextColor(getApplicationContext().getResources().getColor(R.color.red));
            holder.status.setText("缴费");
        }else {
            holder.status.setTextColor(getApplicationContext().getResources().getColor(R.color.category_bar_header_text_color));
            holder.status.setText("已缴费");
        }
        final ClPayment finalClPayment = clPayment;
        // The listener is set on every bind because a recycled view may now show a different row;
        // i is the adapter index, which does not count any list header.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedClPayment = finalClPayment;
                if (clPaymentListViewDelegator != null){
                    clPaymentListViewDelegator.onClPaymentListViewClicked(v,i, finalClPayment);
                }
            }
        });
        return view;
    }

    class Holder {
        TextView date;
        TextView amount;
        TextView status;
        View content;
    }
}
