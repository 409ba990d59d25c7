/*
 * Lists the hospitals for the CHENGDU code whose name matches the search box, and fetches the list
 * again on every edit. onCreate sends a first request with empty text; onTextChanged records the
 * text in currentQuery and sends another. forQuery wraps each request's callback with the text it
 * was sent for. It passes a reply on to this class's own handlers only while that text still
 * equals currentQuery, so a late reply for superseded text is dropped. Successful replies rebuild
 * the whole list; failures show a toast and keep the rows already shown.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.health_general_card.appointment.GhcHospitalService;
import cn.garnotra.ilife.android.health_general_card.pojo.GhcHospitalList;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;

/**
 * 专家医院: the hospitals of the directory in Chengdu (city code 5101) whose name holds the typed text.
 */
@ContentView(R.layout.activity_ghc_expert_list)
public class GhcHospitalListVer1Activity extends YMRoboActionBarActivity implements TextWatcher,
        ILifeJsonResponseInterface<GhcHospitalList> {

    private static final String CHENGDU = "5101";

    @Inject
    private GhcHospitalService hospitalService;

    private ListView listView;
    private View noData;
    /**
     * Text of the newest request; it starts as "" so the reply to the empty request from onCreate
     * matches it.
     */
    private String currentQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "专家医院");
        listView = (ListView) findViewById(R.id.expert_list);
        noData = findViewById(R.id.no_data);
        ((EditText) findViewById(R.id.expert_search)).addTextChangedListener(this);
        hospitalService.getHosptial("", CHENGDU, "0", forQuery(""));
    }

    /**
     * Matches by text, not by request: after typing "ab" and then deleting back to "a", a late
     * reply to the first "a" request still matches and is shown, while a reply for "ab" is
     * dropped.
     */
    private ILifeJsonResponseInterface<GhcHospitalList> forQuery(final String query) {
        return new ILifeJsonResponseInterface<GhcHospitalList>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, GhcHospitalList hospitals) {
                if (query.equals(currentQuery)) {
                    GhcHospitalListVer1Activity.this.onILifeRequestSuccess(statusCode, headers, responseBody, hospitals);
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (query.equals(currentQuery)) {
                    GhcHospitalListVer1Activity.this.onILifeHttpConnectingFailure(statusCode, headers, responseBody, error);
                }
            }
        };
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Set before sending, so the new callback already matches and every older callback stops
        // matching.
        currentQuery = s.toString();
        hospitalService.getHosptial(currentQuery, CHENGDU, "0", forQuery(currentQuery));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, GhcHospitalList hospitals) {
        List<String> rows = new ArrayList<>();
        // Any status other than "1" gives no rows, so the no-data view shows; each row is the name
        // with its level in full-width brackets, then address and phone on a second line.
        if ("1".equals(hospitals.getMessageStatus())) {
            for (GhcHospitalList.Item h : hospitals.getTList()) {
                rows.add(h.getInsName() + "（" + h.getInsLevel() + "）\n" + h.getAddress() + "  " + h.getPhone());
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        noData.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
    }
}
