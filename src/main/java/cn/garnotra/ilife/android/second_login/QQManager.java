/*
 * Runs QQ login through the Tencent SDK and keeps the result in a shared single instance. login
 * builds a listener whose doComplete reads openid, access_token and expires_in from the JSON
 * response and stores them in fields. It then passes openid and access_token to the caller's
 * callback. The getters return null until a login has completed. Errors show a toast, and a cancel
 * only prints a message.
 */
package cn.garnotra.ilife.android.second_login;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQManager {

	public static String APP_ID = "YOUR_QQ_APP_ID";
	public static String SCOPE = "get_simple_userinfo";

	private static QQManager instance;

	private Context applicationContext;

	/**
	 * The first caller's Context is kept, and later Contexts are ignored until release() clears
	 * the instance.
	 */
	public static QQManager getInstance(Context context) {
		if (instance != null) {
			return instance;
		}
		instance = new QQManager(context);
		return instance;
	}

	public static void release() {
		instance = null;
	}

	private QQManager(Context context) {
		applicationContext = context;
	}

	/**
	 * Calls Tencent.createInstance on every call, so login and any later caller each obtain their
	 * Tencent object from this method.
	 */
	public Tencent getTencent() {
		return Tencent.createInstance(APP_ID, applicationContext);
	}

	public interface LoginSuccessListener {
		public abstract void onSuccess(String openId, String accessToken);
	}

	private BaseUiListener loginListener;
	private String openid;
	private String access_token;
	private String expires_in;

	public String getOpenid() {
		return openid;
	}

	public String getAccess_token() {
		return access_token;
	}

	public String getExpires_in() {
		return expires_in;
	}

	public BaseUiListener getLoginListener() {
		return loginListener;
	}

	public void login(Activity context,
			final LoginSuccessListener loginSuccessListener) {
		// The listener is kept in a field so that getLoginListener can hand the same object to
		// other code after login starts.
		loginListener = new BaseUiListener(context) {
			@Override
			protected void doComplete(Object values) {
				JSONObject jsonObject = (JSONObject) values;
				try {
					// getString throws JSONException if a key is missing, so a partial response
					// leaves the earlier fields set and skips the callback.
					openid = jsonObject.getString("openid");
					System.out.println("--->openid:" + openid);
					access_token = jsonObject.getString("access_token");
					expires_in = jsonObject.getString("expires_in");
					if (loginSuccessListener != null)
						loginSuccessListener.onSuccess(openid, access_token);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		Tencent mTencent = getTencent();
		mTencent.login(context, SCOPE, loginListener);
	}

	public class BaseUiListener implements IUiListener {

		private Activity activity;

		public BaseUiListener(Activity context) {
			activity = context;
		}

		@Override
		public void onComplete(Object response) {
			System.out.println("--->response:" + (response instanceof JSONObject));
			// Hands every completed response to doComplete, which does nothing here and is
			// overridden by the listener built in login.
			doComplete(response);

		}

		protected void doComplete(Object values) {

		}

		@Override
		public void onError(UiError e) {
			System.out.println("--->error:" + e.errorDetail);
			Toast.makeText(activity, "qq error detail:" + e.errorDetail, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			System.out.println("--->qq cancel:");
		}

	}
}
