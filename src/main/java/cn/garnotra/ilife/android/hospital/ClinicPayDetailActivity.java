/*
 * Shows one outpatient payment record passed in the intent under "value" and lets the user pay it
 * through Alipay, then shows a QR code for it. Start-up first asks the server for the current
 * date, and that request's callback runs initView. initView fills the fields, chooses the QR
 * content and hides the pay area when the recipe date and the server date differ. The pay button
 * opens a bottom sheet whose icons route back to onClick, and the Alipay path hands item and this
 * activity to PayUtils. PayUtils' success callback posts UPDATE_QR_IMG to the handler, which marks
 * the record paid, swaps the pay area for the QR image and draws the code.
 */
package cn.garnotra.ilife.android.hospital;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.hospital.adapter.ClinicPayDetailAdapter;
import cn.garnotra.ilife.android.hospital.http.HospitalControl;
import cn.garnotra.ilife.android.hospital.model.My3PaymentItems;
import cn.garnotra.ilife.android.hospital.utils.BitmapUtil;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.hospital.utils.PayUtils;
import cn.garnotra.ilife.android.hospital.utils.StrUtils;
import cn.garnotra.ilife.android.hospital.view.MyImageDialog;
import cn.garnotra.ilife.android.hospital.view.MyListView;
import cn.garnotra.ilife.android.public_ui.widget.BottomView;

import com.google.zxing.WriterException;

import org.apache.http.Header;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_clinic_play_detail)
public class ClinicPayDetailActivity extends RoboActivity implements AdapterView.OnItemClickListener, OnPayInfoListener, View.OnClickListener {
    /**
     * Set only by the handler after a successful payment; it blocks the Alipay branch in onClick
     * and enables the enlarged QR dialog on tap.
     */
    private boolean isPay = false;  // 判断是否已经支付
    @InjectView(R.id.scl)
    private ScrollView scrollView;  /** 大布局 */
    @InjectView(R.id.ilife_back)
    private ImageView backImage;  /** title */
    @InjectView(R.id.tool_bar_title)
    private TextView titleText;  /** title text */
    @InjectView(R.id.clinic_project_list)
    private MyListView mListView;  /*** 费用明细 */
    @InjectView(R.id.clinic_psp_pay_date_tv)
    private TextView date;    /*** 消费时间 */
    @InjectView(R.id.amount_tv)
    private TextView amount;   /** 金额 */
    @InjectView(R.id.clinic_doctor_tv)
    private TextView docName;  /** 医生姓名 */
    @InjectView(R.id.psp_class)
    private TextView pspClass;  /** 科室 */
    @InjectView(R.id.clinic_psp_pay_state_tv)
    private TextView payState;  /** 执行地点 / 支付状态 */
    @InjectView(R.id.clinic_psp_tv)
    private TextView pspName; /** 项目名称 */
    @InjectView(R.id.clinic_psp_num_tv)
    private TextView pspNum; /** 项目编号 */
    @InjectView(R.id.ghc_btn_pay)
    private Button payButton;
    @InjectView(R.id.qr_code_img)
    private ImageView qrCodeImg;
    @InjectView(R.id.ghc_pay_layout)
    private RelativeLayout payParentLayout;
    /**
     * Payment record read from the intent extras; initView, setAdapter and the Alipay call all
     * read it, and initView does so without a null check.
     */
    private My3PaymentItems item = null;
    /**
     * Last QR bitmap made by Create2QR; the tap handler shows it only when it is non-null.
     */
    private Bitmap bitmap;
    private BottomView bottomView;
    private ImageView alipay;
    private ImageView wechat;
    private ImageView jkPay;
    private ImageView cancel;
    /**
     * QR content; initView replaces it with part of the recipe ID or the user's getTmh value, and
     * Create2QR falls back to this initial string when given null or empty text.
     */
    private String QRcode = "1234567890"; // 生成二维码的字符串
    private static final int UPDATE_QR_IMG = 1000;
    /**
     * Server date text: "-1" when the reply is null or the request fails, and left unchanged when
     * the reply's status is not "1".
     */
    private String currentDate;
    /**
     * Text passed to onPayInfoSuccess; the handler shows it in payState in place of the execution
     * location.
     */
    private String updataPosition;

