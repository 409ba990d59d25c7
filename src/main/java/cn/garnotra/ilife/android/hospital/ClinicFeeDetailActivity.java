/*
 * Shows one outpatient cost record, read from the intent extra "value", next to the current user
 * held by MyProvder. The fields are name, gender derived from the ID number, a masked ID, card
 * number, prescription details, date and amount. A QR bitmap is built from part of the
 * prescription code, and tapping it shows the bitmap in MyImageDialog.
 */
package cn.garnotra.ilife.android.hospital;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.model.My3OutpatientCost;
import cn.garnotra.ilife.android.hospital.utils.BitmapUtil;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.hospital.utils.StrUtils;
import cn.garnotra.ilife.android.hospital.view.MyImageDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.IdcardUtils;

import com.google.zxing.WriterException;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_clinic_fee_query_dedail)
public class ClinicFeeDetailActivity extends YMRoboActionBarActivity {
	@InjectView(R.id.ilife_back)
	private ImageView backImage;
	@InjectView(R.id.tool_bar_title)
	private TextView titleText;
	@InjectView(R.id.name_tv)
	private TextView nameTv;
	@InjectView(R.id.sex_tv)
	private TextView sexTv;
	@InjectView(R.id.card_id_tv)
	private TextView cardIdTv;
	@InjectView(R.id.clinic_id_tv)
	private TextView clinicIdTv;
	@InjectView(R.id.clinic_num_tv)
	private TextView clinicNumTv;
	@InjectView(R.id.clinic_name_tv)
	private TextView clinicNameTv;
	@InjectView(R.id.time_tv)
	private TextView timeTv;
	@InjectView(R.id.fee_tv)
	private TextView feeTv;
	@InjectView(R.id.qr_code_img)
	private ImageView qrImg;
	private My3OutpatientCost mItem;
	/**
	 * This holds the last QR bitmap that was generated. It stays null until initData succeeds, so
	 * a tap before then does nothing.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		setTitle();
		setLisenter();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setLisenter(){
		qrImg.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if (bitmap != null) {
					MyImageDialog dialog = new MyImageDialog(ClinicFeeDetailActivity.this, bitmap);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.showFromRight();
				}
			}
		});
	}
	private void setTitle(){
		titleText.setText("绵阳三医院费用详情");
		backImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				ClinicFeeDetailActivity.this.finish();
			}
		});		
	}

	/**
	 * A null or empty input is replaced with a fixed default string before encoding. On
	 * WriterException the error is only printed, and bitmap keeps its earlier value because the
	 * assignment never happens.
	 */
	public void Create2QR(String str) {
		if(str==null||str.equals("")){
			str="1234567890";
		}
		int size = 1080;
		try {
			bitmap = BitmapUtil.createQRCode(str, size);
			if (bitmap != null) {
				qrImg.setImageBitmap(bitmap);
			}
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
	private void initData(){
		// Without extras nothing is filled in, and every view keeps its layout text.
		if(getIntent().getExtras()==null){
			return;
		}
		mItem = (My3OutpatientCost) getIntent().getExtras().get("value");
		if(mItem!=null){
			// If checkUser fails, no field is filled even though a cost record was passed.
			if(MyProvder.getInstance().checkUser(this)){
				nameTv.setText("姓        名：" + MyProvder.getInstance().getUserInfo().getName());
				sexTv.setText("性        别：" + IdcardUtils.getGenderByIdCard(MyProvder.getInstance().getUserInfo().getiDCard()));
				StringBuilder sb = new StringBuilder(MyProvder.getInstance().getUserInfo().getiDCard());
				// Indices 6 to 13 become eight asterisks. An 18-character ID keeps its first 6 and
				// last 4 characters.
				sb.replace(6, 14, "********");
				cardIdTv.setText("身  份  证：" + sb.toString());
				clinicIdTv.setText("就  诊  卡：" + MyProvder.getInstance().getUserInfo().getTmh());
				clinicNameTv.setText("处  方  名：" + mItem.getItemName());
				clinicNumTv.setText("处方编码：" + mItem.getPrescription());
				timeTv.setText("日        期：" + StrUtils.getInstance().dealWithTime(mItem.getOperDate()));
				feeTv.setText("金        额：" + mItem.getCost() + "元");
				// The branch below runs right after this call and encodes again, so the bitmap
				// left on screen always comes from that branch.
				Create2QR(MyProvder.getInstance().getUserInfo().getTmh());
				// Only codes longer than 4 characters use their last four. For example, "AB123456"
				// encodes "3456", while a code of exactly 4 characters falls back to the card
				// number.
				if(mItem.getPrescription()!=null&&mItem.getPrescription().length()>4){
					String str=mItem.getPrescription();
					str=str.substring(str.length()-4, str.length());
					Create2QR(str);
				}else{
					Create2QR(MyProvder.getInstance().getUserInfo().getTmh());
				}
			}
		}
	}

}
