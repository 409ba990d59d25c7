/*
 * Lists outpatient cost records for the current MyProvder patient and opens
 * ClinicFeeDetailActivity for a tapped record. getPaymentInfo queries by the patient's getTmh
 * value. It is called from onCreate, from update (on every onResume and after a patient is picked)
 * and on any activity result, each time only when a patient is present. Each call numbers its
 * request from requestSeq, and its callbacks return early unless that number is still the latest.
 * A successful reply replaces mList and rebuilds the QueryClinicListAdapter through initView. A
 * failed one keeps the current adapter and only shows the empty-state views when mList is null or
 * empty.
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
import cn.garnotra.ilife.android.hospital.ClinicFeeDetailActivity;
import cn.garnotra.ilife.android.hospital.HospitalBaseActivity;
import cn.garnotra.ilife.android.hospital.adapter.QueryClinicListAdapter;
import cn.garnotra.ilife.android.hospital.http.HospitalControl;
import cn.garnotra.ilife.android.hospital.model.My3OutpatientCost;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 门诊费用查询
 */
@ContentView(R.layout.activity_clinic_pay)
public class GhcMianYangSectionPaymentHistoryActivity extends HospitalBaseActivity implements AdapterView.OnItemClickListener {
    private QueryClinicListAdapter adapter;
    private List<My3OutpatientCost> mList;
    /**
     * Number of the newest getPaymentInfo request. With requests 1 and 2 both in flight, only
     * replies carrying seq 2 pass the check.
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
        showMenu("门诊费用查询", new SelectCallBack() {
            @Override
            public void Selected(My3PatientUser userInfo) {
                update();
            }
        });
        // onResume follows onCreate and also calls update, so the first display sends this request
        // twice. Only the reply to the later one rebuilds the adapter.
        if (MyProvder.getInstance().getUserInfo() != null) {
            getPaymentInfo(MyProvder.getInstance().getUserInfo().getTmh());
        }
    }

    public void update() {
        // Guards the getUserInfo().getTmh() call. With no patient nothing is loaded and the list
        // keeps its contents.
        if (MyProvder.getInstance().getUserInfo() != null) {
            setTvSelectorName(MyProvder.getInstance().getUserInfo().getName());
            getPaymentInfo(MyProvder.getInstance().getUserInfo().getTmh());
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

    private void setAdapter() {
        // Reads the mList field directly, so mList is set before this runs. onItemClick indexes
        // that same list by row position.
        adapter = new QueryClinicListAdapter(this, mList);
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
        setAdapter();
    }

    private void setTitle() {
        titleText.setText("门诊费用查询");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ClinicFeeDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("value", mList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever its codes, without refreshing the patient
        // name in the selector.
        if (MyProvder.getInstance().getUserInfo() != null) {
            getPaymentInfo(MyProvder.getInstance().getUserInfo().getTmh());
        }
    }

    /**
     * Every caller passes the current patient's getTmh value as cardId.
     */
    private void getPaymentInfo(String cardId) {
        final int seq = ++requestSeq;
        HospitalControl.getInstance(this).queryRecipeList(cardId, new ILifeJsonResponseInterface<AppClassGeneric<My3OutpatientCost>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<My3OutpatientCost> my3OutpatientCostAppClassGeneric) {
                // Replies to superseded requests are ignored.
                if (seq != requestSeq) {
                    return;
                }
                // On success the list is replaced and the adapter is rebuilt through initView.
                mList = my3OutpatientCostAppClassGeneric.gettList();
                initView();
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                // A failure leaves mList and the adapter untouched. It only reveals
                // progress_linear and no_data when there is nothing to show, then shows a toast.
                if (mList == null || mList.size() == 0) {
                    progress.setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.no_data)).setVisibility(View.VISIBLE);
                }
                Toast.makeText(GhcMianYangSectionPaymentHistoryActivity.this, "门诊费用查询失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
