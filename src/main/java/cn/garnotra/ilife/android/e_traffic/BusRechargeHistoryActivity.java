/*
 * Shows the recharge history screen, whose layout RoboGuice injects through @ContentView. onCreate
 * only sets up the toolbar with a title, a back control that finishes the activity and a fixed
 * background colour. It loads no data itself.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;

@ContentView(R.layout.activity_busrecharge_his)
public class BusRechargeHistoryActivity extends RoboActivity {

    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView textView = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        textView.setText("历史缴费");

        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#c5b240"));
    }
}
