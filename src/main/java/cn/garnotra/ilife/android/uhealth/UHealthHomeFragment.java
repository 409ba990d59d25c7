/*
 * Runs a health home screen: it loads a city-based grid of app shortcuts, current weather and one
 * news item over HTTP, and draws a six-day step chart fed by a local accelerometer counter.
 * initData starts the whole flow. It requests apps for a fixed default city and starts the sensor,
 * then fetches steps and messages for a logged-in user. When GPS reports a city, it swaps in that
 * city's weather and apps and checks for an app update. Today's count lives in mStep[0], which
 * sensor events raise, server replies overwrite and pause or hide events upload.
 */
package cn.garnotra.ilife.android.uhealth;

import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.ui.ClUtilitiesRechargeActivity;
import cn.garnotra.ilife.android.health_general_card.ui.GhcHospitalAppointmentVer1Activity;
import cn.garnotra.ilife.android.huika.ui.HcCardBagActivity;
import cn.garnotra.ilife.android.life.appupdate.ApkInformation;
import cn.garnotra.ilife.android.life.appupdate.UpdateInformation;
import cn.garnotra.ilife.android.tool.DownLoadManager;
import cn.garnotra.ilife.android.tool.InstallAPK;
import cn.garnotra.ilife.android.tool.PhoneTool;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the grid's item-click listener and the accelerometer listener; onClick is an override,
 * so the base class supplies the click-listener type that initView registers with
 * setOnClickListener(this).
 */
public class UHealthHomeFragment extends UHealthBaseFragment implements AdapterView.OnItemClickListener, SensorEventListener {
    private TextView tvCity;
    private TextView tvHealthCard;
    private TextView tvHealth;
    private TextView tvWeather;
    private TextView tvPM25;
    private TextView sportMore;
    private TextView newsMore;
    private TextView newsType;
    private ImageView ivMsg;
    private GridView gridView;
    /**
     * Last city from GPS or from the city picker, sent to the picker as the "CITY" extra; null
     * until one of them reports.
     */
    private String mCity;
    private LinearLayout rootSportView;
    private AlertDialog alertDialog;

    private Vibrator vibrator;
    private SensorManager mSensorManager;
    /**
     * Created in initData and unregistered in onDestroyView; its change listener only logs.
     */
    private StepDcretor stepDcretor;
    /**
     * Last parsed app list; GVAdapter and onItemClick read its TList on every call instead of
     * keeping their own copy.
     */
    private ApplicationBean applicationBean;

