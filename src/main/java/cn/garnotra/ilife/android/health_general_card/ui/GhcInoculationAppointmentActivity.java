/*
 * Lets the user book a vaccination: the user picks a date from a calendar running from tomorrow to
 * two months out, taps one of ten fixed half-hour slots, and the booking is tied to a child read
 * from cached shared preferences. If there are no children, a non-cancelable dialog closes the
 * screen. With exactly one child it is chosen automatically, and with several a non-cancelable
 * picker forces a choice. Date and slot live in fields that are saved in onSaveInstanceState and
 * restored in onCreate. The action button only shows a dialog for one second, then a success
 * toast, then finishes.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.ChildrenInformation;
import cn.garnotra.ilife.android.public_ui.BaseArrayAdapter;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 接种预约界面
 */
@ContentView(R.layout.activity_ghc_inoculation_appointment)
public class GhcInoculationAppointmentActivity extends YMRoboActionBarActivity {

 @InjectView(R.id.location) private TextView locationtv;
 @InjectView(R.id.tool_bar) private Toolbar toolbar;
 @InjectView(R.id.appoint_list) private GridView appointmentList;
 @InjectView(R.id.progress) private View indicator;
 @InjectView(R.id.action_btn) private View actionBtn;

 private CalendarPickerView calendarPickerView;
 /**
  * Set by the calendar listener or restored from saved state, so it stays null until the user taps
  * a date, even though the calendar shows tomorrow as selected.
  */
 private Date selectedDate;
 /**
  * Holds the slot text returned by TimeListAdapter.selectPosition, and stays null until a slot is
  * tapped, even though the first slot is highlighted by default.
  */
 private String selectedTime;

 private TimeListAdapter timeListAdapter;

 private DialogPlus childrenDialog;
 private ChildrenAdapter childrenAdapter;
 /**
  * Either the only cached child or the one picked in childrenDialog; its address is shown in
  * locationtv.
  */
 private ChildrenInformation selectedChild;

 /**
  * Ten slots, six in the morning from 09:00 to 12:00 and four in the afternoon from 14:00 to
  * 16:00; a grid position indexes straight into this array.
  */
 String[] appointListTime =
   new String[]{"09:00-09:30",
     "09:30-10:00",
     "10:00-10:30",
     "10:30-11:00",
     "11:00-11:30",
     "11:30-12:00",
     "14:00-14:30",
     "14:30-15:00",
     "15:00-15:30",
     "15:30-16:00"};

