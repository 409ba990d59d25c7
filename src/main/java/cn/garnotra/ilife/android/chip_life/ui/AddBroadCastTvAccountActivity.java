/*
 * Form screen that collects a company choice, an account type and a card number, then queries
 * account info for them. On success it saves the account locally and opens BroadCastInfoActivity
 * with the result. The spinner listeners keep companyNum and typeNum current. The next-step click
 * validates those and the card text before getInfo shows a progress dialog and calls
 * BroadcastControl. The response callback either hands the payload to showInfo, or closes the
 * dialog and toasts the server message or a generic failure.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.http.BroadcastControl;
import cn.garnotra.ilife.android.chip_life.pojo.AccountInfo;
import cn.garnotra.ilife.android.chip_life.pojo.BroadCastAccount;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.hospital.datebase.PalmDB;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_add_broadcast_account)
public class AddBroadCastTvAccountActivity extends YMRoboActionBarActivity {

	@InjectView(R.id.tool_bar_title)
	private TextView title;
	@InjectView(R.id.next_step)
	private TextView nextStep;
	@InjectView(R.id.ilife_back)
	private ImageView back;

	@InjectView(R.id.card_type_spinner)
	private Spinner typeSpinner;
	@InjectView(R.id.company_spinner)
	private Spinner cpSpinner;
	@InjectView(R.id.card_num_et)
	private EditText cardNumEt;
	private String cardNum;

	private Dialog dialog;

	/**
	 * Raw company spinner position; 0 means no company picked and blocks the query. It is checked
	 * but not sent with the request.
	 */
	private int companyNum = 0;
	/**
	 * Type code sent to the server, set from the type spinner position; -1 means no type picked.
	 */
	private int typeNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initToolBar("查询账户");

		setListener();
	}

	private void initToolBar(String subTitle) {
		if (null != title) {
			title.setText(subTitle);
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddBroadCastTvAccountActivity.this.finish();
			}
		});


	}

	private void setListener() {
		nextStep.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captured at click time into a field so showInfo saves and forwards the same card
				// number that was queried.
				cardNum = cardNumEt.getText().toString();
				if (companyNum == 0) {
					Toast.makeText(AddBroadCastTvAccountActivity.this, "请选择缴费所属公司", Toast.LENGTH_SHORT).show();
				} else if (typeNum == -1) {
					Toast.makeText(AddBroadCastTvAccountActivity.this, "请选择账号类型", Toast.LENGTH_SHORT).show();
				} else if (cardNum == null || cardNum.equals("")) {
					Toast.makeText(AddBroadCastTvAccountActivity.this, "请输入卡号", Toast.LENGTH_SHORT).show();
				} else {
					//请求方法
					getInfo();
				}
			}
		});

		cpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				companyNum = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Positions 1, 2 and 3 map to codes 1, 3 and 5; position 0 becomes -1, which the
				// click handler rejects, and any other position leaves typeNum unchanged.
				switch (position){
					case 0:
						typeNum = -1;
						break;
					case 1:
						typeNum = 1;
						break;
					case 2:
						typeNum = 3;
						break;
					case 3:
						typeNum = 5;
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	/**
	 * Dismisses any earlier dialog first so repeated queries do not stack dialogs; outside touches
	 * cannot cancel the new one.
	 */
	public void showDialog(){
		if (dialog!=null){
			dialog.dismiss();
		}
		dialog = LightProgressDialog.create(this,"正在查询，请稍等...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	public void closeDialog(){
		if (dialog!=null){
			dialog.dismiss();
		}
	}

	//查询信息回调
	private void showInfo(AccountInfo info){
		// Acts only while the progress dialog is still showing, or if none was ever created;
		// otherwise the result is dropped.
		if (dialog==null||dialog.isShowing()){
			closeDialog();
			if (info!=null){
				BroadCastAccount account = new BroadCastAccount();
				// Stores the type code as text, so 3 becomes "3".
				account.setCardType(typeNum+"");
				account.setCardNo(cardNum);
				account.setName(info.getCustName());
				// The account is written to the local database before the next screen starts.
				PalmDB.getInstance(this).insertAccount(account);
				// Copies the typed card number into the result because BroadCastInfoActivity
				// displays info.getCardNum().
				info.setCardNum(cardNum);
				//先写到数据库中 再传递给后
				Intent intent = new Intent(AddBroadCastTvAccountActivity.this,BroadCastInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("info",info);
				intent.putExtras(bundle);
				startActivity(intent);
			}

		}
	}

	private void getInfo(){
		showDialog();
		BroadcastControl.getInstance(this).getBroadCastInfo(typeNum +"", cardNum, new ILifeJsonResponseInterface<AppClassGeneric<AccountInfo>>() {
			@Override
			public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<AccountInfo> accountInfoAppClassGeneric) {
				// Success needs a non-null payload whose messageStatus is "1"; any other outcome
				// closes the dialog and shows the server message, or "查询失败" when the payload is
				// null.
				if (accountInfoAppClassGeneric!=null&&accountInfoAppClassGeneric.getMessageStatus().equals("1")){
					showInfo(accountInfoAppClassGeneric.getT());
				} else {
					closeDialog();
					Toast.makeText(AddBroadCastTvAccountActivity.this, accountInfoAppClassGeneric == null ? "查询失败" : accountInfoAppClassGeneric.getMessage(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable failReason) {
				closeDialog();
				Toast.makeText(AddBroadCastTvAccountActivity.this,"查询失败",Toast.LENGTH_SHORT).show();
			}
		});
	}
}
