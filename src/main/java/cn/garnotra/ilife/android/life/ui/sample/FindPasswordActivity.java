/*
 * Lets a user reset a forgotten password by phone number. Editing the phone field enables the code
 * button. That button requests an SMS code through VerifyCodeManager and starts the countdown with
 * 60. The next button validates every field and then posts the reset. The server's JSON reply is
 * checked for messageStatus, which chooses between a success dialog and a toast of the server's
 * message. showTimeHandler is shared by the code button, the code-failure callback, the delayed
 * close in handleSuccess and onDestroy. It is created last in initView, which works because clicks
 * arrive only after onCreate has returned.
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

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;
import cn.garnotra.ilife.android.tool.MD5Tool;
import cn.garnotra.ilife.android.tool.PhoneMatcher;
import cn.garnotra.ilife.android.verifycode.VerifyCodeManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import me.drakeet.materialdialog.MaterialDialog;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_find_password)
public class FindPasswordActivity extends MyBaseRoboActivity {
    @InjectView(R.id.next)
    private TextView next;
    @InjectView(R.id.phone_edit)
    private EditText et_phone;
    @InjectView(R.id.yanzheng_btn)
    private TextView yanzheng_btn;
    /**
     * Countdown helper bound to yanzheng_btn with the label 获取验证码; its postDelayed also schedules
     * the automatic close in handleSuccess.
     */
    private ShowTimeHandler showTimeHandler;
    @InjectView(R.id.vericode_edit)
    private EditText vericode_edit;
    @InjectView(R.id.password_edit)
    private EditText et_password;
    @InjectView(R.id.password_again_edit)
    private EditText password_again_edit;
    /**
     * Kept as a field so the dialog's button and the delayed runnable in handleSuccess both
     * dismiss the same dialog.
     */
    private MaterialDialog materialDialog;

    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    @Override
    protected void onDestroy() {
        // Guarded in case initView never reached the handler's creation; ending it stops the
        // countdown started by the code button.
        if (showTimeHandler != null) {
            showTimeHandler.end();
        }
        super.onDestroy();
    }

    private void initView() {
        // Stays disabled until the phone field holds a number PhoneMatcher accepts; the
        // TextWatcher below toggles it.
        yanzheng_btn.setEnabled(false);

        actionBar.setCenterText("忘记密码");
        actionBar.setRightText("登录");

        actionBar.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FindPasswordActivity.this.finish();
            }
        });
        actionBar.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FindPasswordActivity.this,
                        LoginActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, a LoginActivity already in the task is brought
                // forward and the activities above it, this one included, are closed instead of
                // stacking a second login screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure with one toast: phone
                // format, code present, password present, password length, confirmation present,
                // confirmation equal. For example, a valid phone, a code and the 5-character
                // password abcde reach the length branch and show the 6-32 message without the
                // confirmation being looked at.
                if (et_phone.getText() != null
                        && PhoneMatcher.isMatcher(et_phone.getText().toString())) {
                    if (EditTextNullCheck.isEditNull(vericode_edit)) {
                        Toast.makeText(FindPasswordActivity.this, "请输入验证码",
                                Toast.LENGTH_SHORT).show();
                    } else if (EditTextNullCheck.isEditNull(et_password)) {
                        Toast.makeText(FindPasswordActivity.this, "请输入密码",
                                Toast.LENGTH_SHORT).show();
                    } else if (et_password.getText().toString().length() >= 6
                            && et_password.getText().toString().length() <= 32) {// 位数检测在6-32位
                        if (EditTextNullCheck.isEditNull(password_again_edit)) {
                            Toast.makeText(FindPasswordActivity.this, "请再次输入密码",
                                    Toast.LENGTH_SHORT).show();
                        } else if (!et_password.getText().toString()
                                .equals(password_again_edit.getText().toString())) {
                            Toast.makeText(FindPasswordActivity.this, "两次密码不吻合",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            resetPassword(et_password.getText().toString());// 验证通过
                        }
                    } else {// 位数不对
                        Toast.makeText(FindPasswordActivity.this, "密码位数不对，请设置成6-32位",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(FindPasswordActivity.this, "手机号码格式不对",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit, so deleting one digit of a valid number disables the
                // code button again.
                if (PhoneMatcher.isMatcher(s.toString())) {
                    yanzheng_btn.setEnabled(true);
                } else {
                    yanzheng_btn.setEnabled(false);
                }
            }
        });
        yanzheng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSuccess does nothing; only a failure shows its message and stops the
                // countdown.
                VerifyCodeManager.VerifyCodeReceiveListener listener = new VerifyCodeManager.VerifyCodeReceiveListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFail(String failMsg) {
                        Toast.makeText(FindPasswordActivity.this, failMsg,
                                Toast.LENGTH_SHORT).show();
                        showTimeHandler.end();// 停止读秒
                    }
                };

                // lastSend and againTimeMin are static on VerifyCodeManager, so the wait between
                // requests is shared across instances and across visits to this screen, not kept
                // per button.
                if (System.currentTimeMillis() - VerifyCodeManager.lastSend < VerifyCodeManager.againTimeMin) {
                    Toast.makeText(FindPasswordActivity.this, "请稍后再试",
                            Toast.LENGTH_SHORT).show();
                } else if (et_phone.getText() != null
                        && PhoneMatcher.isMatcher(et_phone.getText().toString())) {
                    // The countdown starts as soon as the request is issued, not when it succeeds,
                    // so it runs while the request is in flight; onFail above ends it.
                    VerifyCodeManager manager = new VerifyCodeManager();
                    manager.getVerify(et_phone.getText().toString(), listener);
                    showTimeHandler.begin(60);
                } else {
                    Toast.makeText(FindPasswordActivity.this, "手机号格式不对",
                            Toast.LENGTH_SHORT).show();

                }
            }
        });
        showTimeHandler = new ShowTimeHandler(yanzheng_btn, "获取验证码");
    }

    // 开始重置密码
    private void resetPassword(String password) {
        // Each HTTP callback dismisses this progress as its first step, so every outcome clears
        // it.
        showProgress("请稍等");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("phone", et_phone.getText().toString());
        params.put("code", vericode_edit.getText().toString());
        // The password goes through MD5Tool.encodeByMD5 before sending, while the phone and code
        // are read from their fields as they stand when the request is built.
        params.put("password", MD5Tool.encodeByMD5(password));
        client.post(ILifeConstants.PATH + "/mobileappums/FindPassword.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Runs on HTTP error statuses and connection failures; only the status code is
                // shown.
                dismissProgress();
                Toast.makeText(FindPasswordActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgress();
                // Unparseable text, or a missing message or messageStatus key, throws a
                // JSONException that lands in the catch and shows the generic server-error toast.
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String message = jsonObject.getString("message");
                    String messageStatus = jsonObject.getString("messageStatus");
                    // Only the exact string 01 counts as success; any other status shows the
                    // server's message and leaves the user on this screen.
                    if (messageStatus.equals("01")) {
                        handleSuccess();
                    } else {
                        Toast.makeText(FindPasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(FindPasswordActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a confirmation dialog and closes the screen either when 确定 is tapped or after 3000 ms
     * through showTimeHandler; each path dismisses the dialog before calling finish.
     */
    private void handleSuccess() {
        materialDialog = new MaterialDialog(this);
        materialDialog.setTitle("提示");
        materialDialog.setMessage("密码重置成功!页面将在3秒内关闭!");
        materialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                finish();
            }
        });
        materialDialog.show();
        showTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
                finish();
            }
        }, 3000);
    }
}
