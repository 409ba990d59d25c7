/*
 * Serves as the main category screen: it sizes and fills an ad banner, sends each service tile to
 * a screen chosen by whether the user is a guest and whether their profile is complete, and runs
 * an update check two seconds after creation. The update path chains two service calls: a version
 * status whose result string is "true" leads to an update-information request, and that request's
 * download URL opens a dialog the user cannot cancel. Accepting the dialog downloads the package
 * in an AsyncTask and installs it only if its package name and signatures match this app. Back
 * presses are timed through lastBack, so a second press within three seconds exits.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClHomeVer2Activity;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.e_traffic.ETrafficActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHomePageVer1Activity;
import cn.garnotra.ilife.android.huika.ui.HcHomeActivity;
import cn.garnotra.ilife.android.intelligent_tourism.ui.ItHomeVer3Activity;
import cn.garnotra.ilife.android.life.applet.AppletService;
import cn.garnotra.ilife.android.life.applet.MobileAppService;
import cn.garnotra.ilife.android.life.appupdate.ApkInformation;
import cn.garnotra.ilife.android.life.appupdate.ApkUpdateService;
import cn.garnotra.ilife.android.life.appupdate.CurrentVersionStatus;
import cn.garnotra.ilife.android.life.appupdate.UpdateInformation;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.DensityUtil;
import cn.garnotra.ilife.android.tool.DownLoadManager;
import cn.garnotra.ilife.android.tool.FontStyle;
import cn.garnotra.ilife.android.tool.IdcardUtils;
import cn.garnotra.ilife.android.tool.InstallAPK;
import cn.garnotra.ilife.android.tool.PhoneTool;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.io.File;
import java.util.Arrays;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_category_1)
public class CategoryActivity extends YMRoboActionBarActivity {

    public static final int CARD_APPLET_AND_MOBILE_APP = 2;
    public static final int NONE = -1;
    public static final int ONLY_CARD_APPLET = 1;
    public static final int ONLY_MOBILE_APP = 0;

    /**
     * Overlay that showProgess switches between VISIBLE and GONE; onCreate hides it at once.
     */
    @InjectView(R.id.progress_linear)
    private RelativeLayout waiting_linear;
    @Inject
    private ApkUpdateService apkUpdateService;

    @Inject
    private AppletService appletService;

    @Inject
    private MobileAppService mobileAppService;

    /**
     * Holds the update dialog built in showUpdateDialog; onStop drops this reference but does not
     * dismiss the dialog.
     */
    private AlertDialog alertDialog;

    @InjectView(R.id.adwidget)
    private ADWidget adWidget;

    @InjectView(R.id.image_bottom)
    private ImageView image_bottom;

    // 一卡通
    @InjectView(R.id.yiliao_linear)
    private LinearLayout yiliao_linear;
    // 享智游
    @InjectView(R.id.xiangzhiyou_linear)
    private LinearLayout xiangzhiyou_linear;
    // e交通
    @InjectView(R.id.ejiaotong_linear)
    private LinearLayout ejiaotong_linear;
    // 新生活
    @InjectView(R.id.xinshenghuo_linear)
    private LinearLayout xinshenghuo_linear;
    // 空中充值
    @InjectView(R.id.kongzhongchongzhi_linear)
    private LinearLayout kongzhongchongzhi_linear;

    @InjectView(R.id.huika_linear)
    private LinearLayout huika_linear;

    /**
     * Looked up by id in onCreate rather than injected, then installed in place of the action bar
     * by ToolbarUtils.
     */
    private Toolbar toolbar;
    @InjectView(R.id.xiangzhiyou_text)
    private TextView xiangzhiyou_text;

    @InjectView(R.id.first_row)
    private LinearLayout first_row;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("Uker慧生活");
        FontStyle.setFontTTF(this, titleTv, "fonts/fangzheng.ttf");

        TextView set_btn = (TextView) toolbar.findViewById(R.id.btn_set);
        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CategoryActivity.this, SetActivity.class);
                startActivity(intent);
            }
        });

        // INVISIBLE rather than GONE keeps the settings button's space in the toolbar layout while
        // hiding it from guests.
        if (((MyApplication) getApplication()).isGuest()) {
            set_btn.setVisibility(View.INVISIBLE);
        }

        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        initView();
        showProgess(false);

        // The Handler is created on the main thread, so the update check runs there two seconds
        // later; nothing removes the callback, and showUpdateDialog checks isFinishing before
        // showing anything.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkCurrentVersionAvailable();
            }
        }, 2000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Only the reference is cleared here; a dialog that is already on screen stays up.
        alertDialog = null;
        super.onStop();
    }


    /**
     * Sizes the banner to the full screen width and attaches one listener per tile; each listener
     * reads the guest flag at click time, so it uses the login state current at the moment of the
     * tap.
     */
    private void initView() {
        //ADWIDGET需要设置的参数：大小
        //首先获取屏幕宽度
        int width = DensityUtil.getScreenWidth(this);
        ViewGroup.LayoutParams params = adWidget.getLayoutParams();
        params.width = width;
        // Height is the width times a fixed factor, truncated to an int: a 1080 px wide screen
        // gives 1080 × 0.44386423 ≈ 479.37, so 479 px.
        params.height = (int) (0.44386423F * width);
        adWidget.setLayoutParams(params);

        //ADWIDGET设置显示的广告信息
        adWidget.setPicRes(new int[]{R.drawable.category_pic1, R.drawable.category_pic2, R.drawable.category_pic3}, CategoryActivity.this);

        yiliao_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get the introduction screen for type "5"; signed-in users need only a
                // non-empty ID number here, while the tourism tile runs the full
                // isInformationComplete check.
                if (((MyApplication) getApplication()).isGuest()) {
                    Intent intent = new Intent(CategoryActivity.this, TypeIntroduceActivity.class);
                    intent.putExtra("type", "5");
                    startActivity(intent);
                } else {
                    String idno = MyApplication.getInstance().getCurrentUser().getIdNo();
                    if (idno != null && idno.length() > 0) {
                        Intent intent = new Intent(CategoryActivity.this, GhcHomePageVer1Activity.class);
                        startActivity(intent);
                    } else {
                        CompleteUserInformationWindow window = new CompleteUserInformationWindow(CategoryActivity.this);
                        window.show();
                    }
                }
            }
        });

        // 享智游
        xiangzhiyou_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((MyApplication) getApplication()).isGuest()) {
                    Intent intent = new Intent(CategoryActivity.this, TypeIntroduceActivity.class);
                    intent.putExtra("type", "6");
                    startActivity(intent);
                } else {
                    // Needs ID number, phone and name; if any one is missing, the real-name
                    // completion prompt appears instead.
                    if (isInformationComplete()) {
                        Intent intent = new Intent(CategoryActivity.this, ItHomeVer3Activity.class);
                        startActivity(intent);
                    } else {
                        CompleteUserInformationWindow window = new CompleteUserInformationWindow(CategoryActivity.this);
                        window.show();
                    }
                }
            }
        });

        // e交通
        ejiaotong_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get introduction type "7"; signed-in users go straight to the traffic
                // screen with no profile check.
                if (((MyApplication) getApplication()).isGuest()) {
                    Intent intent = new Intent(CategoryActivity.this, TypeIntroduceActivity.class);
                    intent.putExtra("type", "7");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CategoryActivity.this, ETrafficActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 新生活
        xinshenghuo_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get introduction type "8"; signed-in users open the home screen directly
                // with no profile check.
                if (((MyApplication) getApplication()).isGuest()) {
                    Intent intent = new Intent(CategoryActivity.this, TypeIntroduceActivity.class);
                    intent.putExtra("type", "8");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CategoryActivity.this, ClHomeVer2Activity.class);
                    startActivity(intent);
                }
            }
        });

        // 空中充值
        kongzhongchongzhi_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //启动空中充值微钱包,传递参数：姓名、性别、出生年月日
                //微钱包的包名：com.konasl.paypaas.wallet.app

                if (((MyApplication) getApplication()).isGuest()) {
                    Toast.makeText(CategoryActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    // getLaunchIntentForPackage returns null when the package is not installed or
                    // has no launcher activity; that null is checked only after the ID check, so a
                    // user without an ID number sees the no-function toast whether or not the app
                    // is present.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.konasl.paypaas.wallet.app");

                    User user = MyApplication.getInstance().getCurrentUser();
                    // A null current user falls through with no message at all.
                    if (user != null) {
                        String idno = user.getIdNo();
                        if (idno != null && !idno.equals("")) {
                            // Gender comes from the ID card utility: exactly "男" maps to "male",
                            // and every other result maps to "female".
                            String gender = "";
                            //获取性别
                            if (IdcardUtils.getGenderByIdCard(idno).equals("男")) {
                                gender = "male";
                            } else {
                                gender = "female";
                            }
                            //获取出生日期
                            String birth = IdcardUtils.getBirthByIdCard(idno);
                            if (intent != null) {
                                // NEW_TASK starts the external app in its own task; the name, sex
                                // and birth extras pass the user's data to it.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("name", user.getName());
                                intent.putExtra("sex", gender);
                                intent.putExtra("birth", birth);
                                startActivity(intent);
                            } else {
                                Toast.makeText(CategoryActivity.this, "暂不支持此功能", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(CategoryActivity.this, "暂无此功能", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // 惠卡
        huika_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get introduction type "10"; signed-in users open the card home screen
                // directly.
                if (((MyApplication) getApplication()).isGuest()) {
                    Intent intent = new Intent(CategoryActivity.this, TypeIntroduceActivity.class);
                    intent.putExtra("type", "10");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(CategoryActivity.this, HcHomeActivity.class);
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * true shows the waiting overlay, false removes it from layout with GONE.
     */
    private void showProgess(boolean state) {
        if (state) {
            waiting_linear.setVisibility(View.VISIBLE);
        } else {
            waiting_linear.setVisibility(View.GONE);
        }
    }

    /**
     * 判断用户基本信息是否完整：身份证号，手机号，姓名
     */
    private boolean isInformationComplete() {
        // Requires a current user, because the user is dereferenced directly; null or empty counts
        // as missing for each of the three fields.
        User user = MyApplication.getInstance().getCurrentUser();
        String idno = user.getIdNo();
        String phone = user.getPhone();
        String name = user.getName();
        if (idno == null || idno.equals("") || phone == null || phone.equals("") || name == null || name.equals(""))
            return false;
        return true;
    }

    /**
     * Builds a dialog that back and outside touches cannot close: confirming downloads the package
     * as "ilife.apk" under a horizontal progress dialog and installs it after signature
     * verification, and cancelling returns to WelcomeActivity with CLEAR_TOP.
     */
    private void showUpdateDialog(final String url) {
        System.out.println("--->:downurl:" + url);
        alertDialog = new AlertDialog.Builder(this).setTitle("当前版本需要升级").setMessage("当前版本已经不能继续使用，需要升级到新版本，确定更新吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 显示进度条
                final ProgressDialog progressDialog = new ProgressDialog(CategoryActivity.this);
                progressDialog.setTitle("正在下载");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();

                // The download runs off the UI thread; onPostExecute runs back on the UI thread
                // and closes the progress dialog before it checks the file.
                new AsyncTask<String, Void, File>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(File file) {
                        super.onPostExecute(file);
                        progressDialog.dismiss();
                        // A failed download leaves the file null, which isSignedLikeThisApp
                        // rejects, so a failure also ends in the verification-failed toast.
                        if (isSignedLikeThisApp(file)) {
                            InstallAPK.installApk(file, CategoryActivity.this);
                        } else {
                            Toast.makeText(CategoryActivity.this, "安装包校验失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected File doInBackground(String... params) {
                        File file = null;
                        try {
                            // The progress dialog is passed to the download helper for progress
                            // updates; any exception is caught here and the method returns null.
                            file = DownLoadManager.getFileFromServer(url, "ilife.apk", progressDialog);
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
                Intent intent = new Intent(CategoryActivity.this, WelcomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }).setCancelable(false).create();

        // The delayed update check can land after the activity has begun finishing, so the dialog
        // is shown only while it is not.
        if (alertDialog != null&&!isFinishing()) {
            alertDialog.show();
        }
    }

    /**
     * Accepts the file only when it is a regular file, parses as a package with at least one
     * signature, declares this app's package name, and has a signature array equal to the
     * installed app's; a NameNotFoundException gives false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        if (apk == null || !apk.isFile()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            // With GET_SIGNATURES, the archive query reads the signing certificates from the
            // downloaded file itself rather than from an installed package.
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            // Arrays.equals compares the lengths and then each Signature in order, so an archive
            // with the same certificates plus one extra, or in a different order, is rejected.
            return getPackageName().equals(archive.packageName) && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void checkCurrentVersionAvailable() {
        // Sends the package name and the installed version from PhoneTool, and the replies arrive
        // through callbacks; only a result string of exactly "true" goes on to the update request,
        // and null or any other value does nothing.
        apkUpdateService.isCurrentVersionAvailable(getPackageName(), PhoneTool.getVersion(this), new ILifeJsonResponseInterface<CurrentVersionStatus>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, CurrentVersionStatus currentVersionStatus) {
                if (currentVersionStatus.getResult() != null && currentVersionStatus.getResult().equals("true")) {
                    //获取新的APK版本信息
                    apkUpdateService.getApkUpdateInformation(getPackageName(), new ILifeJsonResponseInterface<UpdateInformation>() {
                        @Override
                        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, UpdateInformation updateInformation) {
                            // The update response must carry apk information, because it is read
                            // without a check; its full download URL goes straight to the dialog.
                            ApkInformation apkInformation = updateInformation.getApkInformation();
                            showUpdateDialog(apkInformation.getFullDownUrl());
                        }

                        @Override
                        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        }
                    });
                }
            }

            // Both failure callbacks are empty, so a network error in either request leaves the
            // screen as it is with no message.
            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }


    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long lastBack = 0;


    /**
     * keydown事件
     *
     * @param keyCode keycode
     * @param event   按键事件
     * @return 是否继续分发该事件. See {@link KeyEvent.Callback#onKeyDown(int, KeyEvent) }
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at 10000 ms stores 10000 and shows the hint; a press at 12500 ms gives
        // 2500 < 3000 and exits, while one at 13500 ms gives 3500, resets lastBack and shows the
        // hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - lastBack) < 3000) {
                System.out.println("--->:exit");
                exitApp();
            } else {
                lastBack = System.currentTimeMillis();
                Toast.makeText(this, "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
            }
            return true; // 不继续向上分发
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * WelcomeActivity is started first with CLEAR_TOP and the exit action, which clears activities
     * above it in the task; this activity then finishes, and a broadcast on
     * LoginActivity.BROAD_ACTION carries the exit action to whatever receiver is registered for
     * it.
     */
    private void exitApp() {
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action", WelcomeActivity.ACTION_EXIT);
        startActivity(intent);
        finish();
        //给LoginActivity
        Intent intent_braod = new Intent(LoginActivity.BROAD_ACTION);
        intent_braod.putExtra("action", LoginActivity.BROAD_ACTION_EXIT);
        sendBroadcast(intent_braod);
    }
}
