/*
 * Bill payment screen with two hard-coded bills. loadData builds a model for each bill, inflates a
 * row for it into listView and wires that row's checkbox, account field and focus handling. Every
 * checkbox change or account edit reruns one shared recompute. It walks both rows, sums the money
 * of rows that are checked and have an account, rounds to cents and shows the result in all_money.
 * The select-all box toggles every row and so reaches the recompute through each row's listener,
 * and the pay text sends the current total to AskNormalPayActivity.
 */
package cn.garnotra.ilife.android.sky_recharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.sky_recharge.model.LifeRechargeModel;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Shows two fixed bills as rows inflated straight into a LinearLayout. The amount sent for payment
 * is the sum of the checked rows that have an account number.
 */
@ContentView(R.layout.activity_liferecharge)
public class LifeRechargeActivity extends YMRoboActionBarActivity {
    private MyAdapter adapter;

    private TextView titleTv;
    private Toolbar toolbar;
    /**
     * Recomputed from scratch on every row checkbox or account change. It stays 0 until a checked
     * row has an account number.
     */
    private float total = 0;

    @InjectView(R.id.all_check)
    private CheckBox all_check;

    @InjectView(R.id.pay_text)
    private TextView pay_text;

    @InjectView(R.id.listview)
    private LinearLayout listView;

    @InjectView(R.id.money_all)
    private TextView all_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("生活充值");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#6370c2"));

        // Shown until the first recompute. Later values come from the float total, so they display
        // as, for example, "230.0" rather than in this two-digit form.
        all_money.setText("0.00");

