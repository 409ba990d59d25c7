/*
 * Runs a three-level appointment picker (hospital, then department with child departments, then
 * doctor) in a category bar whose popup lists parent items beside their child items. Each level's
 * list lives in the "cache_sharepreference" preferences under its own key. A header click reads
 * that cache and otherwise calls AppointmentServiceVer1; the inner response handlers attach the
 * fetched children to the right parent, write the list back to the cache and refill the popup
 * through setOrgsOrDepsIntoUi. Choosing a doctor requests the schedule, which is shown in a
 * GhcNumResourceTableFragment that is added once and afterwards only shown or hidden. The chosen
 * city scopes the hospital request, and changing it wipes every cache, while hospitalId,
 * departmentChildId and isNeedCard carry the selection between callbacks.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentUtils;
import cn.garnotra.ilife.android.health_general_card.appointment.CategoryPopupAbstractClassAdapter;
import cn.garnotra.ilife.android.health_general_card.appointment.GhcAreaVer1Adapter;
import cn.garnotra.ilife.android.health_general_card.homepage.LocalOrgUtils;
import cn.garnotra.ilife.android.health_general_card.pojo.CityVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.DepartmentSuperVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.DepartmentVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.DepartmentWithDoctorVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.HospitalVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.NumSourceVer1;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItemAbstractClass;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryBar;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryBarHeaderDelegator;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryPopupWindowAbstractClassBody;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryPopupWindowAbstractClassListView;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryPopupWindowAbstractClassListViewDelegator;
import cn.garnotra.ilife.android.public_ui.category_bar.PopupWindowDisplayDelegator;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hospital_appointment)
public class GhcHospitalAppointmentVer1Activity extends YMRoboActionBarActivity implements View.OnClickListener,
        CategoryBar.OnCategoryBarItemClicked,
        CategoryPopupWindowAbstractClassListViewDelegator,
        PopupWindowDisplayDelegator,
        AdapterView.OnItemClickListener {


    /**
     * Request code for the hospital search screen; onActivityResult uses it to reopen the hospital
     * column on the returned hospital.
     */
    public static final int GHC_SEARCH_REQUEST_CODE = 819;
    /**
     * Any result with this code and RESULT_OK closes this screen and passes RESULT_OK on to its
     * own caller.
     */
    public static final int GHC_APPOINT_REQUEST_CODE = 835;

    /**
     * Gets its click listener only once a hospital list is cached (in onCreate) or fetched (in
     * LocalOrgResponseInterface), so tapping it earlier does nothing.
     */
    @InjectView(R.id.tool_bar_search_input)
    private View searchBar;

    /**
     * Besides drawing the three headers, this bar is handed to mBody as the
     * CategoryBarHeaderDelegator that keeps the chosen parent and child ids per page (0 hospital,
     * 1 department, 2 doctor).
     */
    @InjectView(R.id.category_bar)
    private GhcCategoryBar mCategoryBar;


    /**
     * Plays two roles: its foreground is the dim layer behind the popup, and it is the container
     * the schedule fragment is added to and later found in.
     */
    @InjectView(R.id.popup_window_area)
    private FrameLayout popupWindowArea;


    /**
     * Shown when a child department or doctor is chosen; the schedule and doctor callbacks hide it
     * again.
     */
    @InjectView(R.id.progressbar_appointment)
    private View mProgressBar;

    /**
     * Shown when a doctor list or schedule list comes back empty; the next schedule response hides
     * it first.
     */
    @InjectView(R.id.no_data)
    private View noData;


    /**
     * Toolbar label that shows areaName; clicking it opens the city dialog.
     */
    private TextView area;

    // 默认是成都
    private String areAreaId = "510100";
    /**
     * areAreaId and areaName change together: from saved state, from the launching intent's
     * extras, or from a city picked in the dialog. areAreaId scopes getHospitals and is handed on
     * to the search screen.
     */
    private String areaName = "成都";

    /**
     * Every network call goes through this service; its cancelRequest(true) is called on onStop
     * and on every parent-row click.
     */
    @Inject
    private AppointmentServiceVer1 appointmentService;

    /**
     * Built on the first area click and reused for the life of the activity.
     */
    private AlertDialog areaDialog;

    /**
     * Inflated once together with areaListView and areaHeaderView; the dialog keeps using this
     * same view.
     */
    private View areaView;

    private ListView areaListView;

    /**
     * Created on the first city list and updated in place afterwards.
     */
    private GhcAreaVer1Adapter ghcAreaAdapter;

    /**
     * Created on the first header click in onItemClicked; every later use assumes it exists.
     */
    private CategoryPopupWindowAbstractClassBody<BodyAdapterItemAbstractClass, BodyAdapterChildItem> mBody;


    /**
     * The list view inside mBody; the response callbacks drive its center and right loading states
     * and no-data views.
     */
    private CategoryPopupWindowAbstractClassListView<BodyAdapterItemAbstractClass, BodyAdapterChildItem> categoryPopupWindowListView;


    /**
     * One adapter serves all three levels: created on the first call to setOrgsOrDepsIntoUi and
     * then refilled with whatever level is shown.
     */
    private CategoryPopupAbstractClassAdapter categoryPopupAdapter;


    /**
     * Header inside the city dialog holding a progress bar and a status text; hidden once a list
     * is set or the request fails.
     */
    private View areaHeaderView;

    /**
     * Cleared after the first focus so regaining focus later (after a dialog or another screen)
     * does not reopen the hospital column.
     */
    private boolean isFirstActive = true;

    /**
     * 号源表 Fragment
     */
    private GhcNumResourceTableFragment ghcNumResourceTableFragment;

    /**
     * Id of the chosen or auto-selected hospital; every department, doctor and schedule request
     * sends it, and it survives recreation through the saved state.
     */
    private int hospitalId;

    /**
     * -1 means no child department has been chosen; the schedule request then sends an empty
     * string instead of an id.
     */
    private int departmentChildId = -1;
    // 是否需要就诊卡
    private int isNeedCard = 2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the injected views used below are only set after it.
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        // Toolbar back handling is done by the ilife_back view below, which finishes the activity.
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);

        area = (TextView) toolbar.findViewById(R.id.tool_bar_area);

        final ImageView backView = (ImageView) toolbar.findViewById(R.id.ilife_back);

        area.setOnClickListener(this);
        backView.setOnClickListener(this);

        // The order of these titles fixes the page numbers 0, 1 and 2 that every switch in this
        // class dispatches on.
        String[] headers = new String[]{"医院", "科别", "医生"};
        mCategoryBar.setTitles(headers);


        mCategoryBar.setOnCategroyBarItemClickedListener(this);


        // The search screen is enabled only when a non-empty hospital list is already cached; a
        // null or empty cache leaves it without a listener.
        List<HospitalVer1> hospitalVer1s = (List<HospitalVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(GhcHospitalAppointmentVer1Activity.this, new TypeToken<List<HospitalVer1>>() {
        }.getType(), "cache_sharepreference", "org_sharepreference");

        if (hospitalVer1s != null && hospitalVer1s.size() > 0) {
            searchBar.setOnClickListener(this);
        }

        // On recreation the selection comes back from the bundle, and the schedule fragment is
        // looked up again in its container because the fragment manager restores added fragments
        // itself; without this the next schedule result would add a second one.
        if (savedInstanceState != null) {
            areAreaId = savedInstanceState.getString("areaId");
            areaName = savedInstanceState.getString("areaName");
            isNeedCard = savedInstanceState.getInt("isNeedCard");
            hospitalId = savedInstanceState.getInt("hospitalId");
            departmentChildId = savedInstanceState.getInt("departmentChildId");
            ghcNumResourceTableFragment = (GhcNumResourceTableFragment) getSupportFragmentManager().findFragmentById(R.id.popup_window_area);
        }

        // A caller may open the screen on its own area, with the extras this screen hands on.
        if (savedInstanceState == null && getIntent().getStringExtra("areAreaId") != null) {
            // A fresh start with its own area drops caches filled for a previous area, so the
            // hospital column refetches for this one.
            areAreaId = getIntent().getStringExtra("areAreaId");
            areaName = getIntent().getStringExtra("areaName");
            clearAllCaches();
        }
        // Runs on every path, so the label shows the default, restored or passed-in city.
        area.setText(areaName);

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 只在第一次获得焦点时打开第一个分类
        if (hasFocus && isFirstActive) {
            // Opens the hospital column once the window has focus and the header is laid out,
            // rather than in onCreate.
            mCategoryBar.performClick(0);
            isFirstActive = false;
        }


    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate; the area id is saved as "areaId",
        // unlike the "areAreaId" intent extra.
        outState.putInt("isNeedCard", isNeedCard);
        outState.putString("areaId", areAreaId);
        outState.putString("areaName", areaName);
        outState.putInt("hospitalId", hospitalId);
        outState.putInt("departmentChildId", departmentChildId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending requests are cancelled when the screen stops, so their callbacks do not keep
        // updating this screen's views.
        appointmentService.cancelRequest(true);
    }


    @Override
    public void onItemClicked(View categoryBarHeader, View clickView, final int position) {

        // Builds the popup and its list view on the first click and links the category bar as the
        // delegator holding per-page choices.
        if (mBody == null) {
            categoryPopupWindowListView = new CategoryPopupWindowAbstractClassListView<>(GhcHospitalAppointmentVer1Activity.this);
            categoryPopupWindowListView.setCategoryPopupWindowListViewDelegator(this);

            mBody = new CategoryPopupWindowAbstractClassBody<>(GhcHospitalAppointmentVer1Activity.this, categoryPopupWindowListView);
            mBody.setPopupWindowDisplayDelegator(this);
            // 将当前Ｃategory Bar对象传入
            mBody.setCategoryBarHeaderDelegator(mCategoryBar);
        }

        // 获取CategoryBar 对象
        CategoryBarHeaderDelegator delegator = mBody.getCategoryPopupWindowListView().getCategoryBarHeaderDelegator();

        // Each case first tries the cache for that level and otherwise starts a request whose
        // callback fills the list; the popup is shown right away in both paths.
        switch (position) {
            case 0:
                List<HospitalVer1> orgs = (List<HospitalVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(GhcHospitalAppointmentVer1Activity.this, new TypeToken<List<HospitalVer1>>() {
                }.getType(), "cache_sharepreference", "org_sharepreference");
                // The cache counts as usable only if AppointmentUtils accepts it for the parent id
                // remembered on page 0.
                int currentParentId = delegator.getChoosedParentIdByPage(0);
                if (AppointmentUtils.checkIfClassCacheAvailable(orgs, currentParentId)) {
                    setOrgsOrDepsIntoUi(orgs);
                } else {
                    categoryPopupWindowListView.centerLoading();
                    // The response handler also fetches the departments of the selected hospital,
                    // so one click fills both sides of the popup.
                    appointmentService.getHospitals(areAreaId, "", new LocalOrgResponseInterface());
                }

                // Dismissing before showing anchors the popup under the header just clicked, so
                // switching headers moves it.
                mBody.dismiss();
                mBody.show(clickView);
                break;
            case 1:
                List<DepartmentVer1> deps = (List<DepartmentVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<DepartmentVer1>>() {
                }.getType(), "cache_sharepreference", "dep_sharepreference");

                // The department cache is checked against the parent id remembered for page 1.
                int currentDepId = delegator.getChoosedParentIdByPage(1);


                //取出有限状态机的记录的 父科别Id
                if (AppointmentUtils.checkIfClassCacheAvailable(deps, currentDepId)) {
                    setOrgsOrDepsIntoUi(deps);
                } else {

                    // Page 0's chosen parent id is the hospital; the current page's chosen parent
                    // id is the department whose child departments are wanted.
                    int lastPageChoosedParentId = delegator.getChoosedParentIdByPage(position - 1);

                    // 这是当前选择的 ParentId
                    int currentPageChoosedParentId = delegator.getCurrentPageChoosedParentId();

                    // If either remembered id is -111 the case leaves early and the popup is not
                    // shown.
                    if (lastPageChoosedParentId == -111 || currentPageChoosedParentId == -111) {
                        break;
                    }

                    // Finds the chosen hospital in the hospital cache and takes its departments;
                    // if no hospital matches, deps1 stays an empty list.
                    List<HospitalVer1> hospitals = (List<HospitalVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<HospitalVer1>>() {
                    }.getType(), "cache_sharepreference", "org_sharepreference");

                    List<DepartmentVer1> deps1 = new ArrayList<>();

                    for (HospitalVer1 hospital : hospitals) {

                        if (hospital.getNodeId() == lastPageChoosedParentId) {
                            deps1 = hospital.getChildrenItems();
                        }

                    }

                    // Locates the chosen department so the callback knows where to attach the
                    // child departments; for example ids 10, 20, 30 with 20 chosen give index 1,
                    // and no match keeps index 0.
                    int index = 0;
                    for (DepartmentVer1 dep : deps1) {

                        if (dep.getNodeId() == currentPageChoosedParentId) {
                            index = deps1.indexOf(dep);
                        }
                    }
                    categoryPopupWindowListView.centerLoading();
                    // The request uses the hospitalId field, not the id read from page 0.
                    appointmentService.getHospitalChildDeps(hospitalId, currentPageChoosedParentId, new LocalChildDepResponseInterface(deps1, index));

                }

                mBody.dismiss();
                mBody.show(clickView);
                break;
            // Same pattern one level down: department cache, chosen child department, then its
            // doctors.
            case 2:
                List<DepartmentWithDoctorVer1> departmentWithDoctorVer1s = (List<DepartmentWithDoctorVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<DepartmentWithDoctorVer1>>() {
                }.getType(), "cache_sharepreference", "doctor_sharepreference");

                int currentDepIdForDoctor = delegator.getChoosedParentIdByPage(2);
                if (AppointmentUtils.checkIfClassCacheAvailable(departmentWithDoctorVer1s, currentDepIdForDoctor)) {
                    setOrgsOrDepsIntoUi(departmentWithDoctorVer1s);
                } else {

                    int lastPageChoosedParentId = delegator.getChoosedParentIdByPage(position - 1);

                    // 这是当前选择的 ParentId
                    int currentPageChoosedParentId = delegator.getCurrentPageChoosedParentId();

                    if (lastPageChoosedParentId == -111 || currentPageChoosedParentId == -111) {
                        break;
                    }

                    // The department cache supplies the children of the department chosen on page
                    // 1; these child departments become the parent rows of the doctor page.
                    List<DepartmentVer1> departmentsParent = (List<DepartmentVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<DepartmentVer1>>() {
                    }.getType(), "cache_sharepreference", "dep_sharepreference");

                    List<DepartmentVer1> departmentsChild = new ArrayList<>();

                    for (DepartmentVer1 department : departmentsParent) {

                        if (department.getNodeId() == lastPageChoosedParentId) {
                            departmentsChild = department.getChildrenItems();
                        }

                    }

                    // Example: child ids 4, 8 with 8 chosen gives index 1; DoctorResponseInterface
                    // attaches the doctors to that entry.
                    int index = 0;
                    for (DepartmentVer1 dep : departmentsChild) {

                        if (dep.getNodeId() == currentPageChoosedParentId) {
                            index = departmentsChild.indexOf(dep);
                        }
                    }
                    categoryPopupWindowListView.centerLoading();
                    // DoctorResponseInterface wraps all these child departments into
                    // DepartmentWithDoctorVer1 entries before caching them.
                    appointmentService.getDoctorsByDepId(hospitalId, currentPageChoosedParentId, new DoctorResponseInterface(departmentsChild, index));

                }

                mBody.dismiss();
                mBody.show(clickView);
                break;

            default:
                break;
        }

    }

    /**
     * Shared renderer for all three levels: it reads which page is open from the delegator, picks
     * that page's remembered parent (first item by default), fills the adapter and then scrolls to
     * the selection.
     */
    private <T extends BodyAdapterItemAbstractClass> void setOrgsOrDepsIntoUi(List<T> items) {


        // Returns quietly when the popup has not been built yet.
        if (categoryPopupWindowListView == null || mBody == null) {
            return;
        }

        // Clears any earlier no-data state before new rows go in.
        categoryPopupWindowListView.setViewIfThereIsNoData(false);


        CategoryBarHeaderDelegator delegator = mBody.getCategoryPopupWindowListView().getCategoryBarHeaderDelegator();
        int position = delegator.getClickedCategoryBarItemPosition();
        int choosedParentId = delegator.getChoosedParentIdByPage(position);

        // Example: parent ids 5, 7, 9 with 7 remembered selects the second item; with 8 remembered
        // nothing matches and the first item stays selected.
        T choosedItem = items.get(0);
        for (T t : items) {
            if (t.getNodeId() == choosedParentId) {
                choosedItem = t;
                break;
            }
        }


        // On first creation the right-side no-data flag is not touched; only later updates set it
        // from the chosen item's children.
        if (categoryPopupAdapter == null) {
            categoryPopupAdapter = new CategoryPopupAbstractClassAdapter(getApplicationContext(), items);
            categoryPopupWindowListView.setAdapter(categoryPopupAdapter);
        } else {
            // An empty list leaves the adapter showing what it had before.
            if (items != null && items.size() > 0) {

                categoryPopupAdapter.updateAdapter(items);
                // The right side shows no data when the chosen parent has a null or empty child
                // list.
                categoryPopupWindowListView.rightNoData(choosedItem == null ||
                        choosedItem.getChildrenItems() == null || choosedItem.getChildrenItems().size() <= 0);

            }
        }


        // The 200 ms delay lets the list lay out the new rows before scrolling to the selected
        // one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mBody.getCategoryPopupWindowListView().scrollToSelectedItem();
            }
        }, 200);

    }


    @Override
    public void onShowing(View clicekdCategoryBarHeaderView) {
        // Dimming starts 100 ms after the popup shows; the drawable is created once and then only
        // its alpha changes, here 100 out of 255.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupWindowArea.getForeground() == null) {
                    popupWindowArea.setForeground(getResources().getDrawable(R.drawable.bg_dim));
                }
                popupWindowArea.getForeground().setAlpha(100);
            }
        }, 100);

    }

    @Override
    public void onDismissing(View clicekdCategoryBarHeaderView) {
        // Alpha 0 hides the dim layer but keeps the drawable for the next show.
        if (popupWindowArea.getForeground() != null) {
            popupWindowArea.getForeground().setAlpha(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ilife_back:
                Log.i("uhealth", " GhcHospitalAppointmentVer1Activity --- ilife_back : finish");
                finish();
                break;
            case R.id.tool_bar_search_input:
                // The search screen gets the same area so its results match this screen's hospital
                // list.
                Intent i = new Intent(this, GhcSearchHospitalVer1Activity.class);
                i.putExtra("areAreaId", areAreaId);
                i.putExtra("areaName", areaName);
                startActivityForResult(i, GHC_SEARCH_REQUEST_CODE);
                break;
            case R.id.tool_bar_area:
                // The dialog view, list and header are built once; the list's item clicks come
                // back to onItemClick below.
                if (areaView == null) {
                    areaView = LayoutInflater.from(this).inflate(R.layout.activity_ghc_area, null);
                    areaListView = (ListView) areaView.findViewById(R.id.area_listview);
                    areaListView.setOnItemClickListener(this);
                    areaHeaderView = areaView.findViewById(R.id.header);
                }
                if (areaDialog == null) {
                    // Built once; cancelling simply dismisses it, with no change to the chosen
                    // area.
                    areaDialog = new AlertDialog.Builder(this).setView(areaView).setTitle("请选择地市").setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }).create();
                }

                // A cached city list fills the dialog at once; otherwise AreaResponseInterface
                // fills it later while the header shows progress. The dialog opens in both cases.
                List<CityVer1> areas = (List<CityVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<CityVer1>>() {
                }.getType(), "cache_sharepreference", "org_area_list_sharepreference");

                if (areas == null) {
                    appointmentService.getAreas(new AreaResponseInterface());
                } else {
                    setAreaListViewUi(areas);
                }

                areaDialog.show();

                break;
        }
    }

    /**
     * 地市 Adapter
     *
     * @param areas
     */
    public void setAreaListViewUi(List<CityVer1> areas) {
        // The adapter is created with the first city list and only updated afterwards.
        if (ghcAreaAdapter == null) {
            ghcAreaAdapter = new GhcAreaVer1Adapter(getApplicationContext(), areas);
            areaListView.setAdapter(ghcAreaAdapter);
        } else {
            ghcAreaAdapter.updateAdapter(areas);
        }

        // Once cities are shown the progress header is no longer needed.
        areaHeaderView.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "requestCode:" + requestCode + "----resultCode:" + resultCode);
        switch (requestCode) {
            // For request code 3 only result code 111 closes this screen, and it sets no result.
            case 3:

                if (resultCode == 111) {
                    finish();
                }

                break;
            case GHC_SEARCH_REQUEST_CODE:

                if (resultCode == RESULT_OK) {

                    // The search screen returns the picked hospital as a serializable extra.
                    HospitalVer1 hospital = (HospitalVer1) data.getSerializableExtra("hospital");

                    // 取出选择的医院所在的 position
                    int position = 0;
                    // Finds the picked hospital's row in the cached list by node id; if no row
                    // matches, position stays 0.
                    List<HospitalVer1> hospitalVer1s = (List<HospitalVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(GhcHospitalAppointmentVer1Activity.this, new TypeToken<List<HospitalVer1>>() {
                    }.getType(), "cache_sharepreference", "org_sharepreference");
                    for (HospitalVer1 hospitalVer1 : hospitalVer1s) {
                        if (hospitalVer1.getNodeId() == hospital.getNodeId()) {
                            position = hospitalVer1s.indexOf(hospitalVer1);
                            break;
                        }
                    }

                    // Opening the hospital column first builds the popup and its list; the row
                    // click then runs onParentItemClicked, which loads that hospital's
                    // departments.
                    mCategoryBar.performClick(0);
                    categoryPopupWindowListView.performParentClick(position);

                }

                break;
            case GHC_APPOINT_REQUEST_CODE:

                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }

                break;
        }

        // Checked after the switch, so result code 222 from any request closes this screen with
        // RESULT_OK.
        if (resultCode == 222) {
            setResult(RESULT_OK);
            finish();
        }
    }


    /**
     * 地市 ListView  itemClick 监听
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A picked city replaces both the id and the label before anything is reloaded.
        CityVer1 areaItem = (CityVer1) parent.getItemAtPosition(position);
        areaName = areaItem.getCity();
        areAreaId = areaItem.getCityId();
        area.setText(areaName);

        // 当Area Id 变化时，清空所有缓存
        clearAllCaches();
        // Caches are cleared and chosen ids reset before the hospital column reopens, so it
        // fetches hospitals for the new city instead of matching stale selections.
        mCategoryBar.setChoosedIds2Default();
        mCategoryBar.performClick(0);

        areaDialog.dismiss();

    }

    /**
     * 当 area 改变时，清空所有缓存
     */
    private void clearAllCaches() {
        // Removes the five cache keys; apply updates the in-memory preferences at once, so reads
        // right after see them gone even though the disk write is asynchronous.
        SharedPreferences sharedPreferences = getSharedPreferences("cache_sharepreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPreferences.edit();
        ed.remove("org_sharepreference");
        ed.remove("dep_sharepreference");
        ed.remove("dep_child_sharepreference");
        ed.remove("doctor_sharepreference");
        ed.remove("org_area_list_sharepreference");
        ed.apply();
    }


    @Override
    public void onChildItemClicked(BodyAdapterChildItem clickedItem, AdapterView parent, View view, int position, long id) {
        CategoryBarHeaderDelegator delegator = mBody.getCategoryPopupWindowListView().getCategoryBarHeaderDelegator();

        int clickedPostiton = delegator.getClickedCategoryBarItemPosition();


        int barItem = categoryPopupWindowListView.getCategoryBarHeaderDelegator().getClickedCategoryBarItemPosition();


        // Read before any of the updates below, so these are the ids the delegator held when the
        // row was clicked.
        int choosedChildId = delegator.getChoosedChildIdByPage(clickedPostiton);
        int chooseParentId = delegator.getChoosedParentIdByPage(clickedPostiton);

        // The parent row the clicked child belongs to, looked up by the page's remembered parent
        // id.
        BodyAdapterItemAbstractClass parentItem = categoryPopupWindowListView.getParentItem(chooseParentId);

        setInterceptorByPosition(clickedItem.getNodeId(), clickedItem.getNodeName(), barItem, false);

        switch (barItem) {
            // A child of a hospital is a department: its id becomes page 1's parent and the
            // department column opens next.
            case 0:
                delegator.setChoosedParentIdByPage(clickedPostiton + 1, choosedChildId);
                // 模拟点击下一个分类
                mCategoryBar.performClick(clickedPostiton + 1);
                break;
            case 1:

                // Kept so the schedule request can name the child department.
                departmentChildId = clickedItem.getNodeId();
                delegator.setChoosedParentIdByPage(clickedPostiton, parentItem.getNodeId());
                delegator.setChoosedChildIdByPage(clickedPostiton, clickedItem.getNodeId());

                delegator.setChoosedParentIdByPage(clickedPostiton + 1, clickedItem.getNodeId());


                // Closes the popup and shows progress before opening the doctor column.
                mBody.dismiss();
                mProgressBar.setVisibility(View.VISIBLE);
                delegator.setChoosedParentIdByPage(clickedPostiton + 1, choosedChildId);

                mCategoryBar.performClick(clickedPostiton + 1);

                break;
            case 2:
                // 选择某位医生
                delegator.setChoosedParentIdByPage(clickedPostiton, parentItem.getNodeId());
                delegator.setChoosedChildIdByPage(clickedPostiton, clickedItem.getNodeId());
                delegator.setChoosedChildIdByPage(clickedPostiton - 1, parentItem.getNodeId());

                mBody.dismiss();
                mProgressBar.setVisibility(View.VISIBLE);
                // Example: departmentChildId 42 sends "42"; the default -1 sends an empty string.
                String departmentChildStr = "";
                if (departmentChildId != -1) {
                    departmentChildStr = String.valueOf(departmentChildId);
                }
                // NumSourceResponseInterface shows the result in the schedule fragment.
                appointmentService.getScheduleByDoctor(hospitalId, departmentChildStr, clickedItem.getNodeId(), new NumSourceResponseInterface());
                break;

            default:
                break;
        }
    }

    private void setInterceptorByPosition(int parentId, String parentName, int clickedBarItem, boolean isParent) {
    }

    @Override
    public void onParentItemClicked(BodyAdapterItemAbstractClass clickedItem, AdapterView parent, View view, final int position, long id) {

        // The open header decides whether the clicked parent is a hospital, a department or a
        // child department.
        final int barItem = categoryPopupWindowListView.getCategoryBarHeaderDelegator().getClickedCategoryBarItemPosition();
        setInterceptorByPosition(clickedItem.getNodeId(), clickedItem.getNodeName(), barItem, true);

        // Clears spinners left by the previous parent before new work starts.
        categoryPopupWindowListView.centerLoadingFinish();
        categoryPopupWindowListView.rightLoadingFinish();

        // 点击某一个Parent 就取消当前所有网络请求
        appointmentService.cancelRequest(true);

        CategoryBarHeaderDelegator delegator = mBody.getCategoryPopupWindowListView().getCategoryBarHeaderDelegator();

        switch (barItem) {
            case 0:
                HospitalVer1 org = (HospitalVer1) clickedItem;
                if (org != null) {
                    // Copies the hospital's medical-card flag so the schedule fragment receives it
                    // later.
                    isNeedCard = org.getIsmedicalcard();
                }

                // The row position indexes the cached list directly, so the popup's row order must
                // match the cached order.
                List<HospitalVer1> orgs = (List<HospitalVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<HospitalVer1>>() {
                }.getType(), "cache_sharepreference", "org_sharepreference");
                // 取出这个child list
                List<DepartmentVer1> deps = orgs.get(position).getChildrenItems();
                // Set before the request so the department call and later calls use the clicked
                // hospital.
                hospitalId = clickedItem.getNodeId();

                // Cached departments are shown at once; otherwise LocalDepResponseInterface
                // attaches the fetched departments to this row and caches the list.
                if (deps != null && deps.size() > 0) {
                    setOrgsOrDepsIntoUi(orgs);
                } else {
                    categoryPopupWindowListView.rightLoading();
                    appointmentService.getHospitalDeps(hospitalId, new LocalDepResponseInterface(orgs, position));
                }

                break;
            case 1:
                // Records the clicked department as the child chosen on the hospital page before
                // its child departments are shown.
                delegator.setChoosedChildIdByPage(0, delegator.getCurrentPageChoosedParentId());

                categoryPopupWindowListView.getCategoryBarHeaderDelegator().setChoosedChildIdByPage(barItem - 1, clickedItem.getNodeId());

                List<DepartmentVer1> deps1 = (List<DepartmentVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<DepartmentVer1>>() {
                }.getType(), "cache_sharepreference", "dep_sharepreference");

                // Child departments cached under this row are reused; an empty or missing list
                // triggers a fetch.
                List<DepartmentVer1> childDeps = deps1.get(position).getChildrenItems();

                if (childDeps != null && childDeps.size() > 0) {
                    setOrgsOrDepsIntoUi(deps1);
                } else {
                    categoryPopupWindowListView.rightLoading();
                    // 本地缓存没有子科别，发起网络请求
                    appointmentService.getHospitalChildDeps(hospitalId, clickedItem.getNodeId(), new LocalChildDepResponseInterface(deps1, position));
                }

                break;
            case 2:
                // The clicked parent on the doctor page is a child department, so it becomes
                // departmentChildId for the schedule request.
                departmentChildId = clickedItem.getNodeId();
                delegator.setChoosedChildIdByPage(1, delegator.getCurrentPageChoosedParentId());

                categoryPopupWindowListView.getCategoryBarHeaderDelegator().setChoosedChildIdByPage(barItem - 1, clickedItem.getNodeId());
                List<DepartmentWithDoctorVer1> departmentWithDoctors = (List<DepartmentWithDoctorVer1>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<DepartmentWithDoctorVer1>>() {
                }.getType(), "cache_sharepreference", "doctor_sharepreference");

                // Doctors already cached for this child department are reused; otherwise
                // DepartmentWithDoctorResponseInterface fetches and attaches them.
                List<DoctorVer1> doctors = departmentWithDoctors.get(position).getChildrenItems();

                if (doctors != null && doctors.size() > 0) {
                    setOrgsOrDepsIntoUi(departmentWithDoctors);
                } else {
                    categoryPopupWindowListView.rightLoading();
                    appointmentService.getDoctorsByDepId(hospitalId, clickedItem.getNodeId(), new DepartmentWithDoctorResponseInterface(departmentWithDoctors, position));
                }
                break;
            default:
                break;
        }

    }


    /**
     * 获取 地市 的网络请求接口
     */
    public class AreaResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<CityVer1>> {

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<CityVer1> localAreaAppClassGeneric) {

            // A message status of "1" counts as success; any other status shows the server message
            // and hides the progress header.
            if (localAreaAppClassGeneric.getMessageStatus().equals("1")) {
                List<CityVer1> areas = localAreaAppClassGeneric.gettList();
                if (areas != null && areas.size() > 0) {
                    // Only a non-empty city list is cached, so an empty reply is asked for again
                    // on the next area click.
                    SharedPreferenceUtils.storePojo2SharedPreference(GhcHospitalAppointmentVer1Activity.this, areas, "cache_sharepreference", "org_area_list_sharepreference");

                    setAreaListViewUi(areas);
                } else {
                    // For an empty reply the spinner gives way to the status text in the dialog
                    // header.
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
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            areaHeaderView.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 获取 医院 网络请求接口
     */
    public class LocalOrgResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<HospitalVer1>> {


        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<HospitalVer1> localOrgAppClassGeneric) {
            // Same success rule as the other handlers: status "1".
            if (localOrgAppClassGeneric.getMessageStatus().equals("1")) {
                List<HospitalVer1> orgs = localOrgAppClassGeneric.gettList();

                if (orgs != null && orgs.size() > 0) {
                    // Enables search now that hospitals exist, covering the case where onCreate
                    // found no cache.
                    searchBar.setOnClickListener(GhcHospitalAppointmentVer1Activity.this);
                    // The hospital returned by LocalOrgUtils.selectHospital becomes hospitalId;
                    // its index is looked up after putHospitalAtFirstIndex has run, so the
                    // departments attach wherever it now sits.
                    HospitalVer1 org = LocalOrgUtils.selectHospital(orgs);

                    LocalOrgUtils.putHospitalAtFirstIndex(org, orgs);


                    hospitalId = org.getNodeId();
                    // A flag of 0 is replaced with 2 on the hospital itself and leaves isNeedCard
                    // unchanged; any other value is copied into isNeedCard.
                    if (org.getIsmedicalcard() != 0) {
                        isNeedCard = org.getIsmedicalcard();
                    } else {
                        org.setIsmedicalcard(2);
                    }

                    // 再 取出 科别
                    appointmentService.getHospitalDeps(hospitalId, new LocalDepResponseInterface(orgs, orgs.indexOf(org)));


                } else {
                    // No hospitals for this city shows the no-data state in the popup.
                    categoryPopupWindowListView.setViewIfThereIsNoData(true);
                    categoryPopupWindowListView.centerLoadingFinish();
                }


            } else {
                categoryPopupWindowListView.centerLoadingFinish();
                Toast.makeText(GhcHospitalAppointmentVer1Activity.this, localOrgAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
            }


        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            Toast.makeText(GhcHospitalAppointmentVer1Activity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            categoryPopupWindowListView.centerLoadingFinish();


        }
    }


    /**
     * 获取第一次 某个 Parent Item 的 第一个 Child Item 网络请求接口
     */
    public class LocalDepResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<DepartmentVer1>> {
        /**
         * Holds the hospital list and row that the fetched departments belong to; the constructor
         * runs when the request is issued and hides the schedule fragment then.
         */
        private List<HospitalVer1> orgs;
        private int position;

        public LocalDepResponseInterface(List<HospitalVer1> orgs, int position) {
            this.orgs = orgs;
            this.position = position;
            // 隐藏Fragment
            hideFragment();
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<DepartmentVer1> localDepAppClassGeneric) {

            categoryPopupWindowListView.rightLoadingFinish();
            categoryPopupWindowListView.centerLoadingFinish();

            if (localDepAppClassGeneric.getMessageStatus().equals("1")) {
                List<DepartmentVer1> deps = localDepAppClassGeneric.gettList();
                if (deps != null && deps.size() > 0) {
                    // Attaches the departments to the hospital row and stores the whole hospital
                    // list, so later header clicks can use the cache.
                    orgs.get(position).setChildItems(deps);
                    SharedPreferenceUtils.storePojo2SharedPreference(GhcHospitalAppointmentVer1Activity.this, orgs, "cache_sharepreference", "org_sharepreference");
                    setOrgsOrDepsIntoUi(orgs);
                } else {
                    // An empty department list marks the right side as empty and leaves the cache
                    // untouched.
                    categoryPopupWindowListView.rightNoData(true);
                }
            } else {
                Toast.makeText(GhcHospitalAppointmentVer1Activity.this, localDepAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            Toast.makeText(GhcHospitalAppointmentVer1Activity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            categoryPopupWindowListView.rightLoadingFinish();
            categoryPopupWindowListView.centerLoadingFinish();
        }
    }

    /**
     * 获取  科别 Child 网络请求接口
     */
    public class LocalChildDepResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<DepartmentVer1>> {
        /**
         * Holds the department list and row that the fetched child departments belong to.
         */
        private List<DepartmentVer1> localDeps;
        private int position;

        public LocalChildDepResponseInterface(List<DepartmentVer1> localDeps, int position) {
            this.localDeps = localDeps;
            this.position = position;
            // 隐藏Fragment
            hideFragment();
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<DepartmentVer1> localChildDepAppClassGeneric) {

            categoryPopupWindowListView.rightLoadingFinish();
            categoryPopupWindowListView.centerLoadingFinish();

            if (localChildDepAppClassGeneric.getMessageStatus().equals("1")) {
                List<DepartmentVer1> deps = localChildDepAppClassGeneric.gettList();
                if (deps != null && deps.size() > 0) {
                    localDeps.get(position).setChildItems(deps);
                    // Writes both the full department list and, under its own key, just the latest
                    // child list.
                    SharedPreferenceUtils.storePojo2SharedPreference(GhcHospitalAppointmentVer1Activity.this, localDeps, "cache_sharepreference", "dep_sharepreference");
                    SharedPreferenceUtils.storePojo2SharedPreference(GhcHospitalAppointmentVer1Activity.this, deps, "cache_sharepreference", "dep_child_sharepreference");
                    setOrgsOrDepsIntoUi(localDeps);
                } else {
                    categoryPopupWindowListView.rightNoData(true);
                }
            } else {
                // A failed status hides progress and reopens the hospital column.
                mProgressBar.setVisibility(View.GONE);
                mCategoryBar.performClick(0);
                Toast.makeText(GhcHospitalAppointmentVer1Activity.this, localChildDepAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();

            }

        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            categoryPopupWindowListView.rightLoadingFinish();
            categoryPopupWindowListView.centerLoadingFinish();

            Toast.makeText(GhcHospitalAppointmentVer1Activity.this, "Error:" + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取 Doctor 网络请求接口
     */
    public class DoctorResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<DoctorVer1>> {
        /**
         * Holds the child departments of the chosen department and the index of the one whose
         * doctors were requested.
         */
        private List<DepartmentVer1> dept;
        private int position;

        public DoctorResponseInterface(List<DepartmentVer1> dept, int position) {
            this.dept = dept;
            this.position = position;
            // 隐藏Fragment
            hideFragment();
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<DoctorVer1> doctorAppClassGeneric) {

            categoryPopupWindowListView.rightLoadingFinish();
            categoryPopupWindowListView.centerLoadingFinish();

            if (doctorAppClassGeneric.getMessageStatus().equals("1")) {
                List<DoctorVer1> doctors = doctorAppClassGeneric.gettList();
                DepartmentSuperVer1 departmentSuperVer1 = dept.get(position);

                if (doctors != null && doctors.size() > 0) {

                    for (DoctorVer1 doctorVer1 : doctors) {
                        // Each doctor is tagged with the child department's node id as its parent.
                        doctorVer1.setParentId(departmentSuperVer1.getNodeId());
                    }

                    // Every child department is wrapped, but only the entry at position gets
                    // doctors; the others keep their wrapped child lists.
                    List<DepartmentWithDoctorVer1> departmentWithDoctorVer1s = new ArrayList<>();
                    for (DepartmentSuperVer1 department : dept) {
                        DepartmentVer1 departmentVer1 = (DepartmentVer1) department;
                        DepartmentWithDoctorVer1 departmentWithDoctorVer1 = new DepartmentWithDoctorVer1(departmentVer1);
                        departmentWithDoctorVer1s.add(departmentWithDoctorVer1);
                    }


                    departmentWithDoctorVer1s.get(position).setChildItems(doctors);


                    // The wrapped list replaces the doctor cache and becomes the doctor page's
                    // rows.
                    SharedPreferenceUtils.storePojo2SharedPreference(GhcHospitalAppointmentVer1Activity.this, departmentWithDoctorVer1s, "cache_sharepreference", "doctor_sharepreference");
                    setOrgsOrDepsIntoUi(departmentWithDoctorVer1s);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                mProgressBar.setVisibility(View.GONE);
                // A failed status hides progress and sends the user back to the department column.
                mCategoryBar.performClick(1);
                Toast.makeText(GhcHospitalAppointmentVer1Activity.this, doctorAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            mProgressBar.setVisibility(View.GONE);
            categoryPopupWindowListView.centerLoadingFinish();
            Toast.makeText(GhcHospitalAppointmentVer1Activity.this, "Erorr:" + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取  科别 Child 的 Child
     */
    public class DepartmentWithDoctorResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<DoctorVer1>> {
        /**
         * Holds the already wrapped child departments read from the doctor cache, so doctors
         * attach directly to the entry at position.
         */
        private List<DepartmentWithDoctorVer1> dept;
        private int position;

        public DepartmentWithDoctorResponseInterface(List<DepartmentWithDoctorVer1> dept, int position) {
            this.dept = dept;
            this.position = position;
            // 隐藏Fragment
            hideFragment();
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<DoctorVer1> doctorAppClassGeneric) {

            categoryPopupWindowListView.rightLoadingFinish();
            categoryPopupWindowListView.centerLoadingFinish();

            if (doctorAppClassGeneric.getMessageStatus().equals("1")) {
                List<DoctorVer1> doctors = doctorAppClassGeneric.gettList();
                DepartmentWithDoctorVer1 departmentSuperVer1 = dept.get(position);

                if (doctors != null && doctors.size() > 0) {

                    for (DoctorVer1 doctorVer1 : doctors) {
                        doctorVer1.setParentId(departmentSuperVer1.getNodeId());
                    }

                    // Only the chosen entry changes; the rest of the cached list is written back
                    // as it was read.
                    dept.get(position).setChildItems(doctors);
                    SharedPreferenceUtils.storePojo2SharedPreference(GhcHospitalAppointmentVer1Activity.this, dept, "cache_sharepreference", "doctor_sharepreference");
                    setOrgsOrDepsIntoUi(dept);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                mCategoryBar.performClick(1);
                Toast.makeText(GhcHospitalAppointmentVer1Activity.this, doctorAppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
                mProgressBar.setVisibility(View.GONE);
            }


        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            mProgressBar.setVisibility(View.GONE);
            categoryPopupWindowListView.rightLoadingFinish();
            Toast.makeText(GhcHospitalAppointmentVer1Activity.this, "Erorr:" + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 获取  挂号列表 Child 网络请求接口
     */
    public class NumSourceResponseInterface implements ILifeJsonResponseInterface<AppClassGeneric<NumSourceVer1>> {


        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AppClassGeneric<NumSourceVer1> numSourceVer1AppClassGeneric) {

            // Clears an earlier no-data message before the new result is shown.
            if (noData.getVisibility() == View.VISIBLE) {
                noData.setVisibility(View.GONE);
            }

            if (numSourceVer1AppClassGeneric.getMessageStatus().equals("1")) {
                List<NumSourceVer1> numSourceVer1s = numSourceVer1AppClassGeneric.gettList();
                if (numSourceVer1s != null && numSourceVer1s.size() > 0) {
                    // The fragment is created and added into the popup area only once; later
                    // results show it again and update its rows and card flag.
                    if (ghcNumResourceTableFragment == null) {
                        ghcNumResourceTableFragment = GhcNumResourceTableFragment.getInstance(GhcHospitalAppointmentVer1Activity.this, numSourceVer1s, isNeedCard);
                        getSupportFragmentManager().beginTransaction().add(R.id.popup_window_area, ghcNumResourceTableFragment).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().show(ghcNumResourceTableFragment).commit();
                        ghcNumResourceTableFragment.updateResource(numSourceVer1s, isNeedCard);
                    }
                } else {
                    // An empty schedule shows the no-data view; the fragment keeps whatever state
                    // it already had.
                    noData.setVisibility(View.VISIBLE);
                }
            } else {
                Toast.makeText(GhcHospitalAppointmentVer1Activity.this, numSourceVer1AppClassGeneric.getMessage(), Toast.LENGTH_LONG).show();
                // A failed status hides the schedule fragment.
                hideFragment();
            }

            // Progress hides on every success-path outcome, including a failed status or an empty
            // list.
            mProgressBar.setVisibility(View.GONE);

        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            mProgressBar.setVisibility(View.GONE);
            hideFragment();
            Toast.makeText(GhcHospitalAppointmentVer1Activity.this, "Erorr:" + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Hides rather than removes the fragment so the same instance can be shown again; before the
     * first schedule it does nothing.
     */
    private void hideFragment() {
        if (ghcNumResourceTableFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(ghcNumResourceTableFragment).commit();
        }
    }


}
