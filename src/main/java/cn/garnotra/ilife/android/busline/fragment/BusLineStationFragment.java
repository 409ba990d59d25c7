/*
 * Shows a line's summary (end stops, first and last bus times, distance and fare) above a list of
 * its stops. onCreateView inflates the layout and looks up the views. onStart then reads the
 * BusLineItem from the "value" argument and fills those views, so the views exist before any data
 * is bound. Because the binding lives in onStart, it runs again, with a fresh stop adapter, every
 * time the fragment restarts.
 */
package cn.garnotra.ilife.android.busline.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.adapter.BusLineInfoAdapter;
import cn.garnotra.ilife.android.busline.utils.MyTimeUtil;

import com.amap.api.services.busline.BusLineItem;

public class BusLineStationFragment extends Fragment {
    /**
     * Filled from the arguments in initData; item stays null if there are no arguments.
     */
    private Bundle bundle ;
    private BusLineItem item;
    private ListView mListView;
    private TextView startName;
    private TextView endName;
    private TextView startTime;
    private TextView endTime;
    private TextView mileage;
    private TextView fee;

    public BusLineStationFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        // initData must come first, because initView reads item.
        initData();
        initView();
        super.onStart();
    }

    private void initData() {
        bundle = getArguments();
        if(bundle != null){
            item = (BusLineItem) bundle.get("value");
        }
    }

    private void initView() {
        startName.setText(item.getOriginatingStation());
        endName.setText("-"+item.getTerminalStation());
        startTime.setText(MyTimeUtil.getTimeStr(item.getFirstBusTime()));
        endTime.setText(MyTimeUtil.getTimeStr(item.getLastBusTime()));
        // The cast drops the fraction, so a distance of 12.8 is shown as 12.
        mileage.setText("里程:"+((int)item.getDistance())+"公里");
        // When the basic and total prices are exactly equal, only the basic price is shown.
        // Otherwise the total is added as a range: a basic 2.0 and a total 6.0 give the basic
        // price followed by "-6.0元".
        fee.setText("票价:"+item.getBasicPrice()+"元"+(item.getBasicPrice() == item.getTotalPrice()?"":("-"+item.getTotalPrice()+"元")));
        setListAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the view to the container itself.
        View rootView = inflater.inflate(R.layout.fragment_bus_map_station_list,container,false);
        mListView =(ListView) rootView.findViewById(R.id.bus_line_station_info_lv);
        startName = (TextView) rootView.findViewById(R.id.bus_start_name);
        endName = (TextView) rootView.findViewById(R.id.bus_end_name);
        startTime = (TextView) rootView.findViewById(R.id.bus_start_time);
        endTime = (TextView) rootView.findViewById(R.id.bus_end_time);
        mileage = (TextView) rootView.findViewById(R.id.bus_line_far);
        fee = (TextView) rootView.findViewById(R.id.bus_line_fee);
        return rootView;
    }

    private void setListAdapter() {
        // The stop list shows the item's stations in the order given.
        BusLineInfoAdapter adapter = new BusLineInfoAdapter(getActivity(),item.getBusStations());
        mListView.setAdapter(adapter);
    }
}
