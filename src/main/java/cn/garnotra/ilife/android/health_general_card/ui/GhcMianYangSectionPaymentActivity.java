/*
 * Lists outpatient items to pay for the current MyProvder patient and opens
 * ClinicPayDetailActivity for a tapped item. update loads the list through getClinicList when a
 * patient is present. It runs on every onResume, and also after a patient is picked or any
 * activity returns, as long as MyProvder.checkUser passes; when checkUser fails in those two cases
 * the screen finishes instead. getClinicList numbers each request from requestSeq so that only the
 * latest reply is applied. initView then shows the empty-state views or hides progress_linear, and
 * installs a new ClinicPayAdapter over mList.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.hospital.ClinicPayDetailActivity;
import cn.garnotra.ilife.android.hospital.HospitalBaseActivity;
import cn.garnotra.ilife.android.hospital.adapter.ClinicPayAdapter;
import cn.garnotra.ilife.android.hospital.http.HospitalControl;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.model.My3PaymentItems;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;
import cn.garnotra.ilife.android.public_ui.widget.AdjustPositionWindowView;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_clinic_pay)
public class GhcMianYangSectionPaymentActivity extends HospitalBaseActivity implements AdapterView.OnItemClickListener {
    private ClinicPayAdapter adapter;
    private List<My3PaymentItems> mList;
    /**
     * Number of the newest getClinicList request. A reply to request 3 that arrives after request
     * 4 was sent finds 3 != 4 and returns early.
     */
    private int requestSeq;
    @InjectView(R.id.fee_list)
    private ListView mListView;
    @InjectView(R.id.progress_linear)
    private RelativeLayout progress;
    @InjectView(R.id.ilife_back)
    private ImageView backImage;
    @InjectView(R.id.tool_bar_title)
    private TextView titleText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
        super.showMenu("门诊缴费列表", new SelectCallBack() {
            @Override
            public void Selected(My3PatientUser userInfo) {
                // checkUser decides whether the screen may stay open; when it returns false the
                // screen finishes instead of loading.
                if (!MyProvder.getInstance().checkUser(GhcMianYangSectionPaymentActivity.this)) {
                    finish();
                } else {
                    update();
                }
            }
        });
    }

    public void update() {
        // Guards getClinicList, which calls getUserInfo().getTmh() with no null check. With no
        // patient nothing is loaded and the list keeps its contents.
        if (MyProvder.getInstance().getUserInfo() != null) {
            setTvSelectorName(MyProvder.getInstance().getUserInfo().getName());
            getClinicList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        update();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    private void setAdapter(List<My3PaymentItems> list) {
        // Each load replaces the adapter. The list passed in is mList, so onItemClick can index
        // mList by row position.
        adapter = new ClinicPayAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private void initView() {
        // A null list and an empty list are handled alike: progress_linear and no_data become
        // visible. A non-empty list only hides progress_linear.
        if (mList == null || mList.size() == 0) {
            progress.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.no_data)).setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
        setAdapter(mList);
    }

    private void setTitle(){
        titleText.setText("门诊缴费列表");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void showPayView() {
        AdjustPositionWindowView view = new AdjustPositionWindowView(this, R.style.BottomViewTheme_Defalut, R.layout.ghc_payment_select_view);
        view.setAnimation(R.style.TopToBottomAnim);
        view.setPositionView(backImage);
        view.showBottomView(false);
    }

    private void getClinicList() {
        final int seq = ++requestSeq;
        // Queries by the patient's getTmh value. The callbacks keep this call's number in seq to
        // compare with requestSeq.
        HospitalControl.getInstance(this).getRecipeList(MyProvder.getInstance().getUserInfo().getTmh(), new ILifeJsonResponseInterface<AppClassGeneric<My3PaymentItems>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<My3PaymentItems> my3PaymentItemsAppClassGeneric) {
                // Each success replaces mList and rebuilds the adapter. A failed request leaves
                // the current list in place. Replies to superseded requests are ignored.
                if (seq != requestSeq) {
                    return;
                }
                mList = my3PaymentItemsAppClassGeneric.gettList();
                initView();
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                // After the toast, initView rebuilds the adapter over the mList that is still
                // held.
                Toast.makeText(GhcMianYangSectionPaymentActivity.this, "获取缴费列表失败", Toast.LENGTH_SHORT).show();
                initView();
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClinicPayDetailActivity.class);
        Bundle bundle = new Bundle();
        // The tapped item goes to ClinicPayDetailActivity under the key "value".
        bundle.putSerializable("value", mList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Here the patient is checked before super.onActivityResult runs. For any request or
        // result code, a failed check finishes the screen and a passing one reloads.
        if (!MyProvder.getInstance().checkUser(this)) {
            finish();
        } else {
            update();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
