/*
 * Runs the Chengdu e-bus ticket purchase screen. A number picker sets the ticket count, a text
 * view shows the total, and a pay button opens AskNormalPayActivity with that total. The picker
 * callback stores the count in the number field and redraws the price, and the pay listener reads
 * the same field when tapped, so the two share that state.
 */
package cn.garnotra.ilife.android.e_traffic;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.ilife_number_picker.ILifeNumberPicker;
import cn.garnotra.ilife.android.public_ui.ilife_number_picker.ILifeNumberPickerListener;
import cn.garnotra.ilife.android.sky_recharge.AskNormalPayActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 买票
 */

@ContentView(R.layout.activity_buy_tickets)
public class ETBuyTicketsActivity extends YMRoboActionBarActivity implements ILifeNumberPickerListener {
    @InjectView(R.id.number_picker)
    private ILifeNumberPicker numberPicker;
    @InjectView(R.id.tv_price_all)
    TextView price;
    @InjectView(R.id.btn_pay)
    View pay;
    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView title = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        title.setText("成都电子公交票");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbar.setBackgroundColor(Color.parseColor("#c5b240"));
        // Without this registration the number field would stay at 1 whatever the picker shows.
        numberPicker.setiLifeNumberPickerListener(this);
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ETBuyTicketsActivity.this, AskNormalPayActivity.class);
                // The amount is passed as a String: 3 tickets give "6". The unit price 2 is
                // written here and in onILifeNumberPickerClicked, so both must change together.
                intent.putExtra("amount", String.valueOf(number * 2));
                startActivity(intent);
            }
        });
    }

    /**
     * Starts at 1, so paying before touching the picker sends "2". The price text is not set in
     * onCreate, so it shows the layout's text until the first picker callback.
     */
    int number = 1;

    @Override
    public void onILifeNumberPickerClicked(View view, int number) {
        this.number = number;
        // Same count times 2 formula as the pay listener, so the shown total and the sent amount
        // agree.
        price.setText(String.valueOf(number * 2));
    }


}
