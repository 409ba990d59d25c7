/*
 * Shows the amount, house number and company chosen on the previous screen and lets the user start
 * a card payment. The values come from the intent extras and, after recreation, from the saved
 * state written by onSaveInstanceState. The button opens a swipe card dialog built by
 * SwipeCardUtils, and onDestroy dismisses that dialog if it is still visible.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.SwipeCardUtils;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_cl_payment_confirm)
public class ClPaymentConfirmActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.indicator)
    private ProgressIndicator progressIndicator;

    @InjectView(R.id.amount)
    private TextView amountTv;

    @InjectView(R.id.house_num)
    private TextView houseNumTv;

    @InjectView(R.id.button)
    private TextView button;

    @InjectView(R.id.company)
    private TextView companyTv;

    String amount;
    String house;
    String company;
    /**
     * The card dialog currently in use; a click replaces it only when none is showing.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        amount = intent.getStringExtra("amount");
        house = intent.getStringExtra("house");
        company = intent.getStringExtra("company");

        // Saved values win over the extras, so the three fields match what was shown before
        // recreation.
        if (savedInstanceState != null) {
            amount = savedInstanceState.getString("amount");
            house = savedInstanceState.getString("house");
            company = savedInstanceState.getString("company");
        }

        // The amount is shown with a yuan sign in front, so "342.00" appears as "¥342.00".
        amountTv.setText("¥" + amount);
        houseNumTv.setText(house);
        companyTv.setText(company);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click builds the card prompt dialog in the field named dialog, unless one
                // is already showing.
                if (dialog != null && dialog.isShowing()) {
                    return;
                }
                dialog = new Dialog(
                        ClPaymentConfirmActivity.this, R.style.CustomAlertDialog);
                SwipeCardUtils.createSwipeCardDialog(ClPaymentConfirmActivity.this, dialog,"请将卡片贴在手机背面!");
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // finished activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("amount", amount);
        outState.putString("house", house);
        outState.putString("company", company);
    }
}
