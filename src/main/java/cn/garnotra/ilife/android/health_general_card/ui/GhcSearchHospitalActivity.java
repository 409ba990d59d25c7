/*
 * Lets the user search organizations by name within an area and returns the chosen one to the
 * caller. Every edit of the search field sends searchOrg with the current area id, and
 * SearchOrgsInterface shows the returned organizations or a no-data view. Tapping the area label
 * opens a dialog that is built lazily and filled by AreaResponseInterface. Picking an area changes
 * the label and the id used by later searches. Picking an organization returns it under "org" with
 * RESULT_OK and closes the screen. Requests are cancelled in onStop, and the area id and label
 * survive recreation.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentService;
import cn.garnotra.ilife.android.health_general_card.appointment.GhcAreaAdapter;
import cn.garnotra.ilife.android.health_general_card.appointment.GhcSearchResultAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalArea;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalOrg;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_search_hospital)
public class GhcSearchHospitalActivity extends YMRoboActionBarActivity implements TextWatcher, View.OnClickListener{


    private EditText searchInput;
    @InjectView(R.id.result_listview)
    private ListView resultLv;
    @InjectView(R.id.no_data)
    private View noData;
    @InjectView(R.id.tool_bar_area)
    private TextView area;
    @Inject
    private AppointmentService appointmentService;
    /**
     * Area id sent with every search. It is -1 when the caller supplies none, and it is replaced
     * whenever an area is picked in the dialog.
     */
    private int areAreaId;
    private GhcAreaAdapter ghcAreaAdapter;
    private ListView areaListView;
    private AlertDialog areaDialog;
    private View areaHeaderView;
    private GhcSearchResultAdapter ghcSearchResultAdapter;
    private View areaView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        areAreaId = getIntent().getIntExtra("areAreaId", -1);
        searchInput = (EditText) findViewById(R.id.tool_bar_search_input);
        // Makes the toolbar field focusable by touch so it can take the focus requested below.
        searchInput.setFocusableInTouchMode(true);
        searchInput.setFocusable(true);
        searchInput.setClickable(true);
        searchInput.addTextChangedListener(this);
        area.setOnClickListener(this);
        resultLv.setOnItemClickListener(new OnOrgListItemClicked());

        // Focus and the soft keyboard are requested 200 ms after onCreate instead of at once.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                searchInput.requestFocus();
                InputMethodManager m = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                m.showSoftInput(searchInput, 0);

            }
        }, 200);
        // Saved state overrides the intent's area id. The label is only restored when a name was
        // saved, so otherwise it keeps its layout text.
        if (savedInstanceState != null) {
            areAreaId = savedInstanceState.getInt("areAreaId", -1);
            CharSequence areaName = savedInstanceState.getCharSequence("areaName");
            if (areaName != null) {
                area.setText(areaName);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending service requests are cancelled once the screen stops, so late search or area
        // responses are not delivered.
        appointmentService.cancelRequest(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After a 200 ms delay, the keyboard is toggled with HIDE_NOT_ALWAYS, and only if some
        // view in the window still has focus.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                View currentFoucus = getWindow().getCurrentFocus();
                if (currentFoucus != null) {
                    InputMethodManager m = (InputMethodManager)
                            getSystemService(INPUT_METHOD_SERVICE);
                    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        }, 200);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("areAreaId", areAreaId);
        // The label text is saved alongside the id so a recreated screen shows the same area name
        // for the restored id.
        outState.putCharSequence("areaName", area.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires on every edit, including clearing the field, so each keystroke sends a request
        // with the full current text. Each success updates the one shared adapter, so the response
        // that arrives last decides what is shown.
        appointmentService.searchOrg(areAreaId,s.toString(), new SearchOrgsInterface());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_bar_area:
                // The dialog and its views are built once, and later taps reopen the same dialog.
                // Areas are fetched again on each tap until a non-empty list has arrived.
                if (areaView == null) {
                    areaView = LayoutInflater.from(this).inflate(R.layout.activity_ghc_area, null);
                    areaListView = (ListView) areaView.findViewById(R.id.area_listview);
                    areaListView.setOnItemClickListener(new OnAreaListItemClicked());
                    areaHeaderView = areaView.findViewById(R.id.header);
                    areaDialog = new AlertDialog.Builder(this).setView(areaView).create();
                }
                if (ghcAreaAdapter == null) {
                    appointmentService.getAreas(new AreaResponseInterface());
                }
                // The dialog opens at once. Its header, with the progress bar, stays visible until
                // AreaResponseInterface hides it or shows a status text.
                areaDialog.show();
                break;
        }
    }

    public class OnAreaListItemClicked implements AdapterView.OnItemClickListener {

        public OnAreaListItemClicked() {
            super();
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LocalArea area = (LocalArea) parent.getItemAtPosition(position);
            GhcSearchHospitalActivity.this.area.setText(area.getAreaName());
            // Only later searches use the new id. Results already listed are not refetched until
            // the text changes.
            GhcSearchHospitalActivity.this.areAreaId = area.getId();
            areaDialog.dismiss();
        }
    }

    public class OnOrgListItemClicked implements AdapterView.OnItemClickListener {

        public OnOrgListItemClicked() {
            super();
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The LocalOrg is taken from the adapter at the tapped position and becomes the
            // activity result.
            LocalOrg org = (LocalOrg) parent.getItemAtPosition(position);
            Intent it = new Intent();
            it.putExtra("org", org);
            setResult(RESULT_OK, it);
            finish();
        }
    }

    public class AreaResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<LocalArea>> {

        public AreaResponseInterface() {
            super();
        }
        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<LocalArea> localAreaAppClassGeneric) {
            // Only a message status of "1" is treated as success. Any other status falls to the
            // toast branch.
            if (localAreaAppClassGeneric.getMessageStatus().equals("1")) {
                List<LocalArea> areaList = localAreaAppClassGeneric.gettList();
                // On an empty or null list, ghcAreaAdapter stays null, so the next tap on the area
                // label fetches the areas again.
                if (areaList != null && areaList.size() > 0) {
                    if (ghcAreaAdapter == null) {
                        // The adapter is created only once. Later successful fetches replace its
                        // data through updateAdapter.
                        ghcAreaAdapter = new GhcAreaAdapter(getApplicationContext(),areaList);
                        areaListView.setAdapter(ghcAreaAdapter);
                    } else {
                        ghcAreaAdapter.updateAdapter(areaList);
                    }
                    // The header is hidden only once real areas are shown.
                    areaHeaderView.setVisibility(View.GONE);
                } else {
                    // In the header, the progress bar is swapped for the status text, and the
                    // dialog stays open.
                    View loading = areaHeaderView.findViewById(R.id.progressbar);
                    TextView status = (TextView) areaHeaderView.findViewById(R.id.data_status);
                    loading.setVisibility(View.GONE);
                    status.setVisibility(View.VISIBLE);
                }
            } else {
                // The server's own message is shown, and the header is hidden so no endless
                // progress remains.
                areaHeaderView.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), localAreaAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // The header is hidden and the throwable's message is toasted. The adapter stays null,
            // so a later tap retries the fetch.
            areaHeaderView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Receives searchOrg results and toggles between the result list and the no-data view. This
     * callback object is created anew for every text change.
     */
    public class SearchOrgsInterface implements ILifeJsonResponseInterface<AppClassGeneric<LocalOrg>> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<LocalOrg> localOrgAppClassGeneric) {
            // Same "1" success rule as the area response. Other statuses toast the message and
            // leave the current list and visibility as they were.
            if (localOrgAppClassGeneric.getMessageStatus().equals("1")) {
                List<LocalOrg> orgList = localOrgAppClassGeneric.gettList();
                if (orgList != null && orgList.size() > 0) {
                    // The first non-empty result creates the adapter and attaches it to the list
                    // view. Later results are swapped in through updateAdapter.
                    if (ghcSearchResultAdapter == null) {
                        ghcSearchResultAdapter = new GhcSearchResultAdapter(GhcSearchHospitalActivity.this, orgList);
                        resultLv.setAdapter(ghcSearchResultAdapter);
                    } else {
                        ghcSearchResultAdapter.updateAdapter(orgList);
                    }
                    resultLv.setVisibility(View.VISIBLE);
                    noData.setVisibility(View.GONE);
                } else {
                    // An empty result hides the list without clearing the adapter, so the old rows
                    // return if a later search shows the list again.
                    resultLv.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(GhcSearchHospitalActivity.this, localOrgAppClassGeneric.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Connection failures are ignored, so the screen keeps whatever the last successful search
         * showed.
         */
        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }
    }
}
