/*
 * Shows the current user's blood-donation appointments, read from a SharedPreferences cache, and
 * lets the user claim points for an entry from a dialog. A pull-to-refresh, the first view setup
 * and the activity's didStoreDataDonationAppointment callback all go through onRefresh, which
 * waits 700 ms and then calls refreshData to rebuild or update the list adapter. Tapping a row
 * opens a DialogPlus whose button starts a two-step request chain: ObtainIntegrateAccount looks up
 * an account, then AddIntegrate adds the points, marks the cached entry as added and pushes the
 * updated list back into the adapter. Both the list and the claim flow read and write the same
 * cache file and key, and onStop cancels the service's outstanding requests.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentServiceVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.AddIntegrateResponse;
import cn.garnotra.ilife.android.health_general_card.pojo.DonationAppointment;
import cn.garnotra.ilife.android.health_general_card.pojo.IntegrateAccount;
import cn.garnotra.ilife.android.huika.jifentong.JifenShangchengActivity;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.IdcardUtils;

import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import com.orhanobut.dialogplus.DialogPlus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class GhcDonationAppointmentListFragment extends RoboFragment implements GhcDonationAppointmentActivity.GhcDonationAppointmentActivityListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @InjectView(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Injected by RoboGuice. Both claim requests go through it, and onStop cancels its pending
     * requests.
     */
    @Inject
    AppointmentServiceVer1 appointmentServiceVer1;
    @InjectView(R.id.picture_list_view)
    private ListView donationList;

    /**
     * The hosting activity. It is the Context for cache reads and writes, dialogs and toasts, and
     * it is also the object that calls didStoreDataDonationAppointment.
     */
    private GhcDonationAppointmentActivity context;
    /**
     * Created lazily by the first refreshData call. While it is null, the ListView has no adapter
     * and no item click listener.
     */
    private DonationAppointmentAdapter donationAppointmentAdapter;

    /**
     * The context and listener are set here and again in onAttach, so a fragment the system
     * recreates gets them too. Registering as the activity's listener is what routes
     * didStoreDataDonationAppointment to this fragment.
     */
    public static GhcDonationAppointmentListFragment getInstance(GhcDonationAppointmentActivity context) {
        GhcDonationAppointmentListFragment fragment = new GhcDonationAppointmentListFragment();
        fragment.context = context;
        fragment.context.setGhcDonationAppointmentActivityListener(fragment);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the fragment is attached to any activity other
        // than GhcDonationAppointmentActivity.
        this.context = (GhcDonationAppointmentActivity) context;
        this.context.setGhcDonationAppointmentActivityListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Posting runs the first refresh after the current message finishes, once view setup is
        // complete, and shows the spinner before the delayed load in onRefresh.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_ghc_donation_appointment_list, container, false);
    }

    @Override
    public void didStoreDataDonationAppointment() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops outstanding requests from the claim chain when the fragment leaves the foreground.
        appointmentServiceVer1.cancelRequest(true);
    }

    /**
     * Reads the cached list and binds it to the ListView. The TypeToken supplies the full generic
     * List<DonationAppointment> type, which cannot be written as a plain class literal, so the
     * stored JSON comes back as typed entries.
     */
    private void refreshData() {
        Type type = new TypeToken<List<DonationAppointment>>() {
        }.getType();
        List<DonationAppointment> donationAppointments = (List<DonationAppointment>)SharedPreferenceUtils.getPojoFromSharedPreference(context,
                type, "cache_sharepreference", "donation_appointment_sharepreference");
        // A null or empty cache is seeded with two entries for the current user. The first is
        // unclaimed and the second is already claimed. Both get the same fixed address, date,
        // status and sex text.
        if(donationAppointments == null || donationAppointments.size() == 0){
            DonationAppointment donationAppointment = new DonationAppointment();
            // This random UUID is the key AddIntegrate uses to find the same entry in a later read
            // of the cache.
            donationAppointment.setId(UUID.randomUUID());
            donationAppointment.setDonationAddress("仕玉百货店(成都武侯爱心献血屋东)");
            donationAppointment.setAdded(false);

            User user = MyApplication.getInstance().getCurrentUser();
            donationAppointment.setName(user.getName());
            donationAppointment.setIdNum(user.getIdNo());
            // The birthday is derived from the user's ID number rather than stored separately.
            donationAppointment.setBirthday(IdcardUtils.getBirthByIdCard(user.getIdNo()));

            donationAppointment.setDonationDate("2015年10月29日");
            donationAppointment.setStatus("已完成");
            donationAppointment.setSex("男");

            DonationAppointment donationAppointment2 = new DonationAppointment();
            donationAppointment2.setId(UUID.randomUUID());
            donationAppointment2.setDonationAddress("仕玉百货店(成都武侯爱心献血屋东)");
            // Starting the second entry as added makes its dialog open with the disabled "claimed"
            // button.
            donationAppointment2.setAdded(true);
            donationAppointment2.setName(user.getName());
            donationAppointment2.setIdNum(user.getIdNo());
            donationAppointment2.setBirthday(IdcardUtils.getBirthByIdCard(user.getIdNo()));

            donationAppointment2.setDonationDate("2015年10月29日");
            donationAppointment2.setStatus("已完成");
            donationAppointment2.setSex("男");

            donationAppointments = new ArrayList<>();
            donationAppointments.add(donationAppointment);
            donationAppointments.add(donationAppointment2);

            // Writing the seeded list back means later refreshes read it from the cache and do not
            // seed again while it stays non-empty.
            SharedPreferenceUtils.storePojo2SharedPreference(context, donationAppointments,
                    "cache_sharepreference", "donation_appointment_sharepreference");
        }

        // Only the first call creates the adapter and registers the item click listener. Later
        // calls hand the new list to the existing adapter, so the ListView keeps the same adapter
        // instance.
        if(donationAppointmentAdapter == null) {
            donationAppointmentAdapter = new DonationAppointmentAdapter(context, donationAppointments);
            donationList.setAdapter(donationAppointmentAdapter);
            donationList.setOnItemClickListener(this);
        }else {
            donationAppointmentAdapter.updateAdapter(donationAppointments);
        }
    }

    @Override
    public void onRefresh() {
        // Both the swipe gesture and the two posted runnables land here. The Handler posts to the
        // thread that created it, which here is the main thread, so refreshData and the spinner
        // reset run on the UI thread 700 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 700);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast relies on the adapter holding only DonationAppointment items.
        DonationAppointment donationAppointment = (DonationAppointment)parent.getItemAtPosition(position);
        DialogPlus dialogPlus = createAppointmentDialog(donationAppointment);
        dialogPlus.show();
    }

    /**
     * Created on the first dialog and reused for later ones.
     */
    private LayoutInflater inflater;

    private DialogPlus createAppointmentDialog(DonationAppointment donationAppointment) {
        if(inflater == null)
            inflater = LayoutInflater.from(context);
        // The body is inflated without a parent because DialogPlus attaches it through the
        // ViewHolder content holder.
        View v = inflater.inflate(R.layout.layout_dialogplus_donation_appointment_body, null);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setExpanded(false)
                .setHeader(R.layout.layout_dialogplus_ghc_donation_appoinment_header)
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(v))
                .create();
        // The dialog is passed in so the button's click listener can hold a reference to it.
        addBodyEvent(v, dialogPlus, donationAppointment);
        return dialogPlus;
    }

    private void addBodyEvent(View v, DialogPlus dialogPlus, DonationAppointment donationAppointment) {
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView idNum = (TextView) v.findViewById(R.id.id_num);
        TextView birth = (TextView) v.findViewById(R.id.birth);
        TextView sex = (TextView) v.findViewById(R.id.sex);
        TextView tel = (TextView) v.findViewById(R.id.mobile);
        TextView donationAddress = (TextView) v.findViewById(R.id.donation_address);
        TextView donationDate = (TextView) v.findViewById(R.id.donation_date);
        TextView donationNum = (TextView) v.findViewById(R.id.donation_num);
        Button actionBtn = (Button)v.findViewById(R.id.action_btn);
        TextView redrectBtn = (TextView) v.findViewById(R.id.redirect_btn);
        View indicator = v.findViewById(R.id.indicator);

        // Appending "" turns the number into text. Passing an int straight to setText would be
        // read as a string resource id.
        donationNum.setText(donationAppointment.getDonationNum() + "");
        name.setText(donationAppointment.getName());
        idNum.setText(donationAppointment.getIdNum());
        birth.setText(donationAppointment.getBirthday());
        String sexStr;
        // equals is called on getSex(), so the entry needs a non-null sex value. Any value other
        // than the male marker gets the second form of address.
        if(donationAppointment.getSex().equals("男")) {
            sexStr = "先生";
        }else {
            sexStr = "女士";
        }
        sex.setText(sexStr);
        tel.setText(donationAppointment.getPhone());
        donationAddress.setText(donationAppointment.getDonationAddress());
        donationDate.setText(donationAppointment.getDonationDate());

        // Claimed entries show a disabled "claimed" button with no listener. Unclaimed ones get a
        // listener that carries the progress indicator, the entry and the dialog.
        if(donationAppointment.isAdded()) {
            actionBtn.setBackgroundResource(R.drawable.resend_button_bg_disable);
            actionBtn.setEnabled(false);
            actionBtn.setText("已领取");
        }else {
            actionBtn.setEnabled(true);
            actionBtn.setOnClickListener(new ActionButtonClickListener(indicator, donationAppointment, dialogPlus));
        }

        // The redirect opens JifenShangchengActivity whether or not the entry has been claimed.
        redrectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, JifenShangchengActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Binds each appointment to a row. The view holder is kept in the row's tag, so recycled rows
     * skip the findViewById lookups.
     */
    private class DonationAppointmentAdapter extends BaseListAdapter<DonationAppointment> {

        public DonationAppointmentAdapter(Context context, List<DonationAppointment> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DonationViewHolder vh;
            if(convertView == null){
                convertView = getInflater().inflate(R.layout.item_ghc_donation_appointment_list, parent, false);
                vh = new DonationViewHolder(convertView);
                convertView.setTag(vh);
            }else {
                vh = (DonationViewHolder)convertView.getTag();
            }

            DonationAppointment donationAppointment = getItem(position);
            // The same "" concatenation keeps the number from being treated as a resource id.
            vh.donationNum.setText("" + donationAppointment.getDonationNum());
            vh.donationName.setText(donationAppointment.getName());
            vh.donationAddress.setText(donationAppointment.getDonationAddress());
            vh.donationDate.setText(donationAppointment.getDonationDate());
            vh.idNum.setText(donationAppointment.getIdNum());
            vh.donationStatus.setText(donationAppointment.getStatus());
            return convertView;
        }
    }

    /**
     * Starts the claim chain for one dialog's entry. The indicator stays visible until one of the
     * callbacks ends the chain.
     */
    private class ActionButtonClickListener implements View.OnClickListener {
        private View indicator;
        private DonationAppointment donationAppointment;
        private DialogPlus dialogPlus;

        public ActionButtonClickListener(View indicator, DonationAppointment donationAppointment, DialogPlus dialogPlus) {
            this.indicator = indicator;
            this.donationAppointment = donationAppointment;
            this.dialogPlus = dialogPlus;
        }

        @Override
        public void onClick(View v) {
            Log.d("sssssssssss", "action button click fired!");
            // The indicator is hidden again when the claim succeeds or fails at either step.
            indicator.setVisibility(View.VISIBLE);
            // v is the action button itself. It is passed down so AddIntegrate can disable it and
            // relabel it after a successful claim.
            appointmentServiceVer1.queryUKIntegrate(new ObtainIntegrateAccount(indicator, v, donationAppointment));
        }
    }

    /**
     * Handles the second request of the claim chain, the one that adds the points.
     */
    private class AddIntegrate implements ILifeJsonResponseInterface<AddIntegrateResponse> {
        private View indicator;
        private Button actionBtn;
        private DonationAppointment donationAppointment;

        public AddIntegrate(View indicator, View actionBtn, DonationAppointment donationAppointment) {
            this.indicator = indicator;
            // The view received here is always the clicked action button passed along by
            // ObtainIntegrateAccount, so the cast to Button holds.
            this.actionBtn = (Button)actionBtn;
            this.donationAppointment = donationAppointment;
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, AddIntegrateResponse addIntegrateResponse) {
            // Only a "00" message status claims the entry. The button is then locked in the claimed
            // state and the cached entry is marked as added.
            if(addIntegrateResponse != null && addIntegrateResponse.getMessageStatus().equals("00")) {
                indicator.setVisibility(View.GONE);
                actionBtn.setEnabled(false);
                actionBtn.setText("已领取");
                actionBtn.setBackgroundResource(R.drawable.resend_button_bg_disable);

                // The cache is read again and the entry is matched by id. The flag is set on the
                // re-read copy, not on the object held by the dialog.
                Type type = new TypeToken<List<DonationAppointment>>(){}.getType();
                List<DonationAppointment> donationAppointments = (List<DonationAppointment>)SharedPreferenceUtils.getPojoFromSharedPreference(context, type,
                        "cache_sharepreference", "donation_appointment_sharepreference");
                // If the cache is missing at this point, the button still shows the entry as
                // claimed, but nothing is saved and the list is not refreshed.
                if(donationAppointments != null) {
                    for(DonationAppointment donation : donationAppointments) {
                        // Every cached entry whose UUID matches gets flagged. This relies on each
                        // stored entry having a non-null id.
                        if (donation.getId().equals(donationAppointment.getId())) {
                            donation.setAdded(true);
                        }
                    }
                    SharedPreferenceUtils.storePojo2SharedPreference(context, donationAppointments,
                            "cache_sharepreference", "donation_appointment_sharepreference");
                    // Passing the saved list to the adapter lets the list rows reflect the claimed
                    // state without a full refresh.
                    donationAppointmentAdapter.updateAdapter(donationAppointments);
                }
            } else {
                showClaimFailure(indicator);
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            showClaimFailure(indicator);
        }
    }

    /**
     * Handles the first request of the claim chain. A non-null account leads to the addIntegrate
     * request, and a null account or a connection failure ends the chain through showClaimFailure.
     */
    private class ObtainIntegrateAccount implements ILifeJsonResponseInterface<IntegrateAccount> {
        private View indicator;
        private View actionBtn;
        private DonationAppointment donationAppointment;

        public ObtainIntegrateAccount(View indicator, View actionBtn, DonationAppointment donationAppointment) {
            this.indicator = indicator;
            this.actionBtn = actionBtn;
            this.donationAppointment = donationAppointment;
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, IntegrateAccount integrateAccount) {
            if(integrateAccount != null) {
                // The account id is turned into a string by concatenation. It is sent together
                // with the literal "2" and the next-step handler, which carries the same
                // indicator, button and entry.
                appointmentServiceVer1.addIntegrate(integrateAccount.getAccountId() + "", "2",
                        new AddIntegrate(indicator, actionBtn, donationAppointment));
            } else {
                showClaimFailure(indicator);
            }

        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            showClaimFailure(indicator);
        }
    }

    /**
     * Both steps' failure paths end here. The indicator is hidden and the button stays enabled, so
     * the user can tap it again to retry.
     */
    private void showClaimFailure(View indicator) {
        indicator.setVisibility(View.GONE);
        Toast.makeText(context, "领取失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds one row's TextViews, looked up once when the row layout is inflated.
     */
    private class DonationViewHolder {
        TextView donationNum, donationName, idNum, donationAddress, donationDate, donationStatus;

        public DonationViewHolder(View view) {
            donationNum = (TextView)view.findViewById(R.id.donation_num);
            donationName = (TextView)view.findViewById(R.id.name);
            idNum = (TextView)view.findViewById(R.id.id_num);
            donationAddress = (TextView)view.findViewById(R.id.donation_address);
            donationDate = (TextView)view.findViewById(R.id.donation_date);
            donationStatus = (TextView)view.findViewById(R.id.donation_state);
        }
    }
}
