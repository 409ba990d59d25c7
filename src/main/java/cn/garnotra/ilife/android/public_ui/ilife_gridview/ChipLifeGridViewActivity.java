/*
 * Base screen that shows a grid of name/icon tiles under a toolbar with its own title text and a
 * back view. Subclasses supply the tiles through createItems and the title through createTitle.
 * onCreate sets the title, makes the back view finish the activity, and hands the tiles to an
 * ILifeGridViewAdapter. The adapter reports taps back to this activity as its
 * IlifeGridViewDelegator, so subclasses must also implement onGridViewItemClicked.
 */
package cn.garnotra.ilife.android.public_ui.ilife_gridview;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightGridView;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.cl_gridview)
public abstract class ChipLifeGridViewActivity extends YMRoboActionBarActivity
        implements IlifeGridViewDelegator{

    @InjectView(R.id.content_gridview)
    protected WrapContentHeightGridView gridView;

    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks the toolbar up again in the content view, replacing whatever value was injected
        // into the field.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText(createTitle());

        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The tiles come from a single createItems call made during each onCreate.
        ILifeGridViewAdapter iLifeGridViewAdapter = new ILifeGridViewAdapter(this, createItems());
        iLifeGridViewAdapter.setIlifeGridViewDelegator(this);
        gridView.setAdapter(iLifeGridViewAdapter);
    }

    protected abstract List<NameValuePair> createItems();
    protected abstract String createTitle();

}
