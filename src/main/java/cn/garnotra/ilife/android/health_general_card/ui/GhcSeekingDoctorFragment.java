/*
 * Builds a care-services home screen: an advertisement pager with a single image, then a grid of
 * nine labelled entries. Grid positions are mapped to the activities they open in onItemClick. The
 * fragment also receives LocalAmsUser responses. On status "1" it stores the user in shared
 * preferences and registers the grid click listener again. Both response paths dismiss the
 * progress dialog if one exists.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.health_general_card.homepage.HomePageService;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;
import cn.garnotra.ilife.android.public_ui.ProgressDialogFragment;
import cn.garnotra.ilife.android.public_ui.map.MapLocationActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class GhcSeekingDoctorFragment extends GhcAdvertiseFragment implements ILifeJsonResponseInterface<AppClassGeneric<LocalAmsUser>> {
    @Inject
    private HomePageService homePageService;

    /**
     * Set in onAttach and used as the context for the adapter, intents, toasts and the preference
     * store.
     */
    Activity activity;
    ProgressDialogFragment progressDialogFragment;
    /**
     * Request code for the appointment screen, opened with startActivityForResult at grid position
     * 1.
     */
    public static final int GHC_APPOINGMENT_SERIL_REQUEST_CODE = 1621;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // content is inherited from GhcAdvertiseFragment; this fragment handles its item clicks
        // itself.
        content.setOnItemClickListener(this);
    }

    @Override
    protected List<Integer> getImageList() {
        // The pager gets one image.
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad30);
        return imageIdList;
    }

    /**
     * Pager scroll and selection events are ignored.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    protected BaseAdapter instanceAdapter() {
        return new ApplicationListAdapter(activity, initParams());
    }

    /**
     * List order sets the grid positions used in onItemClick: index 0 to 8 holds p1, p2, p3, p4,
     * p5, p7, p8, p9, p10 in that order.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        NameValuePair p1 = new NameValuePair("周边医院", R.drawable.h);
        NameValuePair p2 = new NameValuePair("预约挂号", R.drawable.n);
        NameValuePair p3 = new NameValuePair("预约查询", R.drawable.o);
        NameValuePair p4 = new NameValuePair("门诊缴费", R.drawable.jf);
         NameValuePair p5 = new NameValuePair("就医引导", R.drawable.jyyd_gray);

        NameValuePair p7 = new NameValuePair("医院信息", R.drawable.yyxx);
        NameValuePair p8 = new NameValuePair("自我诊断", R.drawable.e);
        NameValuePair p9 = new NameValuePair("专家医生", R.drawable.mxys);
          NameValuePair p10 = new NameValuePair("会员服务", R.drawable.f);

        nameValuePairs.add(p1);
        nameValuePairs.add(p2);
        nameValuePairs.add(p3);
        nameValuePairs.add(p4);
      nameValuePairs.add(p5);
        nameValuePairs.add(p7);
        nameValuePairs.add(p8);
        nameValuePairs.add(p9);
        nameValuePairs.add(p10);

        return nameValuePairs;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        Intent intent;
        // Position 4 (p5) has no case, so tapping it does nothing; cases 5 to 8 open hospital
        // info, self-check, doctor list and member service in list order.
        switch (position) {
            case 0:
                intent = new Intent(activity, MapLocationActivity.class);
                // Tells the map screen to search nearby places of type hospital, with its own
                // title and bar colour.
                intent.putExtra("POI_TYPE_STRING", "医院");
                intent.putExtra("TITLE", "附近医院");
                intent.putExtra("BAR_COLOR", R.color.no_data);
                startActivity(intent);
                break;


            case 1:
                intent = new Intent(activity, GhcHospitalAppointmentVer1Activity.class);
                startActivityForResult(intent,GHC_APPOINGMENT_SERIL_REQUEST_CODE);
                break;

            case 2:
                intent = new Intent(activity, GhcFindRegUserVer1Activity.class);
                startActivity(intent);
                break;

            case 3:
                intent = new Intent(activity, GhcMianYangSectionPaymentActivity.class);
                startActivity(intent);
                break;
          case 5:
                intent = new Intent(activity, GhcHospitalListVer1Activity.class);
                startActivity(intent);
                break;
             case 7:
                intent = new Intent(activity, GhcDoctorListVer1Activity.class);
                startActivity(intent);
                break;
              case 8:
                intent = new Intent(activity, GhcHuiyuanActivity.class);
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(activity, GhcSelfCheckingActivity.class);
                startActivity(intent);
                break;


        }


    }

    @Override
    public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] response, AppClassGeneric<LocalAmsUser> localAmsUserAppClassGeneric) {
        if (localAmsUserAppClassGeneric.getMessageStatus().equals("1")) {
            // Saves the returned user object in the "ghc" preferences under the key "amsUser".
            SharedPreferenceUtils.storePojo2SharedPreference(activity, localAmsUserAppClassGeneric.getT(), "ghc", "amsUser");
            content.setOnItemClickListener(this);
        } else {
            Toast.makeText(activity, localAmsUserAppClassGeneric.getMessage(), Toast.LENGTH_SHORT).show();
        }

        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
    }

    @Override
    public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        if (progressDialogFragment != null) {
            progressDialogFragment.dismiss();
        }
        // Prefixes the exception message with "Error:"; a null message shows as "Error:null".
        Toast.makeText(activity, "Error:" + e.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
