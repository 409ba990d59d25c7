/*
 * Card-tap login flow. While resumed it enables NFC foreground dispatch, builds a KonaN client and
 * checks its server on a background thread. A tapped tag becomes a KonaCard, and an AsyncTask asks
 * KonaN for the registered card detail off the main thread. The SE ID from that detail goes to
 * checkSe, which posts it with the current user's ID to checkSeid.do. Only if that reply confirms
 * the card does login call LoginSampleService, and a successful login stores the returned card on
 * the application and finishes with RESULT_OK.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.life.sample.login.LoginResult;
import cn.garnotra.ilife.android.life.sample.login.LoginSampleService;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;
import cn.garnotra.ilife.android.tool.PhoneTool;

import com.google.inject.Inject;
import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.SeDetail;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_account_login_choose_card)
public class AccountLoginChooseCardActivity extends MyBaseRoboActivity {
    @Inject
    private LoginSampleService loginSampleService;
    /**
     * Request code that AccountLoginChooseWindow passes to startActivityForResult, so the caller
     * can match this screen's result.
     */
    public static final int REQUEST_CODE = 823;
    // 动作条
    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBar;
    private NfcAdapter mNfcAdapter;
    /**
     * Created anew in each onResume and left null when the device has no NFC adapter;
     * checkAliveServer catches the NullPointerException that case causes.
     */
    private KonaN konaN;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNFCAdapter();
        initView();
    }

    private void initView() {
        actionBar.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right text is cleared and the centre title set; the left button closes the screen
        // without a result.
        actionBar.setRightText("");
        actionBar.setCenterText("刷卡");


    }
    /**
     * NFC设备初始化
     */
    private void initNFCAdapter() {
        // NFC设备初始化
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);

        if (mNfcAdapter == null) {
            Toast.makeText(this, "不支持nfc", Toast.LENGTH_SHORT).show();
            ((MyApplication) getApplication()).addNfcException("不支持nfc");
        }
    }
    /**
     * Runs on the worker thread started in onResume; a KonaNException message is recorded on the
     * application, while a null konaN is only logged.
     */
    public void checkAliveServer() {
        try {
            konaN.checkAliveServer();
        } catch (KonaNException e){
            e.printStackTrace();
            ((MyApplication)getApplication()).addNfcException(e.getMessage());
        } catch(NullPointerException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            // As in the test screen, SINGLE_TOP routes tag intents to onNewIntent on this running
            // instance.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, DorletecConfig.IntentFilters, DorletecConfig.TechLists);
            // Every resume builds a new client, replacing the previous one, and SSL is switched on
            // before the server check starts.
            konaN = new KonaN(getApplicationContext(), DorletecConfig.PROXYBASEURL, "TSM01");
            konaN.setSSLEnable(true);
            // The check runs on a plain thread so its network call does not block the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkAliveServer();
                }
            }).start();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            // 读卡之后关闭游客模式
            ((MyApplication) getApplication()).setGuest(false);
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                // This dialog stays up until one of the branches below, or the checkSe and login
                // callbacks, dismisses it.
                showProgress("已经检测到卡片，请不要移动");
                final KonaCard mKonaCard = new KonaCard(tag);
                // getRegisteredCard talks to the card and the server, so it runs in
                // doInBackground; onPostExecute is back on the main thread, where checkSe and the
                // dialog calls run.
                new AsyncTask<String,Void,SeDetail>(){
                    @Override
                    protected SeDetail doInBackground(String... params) {
                        SeDetail seDetail=null;
                        try {
                            // On KonaNException the result stays null, which onPostExecute treats
                            // as a failed read and closes the dialog.
                            seDetail=konaN.getRegisteredCard(mKonaCard);
                        } catch (KonaNException e) {
                            e.printStackTrace();
                            ((MyApplication)getApplication()).addNfcException(e.getMessage());
                        }
                        return seDetail;
                    }

                    @Override
                    protected void onPostExecute(SeDetail seDetail) {
                        super.onPostExecute(seDetail);
                        if(seDetail!=null){
                            String seId=seDetail.getSeId();
                            checkSe(seId);
                        } else {
                            dismissProgress();
                        }
                    }
                }.execute();
            } catch (KonaNException e) {
                // Reached when the card cannot be opened from the tag; no task was started, so the
                // dialog is closed here.
                e.printStackTrace();
                dismissProgress();
            }
        }
    }

    /**
     * Posts the user ID and SE ID. getString throws when messageStatus or message is missing from
     * the reply, and that lands in the catch, which shows the server error toast.
     */
    private void checkSe(final String seId){
        User user = MyApplication.getInstance().getCurrentUser();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", user.getUserId());
        params.put("seid",seId);
        client.post(ILifeConstants.PATH + "/mobileappums/checkSeid.do",params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgress();
                Toast.makeText(AccountLoginChooseCardActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String messageStatus = jsonObject.getString("messageStatus");
                    String message = jsonObject.getString("message");
                    // Status "01" continues to login; any other value ends the flow through not.
                    if (messageStatus.equals("01")) {
                        //登录
                        login(seId);

                    } else {
                        not();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgress();
                    Toast.makeText(AccountLoginChooseCardActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }

    private void not() {
        dismissProgress();
        Toast.makeText(AccountLoginChooseCardActivity.this, "此卡片不属于该用户", Toast.LENGTH_SHORT).show();

    }
    /**
     * Logs in with the SE ID and the device IMEI. A messageStatus of "1" saves the card and closes
     * the screen; any other status shows the server's message and leaves the screen open for
     * another tap.
     */
    private void login(String seID) {

        ILifeJsonResponseInterface<LoginResult> listener=new ILifeJsonResponseInterface<LoginResult>(){

            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, LoginResult loginResult) {
                dismissProgress();
                System.out.println("--->:"+loginResult.getMessageStatus());
                if(loginResult.getMessageStatus().equals("1")){
                    // 成功之后，保存当前卡片
                    MyApplication myApplication = (MyApplication)getApplication();
                    ((MyApplication)getApplication()).setCurrentCard(loginResult.getLoginCard());
                    // 登录成功之后，显示读卡成功
                    showSuccess();
                }
                else{
                    Toast.makeText(AccountLoginChooseCardActivity.this,loginResult.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissProgress();
                System.out.println("--->:onILifeHttpConnectingFailure");
                Toast.makeText(AccountLoginChooseCardActivity.this,"网络连接失败!",Toast.LENGTH_SHORT).show();
            }
        };
        loginSampleService.login(seID,PhoneTool.getIMEI(this),listener);
    }
    private void showSuccess(){
        Toast.makeText(AccountLoginChooseCardActivity.this,"读卡成功",Toast.LENGTH_SHORT).show();
        // The launching intent is returned as the result data with RESULT_OK before the screen
        // closes.
        setResult(RESULT_OK,getIntent());
        finish();
    }

}
