/*
 * Binds a phone number to the current user. The user types a number and asks VerifyCodeManager to
 * send a verification code. The number and code are then posted to the server's boundPhone
 * endpoint. The code button is enabled only while the typed text satisfies PhoneMatcher. A
 * ShowTimeHandler countdown on that button starts with every code request, and it is ended on
 * request failure, on successful binding, on back and in onDestroy. On success, the number is
 * written to the cached current user, returned to the caller as the "newphone" result extra, and
 * the screen finishes.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;
import cn.garnotra.ilife.android.tool.PhoneMatcher;
import cn.garnotra.ilife.android.verifycode.VerifyCodeManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_bind_phone)
public class BindPhoneActivity extends MyBaseRoboActivity {
    public static final int REQUEST_CODE = 1001;
    @InjectView(R.id.phone_edit)
    private EditText phone_edit;

    @InjectView(R.id.vericode_edit)
    private EditText vericode_edit;

    @InjectView(R.id.bind)
    private TextView bind;

    @InjectView(R.id.yanzheng_btn)
    private TextView yanzheng_btn;

    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBar;
    /**
     * Created at the end of initView; the click listeners that use it can only fire after onCreate
     * returns, so it is set by then.
     */
    private ShowTimeHandler showTimeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Ends any running countdown before the activity is destroyed so it does not keep updating
        // a dead view.
        if (showTimeHandler != null) {
            showTimeHandler.end();
        }
        super.onDestroy();
    }

    private void initView() {
        // Starts disabled; the text watcher below enables it once the field holds a number
        // PhoneMatcher accepts.
        yanzheng_btn.setEnabled(false);
        actionBar.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (showTimeHandler != null) {
                    showTimeHandler.end();
                }
                finish();
            }
        });
        actionBar.setCenterText("手机绑定");
        actionBar.setRightText("");
        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-evaluated after every edit, so deleting one digit of a valid number disables
                // the button again.
                if (PhoneMatcher.isMatcher(editable.toString())) {
                    yanzheng_btn.setEnabled(true);
                } else {
                    yanzheng_btn.setEnabled(false);
                }
            }
        });
        yanzheng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Throttles requests with the static lastSend timestamp, which all instances
                // share: if the time since lastSend is below againTimeMin, only a toast is shown.
                if ((System.currentTimeMillis() - VerifyCodeManager.lastSend) < VerifyCodeManager.againTimeMin) {
                    Toast.makeText(BindPhoneActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    // The format is checked again here, independently of the button's enabled
                    // state.
                    if (phone_edit.getText() != null && PhoneMatcher.isMatcher(phone_edit.getText().toString())) {
                        VerifyCodeManager verifyCodeManager = new VerifyCodeManager();
                        verifyCodeManager.getVerify(phone_edit.getText().toString(),
                                new VerifyCodeManager.VerifyCodeReceiveListener() {
                                    @Override
                                    public void onSuccess() {
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        Toast.makeText(BindPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
                                        // Ends the countdown started by begin(60) below, so the
                                        // user can request a code again right away.
                                        showTimeHandler.end();
                                    }
                                });
                        // The countdown starts as soon as the request is issued, without waiting
                        // for the response; 60 is the length handed to ShowTimeHandler.
                        showTimeHandler.begin(60);
                    } else {
                        Toast.makeText(BindPhoneActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The label given here is the button's normal text, which the handler works with when the
        // countdown is not running.
        showTimeHandler = new ShowTimeHandler(yanzheng_btn, "获取验证码");

        bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number format is checked first, then the presence of a code, and only then
                // is the request sent.
                if (phone_edit.getText() != null && PhoneMatcher.isMatcher(phone_edit.getText().toString())) {
                    if (EditTextNullCheck.isEditNull(vericode_edit)) {
                        Toast.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    } else {
                        bindPhone(phone_edit.getText().toString(), vericode_edit.getText().toString());
                    }
                } else {
                    Toast.makeText(BindPhoneActivity.this, "手机号码格式不对", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindPhone(final String phone, String code) {
        showProgress("请稍候");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", MyApplication.getInstance().getCurrentUser().getUserId());
        // The number is read from the field again here, while handleSuccess receives the value
        // captured at click time.
        params.put("phone", phone_edit.getText().toString());
        params.put("code", code);
        // The server answers with JSON holding "messageStatus" and "message"; only status "01"
        // counts as a successful binding.
        client.post(ILifeConstants.PATH + "/mobileappums/boundPhone.do", params, new TextHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, String s, Throwable throwable) {
                Toast.makeText(BindPhoneActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();
                dismissProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String s) {
                // The progress indicator is dismissed before parsing, so it closes even if the
                // body cannot be parsed.
                dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String messageStatus = jsonObject.getString("messageStatus");
                    String message = jsonObject.getString("message");
                    if (messageStatus.equals("01")) {
                        handleSuccess(phone);
                    } else {
                        Toast.makeText(BindPhoneActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BindPhoneActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void handleSuccess(String phone) {
        Toast.makeText(BindPhoneActivity.this, "手机绑定成功", Toast.LENGTH_SHORT).show();
        // The launching intent is reused as the result data, so it carries its original extras
        // plus "newphone".
        Intent intent = getIntent();
        intent.putExtra("newphone", phone);
        setResult(RESULT_OK, intent);
        // Updates the in-memory user so the rest of the app sees the new phone without reloading
        // the user.
        MyApplication.getInstance().getCurrentUser().setPhone(phone);
        if (showTimeHandler != null) {
            showTimeHandler.end();
        }
        finish();
    }
}
