/*
 * Test screen that, when a card is tapped, reads its user number and balance and runs a top-up of
 * 100 (sent as "1.00") against both the card and a server. onResume routes tag intents back here,
 * and onNewIntent drives the card exchange, then calls requstInitLoad with the init reply's
 * fields. The server's answer supplies date, time and mac2 for the load command, whose positive
 * reply is passed on to requestLoadConfirm. The IsoDep connection opened in onNewIntent stays open
 * across the HTTP round trip; it is closed by the response callbacks, or by onNewIntent itself
 * when no request was sent. sb collects log lines and is copied into tv after each step.
 */
package cn.garnotra.ilife.android.life.mianzhoutong;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.InitForLoadResult;
import cn.garnotra.ilife.android.life.mianzhoutong.pojo.InitForLoadReturn;
import cn.garnotra.ilife.android.tool.GHPublic;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_apdutest)
public class ApduTestActivity extends RoboActivity {

	@InjectView(R.id.read_balance)
	private Button balance;

	@InjectView(R.id.ph_card_no)
	private Button ph_number;

	@InjectView(R.id.result)
	private TextView tv;
	@InjectView(R.id.user_number)
	private Button user_number;

	private NfcAdapter mNfcAdapter;

	/**
	 * Log text for the current tag. onNewIntent replaces it with a new builder, so entries from
	 * earlier taps disappear.
	 */
	private StringBuilder sb = new StringBuilder();

	public static int READ_USER_NUMBER = 0;

	private int action = READ_USER_NUMBER;

	private String apdu_check = "00A404000DD1560000154D5A542E4444463031";

	private String[] apdu_read_user_number = { "00A40000023F00",
			"00A40000020015", "00B0000033" };

	private String[] apdu_read_balance = { "00A404000DD156000015B9ABB9B2D3A6D3C3",
			"00A40000021001", "805C000204" };

