/*
 * Top-up screen for a fare card chosen by the "city" intent extra. onCreate wires the toolbar and
 * reads the extra, then initView fills a one-entry operator spinner and the title for that city
 * and arms the pay button. Pressing pay checks the card field, then the amount field, and stops
 * with a toast at the first empty one. Otherwise it opens AskNormalPayActivity with the typed
 * amount as the "amount" string extra. getDecorViewDialog builds a password-entry view whose two
 * callbacks both dismiss and clear mDialogWidget.
 */
package cn.garnotra.ilife.android.sky_recharge;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.pay_ui.DialogWidget;
import cn.garnotra.ilife.android.public_ui.pay_ui.PayPasswordView;
import cn.garnotra.ilife.android.tool.EditTextNullCheck;

import java.util.ArrayList;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_citybuscharge)
public class CityBusChargeActivity extends YMRoboActionBarActivity {
    /**
     * Dialog shown around the password view. Both pay callbacks dismiss it and set it to null, so
     * it must be non-null whenever either callback runs.
     */
    private DialogWidget mDialogWidget;
    /**
     * Values 1 to 4 select an operator and title; it is 0 when the intent carries no "city" extra.
     */
    private int city;

    @InjectView(R.id.pay_btn)
    private TextView pay_btn;
    @InjectView(R.id.money)
    private EditText money;
    @InjectView(R.id.et_card)
    private EditText et_card;
    @InjectView(R.id.sfdw)
    private Spinner sfdw;
    /**
     * Raw-typed list holding the spinner's single operator name, rebuilt by initView for the
     * chosen city.
     */
    ArrayList data_list;

    private TextView titleTv;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);

        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#6370c2"));
        // Read before initView, because initView branches on it.
        city = getIntent().getIntExtra("city", 0);
        initView();
    }

    private void initView() {
        // Each branch builds a one-name list and sets the matching title. A city outside 1 to 4,
        // including the default 0, leaves the spinner without an adapter and the title as the
        // layout provides it.
        if (city == 1) {
            data_list = new ArrayList<String>();
            data_list.add("成都市公交公司");
            titleTv.setText("成都公交充值");
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(CityBusChargeActivity.this, android.R.layout.simple_spinner_item, data_list);
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sfdw.setAdapter(arr_adapter);
        } else if (city == 2) {
            data_list = new ArrayList<String>();
            data_list.add("绵阳市绵州通公司");
            titleTv.setText("绵州通充值");
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(CityBusChargeActivity.this, android.R.layout.simple_spinner_item, data_list);
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sfdw.setAdapter(arr_adapter);
        } else if (city == 3) {
            data_list = new ArrayList<String>();
            data_list.add("遂宁市遂州通公司");
            titleTv.setText("遂州通充值");
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(CityBusChargeActivity.this, android.R.layout.simple_spinner_item, data_list);
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sfdw.setAdapter(arr_adapter);
        } else if (city == 4) {
            data_list = new ArrayList<String>();
            data_list.add("四川省高速公路公司");
            titleTv.setText("ETC充值");
            ArrayAdapter<String> arr_adapter = new ArrayAdapter<String>(CityBusChargeActivity.this, android.R.layout.simple_spinner_item, data_list);
            arr_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sfdw.setAdapter(arr_adapter);
        }
        // The listener is set whatever the city, so paying still works when no branch matched.
        pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // The card is checked before the amount, so with both fields empty only the card
                // prompt appears.
                if(EditTextNullCheck.isEditNull(et_card)){
                    Toast.makeText(CityBusChargeActivity.this, "请输入户号", Toast.LENGTH_SHORT).show();
                }else if(EditTextNullCheck.isEditNull(money)){
                    Toast.makeText(CityBusChargeActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(CityBusChargeActivity.this, AskNormalPayActivity.class);
                    // The amount is passed as the typed string without parsing; input 50 arrives
                    // as "50".
                    intent.putExtra("amount",money.getText().toString());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns the password view's root. The amount it shows is the fixed string passed here, not
     * the amount typed on this screen.
     */
    protected View getDecorViewDialog() {
        return PayPasswordView
                .getInstance("45.99",
                        CityBusChargeActivity.this, new PayPasswordView.OnPayListener() {
                            @Override
                            public void onSurePay(String psw) {
                                // The dialog is dismissed first and then the reference dropped, so
                                // any later payment needs a fresh dialog assigned.
                                mDialogWidget.dismiss();
                                mDialogWidget = null;
                                Toast.makeText(getApplicationContext(), "交易成功", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onCancelPay() {
                                mDialogWidget.dismiss();
                                mDialogWidget = null;
                                Toast.makeText(getApplicationContext(), "交易已取消", Toast.LENGTH_SHORT).show();
                            }
                        }).getView();
    }
}
