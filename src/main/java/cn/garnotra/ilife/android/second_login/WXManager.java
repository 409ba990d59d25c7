package cn.garnotra.ilife.android.second_login;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles WeChat login. A single shared instance owns an IWXAPI that is registered with APP_ID.
 * askCode sends an authorization request through that API. getToken exchanges an authorization
 * code for tokens with an HTTP GET to the WeChat OAuth endpoint, stores them in fields and in the
 * "wxlogin" preferences file through saveWX, and then notifies the caller. getSavedWX reads that
 * file back into a SavedWX object, or returns null if no openid is stored.
 */
public class WXManager {

	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
	public static String  url= "https://api.weixin.qq.com/sns/oauth2/access_token";
	private static WXManager instance;
	private String access_token;
	private String openid;
	private IWXAPI api;
	
	/**
	 * The API must be registered with APP_ID before sendReq in askCode is used.
	 */
	private WXManager(Context context) {
		api = WXAPIFactory.createWXAPI(context, APP_ID);
		api.registerApp(APP_ID);
	}

	public void askCode() {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		api.sendReq(req);
	}

	public IWXAPI getWXAPI() {
		return api;
	}

	/**
	 * Like QQManager, this keeps the first Context it is given until release() is called.
	 */
	public static WXManager getInstance(Context context) {
		if (instance == null) {
			instance = new WXManager(context);
		}
		return instance;
	}

	public static void release() {
		instance = null;
	}

	/**
	 * loopj's AsyncHttpClient runs the request off the calling thread and delivers onSuccess or
	 * onFailure later, so this method returns before any token exists.
	 */
	public void getToken(final Context context, String code, final WXLoginSuccessListener loginSuccessListener) {
		AsyncHttpClient client = new AsyncHttpClient();
		 RequestParams params = new RequestParams();  
		 params.put("appid", APP_ID);  
		 params.put("secret", APP_SECRET);  
		 params.put("code", code);  
		 params.put("grant_type", "authorization_code");  
		 client.get(url, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {	
				try {
					JSONObject jsonObject = new JSONObject(responseString);
					// getString throws if access_token is absent, so an error response goes to the
					// catch block and the listener is not called; an empty token also skips the
					// branch.
					if(jsonObject.getString("access_token")!=null&&jsonObject.getString("access_token").length()>0)
					{
						access_token = jsonObject.getString("access_token");
						openid = jsonObject.getString("openid");
						String fresh_token = jsonObject.getString("refresh_token");
						// 2419200000 ms is 28 days, used as the refresh token lifetime; 6600000 ms
						// is 110 minutes, used as the access token lifetime.
						long fresh_token_expire = System.currentTimeMillis()+2419200000L;
						long token_expire = System.currentTimeMillis()+6600000L;
						saveWX(context,fresh_token_expire, token_expire,  openid,  access_token,  fresh_token);
						// The listener must not be null: a null one throws inside the try, and the
						// exception is only printed after the tokens have already been saved.
						loginSuccessListener.onSuccess(openid, access_token);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				
			}
		});
	

	}
	
	/**
	 * commit() writes the file synchronously and updates all five values together.
	 */
	public static void saveWX(Context context,long freshTokenExpire,long tokenExpire,String openid,String accessToken,String freshToken)
	{
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("wxlogin", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putLong("freshTokenExpire", freshTokenExpire);
		editor.putLong("tokenExpire", tokenExpire);
		editor.putString("openid", openid);
		editor.putString("accessToken", accessToken);
		editor.putString("freshToken", freshToken);
		editor.commit();
	}
	
	/**
	 * The openid acts as the marker for saved data: if it is empty or absent, null is returned and
	 * the other keys are not read. A missing expiry reads as 0.
	 */
	public static SavedWX getSavedWX(Context context)
	{
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("wxlogin", Context.MODE_PRIVATE);
		String openid = sharedPreferences.getString("openid","");
		SavedWX savedWX  = null;
		if(!openid.equals(""))
		{
			String accessToken = sharedPreferences.getString("accessToken","");
			String freshToken = sharedPreferences.getString("freshToken","");
			long freshTokenExpire = sharedPreferences.getLong("freshTokenExpire",0);
			long tokenExpire = sharedPreferences.getLong("tokenExpire",0);
			savedWX = new SavedWX();
			savedWX.setAccessToken(accessToken);
			savedWX.setFreshToken(freshToken);
			savedWX.setOpenId(openid);
			savedWX.setFreshTokenExpire(freshTokenExpire);
			savedWX.setTokenExpire(tokenExpire);
		}
		return savedWX;
	}
	
	public interface WXLoginSuccessListener {
		public abstract void onSuccess(String openId, String accessToken);
	}
	
}
