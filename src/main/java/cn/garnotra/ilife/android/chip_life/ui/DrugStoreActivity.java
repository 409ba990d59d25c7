/*
 * Displays the drug-store layout with a titled toolbar. Unlike the screens that use ToolbarUtils
 * for navigation, it wires the back control itself: it finds the ilife_back view inside the
 * toolbar and finishes the activity on click.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_drugstore)
public class DrugStoreActivity extends YMRoboActionBarActivity {
    /**
     * 顶部工具栏
     */
    protected Toolbar toolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Looked up only after super.onCreate, because the annotated layout is in place from then
        // on.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("药店促销");
        ToolbarUtils.setToolbarInsteadOfActionBar(this,toolbar);

        //后退图标及返回事件
        View backView = toolbar.findViewById(R.id.ilife_back);
        // ilife_back must exist inside the toolbar layout; if it is absent, findViewById returns
        // null and setOnClickListener throws.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DrugStoreActivity.this.finish();
            }
        });

	}

}
