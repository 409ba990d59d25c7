/*
 * Fragment that only inflates fragment_cl_blank and has no behavior of its own.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.garnotra.ilife.android.R;

import roboguice.fragment.RoboFragment;

/**
 * A simple fragment subclass.
 */
public class ClBlankFragment extends RoboFragment {


    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cl_blank, container, false);
    }
}
