/*
 * Renders each PaymentList.MedicalInformation as a row of five Chinese-labelled text fields: name,
 * specification, unit price, quantity with unit, and total price. Rows are reused through a
 * ViewHolder kept in the view tag. Only the total is formatted to two decimals. The other values
 * are concatenated exactly as their getters return them.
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

public class MedicalListAdapter extends BaseListAdapter<PaymentList.MedicalInformation> {

    public MedicalListAdapter(Context context, List<PaymentList.MedicalInformation> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // New rows are inflated without attaching to parent, as adapters must. Recycled rows reuse
        // the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_medical_list, parent, false);
            holder.medicalName = (TextView) convertView.findViewById(R.id.medical_name);
            holder.speficication = (TextView) convertView.findViewById(R.id.specification);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.totalMedicalPrice = (TextView) convertView.findViewById(R.id.total_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PaymentList.MedicalInformation medicalInformation = getItem(position);
        holder.medicalName.setText("药名:" + medicalInformation.getMedicalName());
        holder.speficication.setText("规格:" + medicalInformation.getSpeficication());
        holder.price.setText("单价:¥" + medicalInformation.getPrice());
        // Quantity and unit are joined with no separator, so amount 2 and unit 盒 show as 数量:2盒.
        holder.amount.setText("数量:" + medicalInformation.getAmount() + medicalInformation.getUnit());

        // "##0.00" always gives at least one integer digit and exactly two decimals, so 3.5
        // becomes "3.50" and 0.126 becomes "0.13". A new formatter is built on every bind.
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(medicalInformation.getTotalMedicalPrice());
        holder.totalMedicalPrice.setText("总价:¥" + dd);
        return convertView;
    }

    /**
     * Holds the five text views found once, when the row is inflated.
     */
    class ViewHolder {
        TextView medicalName;
        TextView speficication;
        TextView price;
        TextView amount;
        TextView totalMedicalPrice;
    }

}
