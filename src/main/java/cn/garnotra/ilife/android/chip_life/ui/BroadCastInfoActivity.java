/*
 * Displays the AccountInfo passed in the "info" extra (name, card number, owed fee, purchased
 * products) and pays the owed amount. Tapping the pay image shows a loading layout and asks
 * BroadcastControl for a signed order string. That string gets a sign_type suffix and goes to the
 * Alipay PayTask on a worker thread, whose result status selects the success screen or a failure
 * toast. The pay button instead opens BroadCastPayActivity. The info field is shared by setData,
 * getPayInfo and jumpToSuccess.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.adapter.BroadCastProductAdapter;
import cn.garnotra.ilife.android.chip_life.http.BroadcastControl;
import cn.garnotra.ilife.android.chip_life.payment.AlipayPayData;
import cn.garnotra.ilife.android.chip_life.pojo.AccountInfo;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.hospital.model.AliPayResult;
import cn.garnotra.ilife.android.hospital.view.MyListView;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.alipay.sdk.app.PayTask;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_broadcast_info)
public class BroadCastInfoActivity extends YMRoboActionBarActivity {

	@InjectView(R.id.tool_bar_title)
	private TextView title;

	@InjectView(R.id.ilife_back)
	private ImageView back;

	@InjectView(R.id.next_step)
	private Button payButton;

	@InjectView(R.id.product_list)
	private MyListView mListView;

	@InjectView(R.id.name)
	private TextView accountName;

	@InjectView(R.id.account_num)
	private TextView accountNum;

	@InjectView(R.id.account_own_fee)
	private TextView accountOwnFee;

	@InjectView(R.id.pay_fee)
	private TextView payFee;

	@InjectView(R.id.pay_img)
	private ImageView payImg;

	private BroadCastProductAdapter mAdapter;

	@InjectView(R.id.pb_loading)
	private RelativeLayout loadLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
		initToolBar("账户信息");

		setListener();
	}

	/**
	 * Null when the activity was started without extras; getPayInfo and jumpToSuccess read it
	 * without checking.
	 */
	private AccountInfo info = null;

	private void setData(){
		// Without an "info" extra the views keep their layout defaults.
		if (info!=null){
			accountName.setText(info.getCustName());
			accountNum.setText(info.getCardNum());
			// Wraps the fee with a currency sign and 元, so "120.50" shows as ¥120.50元.
			accountOwnFee.setText("¥"+info.getOweFee()+"元");

			payFee.setText("¥"+info.getOweFee()+"元");
			mAdapter.setProducts(info.getPuchasedProducts());
			mListView.setAdapter(mAdapter);
		}
	}

	private void initData(){
		if (getIntent().getExtras()!=null){
			info = (AccountInfo) getIntent().getExtras().get("info");
		}
		// The adapter must exist before setData hands it the product list.
		mAdapter = new BroadCastProductAdapter(this);
		setData();
	}

	private void initToolBar(String subTitle) {
		if (null != title) {
			title.setText(subTitle);
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BroadCastInfoActivity.this.finish();
			}
		});
	}

	private void getPayInfo(){
		// Sends the card number, the owed fee and the current user's id.
		BroadcastControl.getInstance(this).getPayInfo(info.getCardNum(),info.getOweFee(), MyApplication.getInstance().getCurrentUser().getUserId(), new ILifeJsonResponseInterface<AlipayPayData>() {
			@Override
			public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AlipayPayData accountInfoAppClassGeneric) {
				loadLayout.setVisibility(View.GONE);
				// The loading layout is hidden in both callbacks; a null payload or a missing T
				// ends the flow with no message.
				if (accountInfoAppClassGeneric!=null&&accountInfoAppClassGeneric.getT()!=null){
					//加上 sign_type ="RSA"
					final String payinfo = accountInfoAppClassGeneric.getT().getResultSign()+"&sign_type=\"RSA\"";
					System.out.println("--->payinfo:"+payinfo);
					pay(payinfo);
				}
			}

			@Override
			public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable failReason) {
				loadLayout.setVisibility(View.GONE);
				Toast.makeText(BroadCastInfoActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * PayTask.pay blocks, so it runs on a new thread. Looper.prepare lets that thread show a
	 * Toast, and Looper.loop then keeps the thread processing messages.
	 */
	private void pay(final String payInfo){
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				Looper.prepare();// 准备Looper
				PayTask alipay = new PayTask(BroadCastInfoActivity.this);
				String result = alipay.pay(payInfo);
				if (result!=null&& resultTool(result)){
					jumpToSuccess();
				}else{
					Toast.makeText(BroadCastInfoActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
				}
				Looper.loop();//当接收到新消息的时候处理消息
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	//处理支付结果
	private boolean resultTool(String result){
		AliPayResult aliPayResult = new AliPayResult(result);
		// 同步返回需要验证的信息
		aliPayResult.getResult();
		String resultStatus = aliPayResult.getResultStatus();
		// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
		if (TextUtils.equals(resultStatus, "9000")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * get the sign type we use. 获取签名方式
	 */
	 private String getSignType() {
		 return "sign_type=\"RSA\"";
	 }



	/**
	 * Each listener is attached only if its view was injected.
	 */
	private void setListener(){
		if (payButton!=null){
			payButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(BroadCastInfoActivity.this,BroadCastPayActivity.class));
				}
			});
		}
		if (payImg!=null){
			payImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadLayout.setVisibility(View.VISIBLE);
					getPayInfo();
				}
			});
		}
	}

	/**
	 * Forwards the owed fee to the success screen under the key "value".
	 */
	public void jumpToSuccess(){
		Bundle bundle = new Bundle();
		bundle.putString("value",info.getOweFee());
		Intent intent = new Intent(BroadCastInfoActivity.this,BroadCastPaySuccessActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
