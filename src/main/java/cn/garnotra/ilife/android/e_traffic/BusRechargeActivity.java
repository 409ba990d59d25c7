/*
 * Runs a two-page bus card top-up flow in a ViewFlipper. Page 0 is a form fragment and page 1 is a
 * post-payment fragment, shown under a four-step progress bar. While the activity is resumed, NFC
 * foreground dispatch is on, and each tag intent goes to whichever page current_page says is
 * showing. Payment results come in through afterPay and cancelPay, which post messages to
 * mHandler; on success the form fragment's lastPay is handed to page 1, which is shown and
 * started. The fragment callbacks mainly recolour the progress bar.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;

import com.dranerix.pipsdk.PayChannelHandler;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_busrecharge)
public class BusRechargeActivity extends RoboFragmentActivity implements PayChannelHandler.AfterPayCallBack, BusRechargeFormFragment.BusRechargeListener, AfterBusRechargeFragment.AfterBusRechargeListener {
    /**
     * Called by the form fragment; resets the progress bar to its first step.
     */
    @Override
    public void onQuery() {
        moveNodePosition(NodePosition.QUERY);
    }

    /**
     * Marks step 2 as reached.
     */
    @Override
    public void onSelect() {
        moveNodePosition(NodePosition.SELECT);
    }

    /**
     * Marks all four steps as reached.
     */
    @Override
    public void onRecharge() {
        moveNodePosition(NodePosition.RECHARGE);
    }

    @Override
    public void onRechargeAgain() {
        // Switch back to the form page first, so that tag intents arriving afterwards are routed
        // to page_one again.
        goPage(0);
        // The balance read before the load is out of date: the next top-up needs a new read.
        page_one.clearCard();
        moveNodePosition(NodePosition.QUERY);
    }

    /**
     * Progress-bar steps in display order; only moveNodePosition reads them.
     */
    private enum NodePosition {
        QUERY(), SELECT(), PAY(), RECHARGE();
    }

    /**
     * Child 0 holds the form page and child 1 the post-payment page; the indices match the values
     * of current_page.
     */
    @InjectView(R.id.viewFlipper)
    private ViewFlipper viewFlipper;

    /**
     * node2 to node4 are numbered circles and text2 to text4 their labels; moveNodePosition sets
     * them together.
     */
    @InjectView(R.id.node_2)
    private TextView node2;

    @InjectView(R.id.text_2)
    private TextView text2;

    @InjectView(R.id.node_4)
    private TextView node4;

    @InjectView(R.id.text_4)
    private TextView text4;

    @InjectView(R.id.node_3)
    private TextView node3;

    @InjectView(R.id.text_3)
    private TextView text3;
    /**
     * Segments of the progress line. SELECT lights item1 and item2, PAY lights item1 to item4, and
     * RECHARGE lights all six.
     */
    @InjectView(R.id.item1)
    private TextView item1;

    @InjectView(R.id.item2)
    private TextView item2;

    @InjectView(R.id.item3)
    private TextView item3;

    @InjectView(R.id.item4)
    private TextView item4;

    @InjectView(R.id.item5)
    private TextView item5;

    @InjectView(R.id.item6)
    private TextView item6;

    /**
     * Null on devices without NFC; onResume and onPause both check it before use.
     */
    private NfcAdapter mNfcAdapter;

    /**
     * Only goPage changes it, and onNewIntent reads it to choose which fragment gets a tag; it
     * should be 0 or 1.
     */
    private int current_page = 0;

    /**
     * Found in initView. After a successful payment, its lastPay is passed on to page_two.
     */
    private BusRechargeFormFragment page_one;

    private AfterBusRechargeFragment page_two;

    protected Toolbar toolbar;

    /**
     * The order matters: initView must find page_one before initialize calls into it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initNFCAdapter();
        initialize();
        moveNodePosition(NodePosition.QUERY);
    }

    private void initView() {
        // Sets the toolbar title, and the back view finishes the activity.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        textView.setText("公交充值");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#c5b240"));
        // Both fragments come from the layout through the framework FragmentManager. Registering
        // this activity as their listener is what routes their callbacks here.
        page_one = (BusRechargeFormFragment) getFragmentManager().findFragmentById(R.id.page_one);
        page_one.setBusRechargeListener(this);
        page_two = (AfterBusRechargeFragment) getFragmentManager().findFragmentById(R.id.page_two);
        page_two.setAfterBusRechargeListener(this);
    }

    private void initNFCAdapter() {
        // getDefaultAdapter returns null when the device has no NFC hardware; the failure is also
        // recorded on the application object.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (mNfcAdapter == null) {
            Toast.makeText(this, "不支持nfc", Toast.LENGTH_SHORT).show();
            ((MyApplication) getApplication()).addNfcException("不支持nfc");
        }
    }

    /**
     * The pending intent built in onResume uses FLAG_ACTIVITY_SINGLE_TOP, so a scanned tag arrives
     * here instead of starting a new activity. Any current_page other than 0 or 1 drops the
     * intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (current_page == 0) {
            page_one.processTag(intent);
        } else if (current_page == 1) {
            page_two.processTag(intent);
        }
    }

    /**
     * Foreground dispatch gives this activity first claim on tags matching DorletecConfig's
     * filters and tech lists, but only while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter == null) {
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        } else {
            mNfcAdapter.enableForegroundDispatch(
                    this,
                    PendingIntent.getActivity(this, 0, new Intent(this,
                                    getClass())
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0),
                    DorletecConfig.IntentFilters, DorletecConfig.TechLists);
        }
    }

    /**
     * Android requires foreground dispatch to be turned off before the activity leaves the
     * foreground, so this mirrors onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter == null)
            Toast.makeText(this, "没有nfc", Toast.LENGTH_SHORT).show();
        else {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    /**
     * Only delegates to the form fragment, which needs initView to have run first.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initialize() {
        page_one.initialize();
    }

    /**
     * Can be called from a WebView's JavaScript once this object is registered with it; such calls
     * run on a WebView thread, not the UI thread. The encrypted JSON is passed unchanged to
     * page_one.
     */
    @JavascriptInterface
    public void pay(String encryptJson) {
        page_one.pay(encryptJson);
    }

    /**
     * Posts message 1 instead of touching views, so the payment SDK may call this from any thread.
     */
    @Override
    public void afterPay() {
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Keeps current_page equal to the displayed child, so NFC routing always follows the visible
     * page.
     */
    public void goPage(int page) {
        current_page = page;
        viewFlipper.setDisplayedChild(page);
    }

    // what == 0: payment cancelled, what == 1: payment done
    private Handler mHandler = new Handler() {
        // Runs on the thread that created the activity, so fragment and view updates are safe here
        // even when afterPay or cancelPay came from elsewhere.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On a cancelled payment the page stays as it is, but the bar still moves to the PAY
            // step.
            if (msg.what == 0) {
                Toast.makeText(BusRechargeActivity.this, "没有完成支付", Toast.LENGTH_SHORT).show();
                moveNodePosition(NodePosition.PAY);
            } else if (msg.what == 1) {
                // The argument must be set before work() runs. goPage(1) also comes before work(),
                // so tags scanned from then on reach page_two.
                Bundle bundle = new Bundle();
                bundle.putSerializable("lastpay", page_one.lastPay);
                page_two.setMyArgument(bundle);
                goPage(1);
                page_two.work();
                moveNodePosition(NodePosition.PAY);
            }
        }
    };

    /**
     * Posts message 0, handled on the handler's thread like afterPay.
     */
    @Override
    public void cancelPay() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * Every case sets every widget, so the result depends only on the target step and not on the
     * previous one. For example, PAY clears the digits in node2 and node3 and gives them the
     * selected circle, keeps "4" on node4, and lights item1 to item4.
     */
    private void moveNodePosition(NodePosition nodePosition) {
        Resources resource = this.getResources();
        switch (nodePosition) {
            case QUERY:
                text2.setTextColor(resource.getColor(R.color.navigator_text_color));
                text3.setTextColor(resource.getColor(R.color.navigator_text_color));
                text4.setTextColor(resource.getColor(R.color.navigator_text_color));
                node2.setTextColor(resource.getColor(R.color.navigator_text_color));
                // The digits are restored here because SELECT, PAY and RECHARGE blank them.
                node2.setText("2");
                node2.setBackgroundResource(R.drawable.navigator_circle_normal);
                node3.setTextColor(resource.getColor(R.color.navigator_text_color));
                node3.setText("3");
                node3.setBackgroundResource(R.drawable.navigator_circle_normal);
                node4.setTextColor(resource.getColor(R.color.navigator_text_color));
                node4.setText("4");
                node4.setBackgroundResource(R.drawable.navigator_circle_normal);
                item1.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item2.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item3.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item4.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item5.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item6.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                break;
            case SELECT:
                text2.setTextColor(resource.getColor(R.color.navigator_selected));
                text3.setTextColor(resource.getColor(R.color.navigator_text_color));
                text4.setTextColor(resource.getColor(R.color.navigator_text_color));
                // A reached step shows the selected circle with no digit.
                node2.setText("");
                node2.setBackgroundResource(R.drawable.navigator_circle_selected);
                node3.setTextColor(resource.getColor(R.color.navigator_text_color));
                node3.setText("3");
                node3.setBackgroundResource(R.drawable.navigator_circle_normal);
                node4.setTextColor(resource.getColor(R.color.navigator_text_color));
                node4.setText("4");
                node4.setBackgroundResource(R.drawable.navigator_circle_normal);
                item1.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item2.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item3.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item4.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item5.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item6.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                break;
            // Two steps are reached here, and node4 stays in its normal state.
            case PAY:
                text2.setTextColor(resource.getColor(R.color.navigator_selected));
                text3.setTextColor(resource.getColor(R.color.navigator_selected));
                text4.setTextColor(resource.getColor(R.color.navigator_text_color));
                node2.setText("");
                node2.setBackgroundResource(R.drawable.navigator_circle_selected);
                node3.setText("");
                node3.setBackgroundResource(R.drawable.navigator_circle_selected);
                node4.setText("4");
                node4.setTextColor(resource.getColor(R.color.navigator_text_color));
                node4.setBackgroundResource(R.drawable.navigator_circle_normal);
                item1.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item2.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item3.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item4.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item5.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                item6.setBackgroundColor(resource.getColor(R.color.navigator_text_color));
                break;
            // The final step: all circles, labels and segments show as selected.
            case RECHARGE:
                text2.setTextColor(resource.getColor(R.color.navigator_selected));
                text3.setTextColor(resource.getColor(R.color.navigator_selected));
                text4.setTextColor(resource.getColor(R.color.navigator_selected));
                node2.setText("");
                node2.setBackgroundResource(R.drawable.navigator_circle_selected);
                node3.setText("");
                node3.setBackgroundResource(R.drawable.navigator_circle_selected);
                node4.setText("");
                node4.setBackgroundResource(R.drawable.navigator_circle_selected);
                item1.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item2.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item3.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item4.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item5.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                item6.setBackgroundColor(resource.getColor(R.color.navigator_selected));
                break;
        }
    }
}
