/*
 * Runs the login screen, which offers card tap, account and password, phone and password, phone
 * and verification code, and QQ token login, with the forms shown as panels of one ViewFlipper
 * (child 0 card, 1 account, 2 phone password, 3 phone code). Account and card logins go through
 * the injected LoginSampleService, while the phone and QQ logins issue their own AsyncHttpClient
 * GET requests. Every successful path stores the user in MyApplication, copies the user id into
 * the static DorletecConfig.CUSTOMERID, opens UHealthHomeActivity and finishes this screen. Card
 * login needs NFC foreground dispatch enabled in onResume and a KonaN instance built by konanReuse
 * once both runtime permissions are granted; a tag then arrives in onNewIntent, processTag reads
 * its secure element id off the UI thread, and login(true) sends that id. All paths share one
 * progress dialog field through the two showDialog overloads.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.Manifest;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.card.BackgroundSynchronizeDataService;
import cn.garnotra.ilife.android.life.model.PhoneLoginReturn;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.life.sample.login.LoginResult;
import cn.garnotra.ilife.android.life.sample.login.LoginSampleService;
import cn.garnotra.ilife.android.public_ui.ILifeActivity;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.widget.MyEditText;
import cn.garnotra.ilife.android.second_login.QQManager;
import cn.garnotra.ilife.android.second_login.WXManager;
import cn.garnotra.ilife.android.tool.DensityUtil;
import cn.garnotra.ilife.android.tool.MD5Tool;
import cn.garnotra.ilife.android.tool.PhoneMatcher;
import cn.garnotra.ilife.android.tool.PhoneTool;
import cn.garnotra.ilife.android.uhealth.UHealthHomeActivity;
import cn.garnotra.ilife.android.verifycode.VerifyCodeManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.SeDetail;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.tauth.Tencent;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.drakeet.materialdialog.MaterialDialog;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_login)
public class LoginActivity extends ILifeActivity {
    /**
     * Used for the account login and the card login, and told to cancel its requests in onStop.
     */
    @Inject
    private LoginSampleService loginSampleService;
    /**
     * Holds the one progress dialog on screen; each showDialog call dismisses the previous dialog
     * before it creates and stores a new one, so no two login dialogs stack.
     */
    private AlertDialog progressDialogFragment;
    @InjectView(R.id.exception_look)
    private Button exception_btn;
    @InjectView(R.id.get_veri_code)
    private TextView get_veri_code;
    @InjectView(R.id.phone_fast_btn_register)
    private TextView phone_fast_btn_register;
    @InjectView(R.id.phone_fast_account_edit)
    private MyEditText phone_fast_account_edit;
    @InjectView(R.id.phone_fast_password_edit)
    private EditText phone_fast_password_edit;
    @InjectView(R.id.phone_fast_zjdl_btn)
    private Button phone_fast_zjdl_btn;
    @InjectView(R.id.phone_fast_ykdl_btn)
    private Button phone_fast_ykdl_btn;
    @InjectView(R.id.to_phone_fast)
    private TextView to_phone_fast;
    @InjectView(R.id.phone_fast_forget_pd_text)
    private TextView forget_pdtextView;


    @InjectView(R.id.phone_pd_account_edit)
    private EditText phone_pd_account;
    @InjectView(R.id.phone_pd_password_edit)
    private EditText phone_pd_password;
    @InjectView(R.id.phone_pd_zjdl_btn)
    private Button phone_pd_zjdl_btn;
    @InjectView(R.id.phone_pd_btn_register)
    private TextView phone_pd_btn_register;
    @InjectView(R.id.to_phone_pd)
    private TextView to_phone_pd;
    @InjectView(R.id.phone_pd_ykdl_btn)
    private Button phone_pd_ykdl_btn;
    @InjectView(R.id.phone_pd_forget_pd)
    private TextView forget_pd;



    @InjectView(R.id.logo)
    private ImageView logo;

    @InjectView(R.id.viewFlipper)
    private ViewFlipper viewFlipper;
    @InjectView(R.id.ykdl_btn)
    private Button ykdl_btn;
    @InjectView(R.id.zjdl_btn)
    private Button zjdl_btn;
    @InjectView(R.id.account_edit)
    private EditText account_edit;
    @InjectView(R.id.password_edit)
    private EditText password_edit;
    @InjectView(R.id.checkbox)
    private CheckBox checkBox;
    @InjectView(R.id.btn_register)
    private TextView btn_register;
    @InjectView(R.id.image)
    private ImageView image;
    /**
     * Frames of the card hint image, started in initShukaLogin.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Secure element id of the last card read; processTag writes it just before calling
     * login(true), which reads it.
     */
    private String seID;
    @InjectView(R.id.nfc_login_image)
    private ImageView nfc_login;
    @InjectView(R.id.account_login_image)
    private ImageView account_login;
    @InjectView(R.id.phone_login_image)
    private ImageView phone_login;
    @InjectView(R.id.root)
    private LinearLayout root;
    @InjectView(R.id.wx_login_image)
    private ImageView wx_login;
    @InjectView(R.id.qq_login_image)
    private ImageView qq_login;
    @InjectView(R.id.bottom_half)
    private LinearLayout bottom_half;

    /**
     * Read in onCreate and read again in konanReuse after permissions are granted; sent with both
     * kinds of LoginSampleService login.
     */
    private String IMEI;
    /**
     * Makes the permission request happen at most once per instance, since closing the system
     * permission dialog resumes the activity and runs onResume again.
     */
    private boolean onceRequestPermission = false;

    /**
     * NFC
     */
    private NfcAdapter mNfcAdapter;
    /**
     * Created in konanReuse and used by processTag to read the registered card, so a card read
     * depends on konanReuse having run.
     */
    private KonaN konaN;
    /**
     * Wraps the tag from the most recent NFC intent; processTag reads it on a background thread.
     */
    private KonaCard mKonaCard;

    /**
     * 第三方登录用
     */
    public static final String BROAD_ACTION = "UkerLoginReceiver";
    /**
     * Value for the "action" extra on the intent built in the QQ login callback.
     */
    public static final String BROAD_ACTION_THREE_LOGIN_SUCCESS = "three_login_success";
    /**
     * Passed as the loginFrom parameter of the token login when the token came from the QQ flow.
     */
    public static final String from_qq = "QQ";
    public static final String from_wx = "Weixin";
    public static final String BROAD_ACTION_EXIT = "EXIT_LOGIN_ACTIVITY";

    /**
     * 验证码弹框
     */
    private MaterialDialog materialDialog;
    /**
     * Drives the resend countdown shown on get_veri_code; it is created in initPhoneFastLogin, so
     * it exists before any click, and it is ended on a failed send and in onDestroy.
     */
    private ShowTimeHandler showTimeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView reads the injected view fields, so it has to run after this call.
        super.onCreate(savedInstanceState);
        // The session is cleared before the views are set up, so no earlier user, card or guest
        // flag stays in effect while this screen is open.
        release();
        initView();
        initNFCAdapter();
        IMEI = PhoneTool.getIMEI(this);
        // The service is started on every creation of this activity, before any login has taken
        // place.
        startService(new Intent(this, BackgroundSynchronizeDataService.class));//同步卡片
    }

    private void release() {
        // Each success path sets the current user again, and only the card path sets the current
        // card again.
        MyApplication.getInstance().setCurrentUser(null);
        MyApplication.getInstance().setCurrentCard(null);
        ((MyApplication) getApplication()).setGuest(false);
    }

    private void initNFCAdapter() {
        /**
         * NFC 相关
         */
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Check whether the device supports NFC or not.
        if (mNfcAdapter == null) {
            // With no adapter, mNfcAdapter stays null, and both onResume and onPause skip all NFC
            // and permission work; the message is also recorded in the application's NFC exception
            // list.
            Toast.makeText(LoginActivity.this, "不支持nfc", Toast.LENGTH_SHORT).show();
            ((MyApplication) getApplication()).addNfcException("不支持nfc");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any running countdown on get_veri_code as the activity goes away.
        if (showTimeHandler != null) {
            showTimeHandler.end();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //以下为QQ登录所加
        QQManager qqManager = QQManager.getInstance(getApplicationContext());
        // Every activity result is handed to the QQ SDK together with QQManager's login listener;
        // no other request code is handled here.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqManager.getLoginListener());
    }

    private void initView() {
        exception_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, NFCExceptionActivity.class);
                startActivity(intent);
            }
        });
        ViewGroup.LayoutParams logo_para = logo.getLayoutParams();
        // The logo is sized from the screen width and the fixed ratio keeps its proportions; for a
        // 1080 px wide screen, 1080 / 2.1 = 514.28, which truncates to 514, and 514 × 0.6969432 =
        // 358.2, which truncates to 358.
        logo_para.width = (int) (DensityUtil.getScreenWidth(this) / 2.1f);
        logo_para.height = (int) (logo_para.width * 0.6969432f);
        logo.setLayoutParams(logo_para);

        // 动画显示
        viewFlipper.setInAnimation(this, R.anim.bottom_in);
        // These animations play on each later setDisplayedChild call, so every panel switch slides
        // the new form up from the bottom.
        viewFlipper.setOutAnimation(this, R.anim.top_out);

        phone_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, PhoneLoginActivity.class);
                startActivity(intent);

            }
        });
        wx_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // WeChat login only shows a message here; no request is made.
                Toast.makeText(LoginActivity.this, "微信登录关闭，请用其他方式登录", Toast.LENGTH_LONG).show();
            }
        });
        qq_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                QQManager qqManager = QQManager.getInstance(getApplicationContext());
                // QQManager runs the SDK login flow; on success the openid and token are exchanged
                // for an app user by loginUseSecondToken.
                qqManager.login(LoginActivity.this, new QQManager.LoginSuccessListener() {
                    @Override
                    public void onSuccess(String openid, String token) {
                        Intent intent = new Intent(BROAD_ACTION);
                        intent.putExtra("action", BROAD_ACTION_THREE_LOGIN_SUCCESS);
                        intent.putExtra("from", from_qq);
                        intent.putExtra("openid", openid);
                        intent.putExtra("token", token);
                        // The server login is started with the openid and token and the from_qq
                        // source; the intent filled above is not part of that call.
                        loginUseSecondToken(openid, token, from_qq);
                    }
                });
            }
        });

        phone_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the phone password panel unless one of the two phone panels (2 or 3) is
                // already showing, so a user on the code panel is not moved.
                if (viewFlipper.getDisplayedChild() != 2 && viewFlipper.getDisplayedChild() != 3) {
                    viewFlipper.setDisplayedChild(2);
                }

            }
        });
        // Each icon selects its own panel index and calls setDisplayedChild only when that panel
        // is not already displayed.
        nfc_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewFlipper.getDisplayedChild() != 0) {
                    viewFlipper.setDisplayedChild(0);
                }

            }
        });
        account_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewFlipper.getDisplayedChild() != 1) {
                    viewFlipper.setDisplayedChild(1);
                }

            }
        });


        //各登录列表的初始化
        initShukaLogin();
        // The remembered values are loaded after the listeners are attached; the "loginphone"
        // block below runs last, so it overrides the remembered phone password.
        initAccountLogin();
        initPhonePdLogin();
        initPhoneFastLogin();
        rememberPassword();
        rememberPhonePwd();
        // When the launching intent carries a non-empty "loginphone", the code panel is shown and
        // both phone fields are filled. The watcher added in initPhoneFastLogin fires on this
        // setText, so a valid number enables get_veri_code at once. The phone password is then
        // cleared, overwriting what rememberPhonePwd put there.
        if (null != getIntent().getStringExtra("loginphone") && getIntent().getStringExtra("loginphone").length() > 0) {
            if (viewFlipper.getDisplayedChild() != 3) {
                viewFlipper.setDisplayedChild(3);
            }
            phone_fast_account_edit.setText(getIntent().getStringExtra("loginphone"));
            phone_pd_account.setText(getIntent().getStringExtra("loginphone"));
            phone_pd_password.setText("");
        }
    }

    private void initShukaLogin() {
        ViewGroup.LayoutParams para = image.getLayoutParams();
        // The card image is sized the same way as the logo; for a 1080 px screen, 1080 / 2.5 = 432
        // wide and 432 × 1.2206655 = 527.3, truncated to 527 high.
        para.width = (int) (DensityUtil.getScreenWidth(this) / 2.5f);
        para.height = (int) (para.width * 1.2206655f);
        image.setLayoutParams(para);
        // The cast requires the image's drawable in the layout to be an AnimationDrawable; any
        // other drawable type throws ClassCastException here.
        animationDrawable = (AnimationDrawable) image.getDrawable();
        animationDrawable.start();

    }

    private void initAccountLogin() {
        ykdl_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                guestLogin();

            }
        });


        zjdl_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyApplication) getApplication()).setGuest(false);
                // Both fields only need to be non-empty; a value of spaces passes this check and
                // is sent as typed.
                if (!(account_edit.getText().toString().equals("") || password_edit.getText().toString().equals(""))) {
                    login(false);
                } else {
                    Toast.makeText(LoginActivity.this, "请填写账号和密码!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btn_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toRegister();
            }
        });
    }

    private void initPhonePdLogin() {
        phone_pd_ykdl_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                guestLogin();
            }
        });

        to_phone_fast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewFlipper.getDisplayedChild() != 3) {
                    viewFlipper.setDisplayedChild(3);
                }
            }
        });
        phone_pd_btn_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toRegister();
            }
        });

        forget_pd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toResetPassword();
            }
        });
        phone_pd_zjdl_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone is checked with PhoneMatcher before the password, so a bad number
                // reports the format error even when the password is also empty.
                if (phone_pd_account.getText() != null && PhoneMatcher.isMatcher(phone_pd_account.getText().toString())) {
                    if (phone_pd_password.getText() != null && !phone_pd_password.getText().toString().equals("")) {
                        // The raw password is passed on; phonePasswordLogin hashes it before
                        // sending.
                        phonePasswordLogin(phone_pd_account.getText().toString(), phone_pd_password.getText().toString());
                    } else {
                        Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "手机格式不对", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void initPhoneFastLogin() {
        // The handler is bound to get_veri_code and its label before the click listener below can
        // use it.
        showTimeHandler = new ShowTimeHandler(get_veri_code, "获取验证码");
        to_phone_pd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewFlipper.getDisplayedChild() != 2) {
                    viewFlipper.setDisplayedChild(2);
                }
            }
        });
        phone_fast_ykdl_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                guestLogin();
            }
        });
        phone_fast_account_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code button is enabled only while the typed number passes PhoneMatcher, and
                // it is re-evaluated after every edit.
                if (PhoneMatcher.isMatcher(editable.toString())) {
                    get_veri_code.setEnabled(true);
                } else {
                    get_veri_code.setEnabled(false);
                }
            }
        });
        get_veri_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The throttle uses VerifyCodeManager's shared lastSend time and againTimeMin gap,
                // both in milliseconds, so a send from any other screen that uses
                // VerifyCodeManager also blocks a new send here.
                if (System.currentTimeMillis() - VerifyCodeManager.lastSend < VerifyCodeManager.againTimeMin) {
                    Toast.makeText(LoginActivity.this, "请稍后再试", Toast.LENGTH_SHORT).show();
                } else {
                    if (null != phone_fast_account_edit.getText() && PhoneMatcher.isMatcher(phone_fast_account_edit.getText().toString())) {
                        // The countdown starts right after the request is issued, without waiting
                        // for onSuccess; a failure shows the server message and ends the countdown
                        // so the button can be used again, subject to the throttle above.
                        VerifyCodeManager code = new VerifyCodeManager();
                        code.getVerify(phone_fast_account_edit.getText().toString(), new VerifyCodeManager.VerifyCodeReceiveListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFail(String msg) {
                                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                                showTimeHandler.end();
                            }
                        });
                        // Starts the countdown with the value 60.
                        showTimeHandler.begin(60);
                    } else {
                        Toast.makeText(LoginActivity.this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        phone_fast_btn_register.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toRegister();
            }
        });
        forget_pdtextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toResetPassword();
            }
        });
        phone_fast_zjdl_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Follows the same order as the password panel: phone format first, then a
                // non-empty code.
                if (phone_fast_account_edit.getText() != null && PhoneMatcher.isMatcher(phone_fast_account_edit.getText().toString())) {
                    if (phone_fast_password_edit.getText() != null && !phone_fast_password_edit.getText().toString().equals("")) {
                        // phone_fast_password_edit holds the verification code typed by the user,
                        // which is sent as the "code" parameter.
                        phoneVericodeLogin(phone_fast_account_edit.getText().toString(), phone_fast_password_edit.getText().toString());
                    } else {
                        Toast.makeText(LoginActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LoginActivity.this, "手机格式不对", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void rememberPassword() {
        // The "login" preferences file holds both credential pairs: username and password for the
        // account panel, and phone and phonepwd for the phone password panel.
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        String usename = sp.getString("username", "");
        String pwd = sp.getString("password", "");
        // An empty stored username means nothing was saved, so the checkbox and fields keep their
        // layout defaults; a saved username also checks the remember box.
        if (usename.length() > 0) {
            checkBox.setChecked(true);
            account_edit.setText(usename);
            password_edit.setText(pwd);
        }
    }

    private void savePassword() {
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("username", account_edit.getText().toString());
        editor.putString("password", password_edit.getText().toString());
        // commit writes synchronously on the calling thread, so the values are on disk before the
        // home screen starts.
        editor.commit();

    }

    private void clearPassword() {
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Empty strings are written instead of removing the keys; rememberPassword treats an empty
        // username as no saved account.
        editor.putString("username", "");
        editor.putString("password", "");
        editor.commit();
    }

    private void rememberPhonePwd() {
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        String usename = sp.getString("phone", "");
        String pwd = sp.getString("phonepwd", "");
        // The phone panel has no remember box, so a saved phone number is always filled in along
        // with its password.
        if (usename.length() > 0) {
            phone_pd_account.setText(usename);
            phone_pd_password.setText(pwd);
        }
    }

    private void savePhonePwd() {
        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // handlePhoneLoginSuccess calls this for both phone paths, so after a code login it stores
        // whatever the phone password panel fields hold at that moment.
        editor.putString("phone", phone_pd_account.getText().toString());
        editor.putString("phonepwd", phone_pd_password.getText().toString());
        editor.commit();
    }

    /**
     * 游客登录
     */
    private void guestLogin() {
        ((MyApplication) getApplication()).setGuest(true);
        Toast.makeText(LoginActivity.this, "游客登录关闭，请注册后登录", Toast.LENGTH_LONG).show();
    }

    private void toResetPassword() {
        Intent intent = new Intent(LoginActivity.this, FindPasswordActivity.class);
        startActivity(intent);
    }

    private void toRegister() {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * 手机登录验证码登录
     *
     * @param phone
     * @param code
     */
    private void phoneVericodeLogin(String phone, String code) {
        // Replaces any open dialog; both callbacks below dismiss it before reacting.
        showDialog("请稍候");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        params.put("code", code);
        // Sends the phone and code as query parameters of a GET to the code login endpoint under
        // ILifeConstants.PATH.
        client.get(ILifeConstants.PATH + "/mobileappums/loginbyCode.do", params, new BaseJsonHttpResponseHandler<PhoneLoginReturn>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PhoneLoginReturn response) {
                showDialog(false);
                // The phone endpoints report success as "01", unlike the "1" checked by the
                // account and token logins; any other status shows the server's message.
                if (response.getMessageStatus().equals("01")) {
                    handlePhoneLoginSuccess(response);
                } else {
                    Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PhoneLoginReturn errorResponse) {
                showDialog(false);
                // Transport or HTTP failures show only the status code.
                Toast.makeText(LoginActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected PhoneLoginReturn parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Gson gson = new Gson();


                return gson.fromJson(rawJsonData, PhoneLoginReturn.class);
            }
        });
    }

    /**
     * 手机号密码登录
     *
     * @param phone
     * @param password
     */
    private void phonePasswordLogin(String phone, String password) {
        showDialog("请稍候");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("phone", phone);
        // Only the output of MD5Tool.encodeByMD5 is sent, while savePhonePwd stores the text as
        // typed in the field.
        params.put("password", MD5Tool.encodeByMD5(password));
        client.get(ILifeConstants.PATH + "/mobileappums/loginbyPassword.do", params, new BaseJsonHttpResponseHandler<PhoneLoginReturn>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, PhoneLoginReturn response) {
                showDialog(false);
                if (response.getMessageStatus().equals("01")) {
                    handlePhoneLoginSuccess(response);
                } else {
                    Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, PhoneLoginReturn errorResponse) {
                showDialog(false);
                Toast.makeText(LoginActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected PhoneLoginReturn parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Gson gson = new Gson();

                return gson.fromJson(rawJsonData, PhoneLoginReturn.class);
            }
        });
    }


    private void handlePhoneLoginSuccess(PhoneLoginReturn data) {
        // The phone credentials are saved before the user is set and the home screen opens.
        savePhonePwd();
        MyApplication.getInstance().setCurrentUser(data.getUser());
        // The static customer id is set on every success path, so code reading
        // DorletecConfig.CUSTOMERID sees the user who logged in last.
        DorletecConfig.CUSTOMERID = data.getUser().getUserId();
        Intent intent = new Intent(LoginActivity.this, UHealthHomeActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so Back from the home screen does not return here.
        finish();
    }

    /**
     * useCard selects the credentials: true sends the seID read from the card with the IMEI, and
     * false sends the account fields with the IMEI.
     */
    private void login(final boolean useCard) {
        showDialog("正在登录，请稍候");

        ILifeJsonResponseInterface<LoginResult> listener = new ILifeJsonResponseInterface<LoginResult>() {

            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, LoginResult loginResult) {
                showDialog(false);
                System.out.println("--->:" + loginResult.getMessageStatus());

                // Account and card logins report success as "1"; any other status keeps the user
                // on this screen with the server message.
                if (loginResult.getMessageStatus().equals("1")) {
                    MyApplication application = (MyApplication) getApplication();
                    application.setCurrentUser(loginResult.getUser());
                    DorletecConfig.CUSTOMERID = loginResult.getUser().getUserId();
                    // The remember box only governs the account path; a checked box saves both
                    // account fields and an unchecked box blanks them, while a card login stores
                    // the returned card instead.
                    if (!useCard) {
                        if (checkBox.isChecked()) {
                            savePassword();
                        } else {
                            clearPassword();
                        }
                    } else {
                        ((MyApplication) getApplication()).setCurrentCard(loginResult.getLoginCard());
                    }
                    Intent intent = new Intent(LoginActivity.this, UHealthHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, loginResult.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                showDialog(false);
                System.out.println("--->:onILifeHttpConnectingFailure");
                Toast.makeText(LoginActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
            }
        };
        if (useCard) {
            System.out.println("---> seID:" + seID);
            System.out.println("---> IMEI:" + IMEI);
            // The card path sends no password, only the secure element id and the device IMEI.
            loginSampleService.login(seID, IMEI, listener);// 卡登录
        } else {// 非卡登录


            loginSampleService.login(account_edit.getText().toString(),
                    password_edit.getText().toString(), IMEI, listener);
        }


    }

    /**
     * true shows the fixed card prompt as a fresh dialog, and false dismisses the current one; the
     * dismissed dialog stays in the field and may be dismissed again later.
     */
    public void showDialog(boolean show) {
        if (show) {
            if (progressDialogFragment != null) {
                progressDialogFragment.dismiss();
            }
            progressDialogFragment = LightProgressDialog.create(LoginActivity.this,
                    "请把慧生活卡片贴近手机背面，并保持!");
            progressDialogFragment.show();
        } else {
            if (progressDialogFragment != null)
                progressDialogFragment.dismiss();
        }
    }

    /**
     * Shows a dialog with the given message and replaces whichever dialog was open.
     */
    public void showDialog(String message) {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
        progressDialogFragment = LightProgressDialog.create(LoginActivity.this,
                message);
        progressDialogFragment.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The foreground dispatch set up in onResume delivers tag intents with SINGLE_TOP, so they
        // arrive here rather than starting a new instance; other actions are ignored.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {//已经连接上卡链接设备之后，后续的卡片扫描会触发该事件
            //处于卡模拟模式，不是游客
            ((MyApplication) getApplication()).setGuest(false);
            // KonaCard can reject the tag with KonaNException, which is recorded in the
            // application's NFC exception list and reported as a read failure.
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                mKonaCard = new KonaCard(tag);
                // The dialog stays up while processTag reads the card and is closed in
                // onPostExecute.
                showDialog("已经检测到卡片，请不要移动!");
                processTag();
            } catch (KonaNException e) {
                e.printStackTrace();
                ((MyApplication) getApplication()).addNfcException(e.getMessage());
                Toast.makeText(LoginActivity.this, "读卡失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void processTag() {
        new AsyncTask<String, Void, SeDetail>() {
            // Reading the card runs off the UI thread; a KonaNException is recorded and turned
            // into a null result.
            protected SeDetail doInBackground(String... params) {
                try {
                    return konaN.getRegisteredCard(mKonaCard);
                } catch (KonaNException e) {
                    e.printStackTrace();
                    ((MyApplication) getApplication()).addNfcException(e.getMessage());
                }
                return null;
            }

            protected void onPostExecute(SeDetail seDetail) {
                super.onPostExecute(seDetail);
                // The dialog is closed whatever the result; a null result ends the attempt with no
                // message, so the user only sees the dialog close.
                if (progressDialogFragment != null) {
                    progressDialogFragment.dismiss();
                }
                if (seDetail != null) {
                    // The id is stored in the field because login(true) reads seID rather than
                    // taking it as a parameter.
                    seID = seDetail.getSeId();
                    login(true);
                }
            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mNfcAdapter != null) {
            // The PendingIntent targets this activity with FLAG_ACTIVITY_SINGLE_TOP, so matching
            // tags come back through onNewIntent while it is in front; the filters and tech lists
            // come from DorletecConfig. Enabling here pairs with disabling in onPause, as
            // foreground dispatch is only allowed while resumed.
            mNfcAdapter.enableForegroundDispatch(LoginActivity.this,
                    PendingIntent.getActivity(LoginActivity.this, 0,
                            new Intent(LoginActivity.this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0),
                    DorletecConfig.IntentFilters, DorletecConfig.TechLists);
            // KonaN is built only when both READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are
            // granted; otherwise the request below is made, and its success callback builds it
            // instead.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Without this flag, each resume that follows the permission dialog would ask
                // again.
                if (!onceRequestPermission) {
                    //请求权限并设置请求码
                    PermissionGen.with(this)
                            .addRequestCode(100)
                            .permissions(
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .request();
                    onceRequestPermission = true;
                }
            } else {
                konanReuse();
            }

        }
    }

    /**
     * Reads the IMEI again, since the read in onCreate may have run before READ_PHONE_STATE was
     * granted. A new KonaN replaces the old one on every call, which happens on each resume with
     * permissions granted.
     */
    private void konanReuse() {
        IMEI = PhoneTool.getIMEI(LoginActivity.this);
        konaN = new KonaN(getApplicationContext(), DorletecConfig.PROXYBASEURL, "TSM01");
        // SSL is turned on for the KonaN client before any card read uses it.
        konaN.setSSLEnable(true);
        // 在线程中检测后台服务是否可用
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkAliveServer();
            }
        }).start();

    }

    public void checkAliveServer() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform passes permissions and grantResults as arrays of equal length, so one index
        // serves both.
        for (int i = 0; i < permissions.length; i++) {
            System.out.println("--->遍历:" + permissions[i] + "," + grantResults[i]);
        }
        //将接收到的权限结果转发给PermissionGen接口
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * PermissionGen calls this method for request code 100, the code used in onResume, once the
     * permissions are granted.
     */
    @PermissionSuccess(requestCode = 100)
    public void doSomething() {

        // Builds KonaN now, since onResume skipped it while the permissions were missing.
        konanReuse();
        System.out.println("--->:权限y");
    }

    @PermissionFail(requestCode = 100)
    public void doFailSomething() {
        // Denial closes the login screen, as card login cannot be set up without these
        // permissions.
        Toast.makeText(this, "这是本应用的必须权限", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with enableForegroundDispatch in onResume and is skipped on devices without NFC.
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Only requests made through LoginSampleService are cancelled; the phone and token logins
        // use their own AsyncHttpClient and keep running.
        loginSampleService.cancelRequest(true);
    }


    /**
     * Exchanges a third-party openid and access token for an app user; from names the source and
     * is sent as loginFrom.
     */
    private void loginUseSecondToken(String openid, String token, String from) {
        showDialog("正在登录，请稍候");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("loginFrom", from);
        params.put("openID", openid);
        params.put("accessToken", token);
        System.out.println("--->openid:" + openid);

        // The response type is the generic AppClassGeneric<User>, so parseResponse below needs a
        // TypeToken to keep the User type argument.
        client.get(ILifeConstants.PATH + "/otherlogin/login.do", params, new BaseJsonHttpResponseHandler<AppClassGeneric<User>>() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AppClassGeneric<User> response) {
                showDialog(false);
                Log.i("uhealth", "rawJsonResponse: " + rawJsonResponse);
                // Success is "1" here, and the user comes back in the T field of the wrapper.
                if (response.getMessageStatus().equals("1")) {
                    User user = response.getT();
                    MyApplication application = (MyApplication) getApplication();
                    application.setCurrentUser(user);
                    DorletecConfig.CUSTOMERID = user.getUserId();
                    Intent intent = new Intent(LoginActivity.this, UHealthHomeActivity.class);
                    startActivity(intent);
                    // Both third-party managers are released only after a successful login; a
                    // rejected login keeps them.
                    WXManager.release();
                    QQManager.release();
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AppClassGeneric<User> errorResponse) {
                // Unlike the phone logins, the error message is shown before the dialog is
                // dismissed.
                Toast.makeText(LoginActivity.this, "错误:" + statusCode, Toast.LENGTH_SHORT).show();
                showDialog(false);
            }

            @Override
            protected AppClassGeneric<User> parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the full generic type at runtime, which a
                // plain class literal cannot express.
                AppClassGeneric<User> appLogin = gson.fromJson(rawJsonData, new TypeToken<AppClassGeneric<User>>() {
                }.getType());
                return appLogin;
            }
        });
    }


}
