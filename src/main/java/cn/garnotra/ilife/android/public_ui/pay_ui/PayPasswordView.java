/*
 * Builds the password-entry view for a payment. It shows the amount with a yuan sign and sends
 * either the typed password or a cancel event to the caller's listener. Nothing here attaches the
 * view to a window: the caller takes it from getView and shows it.
 */
package cn.garnotra.ilife.android.public_ui.pay_ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

/**
 * The pay password entry: shows the amount, takes the password, and hands it to the listener on
 * "sure", or tells the listener the payment was cancelled.
 */
public class PayPasswordView {

    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }

    private final View view;

    /**
     * Private, so instances come only through getInstance.
     */
    private PayPasswordView(String money, Activity activity, final OnPayListener listener) {
        // With a null parent, the layout parameters on the layout's root are dropped, and the view
        // stays detached until the caller adds it somewhere.
        view = LayoutInflater.from(activity).inflate(R.layout.layout_pay_password, null);
        ((TextView) view.findViewById(R.id.pay_money)).setText("¥" + money);
        // Final so the click listener can read the field. The text is read when the button is
        // pressed, not when the view is built.
        final EditText password = (EditText) view.findViewById(R.id.pay_password);
        view.findViewById(R.id.pay_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is passed on as an empty string, and any checking is left to the
                // listener.
                listener.onSurePay(password.getText().toString());
            }
        });
        view.findViewById(R.id.pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancelPay();
            }
        });
    }

    public static PayPasswordView getInstance(String money, Activity activity, OnPayListener listener) {
        return new PayPasswordView(money, activity, listener);
    }

    public View getView() {
        return view;
    }
}
