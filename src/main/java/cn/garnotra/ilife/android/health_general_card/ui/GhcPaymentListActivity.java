/*
 * Lists payments for the current user and opens the detail of the row that is tapped. The content
 * is built locally: createItem makes one PaymentList with the current user's name and the entries
 * from createMedicals, and createAdapter wraps it in a PaymentListAdapter. Tapping a row stores
 * that PaymentList in MyApplication and then starts GhcPaymentDetailVer1Activity, which reads it
 * back, so the store has to happen before startActivity.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.PaymentListAdapter;
import cn.garnotra.ilife.android.health_general_card.pojo.PaymentList;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class GhcPaymentListActivity extends GhcSheetListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("缴费列表");
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        // lv is inherited from GhcSheetListActivity; getItemAtPosition returns the adapter's item,
        // and the cast to PaymentList holds because createAdapter supplies only PaymentList items.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PaymentList paymentList = (PaymentList) adapterView.getItemAtPosition(i);
                MyApplication.getInstance().setPaymentList(paymentList);
                Intent intent = new Intent(GhcPaymentListActivity.this, GhcPaymentDetailVer1Activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Override hook from GhcSheetListActivity; the list passes true as the flag, while the detail
     * screen passes false to the same adapter.
     */
    @Override
    protected BaseAdapter createAdapter() {
        return new PaymentListAdapter(this, createItem(), true);
    }

    /**
     * Builds a one-element list; the current user must be non-null, because its name is read
     * without a check.
     */
    private List<PaymentList> createItem() {
        List<PaymentList> items = new ArrayList<>();
        User user = MyApplication.getInstance().getCurrentUser();
        items.add(new PaymentList("010804710", user.getName(), "2015-10-19", "双流县第一人民医院缴费清单",
                createMedicals(), "赵小明", "双流县第一人民医院", "15100785", "018221007"));
        return items;
    }

    /**
     * Three fixed medication entries for the sample payment, each built from two descriptive
     * strings, a float, an int and a unit word such as 粒.
     */
    private List<PaymentList.MedicalInformation> createMedicals() {
        List<PaymentList.MedicalInformation> medicalInformations = new ArrayList<>();
        medicalInformations.add(new PaymentList.MedicalInformation("阿莫干糖浆", "0.125x10小包", 0.78F, 6, "小包"));
        medicalInformations.add(new PaymentList.MedicalInformation("菲那根", "5mgx24s", 0.2F, 8, "粒"));
        medicalInformations.add(new PaymentList.MedicalInformation("Vit 500c片", "0.006", 0.06F, 12, "粒"));
        return medicalInformations;
    }

    /**
     * Another fixed set of three entries of the same shape, each with an empty second string.
     */
    private List<PaymentList.MedicalInformation> createMedicals1() {
        List<PaymentList.MedicalInformation> medicalInformations = new ArrayList<>();
        medicalInformations.add(new PaymentList.MedicalInformation("药瓶（西）", "", 0.23F, 1, "个"));
        medicalInformations.add(new PaymentList.MedicalInformation("超声波雾化治疗", "", 7.33F, 1, "次"));
        medicalInformations.add(new PaymentList.MedicalInformation("大便轮状病毒+常规", "", 14.4F, 1, "次"));
        return medicalInformations;
    }

}
