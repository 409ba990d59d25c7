/*
 * Binds a patient's clinic card. The user types a name, ID number and card number, or picks a
 * stored patient from a popup that fills those fields. checkInfo then validates the input and
 * bindCard sends the query. On a usable reply the patient is saved to MyProvder, PalmDB and shared
 * preferences, and skip sets a result and finishes. The back key also goes through skip.
 */
package cn.garnotra.ilife.android.hospital;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.hospital.datebase.PalmDB;
import cn.garnotra.ilife.android.hospital.http.HospitalControl;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.hospital.view.MorePopWindow;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_bind_clinic)
public class BindClinicCardActivity extends YMRoboActionBarActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	@InjectView(R.id.ilife_back)
	private ImageView backImage;
	@InjectView(R.id.tool_bar_title)
	private TextView titleText;
	@InjectView(R.id.name_edit_text)
	private EditText nameEtv;
	@InjectView(R.id.card_id_edit_text)
	private EditText cardIdEtv;
	@InjectView(R.id.clinic_card_edit_text)
	private EditText clinicCardEtv;
	@InjectView(R.id.bind_button)
	private Button bindBt;
	@InjectView(R.id.name_text_tv)
	private TextView nameTextTv;
	@InjectView(R.id.select_person)
	private TextView selectPerson;

	/**
	 * onItemClick replaces this with the picked entry from mList, so a later successful bind
	 * writes its name, ID and Tmh into that same list object.
	 */
	private My3PatientUser userInfo = new My3PatientUser();

	/**
	 * These three values are snapshots taken in checkInfo, and bindCard sends them as they were at
	 * that moment.
	 */
	private String nameStr;
	private String cardIdStr;
	private String clinicCardIdStr;
	private MorePopWindow pop;
	/**
	 * The popup is built from this list, and onItemClick indexes into it by position. It must
	 * therefore stay the same list that was handed to MorePopWindow.
	 */
	private List<My3PatientUser> mList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle();
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initView() {
		// Only bindBt is null-checked; selectPerson is assumed to have been injected along with
		// it.
		if (bindBt != null) {
			bindBt.setOnClickListener(this);
			selectPerson.setOnClickListener(this);
		}
	}

	/**
	 * This may only be called after checkInfo has filled all three strings with non-empty values.
	 */
	private void bindCard() {
		HospitalControl
				.getInstance(this)
				.queryClinicCard(
						nameStr,
						cardIdStr,
						clinicCardIdStr,
						new ILifeJsonResponseInterface<AppClassGeneric<String>>() {

							public void onILifeRequestSuccess(
									int statusCode,
									Header[] headers,
									byte[] responseBody,
									AppClassGeneric<String> response) {
								if (response == null) {
									showInfo("绑定失败！");
								} else {
									// Three cases count as failure: a null list, an empty list, or
									// an empty first element. Each of them only shows a toast and
									// leaves the screen open.
									if (response.gettList() == null
											|| response.gettList().size() == 0||response.gettList().get(0).equals("")) {
										showInfo("绑定失败");
									} else {
										userInfo.setName(nameStr);
										userInfo.setiDCard(cardIdStr);
										// The stored Tmh is the server's first returned string,
										// not the card number the user typed.
										userInfo.setTmh(response.gettList()
												.get(0).toString());
										// The patient is stored in all three places before skip
										// calls finish, so the stored data exists before the
										// caller resumes.
										MyProvder.getInstance().setUserInfo(userInfo);
										PalmDB palmDb = PalmDB.getInstance(BindClinicCardActivity.this);
										palmDb.insert(userInfo);
										SharedPreferenceUtils.storePojo2SharedPreference(BindClinicCardActivity.this, userInfo, "user_info", "user_info");
										skip();
									}
								}
							}

							// A network failure only shows a toast. The typed fields are kept, so
							// pressing bind again retries with the same input.
							public void onILifeHttpConnectingFailure(int statusCode,
									Header[] headers, byte[] responseBody, Throwable throwable) {
							Toast.makeText(BindClinicCardActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();

							}

						});
	}

	/**
	 * Both a successful bind and the back key come here, so the caller receives result code 0 and
	 * the same "strResult" bundle in either case.
	 */
	private void skip() {
		Intent intent = new Intent();
		intent.setClass(this, HospitalBaseActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("strResult", "str");
		intent.putExtra("bundle", bundle); 
		setResult(0, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_person:
			// Every stored patient is listed in a popup anchored under nameTextTv, with this
			// activity as the item listener.
			PalmDB palmDb = PalmDB.getInstance(this);
			mList = palmDb.findAll();
			pop = new MorePopWindow(this, mList, this);
			pop.showPopupWindow(nameTextTv);
			break;
		case R.id.bind_button:
			checkInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * The checks stop at the first empty field, in the order name, ID number, card number. For
	 * example, with both name and card empty, only the prompt to enter a name is shown and no
	 * request is sent.
	 */
	private void checkInfo() {
		if (nameEtv != null) {
			nameStr = nameEtv.getText().toString();
		}
		if (cardIdEtv != null) {
			cardIdStr = cardIdEtv.getText().toString();
		}
		if (clinicCardEtv != null) {
			clinicCardIdStr = clinicCardEtv.getText().toString();
		}
		if (nameStr == null || nameStr.equals("") ) {
			showInfo("请输入姓名");
			return;
		}
		if (cardIdStr == null || cardIdStr.equals("") ) {
			showInfo("请输入身份证号");
			return;
		}
		if (clinicCardIdStr == null || clinicCardIdStr.equals("") ) {
			showInfo("请输入就诊卡号");
			return;
		}
		bindCard();
	}
	
	private void setTitle(){
		titleText.setText("就诊卡绑定");
		backImage.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				BindClinicCardActivity.this.finish();
			}
		});		
	}
	
	/**
	 * A null or empty message is ignored, so no blank toast ever appears.
	 */
	private void showInfo(String str){
		if(str!=null&&!str.equals("")){
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The back key's down event is consumed and routed through skip, so leaving by back also sets
	 * the result first. Other keys and actions go to the default dispatch.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {  
	    if (event.getAction() == KeyEvent.ACTION_DOWN) {    
	        switch (event.getKeyCode()) {  
	        case KeyEvent.KEYCODE_BACK:
	        	skip();
	            return true;  
	        }  
	    }  
	    return super.dispatchKeyEvent(event);  
	}  

	/**
	 * This sends the patient to registerPatient. Both callbacks are empty, so the reply and any
	 * failure are discarded.
	 */
	private void register(My3PatientUser userin) {
		HospitalControl
				.getInstance(this)
				.registerPatient(
						userin,
						new ILifeJsonResponseInterface<AppClassGeneric<My3PatientUser>>() {

							public void onILifeRequestSuccess(int statusCode,
									Header[] headers, byte[] responseBody,
									AppClassGeneric<My3PatientUser> resp) {
							}

							public void onILifeHttpConnectingFailure(int statusCode,
									Header[] headers, byte[] responseBody, Throwable error) {

							}
						});
	}

	/**
	 * The picked patient's stored values are copied into the edit fields, so pressing bind resends
	 * them as typed input.
	 */
	private void setValue() {
		nameEtv.setText(userInfo.getName());
		cardIdEtv.setText(userInfo.getiDCard());
		clinicCardEtv.setText(userInfo.getTmh());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The popup is dismissed before the list check, so it closes even when no entry is
		// applied.
		if (pop != null) {
			pop.dismiss();
		}
		if (mList == null || mList.size() <= 0) {
			return;
		}
		userInfo = mList.get(position);
		setValue();
	}

}
