/*
 * Shows two fixed vaccine news entries. Tapping either one opens GhcNewsActivity, passing that
 * entry's page address and a fixed title as intent extras. The toolbar's own back view finishes
 * the activity.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_vaccinum_news)
public class GhcVaccinumNewsActivity extends YMRoboActionBarActivity implements View.OnClickListener {

    @InjectView(R.id.first_news)
    View first;
    @InjectView(R.id.second_news)
    View second;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("疫苗资讯");
        ToolbarUtils.setToolbarInsteadOfActionBar(GhcVaccinumNewsActivity.this, toolbar);
        View back = toolbar.findViewById(R.id.ilife_back);
        // Back is wired directly on the toolbar view found by id, not through the action bar home
        // item.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both entries share this activity as their listener, and onClick tells them apart by view
        // id.
        first.setOnClickListener(this);
        second.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // It starts empty, so a click from any view other than the two entries still launches
        // GhcNewsActivity, with an empty url extra.
        String url = "";
        switch (v.getId()) {
            case R.id.first_news:
                url = "http://news.xinmin.cn/domestic/bjtj/2016/07/01/30195225.html";
                break;
            case R.id.second_news:
                url = "http://shanghai.xinmin.cn/msrx/2016/06/15/30150967.html";
                break;
        }
        // Both switch branches reach the same launch; only the url extra differs between the two
        // entries, while the title extra is the same for both.
        Intent intent = new Intent(this,GhcNewsActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title","疫苗资讯");
        startActivity(intent);
    }
}
