/*
 * Fills the sheet-detail screen with a fixed blood-test report: a title, plus a list whose header
 * and rows come from enum data in GhcEnumUtils.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.view.View;

import cn.garnotra.ilife.android.health_general_card.static_enums.GhcEnumUtils;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;

public class GhcBloodCheckActivity extends GhcSheetDetailActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getToolbarTitle() {
        return "血液检验报告单";
    }

    /**
     * Creates a new wrap-content list view on each call. It gets the blood header view first and
     * then an adapter over the fixed blood item list.
     */
    @Override
    protected View getDetailContentView() {
        WrapContentHeightListView listView = new WrapContentHeightListView(this);
        listView.addHeaderView(GhcEnumUtils.createBloodHeaderView(getLayoutInflater()));
        listView.setAdapter(new BloodCheckAdapter(this, GhcEnumUtils.getBloodList()));
        return listView;
    }
}
