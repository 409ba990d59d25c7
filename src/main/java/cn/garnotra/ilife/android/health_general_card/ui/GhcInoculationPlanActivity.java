/*
 * Shows a vaccination plan as a grid of fourteen age milestones. Tapping one records it in the
 * adapter and opens a new DialogPlus with a fixed header and a body inflated from one shared
 * layout. The position modulo 4 decides which of three display sections in that body is hidden, or
 * keeps all of them. The adapter clears each cell's background, so the recorded selection is not
 * drawn.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseArrayAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 *  接种计划
 */
@ContentView(R.layout.activity_ghc_inoculation_plan)
public class GhcInoculationPlanActivity extends YMRoboActionBarActivity {

 @InjectView(R.id.plan_gridview) private GridView gridView;

 private TimeListAdapter timeListAdapter;
 private DialogPlus dialogPlus;

 /**
  * Each label is a number and a unit split over two lines by a newline; the order runs from birth
  * to six years.
  */
 String[] ages = new String[]{"0\n出生", "1\n月龄", "2\n月龄", "3\n月龄", "4\n月龄",
   "6\n月龄", "8\n月龄", "9\n月龄", "10\n月龄", "1\n周岁",
   "2\n周岁", "3\n周岁", "4\n周岁", "6\n周岁"};

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
  ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("接种计划");
  ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
  View backView = toolbar.findViewById(R.id.ilife_back);

  backView.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
   }
  });
  timeListAdapter = new TimeListAdapter(this, ages);
  gridView.setAdapter(timeListAdapter);
  gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The returned text is unused here; the call only stores the position and redraws the grid.
    timeListAdapter.selectPosition(position);
    View body;

    // The position modulo 4 picks the body variant: position 5 ("6 月龄") gives 1 and hides
    // display_2, while position 3 gives 3 and falls to default, where every section stays visible.
    switch (position % 4) {
     case 0:
      body = LayoutInflater.from(GhcInoculationPlanActivity.this).inflate(R.layout.layout_dialogplus_plan_body, null);
      View display_1 = body.findViewById(R.id.display_1);
      display_1.setVisibility(View.GONE);
      break;
     case 1:
      body = LayoutInflater.from(GhcInoculationPlanActivity.this).inflate(R.layout.layout_dialogplus_plan_body, null);
      View display_2 = body.findViewById(R.id.display_2);
      display_2.setVisibility(View.GONE);
      break;
     case 2:
      body = LayoutInflater.from(GhcInoculationPlanActivity.this).inflate(R.layout.layout_dialogplus_plan_body, null);
      View display_3 = body.findViewById(R.id.display_3);
      display_3.setVisibility(View.GONE);
      break;
     default:
      body = LayoutInflater.from(GhcInoculationPlanActivity.this).inflate(R.layout.layout_dialogplus_plan_body, null);
      break;
    }

    // A new dialog is built on every tap, and the field keeps only the most recent one.
    dialogPlus = DialogPlus.newDialog(GhcInoculationPlanActivity.this)
      .setHeader(R.layout.layout_dialogplus_plan_header)
      .setContentHolder(new ViewHolder(body))
      .setExpanded(false)
      .create();
    dialogPlus.show();
   }
  });
 }

 private class TimeListAdapter extends BaseArrayAdapter<String> {
  /**
   * Updated by selectPosition but never read by getView.
   */
  private int selectedPosition = 0;

  public TimeListAdapter(Context context, String[] datas) {
   super(context, datas);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
   convertView = getInflater().inflate(R.layout.item_time_list_adapter, parent, false);
   TextView timeTv = (TextView) convertView.findViewById(R.id.time);
   String timeStr = getItem(position);
   timeTv.setText(timeStr);
   // Clearing the background removes the slot-style frame that the shared item layout would
   // otherwise draw, so every cell looks the same whether or not it is selected.
   timeTv.setBackgroundDrawable(null);
   return convertView;
  }

  public String selectPosition(int position) {
   this.selectedPosition = position;
   notifyDataSetChanged();
   return getItem(position);
  }
 }
}
