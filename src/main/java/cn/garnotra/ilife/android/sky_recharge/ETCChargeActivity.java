/*
 * ETC top-up form. onCreate fixes the title and toolbar, then initView wires three listeners and a
 * one-entry operator spinner. Leaving the card field fills the tv_yue label, and the checkbox
 * shows or hides linear_piao. Pay validates the card and then the amount, then opens
 * AskNormalPayActivity with the amount text as the "amount" extra.
 */
package cn.garnotra.ilife.android.sky_recharge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_etccharge)
public class ETCChargeActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.checkbox)
    private CheckBox checkBox;

    @InjectView(R.id.linear_piao)
    private LinearLayout linear_piao;

    @InjectView(R.id.pay_btn)
    private TextView pay_btn;

    @InjectView(R.id.sfdw)
    private Spinner sfdw;

    @InjectView(R.id.et_money)
    private EditText et_money;

    @InjectView(R.id.et_card)
    private EditText et_card;

    @InjectView(R.id.tv_yue)
    private TextView tv_yue;

    ArrayList data_list;

    private TextView titleTv;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("ETC充值");

        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#6370c2"));
        initView();
    }

    private void initView(){

        // Acts only when focus is lost. An empty card clears tv_yue, and any non-empty card sets
        // it to the fixed text "25", whatever the number typed.
        et_card.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(EditTextNullCheck.isEditNull(et_card)){
                        tv_yue.setText("");
                    }else{
                        tv_yue.setText("25");
                    }
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked makes linear_piao visible. Unchecked uses GONE rather than INVISIBLE, so
                // the section also gives up its layout space.
                if (isChecked) {
                    linear_piao.setVisibility( View.VISIBLE);
                } else {
                    linear_piao.setVisibility(View.GONE);
                }
            }
        });
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The first empty field wins, card prompt before amount prompt. Nothing starts
                // until both fields hold text.
                if(EditTextNullCheck.isEditNull(et_card)){
                    Toast.makeText(ETCChargeActivity.this, "请输入户号", Toast.LENGTH_SHORT).show();
                }else if(EditTextNullCheck.isEditNull(et_money)){
                    Toast.makeText(ETCChargeActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(ETCChargeActivity.this,AskNormalPayActivity.class);
                    // Passed as the typed string without parsing. The card number is not added to
                    // the intent.
                    intent.putExtra("amount",et_money.getText().toString());
                    startActivity(intent);
                }
            }
        });
        // The spinner always holds this one operator, so its selection cannot change.
        data_list = new ArrayList<String>();
        data_list.add("四川省高速公路公司");
        ArrayAdapter<String> arr_adapter= new ArrayAdapter<String>(ETCChargeActivity.this, android.R.layout.simple_spinner_item,data_list);
        arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sfdw.setAdapter(arr_adapter);
    }
}
