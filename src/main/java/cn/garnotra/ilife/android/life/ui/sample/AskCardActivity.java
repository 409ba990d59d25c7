/*
 * Shows the applets that can still be added to the current card in an ask list, lets the user move
 * them into a load list, and then writes a chosen applet onto the physical card over NFC. loadView
 * fetches the ask list from AppletService, askCard moves an entry into the load list, and
 * loadApplet arms current_loadApplet while the load page is shown. When a tag arrives through
 * foreground dispatch, onNewIntent starts processTag on a worker thread, which checks the card's
 * SE id and calls KonaN.issueCard. Results come back on mHandler for errors or on
 * mIssueCardHandler for the issue result. Both close the progress dialog and reset the shared
 * flags, and on success the applet is broadcast and reported to the server.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.life.applet.AppletService;
import cn.garnotra.ilife.android.life.applet.CardAppletList;
import cn.garnotra.ilife.android.life.applet.MobileAppService;
import cn.garnotra.ilife.android.life.card.CheckCard;
import cn.garnotra.ilife.android.life.card.InstallAppletService;
import cn.garnotra.ilife.android.life.card.MessageResult;
import cn.garnotra.ilife.android.life.model.CardApplication;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.card.BackgroundSynchronizeDataService;
import cn.garnotra.ilife.android.life.model.UnFinishedOperate;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.DensityUtil;
import cn.garnotra.ilife.android.tool.TextManager;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;
import com.dorletec.mobile.konan.KonaN;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.SeDetail;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The ViewFlipper in this layout is driven by index: child 1 holds the ask list and child 2 the
 * load list, and the page checks below compare against these indexes.
 */
@ContentView(R.layout.activity_askcard)
public class AskCardActivity extends YMRoboActionBarActivity {


    private Toolbar toolbar;

    /**
     * Applets not yet on the card, as returned by the server in loadView; its list object is
     * handed to askAdapter.
     */
    private CardAppletList askcardAppletList;


    @InjectView(R.id.ask_list)
    private ListView ask_listview;

    @InjectView(R.id.load_list)
    private ListView load_listview;

    @InjectView(R.id.askcard_linear)
    private LinearLayout askcard_linear;
    @InjectView(R.id.loadcard_linear)
    private LinearLayout loadcard_linear;
    @InjectView(R.id.askcard_text)
    private TextView askcard_text;
    @InjectView(R.id.loadcard_text)
    private TextView loadcard_text;

    /**
     * Applets the user has asked for; it starts empty in onCreate and is appended to only by
     * askCard.
     */
    private CardAppletList loadcardAppletList;

    private AskAdapter askAdapter;
    private LoadAdapter loadAdapter;

    /**
     * Single progress dialog reference; each showDialog call dismisses the previous dialog before
     * replacing it, and the field is not set back to null on dismiss.
     */
    private AlertDialog card_progressDialogFragment;

    @Inject
    private AppletService appletService;

    @Inject
    private InstallAppletService installAppletService;

    @InjectView(R.id.viewFlipper)
    private ViewFlipper viewFlipper;


    @Inject
    private MobileAppService mobileAppService;

    /**
     * The applet the next NFC tap will issue. It is set by loadApplet and cleared by
     * toAskCardPage, by mHandler after a failure, and after a successful issue.
     */
    private CardApplication current_loadApplet;

    /**
     * True while a tag is being processed, so onNewIntent ignores further taps; both handlers
     * reset it.
     */
    private boolean issuing = false;

