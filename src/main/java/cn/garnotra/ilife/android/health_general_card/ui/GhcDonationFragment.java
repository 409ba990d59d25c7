/*
 * Blood-donation home screen built on GhcAdvertiseFragment: it supplies a one-image banner, a
 * four-column grid adapter made from four label and icon pairs, and the tap routing for that grid.
 * The grid position that onItemClick receives indexes the list built by initParams. The switch
 * cases therefore have to follow that list's order, and any other position opens NullActivity.
 * Banner page-change callbacks are left empty.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

public class GhcDonationFragment extends GhcAdvertiseFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // content is the superclass's grid. Four columns place all four entries from initParams in
        // one row.
        content.setNumColumns(4);
    }

    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad32);
        return imageIdList;
    }

    @Override
    protected BaseAdapter instanceAdapter() {
        // activity is the host activity held by the superclass.
        return new ApplicationListAdapter(activity, initParams());
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions 0 to 3 match the order in which initParams adds its pairs. Reordering that
        // list without reordering these cases would open the wrong screens.
        switch (position){
            // 附近献血
            case 0 :
                Intent toDonationMapIntent = new Intent(activity, GhcDonateAroundActivity.class);
                startActivity(toDonationMapIntent);
                break;

            //  预约献血
            case 1 :
                Intent toAppointmentIntent = new Intent(activity, GhcDonationAppointmentActivity.class);
                startActivity(toAppointmentIntent);
                break;

            //  献血记录
            case 2 :
                Intent toDonationHistoryIntent = new Intent(activity, GhcDonationHistoryActivity.class);
                startActivity(toDonationHistoryIntent);
                break;
            //  献血资讯
            case 3 :
                Intent toDonationNewsIntent = new Intent(activity, GhcDonationNewsActivity.class);
                startActivity(toDonationNewsIntent);
                break;
            // Any position without its own case opens NullActivity.
            default :
                Intent dfIntent = new Intent(activity, NullActivity.class);
                startActivity(dfIntent);
        }
    }

    /**
     * Banner page changes need no handling here, so all three pager callbacks are empty.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Builds the four grid entries, each a label paired with an icon resource. The order in which
     * they are added decides which activity each one opens.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();

        NameValuePair nearDonation = new NameValuePair("附近献血", R.drawable.xxgl);
        NameValuePair appointmentDonation = new NameValuePair("预约献血", R.drawable.n);
        NameValuePair donationHistory = new NameValuePair("献血记录", R.drawable.xxdj);
        NameValuePair donationNews = new NameValuePair("血液资讯", R.drawable.jkbk);

        nameValuePairs.add(nearDonation);
        nameValuePairs.add(appointmentDonation);
        nameValuePairs.add(donationHistory);
        nameValuePairs.add(donationNews);

        return nameValuePairs;
    }
}
