/*
 * Pager-topped screen whose content area is an inflated layout holding a wrap-height list, a
 * progress indicator and a no-data view. The base onCreate calls instanceContent, which inflates
 * this layout and fills the protected fields. Those fields and getListView stay null until then.
 * Subclasses show or hide the indicator through setProgress.
 */
package cn.garnotra.ilife.android.public_ui.upper_advertise_activity;

import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;

public abstract class ListViewUpperPagerActivity extends
        UpperViewPagerActivity<View> {

    protected ProgressIndicator progress;
    protected View noData;

    @Override
    protected View instanceContent() {
        getContent().setBackgroundColor(
                getResources().getColor(R.color.content_color));
        // Inflated with no parent. The base class adds the returned view to its content container.
        View v = getLayoutInflater().inflate(
                R.layout.layout_listview_upper_pager, null);

        mLV = (WrapContentHeightListView) v.findViewById(R.id.listView);
        progress = (ProgressIndicator) v.findViewById(R.id.progress);
        noData = v.findViewById(R.id.no_data);

        return v;
    }

    public enum ProgressAction {
        SHOW, HIDE
    }

    /**
     * HIDE uses GONE, so the hidden indicator takes up no space in the layout.
     */
    protected void setProgress(ProgressAction progressAction) {
        switch (progressAction) {
            case SHOW:
                progress.setVisibility(View.VISIBLE);
                break;
            case HIDE:
                progress.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    protected WrapContentHeightListView mLV;

    protected WrapContentHeightListView getListView() {
        return mLV;
    }
}
