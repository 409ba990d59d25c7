package cn.garnotra.ilife.android.public_ui.ilife_gridview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.garnotra.ilife.android.R;

import roboguice.fragment.RoboFragment;
import roboguice.inject.InjectView;

/**
 * A fragment that is one grid; the subclass gives the grid its adapter once the views exist.
 */
public class GridViewFragment extends RoboFragment {

    @InjectView(R.id.content_gridview)
    protected GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ilife_gridview, container, false);
    }
}
