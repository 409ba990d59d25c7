/*
 * Lets the user search for hospitals inside one area and hands the chosen hospital back to the
 * caller. The area id and name come from the launching intent, or from saved state after
 * recreation. Every text edit and the keyboard send action call getHospitals with the current area
 * id and text. SearchOrgsInterface then fills the result list or shows the no-data view. Tapping a
 * result returns it as the "hospital" extra with RESULT_OK. An area picker dialog, built the first
 * time onClick sees the area view, loads areas from the server and changes the id that later
 * searches use.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.appointment.GhcAreaVer1Adapter;
import cn.garnotra.ilife.android.health_general_card.appointment.GhcSearchResultVer1Adapter;
import cn.garnotra.ilife.android.health_general_card.pojo.CityVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.HospitalVer1;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 搜索医院
 *
 */
@ContentView(R.layout.activity_ghc_search_hospital)
public class GhcSearchHospitalVer1Activity extends YMRoboActionBarActivity implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Area id sent with every hospital search; replaced when an area is picked in the dialog.
     */
    private String areAreaId;
    private String areaName;
    @Inject
    private AppointmentServiceVer1 appointmentService;
    @InjectView(R.id.no_data)
    private View noData;
    @InjectView(R.id.tool_bar_area)
    private TextView area;
    @InjectView(R.id.result_listview)
    private ListView resultLv;
    /**
     * The dialog, its list, header and inflated view stay null until the first onClick on the area
     * view, which creates them once and reuses them after that.
     */
    private AlertDialog areaDialog;
    private ListView areaListView;

    private EditText searchInput;
    /**
     * Created on the first non-empty search result and refreshed through updateAdapter after that,
     * so the list keeps one adapter.
     */
    private GhcSearchResultVer1Adapter ghcSearchResultAdapter;
    private View areaView;
    private GhcAreaVer1Adapter ghcAreaAdapter;
    private View areaHeaderView;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);

        Intent intent = getIntent();

        // Either extra may be absent, leaving the field null; the null id is then passed to
        // getHospitals unchanged.
        areAreaId = intent.getStringExtra("areAreaId");
        areaName = intent.getStringExtra("areaName");

        searchInput = (EditText) findViewById(R.id.tool_bar_search_input);
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.setClickable(true);
        searchInput.addTextChangedListener(this);//录入医院名称监听

        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEND);
        searchInput.setOnEditorActionListener(this);

        // The area label is disabled and greyed, so it shows the chosen area but does not take
        // presses.
        area.setEnabled(false);
        area.setText(areaName);
        area.setTextColor(getResources().getColor(R.color.silver));

        resultLv.setOnItemClickListener(new OnOrgListItemClicked());

        imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);//键盘

        // Focus and the soft keyboard are requested in a runnable posted 200 ms later, not
        // directly during onCreate.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                searchInput.requestFocus();
                imm.showSoftInput(searchInput, 0);
            }

        }, 200);

        // On recreation the saved id and name replace the intent values; this runs after the label
        // text was set from the intent.
        if (savedInstanceState != null) {
            areAreaId = savedInstanceState.getString("areAreaId");
            areaName = savedInstanceState.getString("areaName");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels outstanding service requests when the screen is no longer visible, so their
        // callbacks do not update hidden views.
        appointmentService.cancelRequest(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areAreaId", areAreaId);
        outState.putString("areaName", areaName);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    /**
     * Runs on every edit, so each typed or deleted character sends a new search; clearing the
     * field sends an empty string.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        //根据输入的字符串，搜索医院
        appointmentService.getHospitals(areAreaId, charSequence.toString(), new SearchOrgsInterface());

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tool_bar_area:
                // The dialog and its area request are created only once; later clicks just show
                // the existing dialog, and the areas are not fetched again.
                if (areaView == null) {
                    areaView = LayoutInflater.from(this).inflate(R.layout.activity_ghc_area, null);
                    areaListView = (ListView) areaView.findViewById(R.id.area_listview);
                    areaListView.setOnItemClickListener(new OnAreaListItemClicked());
                    areaHeaderView = areaView.findViewById(R.id.header);
                    areaDialog = new AlertDialog.Builder(this).setView(areaView).create();
                    appointmentService.getAreas(new AreaResponseInterface());//从服务器获取区域
                }
                areaDialog.show();
                break;
        }
    }

    /**
     * Returns true only for the send action or Enter, so other editor actions keep their default
     * handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.getKeyCode() == 66)) {//在键盘上点击搜索
            searchInput.clearFocus();
            searchInput.setCursorVisible(true);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            // Searches with the editor's own text and the current area id, after hiding the
            // keyboard.
            appointmentService.getHospitals(areAreaId, v.getText().toString(), new SearchOrgsInterface());
            result = true;
        }
        return result;

    }

    /**
     * 区域list项的点击事件
     */
    public class OnAreaListItemClicked implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The list adapter is expected to hold CityVer1 items; the cast fails otherwise.
            CityVer1 areaItem = (CityVer1) parent.getItemAtPosition(position);
            area.setText(areaItem.getCity());
            // Only the id changes here; results already on screen are not refreshed until the next
            // search.
            areAreaId = areaItem.getCityId();
            areaDialog.dismiss();
        }
    }

    /**
     * 搜索到的医院list项的点击事件
     */
    public class OnOrgListItemClicked implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            // The chosen hospital is put into the result intent as an extra, then the activity
            // closes so the caller gets RESULT_OK.
            HospitalVer1 hospital = (HospitalVer1) parent.getItemAtPosition(position);
            Intent intent = new Intent();
            intent.putExtra("hospital", hospital);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 从服务器获取区域列表的接口
     */
    public class AreaResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<CityVer1>> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] response, AppClassGeneric<CityVer1> localAreaAppClassGeneric) {
            // A message status of "1" marks success; any other value hides the header and shows
            // the server message.
            if (localAreaAppClassGeneric.getMessageStatus().equals("1")) {

                List<CityVer1> areas = localAreaAppClassGeneric.gettList();
                // A null or empty list keeps the header visible but swaps its progress bar for the
                // data-status text.
                if (areas != null && areas.size() > 0) {
                    if (ghcAreaAdapter == null) {
                        ghcAreaAdapter = new GhcAreaVer1Adapter(getApplicationContext(), areas);
                        areaListView.setAdapter(ghcAreaAdapter);
                    } else {
                        ghcAreaAdapter.updateAdapter(areas);
                    }
                    areaHeaderView.setVisibility(View.GONE);
                } else {
                    View progressBar = areaHeaderView.findViewById(R.id.progressbar);
                    TextView data = (TextView) areaHeaderView.findViewById(R.id.data_status);
                    progressBar.setVisibility(View.GONE);
                    data.setVisibility(View.VISIBLE);
                }
            } else {
                areaHeaderView.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), localAreaAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            areaHeaderView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * 搜索医院的接口
     */
    public class SearchOrgsInterface implements ILifeJsonResponseInterface<AppClassGeneric<HospitalVer1>> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] response, AppClassGeneric<HospitalVer1> localOrgAppClassGeneric) {
            // Status "1" is success; otherwise the server message is toasted and the current list
            // is left as it was.
            if (localOrgAppClassGeneric.getMessageStatus().equals("1")) {
                List<HospitalVer1> orgs = localOrgAppClassGeneric.gettList();
                // Non-empty results show the list and hide the no-data view; an empty or null list
                // does the opposite.
                if (orgs != null && orgs.size() > 0) {
                    if (ghcSearchResultAdapter == null) {
                        ghcSearchResultAdapter = new GhcSearchResultVer1Adapter(GhcSearchHospitalVer1Activity.this, orgs);
                        resultLv.setAdapter(ghcSearchResultAdapter);

                    } else {
                        ghcSearchResultAdapter.updateAdapter(orgs);
                    }
                    resultLv.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                } else {
                    resultLv.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(GhcSearchHospitalVer1Activity.this, localOrgAppClassGeneric.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }

        /**
         * Connection failures are ignored, so the list and no-data view keep their last state.
         */
        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

        }
    }
}
