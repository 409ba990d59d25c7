/*
 * Lists two fixed hospital names and opens a dedicated detail screen for whichever row is tapped.
 * initView hands the names to the inner adapter. Each row carries its own click listener that
 * picks the target screen by position, so the list order and the position checks in getView must
 * match.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hospitallist)
public class GhcHospitalListActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;

    @InjectView(R.id.listview)
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        toolbarTitle.setText("医院信息");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        View backButton = toolbar.findViewById(R.id.ilife_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initView();


    }

    /**
     * Index 0 leads to ShuangliuHospitalActivity and index 1 to ChengduJunquHospital in getView; a
     * name added without a matching branch gives a row that does nothing when tapped.
     */
    private void initView() {
        List<String> hosNameList = new ArrayList<>();
        hosNameList.add("双流县第一人民医院");
        hosNameList.add("成都军区总医院");
        MyAdapter adapter = new MyAdapter(this, hosNameList);
        listView.setAdapter(adapter);
    }

    private class MyAdapter extends BaseAdapter {
        private Activity activity;
        private List<String> hospitalName;

        public MyAdapter(Activity activity, List<String> hospitalName) {
            this.activity = activity;
            this.hospitalName = hospitalName;
        }

        @Override
        public int getCount() {
            return hospitalName.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the name, so code that needs the text must
            // read hospitalName.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row gets a
            // fresh view and its own listener.
            View view = getLayoutInflater().inflate(R.layout.textview_item, parent, false);
            TextView name = (TextView) view.findViewById(R.id.text);
            name.setText(hospitalName.get(position));
            // Clicks are handled on the row view, not the ListView; position is final so the
            // listener can capture it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        Intent intent = new Intent(GhcHospitalListActivity.this, ShuangliuHospitalActivity.class);
                        startActivity(intent);
                    } else if (position == 1) {
                        Intent intent = new Intent(GhcHospitalListActivity.this, ChengduJunquHospital.class);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }
    }
}
