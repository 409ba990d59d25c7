package cn.garnotra.ilife.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.second_login.WXManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * WeChat hands the answer to a sign-in (WXManager.askCode) to this screen. With a code it asks
 * WXManager for the token and broadcasts the sign-in as LoginActivity's three-login action;
 * otherwise it tells the user the sign-in failed. It closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXManager.getInstance(this).getWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode 0: signed in, -2: cancelled by the user
        if (resp.errCode == 0 && resp instanceof SendAuth.Resp) {
            WXManager.getInstance(this).getToken(getApplicationContext(), ((SendAuth.Resp) resp).code,
                    new WXManager.WXLoginSuccessListener() {
                        @Override
                        public void onSuccess(String openId, String accessToken) {
                            Intent intent = new Intent(LoginActivity.BROAD_ACTION);
                            intent.putExtra("action", LoginActivity.BROAD_ACTION_THREE_LOGIN_SUCCESS);
                            intent.putExtra("from", LoginActivity.from_wx);
                            intent.putExtra("openid", openId);
                            intent.putExtra("token", accessToken);
                            sendBroadcast(intent);
                        }
                    });
        } else {
            Toast.makeText(this, resp.errCode == -2 ? "微信登录已取消" : "微信登录失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
