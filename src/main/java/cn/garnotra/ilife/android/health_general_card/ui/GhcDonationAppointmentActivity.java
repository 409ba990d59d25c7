/*
 * Hosts two tabs for blood donation booking: a form fragment fed with the appointment from the
 * info extra, and a list fragment of past appointments. Both fragments receive this activity as
 * their listener. When the form reports a stored appointment, the pager switches to the list tab
 * and the optional activity listener is told. The isRecord extra opens directly on the list tab.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationAppointment;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_blood_donation)
public class GhcDonationAppointmentActivity extends YMRoboActionBarActivity implements GhcDonationAppointmentFragment.DonationAppointmentFragmentListener{

    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;
    @InjectView(R.id.tabs_donation)
    private TabLayout tabLayout;
    @InjectView(R.id.viewpager_donation)
    private ViewPager viewPager;
    /**
     * Draft appointment from the info extra or the saved state; it can be null when neither
     * supplies one, and it is handed to the form fragment.
     */
    private DonationAppointment donationAppointment;
    /**
     * Optional outside listener, set through the setter; calls to it are skipped while it is null.
     */
    private GhcDonationAppointmentActivityListener ghcDonationAppointmentActivityListener;

    public GhcDonationAppointmentActivityListener getGhcDonationAppointmentActivityListener() {
        return ghcDonationAppointmentActivityListener;
    }

    public void setGhcDonationAppointmentActivityListener(GhcDonationAppointmentActivityListener ghcDonationAppointmentActivityListener) {
        this.ghcDonationAppointmentActivityListener = ghcDonationAppointmentActivityListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //toolbar初始化设置
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("预约献血");
        ToolbarUtils.setToolbarInsteadOfActionBar(this,toolbar);
        View button = toolbar.findViewById(R.id.ilife_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        donationAppointment = (DonationAppointment) intent.getSerializableExtra("info");
        boolean isRecord =  intent.getBooleanExtra("isRecord",false);
        viewPager.setAdapter(new DonationFragmentAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        // Tab index 1 is the record list; false skips the page animation.
        if(isRecord) viewPager.setCurrentItem(1, false);

        // The appointment saved in onSaveInstanceState replaces the one read from the intent.
        if (savedInstanceState != null) {
            donationAppointment = (DonationAppointment) savedInstanceState.getSerializable("info");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("info", donationAppointment);
    }

    @Override
    public void onStoredDonationAppointment() {
        // Shows the record list right after the form saves, then notifies the outside listener if
        // one is set.
        viewPager.setCurrentItem(1, false);
        if(ghcDonationAppointmentActivityListener != null){
            ghcDonationAppointmentActivityListener.didStoreDataDonationAppointment();
        }
    }

    private class DonationFragmentAdapter extends FragmentPagerAdapter {
        public DonationFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the form and every other position is the record list; getCount limits
            // positions to 0 and 1.
            Fragment fragment = null;
            if(position == 0){
                fragment = GhcDonationAppointmentFragment
                        .getInstance(donationAppointment,GhcDonationAppointmentActivity.this);
            }else{
                fragment = GhcDonationAppointmentListFragment.getInstance(GhcDonationAppointmentActivity.this);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same order: index 0 is the booking form, index 1 the record list.
            return position == 0?"我要预约":"Uker预约记录";
        }
    }

    public interface GhcDonationAppointmentActivityListener {
        void didStoreDataDonationAppointment();
    }
}
