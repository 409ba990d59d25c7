/*
 * Profile screen that shows the signed-in user cached in MyApplication and lets the user change
 * nickname, name, sex and ID number through dialogs, and phone, photo and addresses through other
 * activities. initView colours the required-field stars, fills the rows, sets the verification
 * warning, starts the photo and address loads and wires the click handlers. Each dialog hands
 * valid input to an edit* method, which posts the cached profile with one field replaced to the
 * same addUserInfo endpoint. On a "01" status that method updates both the row and the cached
 * user. Only one MaterialDialog is kept at a time.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.Address;
import cn.garnotra.ilife.android.life.model.AddressList;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.ActionBarStyleTwo;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;
import cn.garnotra.ilife.android.tool.IdcardUtils;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.drakeet.materialdialog.MaterialDialog;

import org.apache.http.Header;
import org.json.JSONObject;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_update_user)
public class UpdateUserActivity extends MyBaseRoboActivity {

    @InjectView(R.id.action_bar)
    private ActionBarStyleTwo actionBarStyleTwo;

    /**
     * Verification banner; loadWarning rewrites its colour and text on creation and after name, ID
     * number or phone change.
     */
    @InjectView(R.id.warning)
    private TextView warning;

    @InjectView(R.id.photo)
    private ImageView photo;

    @InjectView(R.id.nick_relative)
    private RelativeLayout nick_relative;

    @InjectView(R.id.nick_tv)
    private TextView nick_tv;

    /**
     * Hidden in loadView even though its text view is filled with the user ID.
     */
    @InjectView(R.id.ukerid_relative)
    private RelativeLayout ukerid_relative;

    @InjectView(R.id.ukerid_tv)
    private TextView ukerID_tv;

    @InjectView(R.id.name_relative)
    private RelativeLayout name_relative;

    @InjectView(R.id.name_tv)
    private TextView name_tv;

    @InjectView(R.id.sex_relative)
    private RelativeLayout sex_relative;

    @InjectView(R.id.sex_tv)
    private TextView sex_tv;

    @InjectView(R.id.idNo_relative)
    private RelativeLayout idNo_relative;

    @InjectView(R.id.idcard_tv)
    private TextView idCard_tv;

    @InjectView(R.id.phone_relative)
    private RelativeLayout phone_relative;

    @InjectView(R.id.phone_tv)
    private TextView phone_tv;

    @InjectView(R.id.dizhi_relative)
    private RelativeLayout dizhi_relative;

    /**
     * Holds the first saved address as province followed by city, or a loading, failure or not-set
     * message set by loadDizhi.
     */
    @InjectView(R.id.dizhi_tv)
    private TextView dizhi_tv;


    /**以下三个标签用于实现红色星号的标志**/
    @InjectView(R.id.phoneLabel)
    private TextView phoneLabel;

    @InjectView(R.id.nameLabel)
    private TextView nameLabel;

    @InjectView(R.id.idLabel)
    private TextView idLabel;

    /**
     * Bound to the same view id as idCard_tv, so loadView writing through idCard_tv and editIdNo
     * writing through this field reach one TextView.
     */
    @InjectView(R.id.idcard_tv)
    private TextView idNo_tv;


    /**
     * The dialog currently open, or null; button listeners read this field at click time rather
     * than capturing a local, and each show* method replaces it after goneCurrentDialog.
     */
    private MaterialDialog materialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the annotated content view and injected fields are in place
        // before any of them is touched.
        initView();
    }

    /**
     * 装载用户的个人信息
     */
    private void loadView() {
        // Assumes a current user is set; a null user would throw on the first getter. Each text
        // row falls back to the not-set placeholder when its value is null or empty.
        final User user = MyApplication.getInstance().getCurrentUser();
        if (user.getNickName() != null && user.getNickName().length() > 0) {
            nick_tv.setText(user.getNickName());
        } else {
            nick_tv.setText("未设置");
        }

        // The ID is written, but the next line hides the whole row, so it never shows on this
        // screen.
        ukerID_tv.setText(user.getUserId());

        ukerid_relative.setVisibility(View.GONE);

        if (user.getName() != null && user.getName().toString().length() > 0) {
            name_tv.setText(user.getName());
        } else {
            name_tv.setText("未设置");
        }

        if (user.getSex() != null && user.getSex().length() > 0) {
            // Only the exact codes MALE and FEMALE map to a label; any other non-empty value, such
            // as lowercase "male", shows the not-set placeholder.
            if (user.getSex().equals("MALE")) {
                sex_tv.setText("男");
            } else if (user.getSex().equals("FEMALE")) {
                sex_tv.setText("女");
            } else {
                sex_tv.setText("未设置");
            }
        } else {
            sex_tv.setText("未设置");
        }

        if (user.getIdNo() != null && user.getIdNo().length() > 0) {
            idCard_tv.setText(user.getIdNo());
        } else {
            idCard_tv.setText("未设置");
        }

        if (user.getPhone() != null && user.getPhone().length() > 0) {
            phone_tv.setText(user.getPhone());
        } else {
            phone_tv.setText("未设置");
        }

        // Placeholder until the asynchronous query started by loadDizhi answers.
        dizhi_tv.setText("加载中");
        loadDizhi();
    }

    /**
     * 将标签的第一个字符（星号）变成红色
     */
    private void makeStarRed(TextView tv) {
        // Copies the label's current text into a spannable and colours only the character at index
        // 0, so the label must hold at least one character for the 0..1 range to be valid.
        SpannableStringBuilder ss = new SpannableStringBuilder(tv.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ss);
    }


    private void initView() {

        // The three starred labels match exactly the three fields isInformationComplete requires.
        makeStarRed(phoneLabel);

        makeStarRed(nameLabel);

        makeStarRed(idLabel);


        //先把界面上的文字设置好
        loadView();
        // The warning is computed from the cached user rather than the text views, so it agrees
        // with the values loadView just displayed.
        loadWarning();

        // The photo is requested only when a non-empty URL is cached; otherwise the image view
        // keeps whatever the layout gives it.
        if (MyApplication.getInstance().getCurrentUser().getPhotoUrl() != null && MyApplication.getInstance().getCurrentUser().getPhotoUrl().length() > 0) {
            loadPhoto(MyApplication.getInstance().getCurrentUser().getPhotoUrl());
        }

        actionBarStyleTwo.setCenterText("个人信息");
        // Empty right text leaves no visible right-side label; only the left side gets a handler,
        // which closes this screen.
        actionBarStyleTwo.setRightText("");
        actionBarStyleTwo.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUserActivity.this.finish();
            }
        });

        nick_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditNickName();
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UpdateUserActivity.this, UpdatePhotoActivity.class);
                // The new photo URL comes back through onActivityResult under this same request
                // code.
                startActivityForResult(intent, UpdatePhotoActivity.REQUEST_CODE);

            }
        });

        sex_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditSex();
            }
        });

        name_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditName();
            }
        });

        idNo_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditIdNo();
            }
        });

        //打开手机号更新的Activity
        phone_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UpdateUserActivity.this, BindPhoneActivity.class);
                // The result is handled in onActivityResult, which reads the new number from the
                // "newphone" extra.
                startActivityForResult(i, BindPhoneActivity.REQUEST_CODE);
            }
        });


        dizhi_relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result; address changes show up because onRestart calls
                // loadDizhi when this screen returns to the foreground.
                Intent i=new Intent(UpdateUserActivity.this,AddressManagementActivity.class);
                startActivity(i);
            }
        });
    }


    private void loadDizhi() {
        final User user = MyApplication.getInstance().getCurrentUser();
        // A new client per call; the query sends only userId and the response is parsed into
        // AddressList by parseResponse below.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", user.getUserId());
        client.get(ILifeConstants.PATH + "/mobileappums/queryAddress.do", params, new BaseJsonHttpResponseHandler<AddressList>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, AddressList response) {
                // A null body, null list or empty list all show the not-set text and leave the
                // cached address list untouched.
                if (response != null && response.getUkAddresses() != null && response.getUkAddresses().size() > 0) {
                    user.setAddresses(response.getUkAddresses());
                    // Province and city are joined with no separator, e.g. province "A" and city
                    // "B" give "AB"; if both are empty the row ends up blank rather than not-set.
                    String result = "";
                    Address a = response.getUkAddresses().get(0);
                    if (a.getProvince() != null && a.getProvince().length() > 0) {
                        result += a.getProvince();
                    }
                    if (a.getCity() != null && a.getCity().length() > 0) {
                        result += a.getCity();
                    }

                    dizhi_tv.setText(result);
                } else {
                    dizhi_tv.setText("未设置");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, AddressList errorResponse) {
                // Shows the HTTP status code in a toast and replaces the loading text with a
                // failure message.
                Toast.makeText(UpdateUserActivity.this, "错误:" + statusCode, Toast.LENGTH_LONG).show();
                dizhi_tv.setText("查询失败");
            }

            @Override
            protected AddressList parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
                // The isFailure flag is ignored, so error bodies are parsed with Gson the same way
                // as success bodies.
                Gson gson = new Gson();
                return gson.fromJson(rawJsonData, AddressList.class);
            }
        });


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the address row each time the activity restarts after being stopped, e.g. on
        // return from AddressManagementActivity.
        loadDizhi();
    }

    /**
     * 通过网络加载该用户最新的头像
     *
     * @param url
     */
    private void loadPhoto(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The stored URL is relative to the server base, e.g. "/img/1.png" is requested as PATH +
        // "/img/1.png"; URLs returned by UpdatePhotoActivity get the same prefix.
        imageLoader.displayImage(ILifeConstants.PATH + url, photo);
    }

    /**
     * 加载提醒信息
     */
    private void loadWarning() {
        // Green text only when name, ID number and phone are all present; nickname, sex and
        // address play no part.
        if (isInformationComplete()) {
            warning.setTextColor(getResources().getColor(R.color.green_continue));
            warning.setText("您已完成实名认证");
        } else {
            warning.setTextColor(getResources().getColor(R.color.red));
            warning.setText("您还未完成实名认证(星号项必填)，只能使用部分功能");
        }
    }

    /**
     * 用于判断该账号是否已经完成了实名认证
     *
     * @return
     */
    private boolean isInformationComplete() {
        User user = MyApplication.getInstance().getCurrentUser();
        String idNo = user.getIdNo();
        String phone = user.getPhone();
        String name = user.getName();
        // A value counts as missing only when null or exactly empty; a whitespace-only string
        // still passes.
        if (idNo == null || idNo.equals("") ||
                phone == null || phone.equals("") ||
                name == null || name.equals("")) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 修改用户的昵称
     */
    private void showEditNickName() {
        // Closes any dialog still open so the shared field never tracks more than one.
        goneCurrentDialog();
        materialDialog = new MaterialDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_update_nickname, null);
        final EditText nickname_et = (EditText) view.findViewById(R.id.nickname_et);
        materialDialog.setContentView(view);
        materialDialog
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before validation, so an empty nickname only produces
                        // a toast and the user must reopen the dialog to retry.
                        materialDialog.dismiss();
                        if (nickname_et.getText() == null || nickname_et.getText().toString().length() <= 0) {
                            Toast.makeText(UpdateUserActivity.this, "请填写昵称", Toast.LENGTH_LONG).show();
                        } else {
                            editNickName(nickname_et.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
        materialDialog.show();
    }

    /**
     * 修改用户的姓名
     */
    private void showEditName() {
        goneCurrentDialog();
        materialDialog = new MaterialDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_update_name, null);
        final EditText edit_name = (EditText) view.findViewById(R.id.edit_name);
        materialDialog.setContentView(view);
        materialDialog
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        // As with the nickname, the dialog is already dismissed, so rejected empty
                        // input leaves just a toast.
                        if (EditTextNullCheck.isEditNull(edit_name)) {
                            Toast.makeText(UpdateUserActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                        } else {
                            editName(edit_name.getText().toString());
                        }
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
        materialDialog.show();
    }

    /**
     * 修改用户头像
     */
    private void showEditPhoto() {
        goneCurrentDialog();
        materialDialog = new MaterialDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_update_photo, null);
        materialDialog.setContentView(view);
        materialDialog
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
        materialDialog.show();
    }

    /**
     * 修改性别
     */
    private void showEditSex() {
        goneCurrentDialog();

        materialDialog = new MaterialDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_update_sex, null);
        TextView tv_male = (TextView) view.findViewById(R.id.tv_male);
        TextView tv_female = (TextView) view.findViewById(R.id.tv_female);
        // Choosing an option closes the dialog and submits at once; there is no confirm button,
        // only cancel.
        tv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                editSex("MALE");
            }
        });

        tv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                editSex("FEMALE");
            }
        });
        materialDialog.setContentView(view);
        materialDialog
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
        materialDialog.show();
    }

    /**
     * 修改身份证号
     */
    private void showEditIdNo() {
        goneCurrentDialog();
        materialDialog = new MaterialDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_update_idno, null);
        final EditText edit_idno = (EditText) view.findViewById(R.id.edit_idno);
        materialDialog.setContentView(view);
        materialDialog
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other dialogs, this one stays open on empty or malformed
                        // input and closes only after the request is sent, letting the user
                        // correct the number in place.
                        if (EditTextNullCheck.isEditNull(edit_idno)) {
                            Toast.makeText(UpdateUserActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                        } else if (!IdcardUtils.validateCard(edit_idno.getText().toString())) {
                            Toast.makeText(UpdateUserActivity.this, "身份证格式不对", Toast.LENGTH_SHORT).show();
                        } else {
                            editIdNo(edit_idno.getText().toString());
                            materialDialog.dismiss();

                        }
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                });
        materialDialog.show();
    }

    /**
     * 提交修改，更新昵称
     *
     * @param nickName
     */
    private void editNickName(final String nickName) {
        // The progress indicator stays up until one of the two callbacks below dismisses it.
        showProgress("请稍等");
        AsyncHttpClient client = new AsyncHttpClient();
        // Starts from the full cached profile; the following put for "nickName" supplies the
        // edited value for that key.
        RequestParams params = getParams_2();
        params.put("nickName", nickName);
        client.post(ILifeConstants.PATH + "/mobileappums/addUserInfo.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgress();
                Toast.makeText(UpdateUserActivity.this, "错误:" + statusCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String messageStatus = jsonObject.getString("messageStatus");
                    String message = jsonObject.getString("message");
                    // "01" is the only status treated as success; any other status shows the
                    // server's message and leaves the row and cached user unchanged.
                    if (messageStatus.equals("01")) {
                        Toast.makeText(UpdateUserActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                        nick_tv.setText(nickName);
                        // Caching the new value keeps later getParams_2 calls from resending the
                        // old nickname with other edits.
                        MyApplication.getInstance().getCurrentUser().setNickName(nickName);
                    } else {
                        Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or lacks messageStatus or message, throws a
                    // JSONException and ends here with a generic server-error toast.
                    e.printStackTrace();
                    Toast.makeText(UpdateUserActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 提交修改，更新姓名
     *
     * @param name
     */
    private void editName(final String name) {
        showProgress("请稍等");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = getParams_2();
        params.put("name", name);
        client.post(ILifeConstants.PATH + "/mobileappums/addUserInfo.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgress();
                Toast.makeText(UpdateUserActivity.this, "错误:" + statusCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String messageStatus = jsonObject.getString("messageStatus");
                    String message = jsonObject.getString("message");
                    if (messageStatus.equals("01")) {
                        Toast.makeText(UpdateUserActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                        name_tv.setText(name);
                        MyApplication.getInstance().getCurrentUser().setName(name);
                        // Name is a required field, so the warning is recomputed from the freshly
                        // updated cached user.
                        loadWarning();
                    } else {
                        Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(UpdateUserActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 提交修改，更新性别
     *
     * @param sex
     */
    private void editSex(final String sex) {
        showProgress("请稍候");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = getParams_2();
        params.put("sex", sex);
        client.post(ILifeConstants.PATH + "/mobileappums/addUserInfo.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgress();
                Toast.makeText(UpdateUserActivity.this, "错误:" + statusCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String messageStatus = jsonObject.getString("messageStatus");
                    String message = jsonObject.getString("message");
                    if (messageStatus.equals("01")) {
                        Toast.makeText(UpdateUserActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                        // Any value other than MALE is shown as female; the only callers pass MALE
                        // or FEMALE.
                        if (sex.equals("MALE")) {
                            sex_tv.setText("男");
                        } else {
                            sex_tv.setText("女");
                        }
                        MyApplication.getInstance().getCurrentUser().setSex(sex);
                    } else {
                        Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(UpdateUserActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 基于网络，修改身份证号
     * @param idno
     */
    private void editIdNo(final String idno) {
        showProgress("请稍等");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = getParams_2();
        params.put("idNo", idno);
        client.post(ILifeConstants.PATH + "/mobileappums/addUserInfo.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                dismissProgress();
                Toast.makeText(UpdateUserActivity.this, "错误:" + statusCode, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                dismissProgress();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String messageStatus = jsonObject.getString("messageStatus");
                    String message = jsonObject.getString("message");
                    if (messageStatus.equals("01")) {
                        Toast.makeText(UpdateUserActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                        // Writes the same view idCard_tv points to; the warning is then recomputed
                        // because the ID number is required.
                        idNo_tv.setText(idno);
                        MyApplication.getInstance().getCurrentUser().setIdNo(idno);
                        loadWarning();
                    } else {
                        Toast.makeText(UpdateUserActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(UpdateUserActivity.this, "服务器内部错误", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 编辑的时候需要创建的params，包含用户当前的基本信息
     *
     * @return
     */
    private RequestParams getParams_2() {
        // Copies userId, nickname, ID number, sex and name from the cached user; phone is never
        // sent. Each edit* caller then puts its own key to carry the new value.
        User user = MyApplication.getInstance().getCurrentUser();
        RequestParams params = new RequestParams();
        params.put("userId", user.getUserId());
        params.put("nickName", user.getNickName());
        params.put("idNo", user.getIdNo());
        params.put("sex", user.getSex());
        params.put("name", user.getName());
        return params;
    }


    private void goneCurrentDialog() {
        // Does nothing when no dialog is open; otherwise dismisses it and clears the field so the
        // next show* method starts fresh.
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both branches require RESULT_OK, so a cancelled child activity changes nothing here, and
        // the data extras are read only in those cases.
        if (requestCode == BindPhoneActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            String phone = data.getStringExtra("newphone");
            // The row shows the returned number directly, while loadWarning checks the cached
            // user's phone rather than this extra.
            phone_tv.setText(phone);
            loadWarning();
        } else if (requestCode == UpdatePhotoActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            String url = data.getStringExtra("url");
            // The returned url goes through loadPhoto, which prefixes the server base path before
            // loading.
            loadPhoto(url);
        }

    }

}