    /**
     * Sensor-detected steps since the last chart redraw; reset once it passes 5, so the chart
     * redraws on every sixth counted event.
     */
    private int newStep;
    private ImageView ivSunnyIcon;
    private ImageView msgPoint;
    private TextView newsTitle;
    private TextView newsTime;
    private LinearLayout newsView;
    private MsgBean msgBean;
    /**
     * Six chart labels and six step counts in server order; slot 0 of mStep is the value sent as
     * today's count, and slots a shorter reply does not fill keep their previous values.
     */
    private String[] mDate = {"", "", "", "", "", ""};
    private int[] mStep = {0, 0, 0, 0, 0, 0};

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ivMsg = (ImageView) view.findViewById(R.id.uhealth_icon_msg);
        tvCity = (TextView) view.findViewById(R.id.uhealth_tv_city);
        tvHealth = (TextView) view.findViewById(R.id.uhealth_tv_card_package);
        tvHealthCard = (TextView) view.findViewById(R.id.uhealth_tv_card_health);
        ivSunnyIcon = (ImageView) view.findViewById(R.id.uhealth_icon_iv_sunny);
        msgPoint = (ImageView) view.findViewById(R.id.uhealth_icon_msg_point);
        tvWeather = (TextView) view.findViewById(R.id.uhealth_tv_weather);
        tvPM25 = (TextView) view.findViewById(R.id.uhealth_tv_pm25);
        newsMore = (TextView) view.findViewById(R.id.uhealth_news_more);
        sportMore = (TextView) view.findViewById(R.id.uhealth_sport_more);
        newsTitle = (TextView) view.findViewById(R.id.uhealth_news_title);
        newsType = (TextView) view.findViewById(R.id.uhealth_news_type);
        newsTime = (TextView) view.findViewById(R.id.uhealth_news_time);
        newsView = (LinearLayout) view.findViewById(R.id.uhealth_news);
        rootSportView = (LinearLayout) view.findViewById(R.id.uhealth_ll_sport);
        gridView = (GridView) view.findViewById(R.id.uhealth_gv_app);
        // Shown only when request 1621 returns RESULT_OK, and hidden again when the message icon
        // is clicked.
        msgPoint.setVisibility(View.INVISIBLE);
        tvHealth.setOnClickListener(this);
        tvHealthCard.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        newsMore.setOnClickListener(this);
        sportMore.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        // Stays GONE until a message reply has code "1" and a non-empty list.
        newsView.setVisibility(newsView.GONE);
    }

    @Override
    public void initData() {
        // Fills the grid with a fixed default city right away; the GPS callback below replaces it
        // if it succeeds.
        getApplication("成都市");
        mSensorManager = (SensorManager) mActivity.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        stepDcretor = new StepDcretor(mActivity);
        stepDcretor.setOnSensorChangeListener(new StepDcretor.OnSensorChangeListener() {
            @Override
            public void onChange() {
                Log.i(TAG, "city: + 1");
            }
        });
        // onResume registers the same listener again and onPause removes it, so sensor delivery
        // follows the fragment's visible lifetime.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        if (MyApplication.getInstance().getCurrentUser() != null) {
            // Sends the current count (0 on first start), today's date and page size "6" so the
            // reply can fill all six chart slots.
            getSportInfo(MyApplication.getInstance().getCurrentUser().getUserId(), mStep[0] + "", getYYYY_MM_DD(), "6");
            getMsgInfo(MyApplication.getInstance().getCurrentUser().getUserId());
        }
        new GetCityFromGPS(mActivity, new GetCityFromGPS.OnCityChangedListener() {
            @Override
            public void onCityChanged(int code, String city) {
                Log.i(TAG, "city:" + city);
                // Any non-zero code leaves the shown city, weather and apps unchanged.
                if (code == 0) {

                    // Names longer than four characters show only their first three: a
                    // five-character name shows three, while a four-character name is shown whole.
                    if (city.length() > 4) {
                        tvCity.setText(city.substring(0, 3));
                    } else {
                        tvCity.setText(city);
                    }
                    mCity = city;
                    getTQInfo(city);
                    getApplication(city);
                }
            }
        });
        // Runs once per initData and shows its dialog only if the server version differs from the
        // installed one.
        loadNewVersion();
    }

    /**
     * Reverses order while copying: time[i] goes to index length-1-i, so with six entries time[0]
     * lands in slot 5 (drawn last) and time[5] in slot 0. Expects at most six times and at least
     * as many data values as times.
     */
    private void initCurveChart1(String[] time, int[] data) {
        String[] xLabel = {"", "", "", "", "", ""};
        int[] data2 = {0, 0, 0, 0, 0, 0};
        for (int i = 0; i < time.length; i++) {
            xLabel[time.length - i - 1] = time[i];
            data2[time.length - i - 1] = data[i];
        }
        List<int[]> data1 = new ArrayList<int[]>();
        List<Integer> color = new ArrayList<Integer>();
        data1.add(data2);
        color.add(R.color.uhealth_main_color);


        // Clearing first keeps a single chart in the container on each redraw.
        rootSportView.removeAllViews();
        rootSportView.addView(new CustomCurveSportChart(mActivity, xLabel, data1, color, true));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uhealth_home;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG, "onHiddenChanged :" + hidden);
        if (hidden == true) {
            if (MyApplication.getInstance().getCurrentUser() != null) {
                setSportInfo(MyApplication.getInstance().getCurrentUser().getUserId(), mStep[0] + "", getYYYY_MM_DD());
            }
        } else {
            if (MyApplication.getInstance().getCurrentUser() != null) {
                getSportInfo(MyApplication.getInstance().getCurrentUser().getUserId(), mStep[0] + "", getYYYY_MM_DD(), "6");
                getMsgInfo(MyApplication.getInstance().getCurrentUser().getUserId());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSensorManager != null) {
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        if (MyApplication.getInstance().getCurrentUser() != null) {
            setSportInfo(MyApplication.getInstance().getCurrentUser().getUserId(), mStep[0] + "", getYYYY_MM_DD());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Assumes initData ran, since stepDcretor is only created there.
        stepDcretor.unregister();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.uhealth_tv_city://城市切换
                intent = new Intent(mActivity, UHealthCityActivity.class);
                intent.putExtra("CITY", mCity);
                startActivityForResult(intent, 10);
                break;
            case R.id.uhealth_icon_msg://消息界面
                // Opening the messages clears the new-message dot before the screen changes.
                msgPoint.setVisibility(View.INVISIBLE);
                intent = new Intent(mActivity, UHealthMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.uhealth_tv_card_package://卡包
                intent = new Intent(mActivity, HcCardBagActivity.class);
                startActivity(intent);
                break;
            case R.id.uhealth_tv_card_health://健康卡
                ((UHealthHomeActivity) mActivity).setSelectPage(1, "CARD");
                break;
            case R.id.uhealth_news_more://更多资讯
                intent = new Intent(mActivity, UHealthMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.uhealth_sport_more://更多运动数据
                // Casts the host to UHealthHomeActivity, so this fragment must live in that
                // activity; the record fragment may not exist yet, hence the null check before
                // choosing its page.
                UHealthHomeActivity activity1 = (UHealthHomeActivity) mActivity;
                activity1.setSelectPage(2, "RECORD");
                if (activity1.getFragmentRecord() != null)
                    activity1.getFragmentRecord().setSelectPage(3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setAppCount(applicationBean.getTList().get(position).getApplicationName());
        if (applicationBean.getTList().get(position).getRemark().equals("0")) {
            Intent intent = new Intent(mActivity, GhcHospitalAppointmentVer1Activity.class);
            startActivityForResult(intent, 1621);
        } else if (applicationBean.getTList().get(position).getRemark().equals("1")) {
            Intent intent = new Intent(mActivity, ClUtilitiesRechargeActivity.class);
            startActivity(intent);
        } else {
            if (!applicationBean.getTList().get(position).getUrl().isEmpty()) {
                Intent intent = new Intent(mActivity, UHealthWebActivity.class);
                intent.putExtra("TITLE", applicationBean.getTList().get(position).getApplicationName());
                intent.putExtra("URL", applicationBean.getTList().get(position).getUrl());
                mActivity.startActivity(intent);
            }
        }
    }

    /**
     * POSTs the city and rebuilds the grid only when the reply's status is "1" and its list is
     * non-null; an empty reply is ignored and any parse or access exception shows a toast.
     */
    private void getApplication(final String city) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("city", city);
        String urls = ILifeConstants.PATH + "/application/getApplication.do";
        client.post(urls, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "getTQInfo  onFailure: " + responseString);
                showToast("网络开小差啦！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i(TAG, "responseString : " + responseString);
                    if (!responseString.isEmpty()) {
                        Gson gson = new Gson();
                        // Stored before the status check, so the field always holds the newest
                        // reply even when the grid is not rebuilt.
                        applicationBean = gson.fromJson(responseString, ApplicationBean.class);
                        if (applicationBean.getMessageStatus().equals("1")) {

                            if (applicationBean.getTList() != null) {
                                gridView.setAdapter(new GVAdapter(mActivity));
                            }
                        }
                    }
                } catch (Exception e) {
                    showToast("网络开小差啦！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * POSTs the city; code "0" fills the temperature/weather and PM2.5/air-index texts and loads
     * the day icon through ImageLoader, other codes show the server's message. Only JSONException
     * is caught, which includes missing keys.
     */
    private void getTQInfo(final String city) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("city", city);
        String urls = ILifeConstants.PATH + "/weathernow/getWeatherNow.do";
        client.post(urls, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "getTQInfo  onFailure: " + responseString);
                showToast("网络开小差啦！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i(TAG, "responseString : " + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    if (jsonObject.getString("code").equals("0")) {
                        tvWeather.setText(jsonObject.getString("temperature") + "    " + jsonObject.getString("weather") + "     | ");
                        tvPM25.setText(jsonObject.getString("pm25") + "    " + jsonObject.getString("airIndex"));
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage(jsonObject.getString("dayPictureUrl"), ivSunnyIcon);
                    } else {
                        showToast(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    showToast("网络开小差啦！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows only the first item of the reply's list. A network failure hides the news block, while
     * an empty reply leaves its visibility as it was.
     */
    private void getMsgInfo(final String userid) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", userid);
        String urls = ILifeConstants.PATH + "/content/getContent.do";
        client.post(urls, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "getMsgInfo  onFailure: " + responseString);
                newsView.setVisibility(newsView.GONE);
                Log.i(TAG, "newsView  : View.GONE");
                showToast("网络开小差啦！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i(TAG, "responseString : " + responseString);
                    if (!responseString.isEmpty()) {
                        Gson gson = new Gson();
                        msgBean = gson.fromJson(responseString, MsgBean.class);
                        // All three checks are needed before get(0): code "1", a non-null list and
                        // at least one entry; otherwise the block is hidden.
                        if (msgBean.getCode().equals("1") && msgBean.getNData() != null && !msgBean.getNData().isEmpty()) {
                            newsTitle.setText(msgBean.getNData().get(0).getTitle());
                            newsType.setText(msgBean.getNData().get(0).getSuba() + "：" + msgBean.getNData().get(0).getSubAcontent());
                            newsTime.setText(msgBean.getNData().get(0).getSubb() + "：" + msgBean.getNData().get(0).getSubBcontent());
                            newsView.setVisibility(newsView.VISIBLE);
                            Log.i(TAG, "newsView  : View.VISIBLE");
                        } else {
                            newsView.setVisibility(newsView.GONE);
                            Log.i(TAG, "newsView  : View.GONE");
                        }
                    }
                } catch (Exception e) {
                    showToast("网络开小差啦！");
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Uploads the current count and asks for up to size records; each returned record fills one
     * slot of mDate and mStep, at most six. The chart is redrawn even when the list is null, using
     * the arrays as they stand.
     */
    private void getSportInfo(final String userId, final String step, final String time, final String size) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("step", step);
        params.put("time", time);
        params.put("paging.pageSize", size);
        String url = ILifeConstants.PATH + "/application/createStep.do";
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "getSportInfo  onFailure: " + responseString);
                showToast("网络开小差啦！");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "responseString:" + responseString);
                try {
                    if (!responseString.isEmpty()) {
                        Gson gson = new Gson();
                        SportInfoBean sportInfo = gson.fromJson(responseString, SportInfoBean.class);
                        if (sportInfo.getTList() != null) {
                            for (int i1 = 0; i1 < Math.min(mDate.length, sportInfo.getTList().size()); i1++) {
                                // Takes the second and third dash-separated parts, so a time
                                // shaped "a-b-c" becomes the label "b/c"; fewer than three parts
                                // throws into the catch below.
                                String[] strArray = sportInfo.getTList().get(i1).getTime().split("-");
                                mDate[i1] = strArray[1] + "/" + strArray[2];
                                // A non-numeric step throws into the catch, and slots already
                                // written in this loop keep their new values.
                                mStep[i1] = Integer.parseInt(sportInfo.getTList().get(i1).getStep());
                            }
                        }
                        initCurveChart1(mDate, mStep);
                    }
                } catch (Exception e) {
                    showToast("网络开小差啦！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts today's count to the same endpoint as getSportInfo but keeps only the first returned
     * record, whose step replaces mStep[0], so the server's figure overrides the local counter.
     */
    private void setSportInfo(String userId, String step, String time) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("step", step);
        params.put("time", time);
        params.put(" paging.pageSize", "1");
        String url = ILifeConstants.PATH + "/application/createStep.do";
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showToast("网络开小差啦！");
                Log.i(TAG, "setSportInfo  onFailure: " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "responseString:setsport:" + responseString);
                try {
                    if (!responseString.isEmpty()) {
                        Gson gson = new Gson();
                        SportInfoBean sportInfo = gson.fromJson(responseString, SportInfoBean.class);
                        if (sportInfo.getTList() != null) {
                            // An empty list throws here and is caught, leaving mStep[0] unchanged.
                            int step = Integer.parseInt(sportInfo.getTList().get(0).getStep());
                            mStep[0] = step;
                        }
                    }
                } catch (Exception e) {
                    showToast("网络开小差啦！");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reports a grid item's name; both outcomes are only logged, so a failure is never shown to
     * the user.
     */
    private void setAppCount(String applicationName) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("applicationName", applicationName);
        String url = ILifeConstants.PATH + "/application/createAppCount.do";
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.i(TAG, "setSportInfo  onFailure: " + responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(TAG, "responseString:setsport:" + responseString);
            }
        });
    }

    /**
     * Sends the package name as the key; failures are ignored silently, while a reply that cannot
     * be parsed shows a toast.
     */
    private void loadNewVersion() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.add("packageKey", mActivity.getPackageName());
        String url = ILifeConstants.PATH + "/mobileappversion/getTheNewAppVersion.do";
        client.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Log.i(TAG, "responseString : " + responseString);
                    Gson gson = new Gson();
                    UpdateInformation updateInformation = gson.fromJson(responseString, UpdateInformation.class);
                    if (updateInformation.getMessageStatus().equals("1")) {
                        if (updateInformation.getApkInformation() != null) {
                            final ApkInformation apkInformation = updateInformation.getApkInformation();
                            // Compares version strings for inequality, so any difference, older or
                            // newer, triggers the dialog.
                            if (!apkInformation.getVersion().equals(PhoneTool.getVersion(mActivity))) {
                                showDialog(apkInformation.getFullDownUrl());
                            }
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(mActivity, "系统繁忙，请稍候重试", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * On confirm, a horizontal progress dialog opens and an AsyncTask downloads the APK as
     * "ilife.apk", passing the dialog along for progress updates; cancel only closes the dialog.
     */
    private void showDialog(final String url) {
        System.out.println("--->:downurl:" + url);
        alertDialog = new AlertDialog.Builder(mActivity).
                setTitle("有新版本可下载").setMessage("确定更新吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final ProgressDialog progressDialog = new ProgressDialog(mActivity);
                progressDialog.setTitle("正在下载");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();
                new AsyncTask<String, Void, File>() {
                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(File file) {
                        super.onPostExecute(file);
                        progressDialog.dismiss();
                        // A null file (download threw) or a signature mismatch deletes any file
                        // and shows a toast; installation happens only when both checks pass.
                        if (file == null || !hasSameSignatures(file)) {
                            if (file != null) file.delete();
                            Toast.makeText(mActivity, "系统繁忙，请稍候重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        InstallAPK.installApk(file, mActivity);
                    }

                    @Override
                    protected File doInBackground(String... params) {
                        File file = null;
                        try {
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
            }
        }).create();
        alertDialog.show();
    }

    /**
     * Returns false if either package info is missing, the archive's package name differs, either
     * signature array is null or empty, or anything throws. Otherwise it compares the two sets,
     * ignoring order and repeats: archive {A,B} against installed {B,A} gives true, while {A}
     * against {A,B} gives false.
     */
    private boolean hasSameSignatures(File file) {
        try {
            PackageManager pm = mActivity.getPackageManager();
            String packageName = mActivity.getPackageName();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || installedInfo == null || !packageName.equals(archiveInfo.packageName)) {
                return false;
            }
            Signature[] archiveSigs = archiveInfo.signatures;
            Signature[] installedSigs = installedInfo.signatures;
            if (archiveSigs == null || installedSigs == null || archiveSigs.length == 0 || installedSigs.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archiveSigs)).equals(new HashSet<Signature>(Arrays.asList(installedSigs)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensortype = event.sensor.getType();
        float[] values = event.values;
        if (sensortype == Sensor.TYPE_ACCELEROMETER) {
            if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 15)) {
                Log.i(TAG, "responseString   newStep:" + newStep);
                newStep++;
                mStep[0] = mStep[0] + 1;
                Log.i(TAG, "responseString   mStep[0]:" + mStep[0]);
                // newStep reaches 6 on the sixth counted event, so the chart redraws then with the
                // updated mStep[0] and the counter restarts.
                if (newStep > 5) {
                    initCurveChart1(mDate, mStep);
                    newStep = 0;
                }

            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "fragment : onActivityResult");
        if (MyApplication.getInstance().getCurrentUser() != null) {
            getMsgInfo(MyApplication.getInstance().getCurrentUser().getUserId());
        }
        if (resultCode == mActivity.RESULT_OK && requestCode == 10 && data != null) {
            mCity = data.getStringExtra("CITY");
            // Same truncation rule as the GPS callback: a name longer than four characters shows
            // only its first three.
            if (mCity.length() > 4) {
                tvCity.setText(mCity.substring(0, 3));
            } else {
                tvCity.setText(mCity);
            }
            getTQInfo(mCity);
            getApplication(mCity);
        } else if (resultCode == mActivity.RESULT_OK && requestCode == 1621) {
            Log.i(TAG, "fragment : onActivityResult ::: ");
            // The dot stays visible until the message icon is clicked.
            msgPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the outer applicationBean on every call, so its count and items follow whatever bean
     * getApplication last stored; item ids are just positions.
     */
    class GVAdapter extends BaseAdapter {
        private Context mContext;

        public GVAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return applicationBean.getTList().size();
        }

        @Override
        public Object getItem(int position) {
            return applicationBean.getTList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled views carry their ViewHolder as a tag, so only newly inflated rows pay for
            // findViewById.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(mContext, R.layout.uhealth_gridview_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.gv_text);
                holder.imageView = (ImageView) convertView.findViewById(R.id.gv_image);
                convertView.setTag(holder);
            }

            holder.textView.setText(applicationBean.getTList().get(position).getApplicationName());
            ImageLoader imageLoader = ImageLoader.getInstance();
            // ImageLoader fills the icon asynchronously, and each bind sets a new URL, so a
            // recycled cell shows the icon for its new position.
            imageLoader.displayImage(applicationBean.getTList().get(position).getApplicationIconUrl(), holder.imageView);

            return convertView;
        }

        /**
         * Caches the two child views of one grid cell, stored as the cell's tag.
         */
        class ViewHolder {
            private TextView textView;
            private ImageView imageView;
        }
    }
}
