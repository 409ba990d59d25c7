/*
 * Shows a doctor's bookable number sources as a table, with one row per date and morning,
 * afternoon, day and night cells that each show the places left. The host passes the list and the
 * isNeedCard flag through getInstance or updateResource, and the fragment writes both to saved
 * state and rebuilds its adapter in onViewCreated. The adapter reports cell taps back to the
 * fragment, which writes the card flag and slot type onto the tapped item. If that slot has places
 * left, the fragment opens GhcAppointmentConfirmVer1Activity from the host activity.
 * updateResource relies on onViewCreated having already run, because it uses the adapter created
 * there.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.appointment.AppointmentUtils;
import cn.garnotra.ilife.android.health_general_card.appointment.OnNumResourceItemClickListener;
import cn.garnotra.ilife.android.health_general_card.pojo.NumSourceVer1;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

public class GhcNumResourceTableFragment extends RoboFragment implements OnNumResourceItemClickListener {

    @InjectView(R.id.num_resource_list_view)
    private WrapContentHeightListView listView;
    private List<NumSourceVer1> numSourceVer1s;
    private NumResourceAdapter numResourceAdapter;
    private Context context;
    /**
     * Int flag that is copied onto each tapped source and also sent to the confirmation screen as
     * the "isNeedCard" extra.
     */
    private int isNeedCard;
    /**
     * Values go into fields, not fragment arguments. After recreation, the list and isNeedCard come
     * back from saved state and the context is the host activity.
     */
    public static GhcNumResourceTableFragment getInstance(Context context, List<NumSourceVer1> numSourceVer1s, int isNeedCard) {
        GhcNumResourceTableFragment fragment = new GhcNumResourceTableFragment();
        fragment.numSourceVer1s = numSourceVer1s;
        fragment.context = context;
        fragment.isNeedCard = isNeedCard;
        return fragment;
    }

    /**
     * Both fields are replaced so that later taps and saved state use the new values, and the
     * adapter redraws from the new list.
     */
    public void updateResource(List<NumSourceVer1> numSourceVer1s, int isNeedCard) {
        this.numSourceVer1s = numSourceVer1s;
        this.isNeedCard = isNeedCard;
        numResourceAdapter.updateAdapter(numSourceVer1s);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the context stored by getInstance with the host activity, which is always set
        // once the view exists.
        context = getActivity();
        // The restored list replaces the field's value before the adapter is built, so the adapter
        // is given the restored list.
        if(savedInstanceState != null) {
            numSourceVer1s = (List<NumSourceVer1>) savedInstanceState.getSerializable("numSourceVer1s");
        }
        numResourceAdapter = new NumResourceAdapter(context, numSourceVer1s);
        numResourceAdapter.setOnNumResourceItemClickListener(this);
        listView.setAdapter(numResourceAdapter);
        // Restored after the adapter is set up; the order is harmless because the adapter never
        // reads isNeedCard.
        if(savedInstanceState != null) {
            isNeedCard = savedInstanceState.getInt("isNeedCard");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_ghc_doctor_num_resource, container, false);
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("isNeedCard", isNeedCard);
        // Copies into an ArrayList, which is Serializable, because the stored List may be of any
        // implementation.
        outState.putSerializable("numSourceVer1s", new ArrayList<>(numSourceVer1s));
    }

    @Override
    public void onItemClicked(View view, NumSourceVer1 numSourceVer1, NumResourceType numResourceType) {
        // The flag is written onto the list's own item object, so the row in the table keeps
        // carrying it.
        numSourceVer1.setIsmedicalcard(isNeedCard);
        // -1 remains if the type matches no case, and that value fails the positive check below.
        int appointmentNum = -1;
        switch (numResourceType) {
            case MORNING:
                appointmentNum = numSourceVer1.getMorningleavenum();
                break;
            case AFTERNOON:
                appointmentNum = numSourceVer1.getAfternoonleavenum();
                break;
            case DAY:
                appointmentNum = numSourceVer1.getDayleavenum();
                break;
            case NIGHT:
                appointmentNum = numSourceVer1.getEveningleavenum();
                break;
            default:
                break;
        }
        // The chosen slot is recorded on the item, so the confirmation screen receives it together
        // with the "numSource" extra.
        numSourceVer1.setNumResourceType(numResourceType);
        // Only a positive remaining count opens confirmation; 0 or a negative count does nothing.
        // The result comes back to the host activity under request code 3.
        if(appointmentNum > 0) {
            Intent intent = new Intent(context, GhcAppointmentConfirmVer1Activity.class);
            intent.putExtra("numSource", numSourceVer1);
            intent.putExtra("isNeedCard", isNeedCard);
            getActivity().startActivityForResult(intent, 3);
        }
    }

    /**
     * List adapter for the table rows. It is built over the fragment's list, and cell taps go back
     * through the fragment's OnNumResourceItemClickListener.
     */
    class NumResourceAdapter extends BaseListAdapter<NumSourceVer1> {
        public NumResourceAdapter(Context context, List<NumSourceVer1> items) {
            super(context, items);
        }
        private OnNumResourceItemClickListener onNumResourceItemClickListener;

        public OnNumResourceItemClickListener getOnNumResourceItemClickListener() {
            return onNumResourceItemClickListener;
        }

        public void setOnNumResourceItemClickListener(OnNumResourceItemClickListener onNumResourceItemClickListener) {
            this.onNumResourceItemClickListener = onNumResourceItemClickListener;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A new row is inflated only when there is no view to recycle. Its Holder is stored as
            // the view tag, so a recycled row skips the findViewById lookups.
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.item_ghc_doctor_num_resource, parent, false);
                holder = new Holder();
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.morning = (TextView) convertView.findViewById(R.id.morning);
                holder.afternoon = (TextView) convertView.findViewById(R.id.afternoon);
                holder.day = (TextView) convertView.findViewById(R.id.day);
                holder.night = (TextView) convertView.findViewById(R.id.night);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final NumSourceVer1 sourceVer1 = getItem(position);
            // The date text comes from sourcedate converted with Long.valueOf, and "\n" is passed
            // to the formatter as a separator.
            holder.date.setText(AppointmentUtils.calculateAppointmentDate(Long.valueOf(sourceVer1.getSourcedate()), "\n"));
            setResourceText(sourceVer1.getAfternoonleavenum(), holder.afternoon);
            setResourceText(sourceVer1.getMorningleavenum(), holder.morning);
            setResourceText(sourceVer1.getDayleavenum(), holder.day);
            setResourceText(sourceVer1.getEveningleavenum(), holder.night);
            // Listeners are rebuilt on each bind so that a recycled row reports the item at its
            // current position.
            holder.morning.setOnClickListener(createItemClickListener(sourceVer1, NumResourceType.MORNING));
            holder.afternoon.setOnClickListener(createItemClickListener(sourceVer1, NumResourceType.AFTERNOON));
            holder.day.setOnClickListener(createItemClickListener(sourceVer1, NumResourceType.DAY));
            holder.night.setOnClickListener(createItemClickListener(sourceVer1, NumResourceType.NIGHT));
            return convertView;
        }

        /**
         * The listener field is read at click time, not at bind time. A listener set after rows
         * are drawn therefore still receives taps, and a null listener makes taps do nothing.
         */
        private View.OnClickListener createItemClickListener(final NumSourceVer1 sourceVer1, final NumResourceType numResourceType) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onNumResourceItemClickListener != null) {
                        onNumResourceItemClickListener.onItemClicked(view, sourceVer1, numResourceType);
                    }
                }
            };

        }

        /**
         * Each cell is reset to a white background, black-gray text and blank text first, because
         * a recycled row may still carry the green style of another date. For example, num 3 gives
         * a green cell with white text reading "剩余3", while 0 or -1 leaves a blank white cell.
         */
        private void setResourceText(int num, TextView textView) {
            textView.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            textView.setTextColor(getApplicationContext().getResources().getColor(R.color.black_gray));
            textView.setText("");
            if (num == 0) {
                // no slots left: keep the blank default style
            } else if (num > 0) {
                textView.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.ghc_green_color));
                textView.setTextColor(getApplicationContext().getResources().getColor(R.color.white));
                textView.setText("剩余" + num);
            } else {
                textView.setText("");
            }
        }

        class Holder {
            TextView date, morning, afternoon, day, night;
        }
    }
}
