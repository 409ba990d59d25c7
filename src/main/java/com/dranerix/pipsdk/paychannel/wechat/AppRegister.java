/*
 * Each time it receives a broadcast, it creates a WeChat API handle for the receiving context and
 * registers the app ID with it, whatever the intent's action.
 */
package com.dranerix.pipsdk.paychannel.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, null);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
