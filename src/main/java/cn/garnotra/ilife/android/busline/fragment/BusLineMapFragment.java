package cn.garnotra.ilife.android.busline.fragment;

import android.app.Fragment;

/**
 * An empty fragment; the public no-argument constructor lets Android recreate it.
 */
public class BusLineMapFragment extends Fragment{

    public BusLineMapFragment() {
    }
}
