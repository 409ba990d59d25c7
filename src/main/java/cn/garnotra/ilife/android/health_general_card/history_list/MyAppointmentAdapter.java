/*
 * Shows each McReg appointment as a row with a waiting notice, an order number and a status badge
 * whose label, text color and background depend on the isUsed code. For status "0" the row also
 * shows a count of patients waiting. The count is kept per registration id in NumberNode objects
 * stored on the application instance, so it persists across rebinds and falls as time passes. The
 * ViewHolder caches the row's views and holds the time-based count arithmetic.
 */
package cn.garnotra.ilife.android.health_general_card.history_list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.NumberNode;
import cn.garnotra.ilife.android.public_ui.NumberUtils;

import com.garvevo.webservice.daomain.McReg;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyAppointmentAdapter extends BaseListAdapter<McReg>{


	public MyAppointmentAdapter(Context context, List<McReg> items) {
		super(context, items);
	}

	/**
	 * Holds the cached views of one row, plus helpers that work out a waiting count from a
	 * NumberNode's stored number and timestamp.
	 */
	class ViewHolder {
		TextView date;
		TextView name;
		TextView no;
		TextView text;
		TextView scrollText;
		
		private NumberNode numberNode;
		
		/**
		 * On the first call it creates a node with a fresh number from NumberUtils and returns
		 * that number. Later calls subtract two for each whole unit of elapsed milliseconds
		 * divided by 1,000,000 and clamp at zero; for example, 100 with 2,000,000 ms elapsed gives
		 * dif 2 and returns 96.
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
		 * Subtracts two for each whole minute since the node's timestamp, dropping partial
		 * minutes, and never returns less than zero. For example, 20 stored 3.5 minutes ago gives
		 * dif 3 and returns 14, while 12 minutes ago gives -4, which is clamped to 0.
		 */
		public int getCurrentNumber(NumberNode node){
			Date currentDate = new Date(System.currentTimeMillis());
			Date lastDate = node.getDate();
			int dif = (int) ((currentDate.getTime() - lastDate.getTime()) / 60000);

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
		McReg hos = getItem(position);
		holder.name.setText(hos.getOrgName());
		// Only the calendar date of the order time is shown; the time of day is dropped.
		DateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
		Date date = hos.getOrderTime();
		String dateString = format.format(date);
		holder.date.setText("请" + hos.getUserName() + "于" + dateString + "在" + hos.getOrgName() + "-"
				+ hos.getDepName() + "-" + hos.getStaffName() + "处候诊。");
		holder.no.setText("订单编号:"+hos.getRegId());
		String status = hos.getIsUsed();
		// Cleared on each bind so a recycled row shows no old count unless this item's status is
		// "0".
		holder.scrollText.setText("");
		// These defaults, green text, the accessible background and the label "等待", stay in place
		// for any status code not matched below.
		int bgResId = R.drawable.ghc_appointment_list_status_accessable;
		int colorResId = R.color.ghc_green_color;
		String statusText = "等待";
		/*依据订单状态显示不同的文字、文字颜色和背景*/
		if("U".equals(status)){
			statusText = "预约未付费";
			colorResId = R.color.ghc_green_color;
			bgResId = R.drawable.ghc_appointment_list_status_accessable;
		}else if("E".equals(status)){
			statusText = "挂号失败";
			colorResId = R.color.red;
			bgResId = R.drawable.ghc_appointment_list_status_warning;
		}else if("R".equals(status)){
			statusText = "退号失败";
			colorResId = R.color.red;
			bgResId = R.drawable.ghc_appointment_list_status_warning;
		}else if("0".equals(status)){
			statusText = "可取";
			colorResId = R.color.ghc_green_color;
			bgResId = R.drawable.ghc_appointment_list_status_accessable;
			//假数据
			NumberNode node = MyApplication.getInstance().getNumberNodes(hos.getRegId());
			
			if(node == null){
				node = new NumberNode();
				node.setDate(new Date(System.currentTimeMillis()));
				node.setRandomNumber(NumberUtils.getNumber());
				node.setId(hos.getRegId());
				MyApplication.getInstance().storeNumber(node);
			}else{
				// Each rebind writes the reduced count back and resets the timestamp to now, so
				// the next rebind subtracts only the time since this one. Because leftover seconds
				// are discarded on each reset, rebinds less than a minute apart leave the count
				// unchanged.
				node.setRandomNumber(holder.getCurrentNumber(node));
				node.setDate(new Date(System.currentTimeMillis()));
			}
			
			holder.scrollText.setText("还有"+ node.getRandomNumber()+"位病人在等待");
		}else if("1".equals(status)){
			statusText = "已取";
			colorResId = R.color.darkgray;
			bgResId = R.drawable.ghc_appointment_list_status_cancel;
		}else if("2".equals(status)){
			statusText = "已退号";
			colorResId = R.color.darkgray;
			bgResId = R.drawable.ghc_appointment_list_status_cancel;
		}else if("3".equals(status)){
			statusText = "过期";
			colorResId = R.color.darkgray;
			bgResId = R.drawable.ghc_appointment_list_status_cancel;
		}else if("4".equals(status)){
			statusText = "爽约";
			colorResId = R.color.darkgray;
			bgResId = R.drawable.ghc_appointment_list_status_cancel;
		}
		// Label, color and background are set on every bind so that a recycled row takes on this
		// item's status.
		holder.text.setText(statusText);
		holder.text.setTextColor(getApplicationContext().getResources().getColor(colorResId));
		holder.text.setBackgroundDrawable(getApplicationContext().getResources().getDrawable(bgResId));
		return convertView;
	}
}