        pay_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LifeRechargeActivity.this, AskNormalPayActivity.class);
                // Sends the last computed total as text, for example "98.0" when only the first
                // bill counts and "0.0" when none does.
                intent.putExtra("amount",""+total);
                startActivity(intent);
            }
        });

        loadData();
    }

    private void loadData(){
        // The order in this list must match the child order in listView, because the recompute
        // pairs child m with items.get(m).
        final List<LifeRechargeModel> items = new ArrayList(  );

        LifeRechargeModel shuifei = new LifeRechargeModel();
        shuifei.setType("水费充值");
        shuifei.setCompany("成都市自来水公司");
        shuifei.setMoney(98.00f);
        items.add(shuifei);

        LifeRechargeModel dianfei = new LifeRechargeModel();
        dianfei.setType("电费充值");
        dianfei.setCompany("成都市电力公司");
        dianfei.setMoney(132.00f);
        items.add(dianfei);

        for(int i=0;i<items.size();i++){
            final LifeRechargeModel item = items.get(i);
            // Inflating against listView with attachToRoot false gives the row that parent's
            // layout params; addView below attaches it.
            View v = getLayoutInflater().inflate(R.layout.liferecharge_item,listView,false);

            final CheckBox checkBox = (CheckBox)v.findViewById(R.id.checkbox);
            Spinner spinner = (Spinner)v.findViewById(R.id.spinner);
            ArrayList<String> data_list = new ArrayList<String>();
            data_list.add(item.getCompany());
            ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(LifeRechargeActivity.this, android.R.layout.simple_spinner_item,data_list);
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arr_adapter);

            TextView type = (TextView)v.findViewById(R.id.type);
            final TextView money = (TextView)v.findViewById(R.id.money);
            final EditText et_user = (EditText)v.findViewById(R.id.et_user);

            type.setText(item.getType());
            // Starts blank; the amount appears only after an account number is entered.
            money.setText("");

            // Fires on both gaining and losing focus. It shows the bill amount whenever the
            // account field has text, whether or not the row is checked.
            et_user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(EditTextNullCheck.isEditNull(et_user)){
                        money.setText("");
                    }else{
                        money.setText(""+item.getMoney());
                    }
                }
            });

            // Shared by the checkbox and the account watcher, so both paths recompute the total
            // the same way.
            final CompoundButton.OnCheckedChangeListener onCheck = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        if(EditTextNullCheck.isEditNull(et_user)){
                            money.setText("");
                        }else{
                            money.setText(""+item.getMoney());
                        }
                    }else{
                        if(EditTextNullCheck.isEditNull(et_user)){
                            money.setText("");
                        }else{
                            money.setText(""+item.getMoney());
                        }
                    }
                    // Reset before summing, so a call never adds onto the previous total.
                    total = 0;
                    // The bound of 2 matches the two rows loadData adds. Child m is read as the
                    // row for items.get(m).
                    for(int m=0;m<2;m++){
                        CheckBox box = (CheckBox) listView.getChildAt(m).findViewById(R.id.checkbox);
                        EditText user = (EditText) listView.getChildAt(m).findViewById(R.id.et_user);
                        // Example: both rows checked with accounts gives 98 + 132 = 230; if only
                        // the first row has an account, the sum is 98.
                        if(box.isChecked() && !EditTextNullCheck.isEditNull(user)){
                            total += items.get(m).getMoney();
                        }
                    }
                    // round to two decimal places
                    total = (float)Math.round(total*100)/100;
                    // The rounding above scales by 100, rounds to an int and divides back: 98.456
                    // becomes 9845.6, then 9846, then 98.46. The label shows the float's own text,
                    // such as 98.46 or 230.0.
                    all_money.setText(""+total);
                }
            };
            checkBox.setOnCheckedChangeListener(onCheck);
            // A checked row counts once its account number is entered, so the total follows it.
            et_user.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Reuses the check listener with the box's current state, so an edit
                    // recomputes the total without toggling the box.
                    onCheck.onCheckedChanged(checkBox, checkBox.isChecked());
                }
            });

            // Rows are added in items order, which the index-based recompute relies on.
            listView.addView(v);
            // Reassigned on each loop pass with identical behaviour, so the last assignment is the
            // one that stays.
            all_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    for(int i=0;i<listView.getChildCount();i++){
                        CheckBox checkbox = (CheckBox) listView.getChildAt(i).findViewById(R.id.checkbox);
                        // setChecked calls a row's listener only when that row's state actually
                        // changes, and each such call recomputes the whole total.
                        checkbox.setChecked(isChecked);
                    }
                }
            });
        }

    }


    /**
     * Adapter that builds a row for each position and keeps each row's account text in cacheDatas,
     * so a re-created row gets back what was typed.
     */
    private class MyAdapter extends BaseAdapter {
        private Activity activity;
        private List<LifeRechargeModel> items;
        private List<CacheData> cacheDatas;

        public MyAdapter(Activity activity, List<LifeRechargeModel> items) {
            this.activity = activity;
            this.items = items;

            // One CacheData per item, each starting unchecked, with company index 0 and an empty
            // account.
            cacheDatas = new ArrayList<CacheData>();
            for (int i = 0; i < items.size(); ++i) {
                CacheData cacheItem = new CacheData();
                cacheItem.check = false;
                cacheItem.companyIndex = 0;
                cacheItem.user =  "";
                cacheDatas.add(cacheItem);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, the same value as getItemId.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing the passed-in view.
            view = activity.getLayoutInflater().inflate(R.layout.liferecharge_item, viewGroup, false);

            CheckBox box = (CheckBox)view.findViewById(R.id.checkbox);
            Spinner spinner = (Spinner)view.findViewById(R.id.spinner);
            EditText et_user = (EditText)view.findViewById(R.id.et_user);
            TextView type = (TextView)view.findViewById(R.id.type);
            TextView money = (TextView)view.findViewById(R.id.money);

            LifeRechargeModel item = items.get(position);
            ArrayList<String> data_list = new ArrayList<String>();
            data_list.add(item.getCompany());
            ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item,data_list);
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(arr_adapter);

            type.setText(item.getType());
            // Shows the bill amount at once, unlike the rows built in loadData.
            money.setText(""+item.getMoney());

            CacheData data = cacheDatas.get(position);
            // The text is restored before the watcher is added, so this setText does not write
            // back into the cache.
            et_user.setText(data.user);

            et_user.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Looks the entry up by the captured position, so edits land in that row's
                    // CacheData.
                    CacheData data = cacheDatas.get(position);
                    data.user = editable.toString();
                }
            });

            return view;
        }


        /**
         * Mutable per-row state. Only user changes after construction.
         */
        private class CacheData {
            public boolean check ;
            public int companyIndex;
            public String user;

        }
    }

}
