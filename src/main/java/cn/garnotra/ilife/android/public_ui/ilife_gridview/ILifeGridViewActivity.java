/*
 * Base screen that shows a grid of name/icon tiles under a toolbar with a fixed title that
 * subclasses do not supply. onCreate prepares the toolbar through ToolbarUtils, then passes the
 * createItems list to an ILifeGridViewAdapter with this activity as its click delegate. Subclasses
 * provide the tiles and implement onGridViewItemClicked.
 */
package cn.garnotra.ilife.android.public_ui.ilife_gridview;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ilife_gridview)
public abstract class ILifeGridViewActivity extends YMRoboActionBarActivity
        implements IlifeGridViewDelegator{

    @InjectView(R.id.content_gridview)
    protected WrapContentHeightGridView gridView;

    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.normalSetting(this, toolbar);
        ToolbarUtils.setToolbarTitle(toolbar, "芯生活");

        ILifeGridViewAdapter iLifeGridViewAdapter = new ILifeGridViewAdapter(this, createItems());
        // Without this call, taps are dropped, because the adapter only forwards clicks to a
        // non-null delegator.
        iLifeGridViewAdapter.setIlifeGridViewDelegator(this);
        gridView.setAdapter(iLifeGridViewAdapter);
    }

    protected abstract List<NameValuePair> createItems();
}