	/**
	 * One client serves the init, confirm and order-notify posts.
	 */
	private AsyncHttpClient client = new AsyncHttpClient();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNFCAdapter();
		

	}
	
	
	

	

	/**
	 * Without an NFC adapter the user sees a toast and the problem is recorded on the application.
	 * mNfcAdapter then stays null, so onResume and onPause skip foreground dispatch.
	 */
	private void initNFCAdapter() {
		mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
		if (mNfcAdapter == null) {
			Toast.makeText(this, "不支持nfc", Toast.LENGTH_SHORT).show();
			MyApplication app = (MyApplication) getApplication();
			 
			app.addNfcException("不支持nfc");
		}
	}

	/**
	 * Any exception during the exchange counts as a failed check.
	 */
	private boolean apduCheck(IsoDep iso) {
		boolean checkOk = false;
		try {
			byte[] apdu = GHPublic.convertStringToByteArray(apdu_check);
			byte[] response = iso.transceive(apdu);
			String result = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();
			boolean postive = GHPublic.responsePositive(result);
			if (postive) {
				checkOk = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return checkOk;
	}

	/**
	 * Only the third reply is parsed: characters 40–43, 58–61 and 48–55, in that order. Errors,
	 * including a reply too short for these slices, propagate to onNewIntent.
	 */
	private String apduUserNumber(IsoDep iso) throws Exception {

		byte[] apdu = GHPublic
				.convertStringToByteArray(apdu_read_user_number[0]);
		byte[] response = iso.transceive(apdu);

		String out = GHPublic.convertByteArrayToHexString(response)
				.toUpperCase();

		apdu = GHPublic.convertStringToByteArray(apdu_read_user_number[1]);
		response = iso.transceive(apdu);
		out = GHPublic.convertByteArrayToHexString(response).toUpperCase();

		apdu = GHPublic.convertStringToByteArray(apdu_read_user_number[2]);
		response = iso.transceive(apdu);
		out = GHPublic.convertByteArrayToHexString(response).toUpperCase();
		String user_no = null;
		if (GHPublic.responsePositive(out)) {
			user_no = out.substring(40, 44) + out.substring(58, 62)
					+ out.substring(48, 56);
		}
		return user_no;
	}

	/**
	 * For example, 100 → "00000064". The digits are lowercase, as Integer.toString produces them.
	 */
	private String parseMoneyHex(int money) {
		String line = Integer.toString(money, 16);
		int length = 8 - line.length();
		StringBuffer zero = new StringBuffer();
		for (int i = 0; i < length; i++) {
			zero.append("0");
		}
		zero.append(line);
		return zero.toString();
	}

	/**
	 * Throws NumberFormatException for values above 7FFFFFFF; apduBalance catches it.
	 */
	private int parseMoneyHex(String money) {
		return Integer.valueOf(money, 16);
	}

	/**
	 * Returns null if the first command fails. Otherwise it returns the uppercase reply to the
	 * 34-character init command, or null if that transceive throws. The init command is also
	 * written to the on-screen log.
	 */
	private String apduInitForLoad(IsoDep iso, int money) {

		// 读取pin脚本
		String str_pin = "0020000003123456";
		byte[] apdu = GHPublic.convertStringToByteArray(str_pin);
		byte[] response = null;
		try {
			response = iso.transceive(apdu);
			String tempString = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		String str1 = "805000020B";
		String str2 = "01";
		String str3 = parseMoneyHex(money);
		System.out.println("--->:充值金额:" + String.format("%.2f", money / 100F)
				+ "");
		String str4 = "621062100100";
		String str5 = "10";
		String apdu_str = str1 + str2 + str3 + str4 + str5;
		System.out.println("--->发送的指令:" + apdu_str);
		sb.append("--->initForLoad_apdu:" + apdu_str + "\n");
		tv.setText(sb.toString());
		apdu = GHPublic.convertStringToByteArray(apdu_str);
		String tempString = null;
		try {
			response = iso.transceive(apdu);
			tempString = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempString;
	}

	/**
	 * The command is logged without a trailing newline, so the next log entry continues on the
	 * same line.
	 */
	private String apduLoad(IsoDep iso, String date, String time, String mac2) {
		System.out.println("--->mac2:" + mac2);
		System.out.println("--->date:" + date);
		System.out.println("--->time:" + time);
		String apdu_str = "805200000B" + date + time + mac2;
		sb.append("--->load_apdu:" + apdu_str);
		tv.setText(sb.toString());
		byte[] apdu = GHPublic.convertStringToByteArray(apdu_str);
		byte[] response = null;
		String tempString = null;
		try {
			response = iso.transceive(apdu);
			tempString = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return tempString;
	}

	/**
	 * Character ranges: money 0–7, trade 8–11, random 16–23, mac1 24–31. Shorter input throws.
	 */
	private InitForLoadResult parseInitResult(String result) {
		InitForLoadResult obj = new InitForLoadResult();
		obj.setMoney(result.substring(0, 8));
		obj.setTrade(result.substring(8, 12));
		obj.setRandom(result.substring(16, 24));
		obj.setMac1(result.substring(24, 32));
		return obj;
	}

	/**
	 * Returns the first 8 reply characters as an int balance. A non-positive reply or any
	 * exception gives -1.
	 */
	private long apduBalance(IsoDep iso) {
		try {
			byte[] apdu = GHPublic
					.convertStringToByteArray(apdu_read_balance[0]);
			byte[] response = iso.transceive(apdu);
			String out = GHPublic.convertByteArrayToHexString(response)
					.toUpperCase();

			apdu = GHPublic.convertStringToByteArray(apdu_read_balance[1]);
			response = iso.transceive(apdu);

			apdu = GHPublic.convertStringToByteArray(apdu_read_balance[2]);
			response = iso.transceive(apdu);
			out = GHPublic.convertByteArrayToHexString(response).toUpperCase();
			boolean postive = GHPublic.responsePositive(out);
			if (postive) {
				String balance = out.substring(0, 8);
				System.out.println("--->读取余额成功:" + balance);
				return parseMoneyHex(balance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1l;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		sb = new StringBuilder();
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {

			// The UID comes from the intent's EXTRA_ID, not from the IsoDep link.
			String uid = Coverter.getUid(intent);
			System.out.println("---> uid:" + uid);
			Tag tag = intent.getParcelableExtra("android.nfc.extra.TAG");
			// IsoDep.get returns null for a tag without IsoDep. connect then throws and the catch
			// logs it; closeIso's own catch absorbs the second failure on null.
			IsoDep iso = IsoDep.get(tag);
			boolean pending = false;
			try {
				iso.connect();
				String user_no = apduUserNumber(iso);
				System.out.println("---> user_no:" + user_no);
				sb.append("---> user_no:" + user_no + "\n");
				tv.setText(sb.toString());
				// The narrowing cast loses nothing, since apduBalance only returns int values or
				// -1.
				int b = (int) apduBalance(iso);
				System.out.println("--->余额:" + b);
				sb.append("--->余额:" + b + "\n");
				tv.setText(sb.toString());
				// The top-up amount is fixed at 100, the same value later sent to the server as
				// amount.
				String re = apduInitForLoad(iso, 100);
				sb.append("--->init for load apdu response:" + re + "\n");
				tv.setText(sb.toString());
				if (GHPublic.responsePositive(re)) {
					InitForLoadResult obj = parseInitResult(re);
					System.out.println("--->mac1:" + obj.getMac1());
					System.out.println("--->原金额:"
							+ parseMoneyHex(obj.getMoney()));
					System.out.println("--->random:" + obj.getRandom());
					System.out.println("--->trade:" + obj.getTrade());
					// The balance sent is the card's value taken from the init reply, not b read
					// above.
					requstInitLoad(user_no, parseMoneyHex(obj.getMoney()), 100,
							uid, obj.getRandom(), obj.getTrade(), obj.getMac1(),
							iso);
					// From here the HTTP callbacks own the connection. If finally closed it,
					// apduLoad would later run on a closed IsoDep.
					pending = true;
				} else {
					System.out.println("---> 圈存初始化apdu失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (!pending) {
					closeIso(iso);
				}
			}
		}
	}

	private void closeIso(IsoDep iso) {
		try {
			iso.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Amounts are hundredths formatted with two decimals, e.g. balance 2550 → "25.50" and amount
	 * 100 → "1.00".
	 */
	private void requstInitLoad(final String cardNo, int balance, final int amount,
			String phCardNo, String random, String tradeTimes, String mac1,
			final IsoDep iso) {

		RequestParams params = new RequestParams();

		params.put("cardNo", cardNo);
		params.put("amount", String.format("%.2f", amount / 100F));
		params.put("phCardNo", phCardNo);
		params.put("random", random);
		params.put("tradeTimes", tradeTimes);
		params.put("balance", String.format("%.2f", balance / 100F));
		params.put("mac1", mac1);
		client.post(ILifeConstants.MianzhouUrlConst.init_load, params,
				new BaseJsonHttpResponseHandler<InitForLoadReturn>() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse, InitForLoadReturn response) {
						try {
						// On success, the server's endDate, endTime and mac2 complete the load
						// command on the still-open card link. The first 8 characters of a
						// positive load reply go to requestLoadConfirm as tac, with flag "00".
						if (response.getSuccess().equals("true")) {
							String msg = apduLoad(iso, response.getData()
									.getEndDate(),
									response.getData().getEndTime(), response
											.getData().getMac2());
							System.out.println("--->load apdu response:" + msg);
							sb.append("--->load apdu response:" + msg + "\n");
							tv.setText(sb.toString());
							if (GHPublic.responsePositive(msg)) {
								requestLoadConfirm(cardNo, amount, response
										.getData().getSerialNo(), msg
										.substring(0, 8), "00");
							}
						} else {
							Toast.makeText(ApduTestActivity.this,
									response.getMessage(), Toast.LENGTH_SHORT)
									.show();
						}
						} finally {
							// Runs whether the load was attempted, skipped or threw, so every
							// success callback releases the card link.
							closeIso(iso);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							InitForLoadReturn errorResponse) {
						// Both callbacks close the link, so a failed HTTP request also ends the
						// card session.
						closeIso(iso);
						Toast.makeText(ApduTestActivity.this, "错误:" + statusCode,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					protected InitForLoadReturn parseResponse(
							String rawJsonData, boolean isFailure)
							throws Throwable {
						// Used for both success and failure bodies; isFailure is ignored.
						Gson gs = new Gson();
						return gs.fromJson(rawJsonData,
								InitForLoadReturn.class);
					}
				});
	}

	/**
	 * Results are only shown: a failure appears as a toast with the status code and success is
	 * printed to the console. Nothing is retried.
	 */
	private void requestLoadConfirm(String cardNo, int amount,
			String serialNo, String tac, String confirmFlg) {
		RequestParams params = new RequestParams();
		params.put("cardNo", cardNo);
		params.put("amount", String.format("%.2f", amount / 100F));
		params.put("serialNo", serialNo);
		params.put("tac", tac);
		params.put("confirmFlg", confirmFlg);
		client.post(ILifeConstants.MianzhouUrlConst.load_confirm, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(ApduTestActivity.this, "错误:" + statusCode,
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("---> 圈存确认http返回:"
								+ responseString);
					}
				});
	}

	/**
	 * Posts an order's state to the server. Failures are ignored and a success reply is only
	 * printed.
	 */
	private void orderNotify(String orderId, String verifyCode, int state,
			String msg) {
		RequestParams params = new RequestParams();
		params.put("orderId", orderId);
		params.put("verifyCode", verifyCode);
		params.put("state", state);
		params.put("msg", msg);
		client.post(ILifeConstants.MianzhouUrlConst.orderNotify, params,
				new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String responseString) {
						System.out.println("--->:" + responseString);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mNfcAdapter != null) {
			// SINGLE_TOP makes the dispatched tag intent reach this running instance through
			// onNewIntent instead of starting a new activity.
			PendingIntent pendingIntent = PendingIntent
					.getActivity(
							this,
							0,
							new Intent(this, getClass())
									.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
							0);
			// Foreground dispatch applies only while the activity is resumed, so it is enabled
			// here and disabled in onPause. Filters and tech lists come from DorletecConfig.
			mNfcAdapter.enableForegroundDispatch(this, pendingIntent,
					DorletecConfig.IntentFilters, DorletecConfig.TechLists);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mNfcAdapter != null)
			mNfcAdapter.disableForegroundDispatch(this);
	}
}
