/*
 * Membership purchase screen with three plan buttons, kept mutually exclusive by hand. Pressing
 * pay with a plan selected shows a progress indicator and waits 2000 ms on a handler. It then maps
 * the selected plan to a GhcVipType, stores it globally in MyApplication and finishes;
 * GhcVipActivity picks up the new type in its onResume. With nothing selected, only a toast is
 * shown.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.static_enums.GhcVipType;
import cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadioButton;
import cn.garnotra.ilife.android.public_ui.ILifeRadioButton.ILifeRadiobuttonListener;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_vip_pay)
public class GhcVipPayActivity extends YMRoboActionBarActivity implements ILifeRadiobuttonListener {

    @InjectView(R.id.btn_radio_three)
    private ILifeRadioButton threeMonth;
    @InjectView(R.id.btn_radio_six)
    private ILifeRadioButton sixMonth;
    @InjectView(R.id.btn_radio_one)
    private ILifeRadioButton oneYear;
    @InjectView(R.id.button_pay)
    private View payBtn;
    @InjectView(R.id.progress)
    private ProgressIndicator progressIndicator;

    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.normalSetting(this, toolbar);
        ToolbarUtils.setToolbarTitle(toolbar, "开通会员");

        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check is the only guard on the pay flow. The plan is not read until the
                // delayed task runs, so the selection at that moment, not at the tap, decides the
                // type.
                if (threeMonth.isChecked() || sixMonth.isChecked() || oneYear.isChecked()) {
                    // 模拟支付过程，延时后完成
                    progressIndicator.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressIndicator.setVisibility(View.GONE);
                            GhcVipType ghcVipType;
                            // The checks run in the order three months, then six months, with one
                            // year as the fallback. Since onRadioButtonClicked keeps at most one
                            // checked, a checked sixMonth, for example, gives SIX_MONTH.
                            if (threeMonth.isChecked()) {
                                ghcVipType = GhcVipType.THREE_MONTH;
                            } else if (sixMonth.isChecked()) {
                                ghcVipType = GhcVipType.SIX_MONTH;
                            } else {
                                ghcVipType = GhcVipType.ONE_YEAR;
                            }
                            // 更新application里全局的VipType
                            MyApplication.getInstance().setGhcVipType(ghcVipType);
                            // Finishing returns to the previous screen; when that is
                            // GhcVipActivity, its onResume then shows the title of the type just
                            // stored.
                            finish();
                        }
                    }, 2000);
                } else {
                    Toast.makeText(GhcVipPayActivity.this, "请选择一个套餐", Toast.LENGTH_LONG).show();
                }
            }
        });

        // These listeners drive the exclusivity handled below. Without them all three plans could
        // be checked at once, and the pay task would take the first one in its order.
        threeMonth.setiLifeRadiobuttonListener(this);
        sixMonth.setiLifeRadiobuttonListener(this);
        oneYear.setiLifeRadiobuttonListener(this);

    }

    @Override
    public void onRadioButtonClicked(View view, boolean isChecked) {
        // Unchecks the other two buttons and does not touch the clicked one's own state. isChecked
        // is not used, so clicking an already checked button just clears the other two again.
        switch (view.getId()) {
            case R.id.btn_radio_three:
                sixMonth.setChecked(false);
                oneYear.setChecked(false);
                break;
            case R.id.btn_radio_six:
                oneYear.setChecked(false);
                threeMonth.setChecked(false);
                break;
            case R.id.btn_radio_one:
                threeMonth.setChecked(false);
                sixMonth.setChecked(false);
                break;
        }
    }

    /**
     * Plays no part in exclusivity; all of that is done in onRadioButtonClicked.
     */
    @Override
    public void onCheckStateChanged(boolean isChecked) {

    }
}
