/*
 * Base screen for the medical record search layout. It styles the toolbar with a fixed title, a
 * colour and a back icon that finishes the activity, then fills the injected list from
 * createAdapter, which each subclass supplies. After the adapter is set, a delayed task scrolls
 * the surrounding scroll view back to its top.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 病历查询的界面
 */
@ContentView(R.layout.activity_medicalrecord_search)
public abstract class GhcSheetListActivity extends YMRoboActionBarActivity {

    protected Toolbar toolbar;

    @InjectView(R.id.container) protected LinearLayout container;
    @InjectView(R.id.listView) protected ListView lv;
    @InjectView(R.id.scrollview)
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar is looked up by hand rather than injected, and it must be found before the
        // ToolbarUtils calls below, which all act on it.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView tittle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        tittle.setText("病历查询");
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        ToolbarUtils.setToolbarInsteadOfActionBar(GhcSheetListActivity.this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, GhcSheetListActivity.this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);


        // createAdapter is called once per onCreate, and its result is not kept in a field, so
        // subclasses reach the adapter only through the list view.
        lv.setAdapter(createAdapter());

        // The 300 ms delay lets the reset run after the list set just above has been laid out
        // inside the scroll view; a layout pass after an immediate scroll could move the view away
        // from the top again.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 0);
            }

        }, 300);
    }


    protected abstract BaseAdapter createAdapter();
}
