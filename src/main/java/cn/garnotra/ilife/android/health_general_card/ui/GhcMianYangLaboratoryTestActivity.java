/*
 * Lists laboratory test reports for the patient held by MyProvder and opens
 * TestReportDetailActivity for a tapped report. The list is fetched on every onResume, after a
 * patient is picked from the menu set up by showMenu, and on any activity result, each time only
 * when a patient is present. Every request takes a new number from requestSeq. Its callbacks
 * return early unless that number is still the latest, so only the newest reply reaches the
 * screen. initView then shows the empty-state views or hides progress_linear, and installs a fresh
 * TestReportAdapter over mList.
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
import cn.garnotra.ilife.android.hospital.HospitalBaseActivity;
import cn.garnotra.ilife.android.hospital.TestReportDetailActivity;
import cn.garnotra.ilife.android.hospital.adapter.TestReportAdapter;
import cn.garnotra.ilife.android.hospital.http.HospitalControl;
import cn.garnotra.ilife.android.hospital.model.My3PatientUser;
import cn.garnotra.ilife.android.hospital.model.My3Report;
import cn.garnotra.ilife.android.hospital.utils.MyProvder;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 化验报告列表
 */
@ContentView(R.layout.activity_clinic_pay)
public class GhcMianYangLaboratoryTestActivity extends HospitalBaseActivity implements AdapterView.OnItemClickListener {
    private TestReportAdapter adapter;
    private List<My3Report> mList;
    /**
     * Number of the newest report request. Example: onResume sends request 1, then a patient
     * change sends request 2; a late reply to request 1 finds seq 1 != 2 and is dropped.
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
        // Picking a patient from the menu reloads the list for that patient through update.
        super.showMenu("化验报告列表", new SelectCallBack() {
            @Override
            public void Selected(My3PatientUser userInfo) {
                update();
            }
        });
        setTitle();
    }

    public void update() {
        // Guards getReportList, which calls getUserInfo().getTmh() without a null check. With no
        // patient nothing is loaded and the list keeps its contents.
        if (MyProvder.getInstance().getUserInfo() != null) {
            setTvSelectorName(MyProvder.getInstance().getUserInfo().getName());
            getReportList();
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

    private void getReportList() {
        final int seq = ++requestSeq;
        HospitalControl.getInstance(this).getReportList(MyProvder.getInstance().getUserInfo().getTmh(), "1", new ILifeJsonResponseInterface<AppClassGeneric<My3Report>>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<My3Report> my3ReportAppClassGeneric) {
                // Each successful response replaces mList and rebuilds the adapter. After a
                // failure the previous list stays on screen. Replies to superseded requests are ignored.
                if (seq != requestSeq) {
                    return;
                }
                mList = my3ReportAppClassGeneric.gettList();
                initView();
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                Toast.makeText(GhcMianYangLaboratoryTestActivity.this, "获取化验报告失败", Toast.LENGTH_SHORT).show();
                initView();
            }
        });
    }

    private void initView() {
        // A null list and an empty list are handled alike: progress_linear and the no_data text
        // become visible. A non-empty list only hides progress_linear and leaves no_data as it
        // was.
        if (mList == null || mList.size() == 0) {
            progress.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.no_data)).setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
        // The adapter is rebuilt even for a null or empty list, and also after a failure, when
        // mList is unchanged.
        setAdapter(mList);
    }

    private void setAdapter(List<My3Report> list) {
        // A new adapter replaces the old one on each load. It is built on mList itself, so
        // onItemClick can index mList by row position.
        adapter = new TestReportAdapter(this, list);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private void setTitle() {
        titleText.setText("化验报告列表");
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any returning activity, whatever its request or result code, but leaves
        // the patient name in the selector as it was.
        if (MyProvder.getInstance().getUserInfo() != null) {
            getReportList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, TestReportDetailActivity.class);
        Bundle bundle = new Bundle();
        // The tapped report goes to the detail screen under the key "value".
        bundle.putSerializable("value", mList.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
