package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.util.AttributeSet;

import cn.garnotra.ilife.android.public_ui.category_bar.CategoryBar;

/**
 * The 医院/科别/医生 bar of the booking screen; it keeps the hospital, department and doctor chosen
 * on each page.
 */
public class GhcCategoryBar extends CategoryBar {

    public GhcCategoryBar(Context context) {
        super(context);
    }

    public GhcCategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