 @Override protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("预约接种");
  ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
  View backView = toolbar.findViewById(R.id.ilife_back);
  backView.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    finish();
   }
  });

  // Restores only the two fields; the calendar below is still initialised with tomorrow selected,
  // and the slot adapter starts at position 0.
  if (savedInstanceState != null) {
   selectedTime = savedInstanceState.getString("selectedTime");
   selectedDate = (Date) savedInstanceState.get("selectedDate");
  }
  final Date today = new Date();
  Calendar ca = Calendar.getInstance();
  ca.setTime(today);
  // ca is tomorrow, the first selectable day; for example, opening the screen on 10 March makes 11
  // March the start of the range.
  ca.add(Calendar.DAY_OF_MONTH, 1);

  Calendar m = Calendar.getInstance();
  m.setTime(today);
  // m is today plus two months, the end of the range; from 10 March that is 10 May.
  m.add(Calendar.MONTH, 2);
  calendarPickerView = (CalendarPickerView) findViewById(R.id.calendar_view);
  calendarPickerView.init(ca.getTime(), m.getTime()).withSelectedDate(ca.getTime());
  calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
   @Override
   public void onDateSelected(Date date) {
    selectedDate = date;
    // Each date tap hides the slot grid and shows the progress view for 1000 ms, then swaps them
    // back; nothing is loaded in between.
    appointmentList.setVisibility(View.INVISIBLE);
    indicator.setVisibility(View.VISIBLE);
    new Handler().postDelayed(new Runnable() {
     @Override
     public void run() {
      appointmentList.setVisibility(View.VISIBLE);
      indicator.setVisibility(View.INVISIBLE);
     }
    }, 1000);
   }

   @Override
   public void onDateUnselected(Date date) {

   }
  });
  // Gson's TypeToken supplies the generic List type so the cached JSON comes back as a list of
  // ChildrenInformation; a null or empty result goes to the else branch.
  final List<ChildrenInformation> childrenInformations =
    (List<ChildrenInformation>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<ChildrenInformation>>
      () {
    }.getType(), "cache_sharepreference",
      "children_sharepreference");
  if (childrenInformations != null && childrenInformations.size() != 0) {

   // The slot grid, the child selection and the action button are wired only when at least one
   // child exists.
   timeListAdapter = new TimeListAdapter(this, appointListTime);
   appointmentList.setAdapter(timeListAdapter);
   appointmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     // selectPosition moves the highlight, redraws the grid and returns that slot's text in one
     // call.
     selectedTime = timeListAdapter.selectPosition(position);
    }
   });
   if (childrenInformations.size() == 1) {
    selectedChild = childrenInformations.get(0);
    locationtv.setText(selectedChild.getAddress());
   } else {
    childrenAdapter = new ChildrenAdapter(this, childrenInformations);
    // Because setCancelable(false) is set, the dialog closes only through the item click below,
    // which stores the child before dismissing.
    childrenDialog = DialogPlus.newDialog(this)
      .setAdapter(childrenAdapter)
      .setExpanded(false)
      .setContentHolder(new ListHolder())
      .setCancelable(false)
      .setHeader(R.layout.layout_dialogplus_children_header)
      .setOnItemClickListener(new OnItemClickListener() {
       @Override public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        selectedChild = (ChildrenInformation) item;
        locationtv.setText(selectedChild.getAddress());
        childrenDialog.dismiss();
       }
      })
      .create();
    childrenDialog.show();
   }
   actionBtn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     // Shows an untitled-content dialog for 1000 ms, then dismisses it, toasts success and closes
     // the screen; the chosen date, slot and child are not read here.
     final AlertDialog dialog = new AlertDialog.Builder(GhcInoculationAppointmentActivity.this)
       .setTitle("正在预约")
       .create();
     dialog.show();
     new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
       dialog.dismiss();
       Toast.makeText(GhcInoculationAppointmentActivity.this, "预约成功", Toast.LENGTH_LONG).show();
       finish();
      }
     }, 1000);
    }
   });
  } else {
   // The only button dismisses the dialog and finishes the activity, so the user cannot stay on
   // the screen without a child record.
   AlertDialog dialog = new AlertDialog.Builder(this)
     .setTitle("本用户还未建立儿童信息")
     .setMessage("请到\"儿童信息建档\"页面新增儿童信息")
     .setCancelable(false)
     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
       dialog.dismiss();
       finish();
      }
     })
     .create();
   dialog.show();
  }
 }

 /**
  * selectedPosition starts at 0, so the first slot is highlighted before any tap. getView inflates
  * a fresh row on every call instead of reusing convertView.
  */
 private class TimeListAdapter extends BaseArrayAdapter<String> {
  private int selectedPosition = 0;

  public TimeListAdapter(Context context, String[] datas) {
   super(context, datas);
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
   convertView = getInflater().inflate(R.layout.item_time_list_adapter, parent, false);
   TextView timeTv = (TextView) convertView.findViewById(R.id.time);
   String timeStr = getItem(position);
   timeTv.setText(timeStr);
   if (position == selectedPosition) {
    timeTv.setBackgroundResource(R.drawable.bg_appointment_input_selected);
   } else {
    timeTv.setBackgroundResource(R.drawable.bg_appointment_input_normal);
   }
   return convertView;
  }

  /**
   * Stores the position, triggers a redraw so the highlight moves, and returns the item at that
   * position.
   */
  public String selectPosition(int position) {
   this.selectedPosition = position;
   notifyDataSetChanged();
   return getItem(position);
  }
 }

 /**
  * Each row of the child picker shows only the child's name.
  */
 private class ChildrenAdapter extends BaseListAdapter<ChildrenInformation> {
  public ChildrenAdapter(Context context, List<ChildrenInformation> datas) {
   super(context, datas);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
   convertView = getInflater().inflate(R.layout.item_child_list, parent, false);
   TextView name = (TextView) convertView.findViewById(R.id.name);
   name.setText(getItem(position).getName());
   return convertView;
  }
 }

 @Override
 protected void onSaveInstanceState(Bundle outState) {
  super.onSaveInstanceState(outState);
  // Date is Serializable, which lets onCreate read it back with get and a cast; both values may be
  // null.
  outState.putSerializable("selectedDate", selectedDate);
  outState.putString("selectedTime", selectedTime);
 }
}
