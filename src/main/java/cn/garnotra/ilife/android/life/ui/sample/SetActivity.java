/*
 * A settings and profile screen that shows the signed-in user's name, the current card number, the
 * installed version and a uMoney amount, and sends each row tap to another screen. onCreate sets
 * up the toolbar and calls initView. initView reads the user and the card from MyApplication,
 * binds the row listeners and hides the card-only rows when there is no card. Each onResume asks
 * the update service and the appointment service for fresh data, and their callbacks fill the
 * version label and the amount and rebind the version row. Accepting a new version leads through a
 * confirm dialog to a background download and then an install.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.IntegrateAccount;
import cn.garnotra.ilife.android.life.appupdate.ApkInformation;
import cn.garnotra.ilife.android.life.appupdate.ApkUpdateService;
import cn.garnotra.ilife.android.life.appupdate.UpdateInformation;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.DownLoadManager;
import cn.garnotra.ilife.android.tool.InstallAPK;
import cn.garnotra.ilife.android.tool.PhoneTool;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.io.File;
import java.math.BigDecimal;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_set)
public class SetActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.exit_btn)
    private Button exit_btn;

    @InjectView(R.id.cover_card)
    private TextView cover_card;

    @Inject
    private ApkUpdateService apkUpdateService;

    @InjectView(R.id.version_des)
    private TextView version_des;

    @InjectView(R.id.kaitong_linear)
    private RelativeLayout kaitong_linear;

    @InjectView(R.id.mycard_linear)
    private RelativeLayout mycard_linear;

    @InjectView(R.id.system_message_linear)
    private RelativeLayout system_message_linear;
    @InjectView(R.id.user_information_linear)
    private RelativeLayout user_information_linear;


    @InjectView(R.id.exception_look_linear)
    private RelativeLayout exception_look;
    @Inject
    private AppointmentServiceVer1 appointmentServiceVer1;


    @InjectView(R.id.myubi_linear)
    private RelativeLayout myubi_linear;
    @InjectView(R.id.myubi_num)
    private TextView myubi_num;


    @InjectView(R.id.version_linear)
    private RelativeLayout version_linear;

    @InjectView(R.id.version_num)
    private TextView version_num;

    @InjectView(R.id.name)
    private TextView name;

    /**
     * Holds the update-confirm dialog built by the latest showDialog call; each call replaces it.
     */
    private AlertDialog alertDialog;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar is looked up directly and given its title before ToolbarUtils installs it as
        // the action bar.
        toolbar = (Toolbar) this.findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("Uker慧生活");

        // These calls make the toolbar act as the action bar, show a back arrow, and finish this
        // activity when that arrow is tapped.
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar,
                ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);


        // Nothing on this screen shows the toolbar progress bar again, so it is hidden once here.
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);


        initView();
    }

    @Override
    protected void onRestart() {
        // onRestart runs when the activity comes back from being stopped, for example after
        // returning from one of the screens it starts, so the name is read again. onCreate's call
        // through initView covers the first display.
        super.onRestart();

        setName();
    }

    /**
     * Shows the current user's name, or a fixed anonymous label when the name is null or empty. It
     * expects getCurrentUser to return a user object.
     */
    private void setName(){
        User current_user = ((MyApplication) getApplication()).getCurrentUser();

        if(current_user.getName()!=null && current_user.getName().length()>0){
            name.setText(current_user.getName());
        }else{
            name.setText("用户名:匿名");
        }

    }

    private void initView() {
        setName();

        // The card is read once. The click handlers and the visibility choices below all use this
        // captured value, so a card set later is not seen until the activity is created again.
        final ILifeCard current_card = ((MyApplication) getApplication()).getCurrentCard();
        ((MyApplication) getApplication()).getCurrentUser();

        exit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if LoginActivity is already in this task, every
                // activity above it, this one included, is finished and that instance is brought
                // forward instead of a second login screen being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        system_message_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this,MessageCenterActivity.class);
                startActivity(intent);
            }
        });

        mycard_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a card the row goes straight to the card screen. Without one it opens the
                // account-login chooser window instead.
                if (current_card != null) {
                    toMyCard();
                } else {
                    AccountLoginChooseWindow window =
                            new AccountLoginChooseWindow(SetActivity.this);
                    window.show();
                }

            }
        });


        kaitong_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, KaiTongJiLuActivity.class);
                startActivity(intent);
            }
        });

        user_information_linear.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetActivity.this, UpdateUserActivity.class);
                startActivity(intent);
            }
        });



        exception_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this,NFCExceptionActivity.class);
                startActivity(intent);
            }
        });



        // Shows the installed version prefixed with "v". The status label stays hidden until a
        // reply to loadNewVersion chooses between the up-to-date text and the new-version text.
        version_num.setText("v"+ PhoneTool.getVersion(this));
        //已经最新 or 版本升级
        version_des.setVisibility(View.GONE);

        // Without a card, the card-number line and the kaitong and exception rows are hidden. The
        // mycard row stays visible so it can open the login chooser.
        if (current_card != null) {

            cover_card.setText("卡号:" + ((MyApplication) getApplication()).getCurrentCard().getCardNum());
        } else {
            cover_card.setVisibility(View.GONE);
            kaitong_linear.setVisibility(View.GONE);
            exception_look.setVisibility(View.GONE);
        }
    }


    private void toMyCard() {
        Intent intent = new Intent(this, CardMainActivity.class);
        startActivity(intent);
    }


    /**
     * Asks the update service about this package. A reply is used only when its message status is
     * the string "1" and it carries apk information. Versions are compared as exact strings with
     * the installed one: "1.2" against "1.2" counts as up to date, while any other string, whether
     * older or newer, shows the new-version text. A connection failure leaves the label and the
     * row as they were.
     */
    private void loadNewVersion(){
        apkUpdateService.getApkUpdateInformation(this.getPackageName(), new ILifeJsonResponseInterface<UpdateInformation>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, final UpdateInformation updateInformation) {
                if(updateInformation.getMessageStatus().equals("1") && updateInformation.getApkInformation()!=null){
                    final ApkInformation apkInformation = updateInformation.getApkInformation();
                    if(apkInformation.getVersion().equals(PhoneTool.getVersion(SetActivity.this))){

                        version_des.setText("已经是最新版本");
                        version_des.setVisibility(View.VISIBLE);

                        // The listener is replaced with a no-op so that a row which offered a
                        // download on an earlier resume stops doing so.
                        version_linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //DO NOTHING
                            }
                        });
                    }else{

                        version_des.setText("发现新版本");
                        version_des.setVisibility(View.VISIBLE);


                        // The captured apkInformation supplies the download URL when the row is
                        // tapped.
                        version_linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               showDialog(apkInformation.getFullDownUrl());
                            }
                        });
                    }
                }


            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    /**
     * Fetches the integrate account and shows its uMoney through BigDecimal's string form, so
     * 12.50 is shown as "12.50". A null account or a null amount shows 0, and a failure leaves the
     * previous text.
     */
    private void loadU(){
        appointmentServiceVer1.queryUKIntegrate(new ILifeJsonResponseInterface<IntegrateAccount>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, IntegrateAccount integrateAccount) {
                if(integrateAccount != null){
                    BigDecimal uMoney = integrateAccount.getuMoney();
                    if(uMoney !=null){
                        myubi_num.setText(String.valueOf(uMoney));
                    }else{
                        myubi_num.setText("0");
                    }
                }else{
                    System.out.println("--->:" + "integrateAccount == null");
                    myubi_num.setText("0");
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }




    /**
     * Builds and shows a confirm dialog whose cancel button only closes it. Confirming shows a
     * horizontal progress dialog and runs an AsyncTask that downloads the url to a file named
     * ilife.apk, passing the progress dialog to DownLoadManager.
     */
    private void showDialog(final String url){
        System.out.println("--->:" + "downurl:" + url);
        alertDialog = new AlertDialog.Builder(this).setTitle("有新版本可下载").setMessage("确定更新吗?").setPositiveButton("确定",
                new DialogInterface
                        .OnClickListener
                        () {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final ProgressDialog progressDialog = new ProgressDialog(SetActivity.this);
                        progressDialog.setTitle("正在下载");
                        progressDialog.setProgressStyle(progressDialog.STYLE_HORIZONTAL);
                        progressDialog.show();

                        // doInBackground runs off the main thread and onPostExecute runs on it, so
                        // the dismissal and the install start happen on the UI thread.
                        new AsyncTask<String,Void,File>(){

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                            }

                            @Override
                            protected void onPostExecute(File file) {
                                super.onPostExecute(file);
                                progressDialog.dismiss();
                                // Only a non-null file is passed on to InstallAPK.
                                if (file != null) {
                                    InstallAPK.installApk(file, SetActivity.this);
                                }
                            }

                            @Override
                            protected File doInBackground(String... params) {
                                File file = null;
                                try {
                                    // Any exception leaves file null, so onPostExecute skips the
                                    // install. The dialog is dismissed here as well as in
                                    // onPostExecute.
                                    file = DownLoadManager.getFileFromServer(url,"ilife.apk",progressDialog);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                                return file;
                            }
                        }.execute();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        alertDialog.show();
    }

    /**
     * Both requests run on every return to the foreground, including the first display after
     * onCreate, so the version status and the amount are refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNewVersion();
        loadU();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply under AccountLoginChooseCardActivity's request code opens the
        // card screen. Every other result goes no further than the superclass call.
        if (requestCode == AccountLoginChooseCardActivity.REQUEST_CODE
                && resultCode == RESULT_OK) {
            toMyCard();
        }
    }

}
