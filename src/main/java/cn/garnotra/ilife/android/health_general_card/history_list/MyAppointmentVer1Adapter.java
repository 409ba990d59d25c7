/*
 * Binds RegisterRecordVer1 records to the same row layout as the McReg appointment list, with a
 * numeric state in place of a status string. Each row gets a waiting notice built from patient,
 * date, hospital, department and doctor, shows the department name in the order-number field and
 * has a status badge chosen by a switch on the state. Views are cached in a ViewHolder tag. The
 * holder's count helpers follow the other adapter's arithmetic, but getView here does not call
 * them.
 */
package cn.garnotra.ilife.android.health_general_card.history_list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentUtils;
import cn.garnotra.ilife.android.health_general_card.pojo.RegisterRecordVer1;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.NumberNode;
import cn.garnotra.ilife.android.public_ui.NumberUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyAppointmentVer1Adapter extends BaseListAdapter<RegisterRecordVer1>{

	public MyAppointmentVer1Adapter(Context context, List<RegisterRecordVer1> items) {
		super(context, items);
	}

	class ViewHolder {
		TextView date;
		TextView name;
		TextView no;
		TextView text;
		TextView scrollText;

		private NumberNode numberNode;

		/**
		 * The first call seeds a node from NumberUtils and returns its number. Later calls
		 * subtract two for each whole unit of elapsed milliseconds divided by 1,000,000 and clamp
		 * at zero.
		 */
		public int getRandomNumber(){
			int randomNumber = 0;
			if(numberNode == null){
				numberNode = new NumberNode();
				numberNode.setDate(new Date(System.currentTimeMillis()));
				numberNode.setRandomNumber(NumberUtils.getNumber());
				randomNumber = numberNode.getRandomNumber();
			}else{
				Date currentDate = new Date(System.currentTimeMillis());
				Date lastDate = numberNode.getDate();
				int dif = (int) ((currentDate.getTime() - lastDate.getTime()) / 1000 / 1000);
				randomNumber = numberNode.getRandomNumber() - 2*dif;
				randomNumber = (randomNumber<=0 ? 0 : randomNumber);
			}
			return randomNumber;
		}

		/**
		 * Elapsed minutes come only from the hour and minute fields of local time. For example,
		 * 09:10 to 09:40 gives 30, so 60 is subtracted from the stored number, with the result
		 * clamped at zero.
		 */
		public int getCurrentNumber(NumberNode node){
			Date currentDate = new Date(System.currentTimeMillis());
			Date lastDate = node.getDate();
			int dif = currentDate.getMinutes() + currentDate.getHours()*60 - (lastDate.getMinutes()+lastDate.getHours()*60);

			int randomNumber = node.getRandomNumber() - 2*dif;
			randomNumber = (randomNumber<=0 ? 0 : randomNumber);
			return randomNumber;
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = getInflater().inflate(
					R.layout.item_my_appointment, parent,
					false);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.no = (TextView) convertView.findViewById(R.id.appointment_no);
			holder.text = (TextView) convertView.findViewById(R.id.status_text);
			holder.scrollText = (TextView) convertView.findViewById(R.id.text_notify);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RegisterRecordVer1 hos = getItem(position);
		holder.name.setText(hos.getHospitalname());
		// The date text is built by AppointmentUtils from the source date in milliseconds, with an
		// empty second argument.
		String dateString = AppointmentUtils.calculateAppointmentDate(hos.getSourcedate(), "");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(hos.getSourcedate());
		holder.date.setText("请" + hos.getPatientname() + "于" + dateString + "在" + hos.getHospitalname() + "-"
				+ hos.getDepartmentname() + "-" + hos.getDoctorname() + "处候诊。");
		// In this adapter the order-number field shows the department name.
		holder.no.setText(hos.getDepartmentname());
		int status = hos.getState();
		int bgResId = R.drawable.ghc_appointment_list_status_accessable;
		int colorResId = R.color.ghc_green_color;
		String statusText = "等待";
		// States 0 ("未使用"), 1 ("成功") and 5 ("等待") get green text and the accessible background.
		// States 2 ("过期") and 9 ("已取消") get gray text and the cancel background. States 3, 4 and
		// any unlisted value fall to "失败" with red text and the warning background.
		switch (status) {
			case 0:
				statusText = "未使用";
				colorResId = R.color.ghc_green_color;
				bgResId = R.drawable.ghc_appointment_list_status_accessable;

				break;
			case 1:
				statusText = "成功";
				colorResId = R.color.ghc_green_color;
				bgResId = R.drawable.ghc_appointment_list_status_accessable;
				break;
			case 2:
				statusText = "过期";
				colorResId = R.color.darkgray;
				bgResId = R.drawable.ghc_appointment_list_status_cancel;
				break;
			case 5:
				statusText = "等待";
				colorResId = R.color.ghc_green_color;
				bgResId = R.drawable.ghc_appointment_list_status_accessable;
				break;
			case 9:
				statusText = "已取消";
				colorResId = R.color.darkgray;
				bgResId = R.drawable.ghc_appointment_list_status_cancel;
				break;
			case 3:
			case 4:
			default: //其它情况显示失败
				statusText = "失败";
				colorResId = R.color.red;
				bgResId = R.drawable.ghc_appointment_list_status_warning;
				break;
		}
		// Set on every bind so a recycled row drops the previous item's badge.
		holder.text.setText(statusText);
		holder.text.setTextColor(getApplicationContext().getResources().getColor(colorResId));
		holder.text.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(bgResId));
		return convertView;
	}
}
