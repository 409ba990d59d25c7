/*
 * Collects a user name, a password and a login type, and signs the member in through
 * SichuanFlightService. The login button checks that both fields are filled, maps the spinner
 * position to a type constant, shows a progress dialog and sends the request. On a successful
 * response it starts SichuanFlightPersonActivity with the full LoginResult; any other outcome
 * shows a toast. showDialog and dismissDialog share the one dialog reference that brackets the
 * request.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.sichuanflight.LoginResult;
import cn.garnotra.ilife.android.life.sichuanflight.SichuanFlightService;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;

import javax.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_sichuanflight_login)
public class SichuanFlightLoginActivity extends YMRoboActionBarActivity {
    @Inject
    private SichuanFlightService sichuanFlightService;
    /**
     * Holds the most recently shown progress dialog; showDialog replaces it and dismissDialog
     * closes it.
     */
    private AlertDialog card_progressDialogFragment;
    @InjectView(R.id.spinner)
    private Spinner spinner;
    @InjectView(R.id.username_et)
    private EditText username;
    @InjectView(R.id.password_et)
    private EditText password;
    @InjectView(R.id.login_btn)
    private TextView login_btn;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // The toolbar background is set from the huika_color resource.
        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("川航里程");
        // The custom back view in the toolbar closes this screen.
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user name is checked before the password, so at most one toast appears per
                // tap, and no request is sent until both fields pass.
                if (EditTextNullCheck.isEditNull(username)) {
                    Toast.makeText(SichuanFlightLoginActivity.this, "请输入用户名!", Toast.LENGTH_SHORT).show();
                } else if (EditTextNullCheck.isEditNull(password)) {
                    Toast.makeText(SichuanFlightLoginActivity.this, "请输入密码!", Toast.LENGTH_SHORT).show();
                } else {
                    // Spinner positions 0 to 5 map in order to the six type constants, so the
                    // spinner entries must keep that order. Any other position leaves loginType as
                    // the empty string, and it is sent as is.
                    String loginType = "";
                    if (spinner.getSelectedItemPosition() == 0) {
                        loginType = SichuanFlightService.TYPE_MemberID;
                    } else if (spinner.getSelectedItemPosition() == 1) {
                        loginType = SichuanFlightService.TYPE_IDCard;
                    } else if (spinner.getSelectedItemPosition() == 2) {
                        loginType = SichuanFlightService.TYPE_Passport;
                    } else if (spinner.getSelectedItemPosition() == 3) {
                        loginType = SichuanFlightService.TYPE_Mobile;
                    } else if (spinner.getSelectedItemPosition() == 4) {
                        loginType = SichuanFlightService.TYPE_Email;
                    } else if (spinner.getSelectedItemPosition() == 5) {
                        loginType = SichuanFlightService.TYPE_OtherID;
                    }
                    // The dialog opens before the request and is dismissed in both callbacks.
                    showDialog("请稍候");
                    sichuanFlightService.login(loginType, username.getText().toString(), password.getText().toString(), new ILifeJsonResponseInterface<LoginResult>() {
                        @Override
                        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, LoginResult responseObject) {
                            dismissDialog();
                            // Success needs messageStatus "1" and a header code of "S000" or
                            // "S001"; both codes lead to the same person screen.
                            if (responseObject.getMessageStatus().equals("1")) {
                                if (responseObject.getMemberWebLoginResponseForClient().getMessageHeader().getErrorCode().equals("S000")||
                                        responseObject.getMemberWebLoginResponseForClient().getMessageHeader().getErrorCode().equals("S001")) {
                                    Intent intent=new Intent(SichuanFlightLoginActivity.this,SichuanFlightPersonActivity.class);
                                    // The whole LoginResult travels as a Serializable extra under
                                    // "loginResult", the key SichuanFlightPersonActivity reads.
                                    intent.putExtra("loginResult",responseObject);
                                    startActivity(intent);
                                } else {
                                    // A recognised response with any other header code shows the
                                    // header's remark text.
                                    Toast.makeText(SichuanFlightLoginActivity.this, (responseObject.getMemberWebLoginResponseForClient().getMessageHeader().getRemark()), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(SichuanFlightLoginActivity.this, responseObject.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            dismissDialog();
                            Toast.makeText(SichuanFlightLoginActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            }
        });
    }

    /**
     * Any earlier dialog is dismissed before a new one is created, so at most one progress dialog
     * is on screen at a time.
     */
    public void showDialog(String message) {
        if (card_progressDialogFragment != null)
            card_progressDialogFragment.dismiss();
        card_progressDialogFragment = LightProgressDialog.create(this, message);
        card_progressDialogFragment.show();
    }

    /**
     * The reference is kept after dismissing, so a repeated call dismisses the same dialog again.
     */
    public void dismissDialog() {
        if (card_progressDialogFragment != null)
            card_progressDialogFragment.dismiss();
    }
}
