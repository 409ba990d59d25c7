/*
 * The MapView is created in code, and the fragment forwards its lifecycle calls to it: onCreate
 * with the saved state, then onResume, onPause, and onDestroy from onDestroyView. Markers are
 * added again each time the view is created.
 */
package cn.garnotra.ilife.android.busline.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.busline.BusStationItem;

/**
 * The line of the "value" argument on a map, one marker per stop; the public no-argument
 * constructor lets Android recreate it.
 */
public class BusLineMapFragment extends Fragment{

    /**
     * Set in onCreateView; the lifecycle methods below use it without checking it.
     */
    private MapView mapView;

    public BusLineMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mapView = new MapView(getActivity());
        // Must run before getMap is called for markers.
        mapView.onCreate(savedInstanceState);
        // Expects arguments that hold a BusLineItem under "value".
        BusLineItem item = getArguments().getParcelable("value");
        for (BusStationItem station : item.getBusStations()) {
            mapView.getMap().addMarker(new MarkerOptions().title(station.getBusStationName()).position(
                    new LatLng(station.getLatLonPoint().getLatitude(), station.getLatLonPoint().getLongitude())));
        }
        return mapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // Pause and destroy reach the map before super, mirroring resume, where the map follows
        // super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mapView.onDestroy();
        super.onDestroyView();
    }
}
