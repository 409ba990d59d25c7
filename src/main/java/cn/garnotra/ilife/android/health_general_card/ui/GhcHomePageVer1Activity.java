/*
 * Hosts a four-page ViewPager driven by four bottom-bar tabs, and handles NFC card reads requested
 * from the person-center page. Tab taps and page swipes both leave exactly one tab highlighted:
 * onTextViewClicked sets the tabs and moves the pager, and onPageSelected applies the same mapping
 * when a swipe changes the page. Page 0 pairs with jiuyi, 1 with guanjia, 2 with juanxian and 3
 * with me. NFC reads reach this instance through foreground dispatch, which is enabled in onResume
 * and disabled in onPause. A read leads somewhere only when OnNfcDialogShowing has first armed
 * currentNFCAction and its dialog is still showing.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.GhcHomeAdapter;
import cn.garnotra.ilife.android.health_general_card.static_enums.RecordType;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import cn.garnotra.ilife.android.public_ui.SwipeCardUtils;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.bottom_bar.OnBottomTextViewSelectedInterface;
import cn.garnotra.ilife.android.public_ui.bottom_bar.OnSelectableTextViewClickedListener;
import cn.garnotra.ilife.android.public_ui.bottom_bar.SelectableBottomTextView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_home_page_ver1)
public class GhcHomePageVer1Activity extends YMRoboActionBarActivity implements AdapterView.OnItemClickListener, OnBottomTextViewSelectedInterface, ViewPager.OnPageChangeListener, GhcPersonCenterFragment.NfcDetectListener ,OnSelectableTextViewClickedListener {

    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;
    @InjectView(R.id.viewpager)
    private ViewPager viewPager;

    @InjectView(R.id.me)
    private SelectableBottomTextView me;
    @InjectView(R.id.cl_more)
    private SelectableBottomTextView juanxian;
    @InjectView(R.id.cl_me)
    private SelectableBottomTextView guanjia;
    @InjectView(R.id.cl_home)
    private SelectableBottomTextView jiuyi;


    private NfcAdapter mNfcAdapter;

    /**
     * Pending action for the next NFC read; 0 means none, and it is reset after every
     * tech-discovered intent.
     */
    private int currentNFCAction = 0;

    private static final int REDIRECT_TO_PHYSICAL_EXAMING = 3;

    /**
     * Prompt shown by OnNfcDialogShowing; each call builds a new Dialog and stores it here.
     */
    private Dialog nfcDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        toolbarTitle.setText("易医通");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        View backButton = toolbar.findViewById(R.id.ilife_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setAdapter(new GhcHomeAdapter(getSupportFragmentManager()));
        // Keeps up to four pages on each side of the current one alive, so the fragments behind
        // the tabs are not rebuilt when switching.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);
        // Null on devices without NFC, so onResume and onPause check for null before using it.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);


        me.setOnTextViewClickedListener(this);
        juanxian.setOnTextViewClickedListener(this);
        jiuyi.setOnTextViewClickedListener(this);
        guanjia.setOnTextViewClickedListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            // SINGLE_TOP makes a tag read arrive at onNewIntent of this running instance instead
            // of starting another copy of the activity.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
            if (pendingIntent != null)
                mNfcAdapter.enableForegroundDispatch(this, pendingIntent, DorletecConfig.IntentFilters, DorletecConfig.TechLists);
        }
    }

    @Override
    protected void onPause() {
        // Foreground dispatch may only be active while the activity is resumed, so it is turned
        // off before super.onPause runs.
        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            // Only act while the prompt is up, and clear the pending action for later reads.
            int action = (nfcDialog != null && nfcDialog.isShowing()) ? currentNFCAction : 0;
            currentNFCAction = 0;
            // The prompt is dismissed whether or not an action was armed, so any card read closes
            // it.
            if (nfcDialog != null)
                nfcDialog.dismiss();
            // Example: OnNfcDialogShowing sets action 3 and shows the prompt, and a card read then
            // opens the medical-record search. A second read after the prompt has closed finds
            // action 0 and does nothing.
            switch (action) {
                case REDIRECT_TO_PHYSICAL_EXAMING:
                    Intent intent2 = new Intent(this, GhcMedicalRecordSearchActivity.class);
                    intent2.putExtra("recordType", RecordType.MEDICAL_RECORD);
                    startActivity(intent2);
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Mirrors onTextViewClicked, so a swipe highlights the same tab a tap would; positions
        // outside 0 to 3 change nothing.
        switch (position) {
            case 0:
                me.setTextViewSelected(false);
                juanxian.setTextViewSelected(false);
                guanjia.setTextViewSelected(false);
                jiuyi.setTextViewSelected(true);
                break;
            case 1:
                me.setTextViewSelected(false);
                juanxian.setTextViewSelected(false);
                guanjia.setTextViewSelected(true);
                jiuyi.setTextViewSelected(false);
                break;
            case 2:
                me.setTextViewSelected(false);
                juanxian.setTextViewSelected(true);
                guanjia.setTextViewSelected(false);
                jiuyi.setTextViewSelected(false);
                break;
            case 3:
                me.setTextViewSelected(true);
                // Reaching page 3 is recorded on the application object whether it happens by
                // swipe or by tapping me.
                MyApplication.getInstance().isVisitedGhcPersonCenter = true;
                juanxian.setTextViewSelected(false);
                guanjia.setTextViewSelected(false);
                jiuyi.setTextViewSelected(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBottomTextViewSelectedInterface(int id, int position, SelectableBottomTextView selectableBottomTextView) {
        // Switches page without animation; the page change then updates the tab highlights through
        // onPageSelected.
        viewPager.setCurrentItem(position, false);
    }

    /**
     * Implements the NfcDetectListener callback declared in GhcPersonCenterFragment. It arms the
     * medical-record redirect for the next card read and shows the swipe-card prompt built by
     * SwipeCardUtils.
     */
    @Override
    public void OnNfcDialogShowing() {
        currentNFCAction = REDIRECT_TO_PHYSICAL_EXAMING;
        nfcDialog = new Dialog(this, R.style.CustomAlertDialog);
        SwipeCardUtils.createSwipeCardDialog(this, nfcDialog, "请将居民健康卡贴在手机后面");
        nfcDialog.show();
    }

    @Override
    public void onTextViewClicked(View v) {
        int id = v.getId();
        // Highlights are set here as well as in onPageSelected because the pager fires no
        // page-selected event when the tapped tab's page is already current.
        switch (id){
            case R.id.cl_home:
                me.setTextViewSelected(false);
                juanxian.setTextViewSelected(false);
                guanjia.setTextViewSelected(false);
                jiuyi.setTextViewSelected(true);
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.cl_me:
                me.setTextViewSelected(false);
                juanxian.setTextViewSelected(false);
                guanjia.setTextViewSelected(true);
                jiuyi.setTextViewSelected(false);
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.cl_more:
                me.setTextViewSelected(false);
                juanxian.setTextViewSelected(true);
                guanjia.setTextViewSelected(false);
                jiuyi.setTextViewSelected(false);
                viewPager.setCurrentItem(2, false);
                break;
            case R.id.me:
                MyApplication.getInstance().isVisitedGhcPersonCenter = true;
                me.setTextViewSelected(true);
                juanxian.setTextViewSelected(false);
                guanjia.setTextViewSelected(false);
                jiuyi.setTextViewSelected(false);
                viewPager.setCurrentItem(3, false);
                break;
        }
        }
}
