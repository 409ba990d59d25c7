/*
 * Turns the body-part views of the layout into links to the symptom page. onCreate gives each view
 * a click listener that holds its own Region. onClicked starts GhcSelfCheckingInfoActivity with
 * that Region as the "region" extra.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.body_part.region.OnRegionViewClickedListener;
import cn.garnotra.ilife.android.public_ui.body_part.region.Region;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;

/**
 * Self-diagnosis: the parts of the body; a tapped part opens the page of its symptoms.
 */
@ContentView(R.layout.activity_ghc_self_checking)
public class GhcSelfCheckingActivity extends YMRoboActionBarActivity implements OnRegionViewClickedListener {

    /** The symptom pages shipped with the app, one section per part of the body. */
    private static final String PAGE = "file:///android_asset/self_checking.html#";
    /**
     * Paired by index with REGIONS; both must keep the same order and length, since the loop runs
     * over REGION_VIEWS.length and reads REGIONS at the same index.
     */
    private static final int[] REGION_VIEWS = {R.id.region_head, R.id.region_neck, R.id.region_chest,
            R.id.region_belly, R.id.region_limbs};
    private static final String[] REGIONS = {"head", "neck", "chest", "belly", "limbs"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ToolbarUtils.setNewActionBarDisolayHomeAsUp(this, toolbar);
        ToolbarUtils.setNewActionBarTitle(toolbar, "自我诊断");
        for (int i = 0; i < REGION_VIEWS.length; i++) {
            // Built once per view and captured as final, so each listener carries its own Region;
            // e.g. index 2 pairs region_chest with PAGE + "chest", the page section "#chest".
            final Region region = new Region(PAGE + REGIONS[i]);
            findViewById(REGION_VIEWS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClicked(v, region);
                }
            });
        }
    }

    @Override
    public void onClicked(View v, Region region) {
        Intent intent = new Intent(this, GhcSelfCheckingInfoActivity.class);
        intent.putExtra("region", region);
        startActivity(intent);
    }
}
