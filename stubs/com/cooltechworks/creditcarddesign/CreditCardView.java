/*
 * Stand-in for CreditCardView (not served): a card face showing its number in groups of four, the
 * holder's name and the expiry (MMYY shown as MM/YY).
 */
package com.cooltechworks.creditcarddesign;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stacks three white text rows (number, holder and expiry) on a fixed blue face with 16dp padding.
 * The number is regrouped by fours, and a four-character expiry such as "0927" shows "09/27".
 */
public class CreditCardView extends LinearLayout {

    private final TextView number;
    private final TextView holder;
    private final TextView expiry;

    public CreditCardView(Context context) {
        this(context, null);
    }

    public CreditCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.rgb(0x1E, 0x4E, 0x8C));
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        number = text(context, 20);
        holder = text(context, 14);
        expiry = text(context, 14);
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        addView(view);
        return view;
    }

    public void setCardNumber(String cardNumber) {
        String digits = cardNumber == null ? "" : cardNumber.replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        number.setText(grouped);
    }

    public void setCardHolderName(String name) {
        holder.setText(name);
    }

    public void setCardExpiry(String mmyy) {
        expiry.setText(mmyy != null && mmyy.length() == 4
                ? mmyy.substring(0, 2) + "/" + mmyy.substring(2) : mmyy);
    }
}