    /**
     * Created while the activity is constructed on the main thread, so it runs on the main looper
     * and the UI updates below run there whatever thread posts the message.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_QR_IMG:
                    // Order is: show the QR image, hide the pay area, mark paid, then draw; the
                    // drawing step catches its own exception, so a failed encode still leaves the
                    // record marked paid.
                    qrCodeImg.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    payParentLayout.setVisibility(View.GONE);
                    isPay = true;
                    payState.setText(updataPosition);
                    Create2QR(QRcode);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("缴费列表详情");
        // 返回监听
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClinicPayDetailActivity.this.finish();
            }
        });
        payButton.setOnClickListener(this);
        initData();
    }

    private void initData() {
        // The date request goes out before item is read; initView, reached from that request's
        // callback, reads the item assigned just below.
        getCurrentDate();
        if (getIntent().getExtras() != null) {
            item = (My3PaymentItems) getIntent().getExtras().get("value");
            if (item != null) {
                setAdapter();
            }
        }
    }

    private void getCurrentDate() {
        HospitalControl.getInstance(this).getCurrentDate(new ILifeJsonResponseInterface<AppClassGeneric<String>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody,
                    AppClassGeneric<String> stringAppClassGeneric) {
                // A null reply and a transport failure both give "-1", a reply whose status is not
                // "1" keeps the old value, and initView runs in every case.
                if (stringAppClassGeneric == null) {
                    currentDate = "-1";
                } else if (stringAppClassGeneric.getMessageStatus() != null && stringAppClassGeneric.getMessageStatus().equals("1")) {
                    currentDate = stringAppClassGeneric.getT();
                }
                initView();
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                currentDate = "-1";
                initView();
            }
        });
    }

    private void initView() {
        pspClass.setText(item.getDeptName());
        docName.setText(item.getDoctName());
        String num = item.getRecipeID();  // 此处是设置为RecipeId
        // Only the first cost item's type decides the number display and the QR source, so
        // item.getItem() is expected to hold at least one entry.
        String type = item.getItem().get(0).getItemType();  // 取第一个项目的类型
        pspName.setText(type);
        // For the three medicine types, up to the last 12 characters of the recipe ID are shown
        // and its last four are encoded; e.g. a 16-character ID 1234567890123456 shows
        // 567890123456 and encodes 3456. Other types show the full ID and encode the user's getTmh
        // value when user info exists, otherwise QRcode keeps its previous value.
        if (type.equals("西药") || type.equals("中药") || type.equals("成药")) {
            if (num.length() > 12) {
                pspNum.setText(num.substring(num.length() - 12, num.length()));
            } else {
                pspNum.setText(num);
            }
            QRcode = num.substring(num.length() - 4, num.length());
        } else {
            if (MyProvder.getInstance().getUserInfo() != null) {
                QRcode = MyProvder.getInstance().getUserInfo().getTmh();
            }
            pspNum.setText(num);
        }
        payState.setText(item.getExecLocation());
        date.setText(StrUtils.getInstance().dealWithTime(item.getExecDate()));
        amount.setText(item.getRecipeAmount() + "  元");
        scrollView.scrollTo(0, 0);
        // Payment is offered only when the recipe date and the server date give the same
        // getItemTime value; after a failed date request the "-1" text is compared the same way.
        if (StrUtils.getInstance().getItemTime(item.getRecipeDate()) != StrUtils.getInstance().getItemTime(currentDate)) {  // 过期不可支付
            Toast.makeText(this, "订单过期，无法发起付款", Toast.LENGTH_SHORT).show();
            payParentLayout.setVisibility(View.GONE);
        } else {
            payParentLayout.setVisibility(View.VISIBLE);
        }
        // Attached before payment too; taps do nothing until isPay is set and a bitmap exists.
        qrCodeImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isPay && bitmap != null) {
                    MyImageDialog dialog = new MyImageDialog(ClinicPayDetailActivity.this, bitmap);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.showFromTop();
                }
            }
        });
    }

    /**
     * Builds a new sheet on every press of the pay button and rebinds its four icons to onClick,
     * so bottomView refers to the sheet shown last, which the icon handlers dismiss.
     */
    private void showPayView() {
        bottomView = new BottomView(this, R.style.BottomViewTheme_Defalut, R.layout.ghc_payment_select_view);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(false);
        alipay = (ImageView) bottomView.getView().findViewById(R.id.ghc_pay_alipay);
        wechat = (ImageView) bottomView.getView().findViewById(R.id.ghc_pay_wechat);
        jkPay = (ImageView) bottomView.getView().findViewById(R.id.ghc_pay_jiankang);
        cancel = (ImageView) bottomView.getView().findViewById(R.id.ghc_pay_cancel);

        alipay.setOnClickListener(this);
        wechat.setOnClickListener(this);
        jkPay.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        ClinicPayDetailAdapter adapter = new ClinicPayDetailAdapter(this, item.getItem());
        mListView.setAdapter(adapter);
    }

    /**
     * 根据QRcode 生成二维码
     *
     * @param content 生成二维码的字符串
     */
    public void Create2QR(String content) {
        // Null or empty text falls back to the field's initial string, so the encoder is never
        // given an empty value.
        if (content == null || content.equals("")) {
            content = "1234567890";
        }
        try {
            // Encoded at size 1080 by BitmapUtil; on WriterException the stack trace is printed
            // and the previous bitmap and image stay as they were.
            bitmap = BitmapUtil.createQRCode(content, 1080);
            if (bitmap != null) {
                qrCodeImg.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPayInfoSuccess(String p) {
        // 支付成功
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        // Stored before posting, so the handler shows this payment's text when it runs.
        updataPosition = p;
        handler.sendEmptyMessage(UPDATE_QR_IMG);
    }

    @Override
    public void onPayInfoFail() {
        // 支付失败
        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ghc_btn_pay:
                showPayView();
                break;
            case R.id.ghc_pay_alipay:
                bottomView.dismissBottomView();
                // Once paid, choosing Alipay only closes the sheet; otherwise this activity is
                // passed as the listener that receives onPayInfoSuccess or onPayInfoFail.
                if (!isPay)
                    new PayUtils(ClinicPayDetailActivity.this, this).aliPay("MY3", item);
                break;
            case R.id.ghc_pay_wechat:
                // The WeChat, health-card and cancel options only show a toast and close the
                // sheet.
                Toast.makeText(this, "暂不支持微信支付", Toast.LENGTH_SHORT).show();
                bottomView.dismissBottomView();
                break;
            case R.id.ghc_pay_jiankang:
                Toast.makeText(this, "暂不支持居民健康卡支付", Toast.LENGTH_SHORT).show();
                bottomView.dismissBottomView();
                break;
            case R.id.ghc_pay_cancel:
                Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                bottomView.dismissBottomView();
                break;
            default:
                break;
        }
    }
}
