/*
 * Shows the detail of one lab report passed in the intent under "value". onCreate requests the
 * report's result rows from HospitalControl. On success initView fills the patient header from the
 * current MyProvder user, lists the rows, draws a QR code of the user's getTmh value and hides the
 * progress view. On failure a toast is shown, the title is set and progress is hidden.
 */
package cn.garnotra.ilife.android.hospital;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.hospital.adapter.ReportDetailResultAdapter;
import cn.garnotra.ilife.android.hospital.http.HospitalControl;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.model.My3Report;
import cn.garnotra.ilife.android.hospital.model.My3ReportInfo;
import cn.garnotra.ilife.android.hospital.utils.BitmapUtil;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.hospital.view.MyImageDialog;
import cn.garnotra.ilife.android.tool.IdcardUtils;

import com.google.zxing.WriterException;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/***
 * 检验报告详情页
 */
@ContentView(R.layout.activity_test_report_detail)
public class TestReportDetailActivity extends HospitalBaseActivity {

    /** title */
    @InjectView(R.id.ilife_back)
    private ImageView backImage;
    /** title text */
    @InjectView(R.id.tool_bar_title)
    private TextView titleText;
    /** 身份证 */
    @InjectView(R.id.person_card_id_tv)
    private TextView idCardIv;
    /** 就诊卡号 */
    @InjectView(R.id.clinic_card_id_tv)
    private TextView clinicCardIdTv;
    /** 家庭住址 */
    @InjectView(R.id.family_add_tv)
    private TextView addTv;
    /** 根据就诊卡ID生码 */
    @InjectView(R.id.qr_code_img)
    private ImageView qrImg;
    /** 姓名 */
    @InjectView(R.id.name_tv)
    private TextView nameTv;
    /** 性别 */
    @InjectView(R.id.sex_tv)
    private TextView sexTv;
    /** 年龄 */
    @InjectView(R.id.age_tv)
    private TextView ageTv;
    /** 血型 */
    @InjectView(R.id.blood_type_tv)
    private TextView bloodTv;
    /** 类型 */
    @InjectView(R.id.person_type)
    private TextView typeTv;
    @InjectView(R.id.report_class)
    private TextView classTv;
    /** 结果 */
    @InjectView(R.id.result_tv)
    private TextView resultTv;
    /** 结果Listview */
    @InjectView(R.id.result_listview)
    private ListView mListView;
    /** 生成的二维码图片 */
    private Bitmap bitmap;
    /**
     * Stays visible until initView finishes or the request fails.
     */
    @InjectView(R.id.progress_linear)
    private RelativeLayout progress;
    /**
     * Report from the intent; it is sent with the request and supplies the title and report type.
     */
    private My3Report item;
    /**
     * Result rows from the reply; initView fills the screen only when both this and item are
     * non-null, and otherwise the progress view stays shown.
     */
    private List<My3ReportInfo> mList;
    /**
     * Current patient read in initView; its ID card number feeds the masked ID, the gender and the
     * age.
     */
    My3PatientUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // HospitalBaseActivity.onResume runs after this and may open the bind screen while the
        // request is still pending.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initData() {
        if (getIntent().getExtras() != null) {
            item = (My3Report) getIntent().getExtras().get("value");
            if (item != null) {
                getReportInfo();
            }
        }
    }

    /**
     * 设置adapter
     */
    private void setAdapter() {
        ReportDetailResultAdapter adapter = new ReportDetailResultAdapter(this, mList);
        mListView.setAdapter(adapter);
    }

    private void initView() {
        user = MyProvder.getInstance().getUserInfo();
        if (item != null && mList != null) {
            // setTitle also attaches the back listener, so the back icon does nothing until this
            // point or a failed request is reached.
            setTitle(item.getItemName());
            // User fields are read without null checks, so a current user is expected in MyProvder
            // here.
            StringBuilder builder = new StringBuilder(user.getiDCard());
            // Masks characters 6 through 13; for an 18-character ID number the first six and last
            // four stay visible.
            builder.replace(6, 14, "********");
            idCardIv.setText("身份证号:" + builder.toString());
            clinicCardIdTv.setText("就诊卡号：" + user.getTmh());
            addTv.setText("家庭住址：" + "--");
            nameTv.setText("姓名：" + user.getName());
            // Gender and age are derived from the ID card number by IdcardUtils rather than read
            // from the report.
            sexTv.setText("性别：" + IdcardUtils.getGenderByIdCard(user.getiDCard()));
            ageTv.setText("年龄：" + IdcardUtils.getAgeByIdCard(user.getiDCard()));
            bloodTv.setText("血型：--");
            typeTv.setText("类型：" + item.getReportType());
            // Department, address and blood type show placeholders, and the conclusion is always
            // the same fixed text.
            classTv.setText("科室：" + "");
            resultTv.setText("结论：正常");
            // The QR encodes the same getTmh value shown as the clinic card number above.
            Create2QR(user.getTmh());
            setAdapter();
            progress.setVisibility(View.GONE);
            // Unlike the payment screen, the enlarged dialog needs no paid state and opens from
            // the right.
            qrImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (bitmap != null) {
                        MyImageDialog dialog = new MyImageDialog(TestReportDetailActivity.this, bitmap);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.showFromRight();
                    }
                }
            });
        }
    }

    /**
     * 根据QRcode 生成二维码
     *
     * @param info 生成二维码的字符串
     */
    public void Create2QR(String info) {
        try {
            // Size 1080 as on the payment screen, with no empty-text fallback; on WriterException
            // the stack trace is printed and the image is left unchanged.
            bitmap = BitmapUtil.createQRCode(info, 1080);
            if (bitmap != null) {
                qrImg.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置title
     *
     * @param value 标题
     */
    private void setTitle(String value) {
        titleText.setText(value);
        // 返回监听
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TestReportDetailActivity.this.finish();
            }
        });
    }

    private void getReportInfo() {
        HospitalControl.getInstance(this).getReportInfo(item, new ILifeJsonResponseInterface<AppClassGeneric<My3ReportInfo>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<My3ReportInfo> my3ReportInfoAppClassGeneric) {
                // initView runs straight from this callback; if the list is null, it leaves the
                // screen unfilled.
                mList = my3ReportInfoAppClassGeneric.gettList();
                initView();
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A toast is shown, the progress view is hidden and the back icon is enabled.
                Toast.makeText(TestReportDetailActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                setTitle(item.getItemName());
                progress.setVisibility(View.GONE);
            }
        });
    }
}