    /**
     * Created on the main thread, so messages posted from the worker threads in processTag and
     * issueCard are handled on the UI thread, where toasts and dialogs may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message here ends the current attempt: the dialog closes and the armed applet
            // and issuing flag are reset below, so the user must tap load again before the next
            // tag is accepted.
            showDialog(false);
            if (msg.what == NOT_LOGIN_CARD) {
                Toast.makeText(AskCardActivity.this, "这不是登录选择的卡片!", Toast.LENGTH_SHORT).show();
            } else if (msg.what == SOME_EXCEPTION) {
                // For SOME_EXCEPTION, msg.obj carries the exception's message text.
                String information = (String) msg.obj;
                Toast.makeText(AskCardActivity.this, information, Toast.LENGTH_SHORT).show();
            }
            current_loadApplet = null;
            issuing = false;

        }
    };

    /**
     * Dorletec
     */
    private KonaN konaN;
    private KonaCard mKonaCard;
    private NfcAdapter mNfcAdapter;
    /**
     * Values of msg.what understood by mHandler.
     */
    public static final int NOT_LOGIN_CARD = 0;
    public static final int SOME_EXCEPTION = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("申请卡片");
        // The toolbar's settings button opens SetActivity.
        final  TextView set_btn=(TextView)toolbar.findViewById(R.id.btn_set);
        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(AskCardActivity.this, SetActivity.class);
                startActivity(intent);
            }
        });

        //Toolbar 设置 ActionBar
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);


        // The adapter may be null on devices without NFC; onResume and onPause check for that.
        initNFCAdapter();

        // The load list must exist before any askCard call, since askCard iterates over it and
        // appends to it.
        loadcardAppletList = new CardAppletList();
        loadcardAppletList.setApplets(new ArrayList<CardApplication>());

        // serviceId from the launching intent is passed unchanged to the uninstalled-applet
        // request.
        String serviceId = getIntent().getStringExtra("serviceId");

        initView(serviceId);

    }

    private void initView(String serviceId) {


        // The two tab buttons switch pages and swap the selected background between them.
        askcard_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toAskCardPage();
                askcard_linear.setBackground(getResources().getDrawable(R.drawable.askcard_activity_button_shape_selected));

                loadcard_linear.setBackground(getResources().getDrawable(R.drawable.askcard_activity_button_shape));

            }
        });
        loadcard_linear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadcard_linear.setBackground(getResources().getDrawable(R.drawable.askcard_activity_button_shape_selected));
                askcard_linear.setBackground(getResources().getDrawable(R.drawable.askcard_activity_button_shape));

                toLoadPage();
            }
        });


        loadView(serviceId);


    }


    private void loadView(String serviceId) {

        //请求数据源


        ILifeCard card = ((MyApplication) getApplication()).getCurrentCard();
        // Any non-zero etraffic_type extra selects "7"; a value of 0 or a missing extra selects
        // "999".
        String trafficType = (getIntent().getIntExtra("etraffic_type", 0) == 0) ? "999" : "7";
        System.out.println("---> CardProductId:" + card.getCardProductId() + "--->cardProfileId: " + card.getCardProfileId() + "--->seid:" + card.getSeID());
        // The request is asynchronous; until a callback fires the flipper stays on the child shown
        // at start, and either callback moves it to the ask page.
        appletService.getUnInstalledApplet(serviceId, trafficType, card.getCardProductId(), card.getCardProfileId(), card.getSeID(), new ILifeJsonResponseInterface<CardAppletList>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, CardAppletList cardAppletList) {
                askcardAppletList = cardAppletList;
                // Each returned applet is tagged "0", which sends it down the loadApplet NFC path
                // rather than the broadcast path once it appears in the load list.
                for (int i = 0; i < askcardAppletList.getApplets().size(); i++) {
                    askcardAppletList.getApplets().get(i).setCardOrMobileType("0");

                }
                viewFlipper.setDisplayedChild(1);
                // The adapter keeps this same list object, so removals in refreashAskList also
                // change askcardAppletList.
                askAdapter = new AskAdapter(askcardAppletList.getApplets(), AskCardActivity.this);
                ask_listview.setAdapter(askAdapter);
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure askAdapter stays null, so refreashAskList skips its update.
                viewFlipper.setDisplayedChild(1);
                Toast.makeText(AskCardActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Passing true replaces any open dialog with the tap-card prompt; passing false only
     * dismisses.
     */
    private void showDialog(boolean show) {
        if (show) {
            if (card_progressDialogFragment != null) {
                card_progressDialogFragment.dismiss();
            }
            card_progressDialogFragment = LightProgressDialog.create(this, "请把慧生活卡片贴近手机背面，并保持!");
            card_progressDialogFragment.show();
        } else {
            if (card_progressDialogFragment != null) {
                card_progressDialogFragment.dismiss();
            }
        }
    }

    /**
     * Used once the tag is detected, to swap the prompt for a hold-still message while a dialog
     * stays on screen.
     */
    private void showDialog(String message) {
        if (card_progressDialogFragment != null) {
            card_progressDialogFragment.dismiss();
        }
        card_progressDialogFragment = LightProgressDialog.create(this, message);
        card_progressDialogFragment.show();

    }

    private void initNFCAdapter() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }


    /**
     * Rows of the load page. Each row's button either arms its applet for issuing or hands it back
     * to CardMainActivity, depending on the applet's type.
     */
    private class LoadAdapter extends BaseAdapter {

        private Activity activity;
        private List<CardApplication> applets;

        public List<CardApplication> getApplets() {
            return applets;
        }

        public void setApplets(List<CardApplication> applets) {
            this.applets = applets;
        }

        public LoadAdapter(List<CardApplication> applets, Activity hostActivity) {
            this.applets = applets;
            this.activity = hostActivity;
        }


        @Override
        public int getCount() {
            return applets.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            View view = activity.getLayoutInflater().inflate(R.layout.item_loadcard, parent, false);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView load_btn = (TextView) view.findViewById(R.id.load_btn);
            icon.setImageResource(R.drawable.loading_cardimage);
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).showImageOnLoading(R.drawable.loading_cardimage).showImageForEmptyUri(R.drawable.loading_cardimage).showImageOnFail(R.drawable.loading_cardimage)
                    .build();
            adjustSizeIcon(icon);
            // The placeholder shows while loading, for a missing URI and on failure; images are
            // cached in memory and on disk.
            imageLoader.displayImage(applets.get(position).getFullCardAppImage(), icon, options);
            name.setText(applets.get(position).getApplicationName());

            load_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type "0" arms the applet for NFC issuing; type "1" hands it to
                    // CardMainActivity by broadcast under the addAppet extra and closes this
                    // screen. Any other value does nothing.
                    if (applets.get(position).getCardOrMobileType().equals("0")) {

                        AskCardActivity askCardActivity = (AskCardActivity) activity;
                        askCardActivity.loadApplet(applets.get(position));
                        System.out.println("--->click:" + applets.get(position).getApplicationId());
                    } else if (applets.get(position).getCardOrMobileType().equals("1")) {
                        Intent intent = new Intent(CardMainActivity.NEED_FRESH_ACTION);
                        intent.putExtra("addAppet", applets.get(position));
                        sendBroadcast(intent);
                        //goback to oldactivity and refresh data
                        activity.finish();
                    }
                }
            });
            return view;

        }

        private void adjustSizeIcon(ImageView icon) {
            // Width is a third of the screen and height keeps a 298:203 ratio; on a
            // 1080-pixel-wide screen the width is 360 and the height is 360*203/298 = 245 after
            // truncation.
            icon.getLayoutParams().width = (int) (DensityUtil.getScreenWidth(activity) / 3.0f);
            icon.getLayoutParams().height = (int) (icon.getLayoutParams().width * 203.0f / 298.0f);
        }
    }

    /**
     * Rows of the ask page with an expandable description. expand holds one flag per applet at the
     * same index and must stay aligned with applets.
     */
    private class AskAdapter extends BaseAdapter {
        private Activity activity;
        private List<CardApplication> applets;
        private List<Boolean> expand;

        public List<CardApplication> getApplets() {
            return applets;
        }

        public void setApplets(List<CardApplication> applets) {
            this.applets = applets;
        }

        public AskAdapter(List<CardApplication> applets, Activity hostActivity) {
            this.applets = applets;
            this.activity = hostActivity;
            // Every row starts collapsed.
            expand = new ArrayList<>();
            for (int i = 0; i < applets.size(); i++) {
                expand.add(false);
            }
        }

        @Override
        public int getCount() {
            return applets.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            // Views are rebuilt on each bind, so the expanded state has to live in expand rather
            // than in the row.
            View view = activity.getLayoutInflater().inflate(R.layout.item_askcard, parent, false);
            final LinearLayout rootView = (LinearLayout) view.findViewById(R.id.rootView);
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView name = (TextView) view.findViewById(R.id.name);
            final ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
            TextView ask_btn = (TextView) view.findViewById(R.id.ask_btn);
            ask_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AskCardActivity askCardActivity = (AskCardActivity) activity;
                    // askCard removes this applet from the ask list and switches to the load page.
                    askCardActivity.askCard(applets.get(position));

                }
            });

            final LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
            if (expand.get(position)) {
                container.setVisibility(View.VISIBLE);
                arrow.setImageResource(R.drawable.arrow_ask_up);
            } else {
                container.setVisibility(View.GONE);
                arrow.setImageResource(R.drawable.arrow_ask_down);
            }
            TextView desc = (TextView) container.findViewById(R.id.applet_desc);
            adjustSizeIcon(icon);
            icon.setImageResource(R.drawable.loading_cardimage);
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                    .cacheOnDisk(true).showImageOnLoading(R.drawable.loading_cardimage).showImageForEmptyUri(R.drawable.loading_cardimage).showImageOnFail(R.drawable.loading_cardimage)
                    .build();
            imageLoader.displayImage(applets.get(position).getFullCardAppImage(), icon, options);
            name.setText(applets.get(position).getApplicationName());
            desc.setText(applets.get(position).getDesc());
            // Toggling updates both the flag and the visible row directly, so no
            // notifyDataSetChanged is needed.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expand.get(position)) {
                        expand.set(position, false);
                        container.setVisibility(View.GONE);
                        arrow.setImageResource(R.drawable.arrow_ask_down);
                    } else {
                        expand.set(position, true);
                        container.setVisibility(View.VISIBLE);
                        arrow.setImageResource(R.drawable.arrow_ask_up);
                    }
                }
            });
            return view;

        }

        /**
         * Same sizing as LoadAdapter.adjustSizeIcon.
         */
        private void adjustSizeIcon(ImageView icon) {
            icon.getLayoutParams().width = (int) (DensityUtil.getScreenWidth(activity) / 3.0f);
            icon.getLayoutParams().height = (int) (icon.getLayoutParams().width * 203.0f / 298.0f);
        }


    }

    /**
     * Arms the applet only while the load page is shown; the tap prompt opens and issuing waits
     * for a tag in onNewIntent. Calling it again before a tag arrives replaces the armed applet.
     */
    private void loadApplet(CardApplication applet) {
        if (viewFlipper.getDisplayedChild() == 2) {
            showDialog(true);
            current_loadApplet = applet;
        }
    }

    /**
     * Moves an applet from the ask list to the load list, matching entries on application id.
     */
    private void askCard(CardApplication applet) {
        boolean exist = false;
        for (int i = 0; i < loadcardAppletList.getApplets().size(); i++) {
            // Checked before adding, so asking twice for the same id does not create a duplicate
            // load row.
            if (loadcardAppletList.getApplets().get(i).getApplicationId() == applet.getApplicationId()) {
                exist = true;
                break;
            }
        }
        // The applet is removed from the ask list whether or not it was already in the load list.
        refreashAskList(applet);
        if (!exist) {
            loadcardAppletList.getApplets().add(applet);
        }
        toLoadPage();
    }

    /**
     * A fresh LoadAdapter is built on every visit, so the list reflects additions made by askCard.
     */
    private void toLoadPage() {
        viewFlipper.setDisplayedChild(2);
        loadAdapter = new LoadAdapter(loadcardAppletList.getApplets(), this);
        load_listview.setAdapter(loadAdapter);
        loadcard_linear.setBackground(getResources().getDrawable(R.drawable.askcard_activity_button_shape_selected));
        askcard_linear.setBackground(getResources().getDrawable(R.drawable.askcard_activity_button_shape));
    }

    private void toAskCardPage() {
        viewFlipper.setDisplayedChild(1);
        // Leaving the load page disarms the applet, so a tag arriving later is ignored.
        current_loadApplet = null;
        askcard_linear.setBackground(getResources().getDrawable(R.drawable.askcard_activity_button_shape_selected));
        loadcard_linear.setBackground(getResources().getDrawable(R.drawable.askcard_activity_button_shape));
    }

    private boolean isLoadPage() {
        // Index 2 is the load page.
        return (viewFlipper.getDisplayedChild() == 2) ? true : false;


    }

    private boolean isAskPage() {
        return (viewFlipper.getDisplayedChild() == 1) ? true : false;


    }


    private int getCurrentCardID() {
        MyApplication myApplication = (MyApplication) getApplication();
        return myApplication.getCurrentCard().getCardID();
    }

    private String getCurrentseID() {
        MyApplication myApplication = (MyApplication) getApplication();
        return myApplication.getCurrentCard().getSeID();
    }

    /**
     * Runs on the worker thread started by processTag. The issue result arrives later at
     * mIssueCardHandler; only an exception thrown synchronously is routed to mHandler here.
     */
    public void issueCard(String serviceID) {
        try {
            System.out.println("--->serviceID:" + serviceID);
            // Passes the version string "1.0.0" along with the master AID and customer id from
            // DorletecConfig.
            konaN.issueCard(mKonaCard, DorletecConfig.MASTERCARDAID, serviceID, "1.0.0", DorletecConfig.CUSTOMERID, mIssueCardHandler);

        } catch (final KonaNException e) {
            e.printStackTrace();

            ((MyApplication) getApplication()).addNfcException(e.getMessage());
            Message message = mHandler.obtainMessage();
            message.what = SOME_EXCEPTION;
            message.obj = e.getMessage();
            mHandler.sendMessage(message);

        }


    }

    /**
     * Receives the result of konaN.issueCard. arg1 0 means success. 1001 and 1002 show their own
     * toast, and any other value shows the generic failure toast.
     */
    private Handler mIssueCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every result closes the dialog and clears issuing. current_loadApplet is cleared
            // only on success, so after a failure the applet stays armed and another tap retries
            // it.
            showDialog(false);
            issuing = false;
            if (msg.arg1 == 1001) {
                Toast.makeText(AskCardActivity.this, "操作失败！请中途不要拿走卡片！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 1002) {
                Toast.makeText(AskCardActivity.this, "网络连接失败！", Toast.LENGTH_SHORT).show();
            } else if (msg.arg1 == 0) {
                Toast.makeText(AskCardActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                // refreshLoadList, the broadcast and notifyILifeServerInstallApplet all read
                // current_loadApplet, so it must be cleared only after them.
                refreshLoadList(current_loadApplet);
                Intent intent = new Intent(CardMainActivity.NEED_FRESH_ACTION);
                intent.putExtra("addAppet", current_loadApplet);
                sendBroadcast(intent);
                notifyILifeServerInstallApplet();
                current_loadApplet = null;
            } else {
                System.out.println("---> issue card:" + msg.arg1);
                Toast.makeText(AskCardActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only tech-discovered intents count, and a tag is acted on only when the load page is
        // shown, an applet is armed and no issue is running; in any other case the tag is dropped.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            //load_apple
            if (!isLoadPage() || current_loadApplet == null || issuing) {
            } else {
                //load_cards
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                try {
                    // If KonaCard creation throws, issuing stays false and the dialog stays open,
                    // so the next tap can retry.
                    mKonaCard = new KonaCard(tag);

                    if (card_progressDialogFragment != null) {
                        // card_progressDialogFragment is never reset to null, so this check passes
                        // once any dialog has been created, even one already dismissed.
                        showDialog("已经检查到卡片，请不要移动" + '\n' + "此过程可能需要30-40秒");
                    }
                    // Set before the worker thread starts, so a second tag arriving in the
                    // meantime is rejected.
                    issuing = true;
                    processTag();

                } catch (final KonaNException e) {
                    e.printStackTrace();
                    ((MyApplication) getApplication()).addNfcException(e.getMessage());

                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning here also skips creating konaN.
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
            return;
        }
        // Foreground dispatch must be enabled while resumed and disabled in onPause. Only intents
        // matching DorletecConfig's filters and tech lists are routed to onNewIntent.
        mNfcAdapter.enableForegroundDispatch(this, PendingIntent.getActivity(
                        this, 0,
                        new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0), DorletecConfig.IntentFilters,
                DorletecConfig.TechLists);
        // A new KonaN client, with SSL enabled, is built on every resume before the server check.
        konaN = new KonaN(getApplicationContext(), DorletecConfig.PROXYBASEURL, "TSM01");
        konaN.setSSLEnable(true);
        // The aliveness check runs on its own thread; its failures are only recorded through
        // addNfcException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkAliveServer();
            }
        }).start();

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
            return;
        }
        // Pairs with enableForegroundDispatch in onResume.
        mNfcAdapter.disableForegroundDispatch(this);
    }

    /**
     * Reads the registered SE detail from the tapped card on a worker thread and issues the armed
     * applet only if CheckCard accepts its SE id; a mismatch posts NOT_LOGIN_CARD.
     */
    private void processTag() {
        System.out.println("--->:processTag");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SeDetail seDetail = konaN.getRegisteredCard(mKonaCard);
                    System.out.println("--->seid:" + seDetail.getSeId());
                    if (CheckCard.checkCardSEID(AskCardActivity.this, seDetail.getSeId())) {
                        System.out.println("--->:issueCard");
                        // current_loadApplet is read here from the worker thread.
                        issueCard(current_loadApplet.getTsmServiceId());
                    } else {
                        mHandler.sendEmptyMessage(NOT_LOGIN_CARD);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = mHandler.obtainMessage();
                    message.what = SOME_EXCEPTION;
                    message.obj = e.getMessage();
                    mHandler.sendMessage(message);
                }


            }
        }).start();

    }

    /**
     * Failures are recorded through addNfcException; a NullPointerException is recorded with a
     * fixed message instead of its own text.
     */
    public void checkAliveServer() {

        try {
            konaN.checkAliveServer();

        } catch (com.dorletec.mobile.konan.keep.KonaNException e) {
            e.printStackTrace();
            ((MyApplication) getApplication()).addNfcException(e.getMessage());

        } catch (final NullPointerException e) {
            e.printStackTrace();
            ((MyApplication) getApplication()).addNfcException("连接tsm失败");

        }

    }


    /**
     * Reports a successful install to the server; if the connection fails, the operation is queued
     * as an UnFinishedOperate of type INSTALL in the file named by
     * BackgroundSynchronizeDataService.FILENAME.
     */
    private void notifyILifeServerInstallApplet() {
        //通知慧生活后台安装成功
        System.out.println("---> appletID:" + current_loadApplet.getApplicationId());
        System.out.println("---> cardID:" + getCurrentCardID());
        final User currentUser = ((MyApplication) getApplication()).getCurrentUser();
        // the caller clears current_loadApplet right after this call, so keep it for the callback
        final CardApplication installedApplet = current_loadApplet;
        // Ids are sent as strings by concatenating them with an empty string.
        installAppletService.installApplet(current_loadApplet.getApplicationId() + "", getCurrentCardID() + "", current_loadApplet.getApplicationName(), currentUser.getLoginId(),
                getCurrentseID(), currentUser.getUserId(), new ILifeJsonResponseInterface<MessageResult>() {
                    @Override
                    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, MessageResult messageResult) {

                    }

                    @Override
                    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // If the file exists, its list is read, extended and rewritten; otherwise
                        // the file is created holding a one-item list.
                        TextManager textManager = new TextManager(AskCardActivity.this, BackgroundSynchronizeDataService.FILENAME);
                        if (textManager.isExist()) {
                            ArrayList<UnFinishedOperate> unFinishedOperateList = textManager.ReadObject();
                            UnFinishedOperate unFinishedOperate = new UnFinishedOperate();
                            unFinishedOperate.type = UnFinishedOperate.INSTALL;
                            unFinishedOperate.cardAppId = installedApplet.getApplicationId() + "";
                            // The card id and SE id are read from the current card when the
                            // callback runs, not captured when the install happened.
                            unFinishedOperate.cardId = getCurrentCardID() + "";
                            unFinishedOperate.appName = installedApplet.getApplicationName();
                            unFinishedOperate.userName = currentUser.getLoginId();
                            unFinishedOperate.seid = getCurrentseID();
                            unFinishedOperate.userId = currentUser.getUserId();
                            unFinishedOperateList.add(unFinishedOperate);
                            textManager.WriteObject(unFinishedOperateList);
                        } else {
                            textManager.create();
                            UnFinishedOperate unFinishedOperate = new UnFinishedOperate();
                            unFinishedOperate.type = UnFinishedOperate.INSTALL;
                            unFinishedOperate.cardAppId = installedApplet.getApplicationId() + "";
                            unFinishedOperate.cardId = getCurrentCardID() + "";
                            unFinishedOperate.appName = installedApplet.getApplicationName();
                            unFinishedOperate.userName = currentUser.getLoginId();
                            unFinishedOperate.seid = getCurrentseID();
                            unFinishedOperate.userId = currentUser.getUserId();
                            ArrayList<UnFinishedOperate> unFinishedOperateList = new ArrayList<>();
                            unFinishedOperateList.add(unFinishedOperate);
                            textManager.WriteObject(unFinishedOperateList);


                        }
                    }
                });
    }


    /**
     * Removes the first applet with the same application id together with the expand flag at that
     * index, keeping the two lists aligned; it does nothing before the ask list has loaded.
     */
    private void refreashAskList(CardApplication deleteApplet) {
        if (askAdapter != null) {
            for (int i = 0; i < askAdapter.getApplets().size(); i++) {
                if (askAdapter.getApplets().get(i).getApplicationId() == deleteApplet.getApplicationId()) {
                    askAdapter.getApplets().remove(i);
                    askAdapter.expand.remove(i);
                    break;
                }
            }
            askAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Removes the issued applet from the load rows by application id after a successful issue; the
     * removal is skipped if the load page has never been built, but deleteApplet must still be
     * non-null for the log line.
     */
    private void refreshLoadList(CardApplication deleteApplet) {
        System.out.println("--->deleteApplet:" + deleteApplet.getApplicationId());
        if (loadAdapter != null) {
            System.out.println("--->loadAdapter size:" + loadAdapter.getApplets().size());
            for (int i = 0; i < loadAdapter.getApplets().size(); i++) {
                if (loadAdapter.getApplets().get(i).getApplicationId() == deleteApplet.getApplicationId()) {
                    loadAdapter.getApplets().remove(i);
                    break;
                }
            }
            loadAdapter.notifyDataSetChanged();
        }
    }


}
