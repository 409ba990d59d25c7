/*
 * Runs phone-number registration. The user enters a phone number, requests a verification code and
 * types the password twice. The register button stays disabled until the agreement checkbox is
 * ticked. The code button needs a phone number that matches the pattern and a resend interval that
 * has passed, and it starts a countdown through ShowTimeHandler. Register checks the fields in
 * order, then sends the phone, the code and an MD5 hash of the password as a GET request. The
 * returned status code leads to a success dialog that closes the screen, an already-registered
 * dialog that offers fast login, or a toast.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.RegisterReturn;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;
import cn.garnotra.ilife.android.public_ui.widget.MyEditText;
import cn.garnotra.ilife.android.tool.InputManager;
import cn.garnotra.ilife.android.tool.MD5Tool;
import cn.garnotra.ilife.android.tool.PhoneMatcher;
import cn.garnotra.ilife.android.verifycode.VerifyCodeManager;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import me.drakeet.materialdialog.MaterialDialog;

import org.apache.http.Header;

import roboguice.activity.RoboActionBarActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends RoboActionBarActivity {
    @InjectView(R.id.checkbox)
    private CheckBox checkBox;
    @InjectView(R.id.phone_edit)
    private EditText phone_edit;
    @InjectView(R.id.yanzheng_edit)
    private EditText yanzheng_edit;
    @InjectView(R.id.password_edit)
    private EditText password_edit;
    @InjectView(R.id.password_again_edit)
    private MyEditText password_again_edit;
    @InjectView(R.id.yanzheng_btn)
    private TextView yanzheng_btn;
    @InjectView(R.id.register_btn)
    private TextView register_btn;
    @InjectView(R.id.scrollview)
    private ScrollView scrollView;
    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBar;
    @InjectView(R.id.xieyi_tv)
    private TextView xieyi_tv;

    /**
     * Created on the first showProgress and reused after that.
     */
    private ProgressDialog progressDialog;

    /**
     * Created at the end of initView. The code button, the delayed finish after success and
     * onDestroy all use it. onDestroy checks for null in case it was never assigned.
     */
    private ShowTimeHandler showTimeHandler;

    /**
     * Holds the dialog shown last, so its button listeners and the delayed finish can dismiss it.
     */
    private MaterialDialog mMaterialDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown begun by the code button before the activity is destroyed.
        if (showTimeHandler != null) {
            showTimeHandler.end();
        }
        super.onDestroy();
    }

    private void initView() {
        actionBar.setRightText("登录");
        actionBar.setCenterText("注册");
        actionBar.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                // CLEAR_TOP brings back a LoginActivity already in the task, if there is one, and
                // removes the activities above it, this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        actionBar.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Disabled until the agreement checkbox is ticked. In this file only the checkbox listener
        // below enables it.
        register_btn.setEnabled(false);
        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order, and the first failure shows its toast and stops. For
                // example, a 5-character password with phone and code filled fails the 6-32 length
                // rule before the two passwords are compared.
                if (editIsNull(phone_edit)) {
                    Toast.makeText(RegisterActivity.this, "请完善手机号", Toast.LENGTH_SHORT).show();
                } else if (editIsNull(yanzheng_edit)) {
                    Toast.makeText(RegisterActivity.this, "请获取验证码", Toast.LENGTH_SHORT).show();
                } else if (editIsNull(password_edit) || password_edit.getText().length() < 6 || password_edit.getText().length() > 32) {
                    Toast.makeText(RegisterActivity.this, "请输入6-32位密码", Toast.LENGTH_SHORT).show();
                } else if (editIsNull(password_again_edit) || !password_again_edit.getText().toString().equals(password_edit.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "两次密码不吻合", Toast.LENGTH_SHORT).show();
                } else {
                    register(phone_edit.getText().toString(), yanzheng_edit.getText().toString(), password_edit.getText().toString(), new BaseJsonHttpResponseHandler<RegisterReturn>() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, RegisterReturn response) {
                            dismissProgress();
                            // A null response means parseResponse could not build a RegisterReturn
                            // from the body.
                            if (response == null) {
                                Toast.makeText(RegisterActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                            } else {
                                // The status is compared as an exact string, so a value such as
                                // "0" or "00 " falls through to the generic error toast.
                                String messageCode = response.getMessageStatus();
                                if (messageCode.equals("00")) {
                                    handleRegisterSuccess();
                                } else if (messageCode.equals("01")) {
                                    handlePhoneNumberAlreadyRegister();
                                } else if (messageCode.equals("05")) {
                                    Toast.makeText(RegisterActivity.this, "验证码超时", Toast.LENGTH_SHORT).show();
                                } else if (messageCode.equals("06")) {
                                    Toast.makeText(RegisterActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(RegisterActivity.this, "未知错误", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, RegisterReturn errorResponse) {
                            // The HTTP status code appears in the toast. The progress dialog is
                            // dismissed on this path as well as on success.
                            Toast.makeText(RegisterActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();
                            dismissProgress();
                        }

                        @Override
                        protected RegisterReturn parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                            Gson gson = new Gson();
                            RegisterReturn result = null;
                            try {
                                result = gson.fromJson(rawJsonData, RegisterReturn.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return result;
                        }
                    });
                }
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Ticking the box enables register and unticking disables it again, so the box
                // must be ticked at the moment of the click.
                if (isChecked) {
                    register_btn.setEnabled(true);
                } else {
                    register_btn.setEnabled(false);
                }
            }
        });
        yanzheng_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lastSend and againTimeMin are read as static members of VerifyCodeManager, so
                // the resend interval is shared across all its instances, not kept per activity.
                if (System.currentTimeMillis() - VerifyCodeManager.lastSend < VerifyCodeManager.againTimeMin) {
                    Toast.makeText(RegisterActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                } else if (phone_edit.getText() == null || !PhoneMatcher.isMatcher(phone_edit.getText().toString())) {
                    Toast.makeText(RegisterActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                } else {
                    VerifyCodeManager verifyCodeManager = new VerifyCodeManager();
                    verifyCodeManager.getVerify(phone_edit.getText().toString(), new VerifyCodeManager.VerifyCodeReceiveListener() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(String msg) {
                            Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // A failed request ends the countdown that was already started below.
                            showTimeHandler.end();
                        }
                    });
                    // The countdown starts right after the request is issued, before any reply
                    // arrives. It gets 60 along with the idle label given when the handler was
                    // built.
                    showTimeHandler.begin(60);
                }
            }
        });
        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-checked on every edit. The code button is enabled only while the whole text
                // matches PhoneMatcher.
                if (PhoneMatcher.isMatcher(editable.toString())) {
                    yanzheng_btn.setEnabled(true);
                } else {
                    yanzheng_btn.setEnabled(false);
                }
            }
        });
        // An empty callback is set, so up events from MyEditText cause no action here.
        password_again_edit.upListener = new MyEditText.UpListener() {
            @Override
            public void onUp() {
            }
        };
        // Starts disabled. The phone TextWatcher above turns it on once the number matches.
        yanzheng_btn.setEnabled(false);
        showTimeHandler = new ShowTimeHandler(yanzheng_btn, "获取验证码");
        xieyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RegisterActivity.this, XieyiWebViewActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * True for a null Editable or empty text. Whitespace-only input counts as filled, so a single
     * space passes.
     */
    private boolean editIsNull(EditText et) {
        if (et.getText() == null || et.getText().toString().length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the progress dialog before the request, and the handler callbacks dismiss it. The
     * password is replaced by MD5Tool's hash, and all three values go as query parameters of a GET
     * to ILifeConstants.phoneRegister.
     */
    private void register(String phone, String code, String password, BaseJsonHttpResponseHandler<RegisterReturn> cb) {
        showProgress("请稍候");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", MD5Tool.encodeByMD5(password));
        client.get(ILifeConstants.phoneRegister, params, cb);
    }

    private void handlePhoneNumberAlreadyRegister() {
        // The field is reassigned so both button listeners dismiss this dialog through
        // mMaterialDialog.
        mMaterialDialog = null;
        mMaterialDialog = new MaterialDialog(RegisterActivity.this)
                .setTitle("提示")
                .setMessage("该手机号已注册Uker慧生活平台会员，可通过手机获取验证码快捷登录。")
                .setPositiveButton("快捷登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        // goFastLogin opens LoginActivity with the typed phone number, then finish
                        // closes this screen.
                        goFastLogin();
                        finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    private void handleRegisterSuccess() {
        // The soft keyboard is closed before the success dialog appears.
        InputManager.closeInput(this);
        mMaterialDialog = null;
        mMaterialDialog = new MaterialDialog(this)
                .setTitle("")
                .setMessage("恭喜您注册成功，页面将在3秒内关闭")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                        finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
        // After 3000 ms the dialog is dismissed and the activity finished, whether or not the user
        // pressed a button. The null check guards the dismiss.
        showTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mMaterialDialog != null) {
                    mMaterialDialog.dismiss();
                }
                finish();
            }
        },3000);
    }

    private void goFastLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // setFlags replaces any earlier flags with CLEAR_TOP alone. The typed phone number is
        // passed under the loginphone key.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("loginphone", phone_edit.getText().toString());
        startActivity(intent);
    }

    private void showProgress(String message) {
        // The first call creates the dialog and shows it. Later calls reuse it, update the
        // message, set it non-cancelable and show it again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            progressDialog.setMessage(message);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void dismissProgress() {
        // Does nothing when no dialog was ever created.
        if (progressDialog != null)
        progressDialog.dismiss();
    }
}
