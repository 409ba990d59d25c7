package cn.garnotra.ilife.android.public_ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.garnotra.ilife.android.R;

import roboguice.fragment.RoboDialogFragment;
import roboguice.inject.InjectView;

/**
 * A dialog with a spinning progress bar while something loads; dismiss() takes it away.
 */
public class ProgressDialogFragment extends RoboDialogFragment {

    @InjectView(R.id.progressBar)
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress_dialog, container, false);
    }
}
