/*
 * Hosts the three pages of the utility recharge flow in one container and switches between them.
 * setPageSelection hides every page made so far, then shows or creates the chosen page in the same
 * transaction and commits it; onCreate opens page 0. Page 0 is created once and reused after that.
 * Pages 1 and 2 are rebuilt on each selection so that they get the new Bundle as their arguments.
 * Pages also call setPageSelection themselves, as the pay page does when a balance query returns
 * an error code.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_cl_utilities_recharge)
public class ClUtilitiesRechargeActivity extends YMRoboActionBarActivity {
    // 当前选中页
    private int currIndex;
    /**
     * Support fragment manager, set in onCreate before the first setPageSelection call.
     */
    protected FragmentManager fragmentManager;
    // 三个fragment容器
    private ClUtilitesRechargeFragment fragmentRe;
    private ClUtilitesRechargeListFragment fragmentList;
    private ClUtilitesRechargePayFragment fragmentPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView barTitle = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        barTitle.setText("水电气缴费");
        View vBack = toolbar.findViewById(R.id.ilife_back);
        vBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClUtilitiesRechargeActivity.this.finish();
            }
        });
        // Start on page 0; its Bundle is never handed on, because page 0 gets no arguments.
        setPageSelection(0, new Bundle());
    }

    /**
     * Index 0, 1 or 2 selects a page; any other index commits a transaction that only hides the
     * pages.
     */
    public void setPageSelection(int i, Bundle b) {
        // 重置选项+隐藏所有Fragment
        currIndex = i;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every page first leaves only the chosen one visible after the commit.
        hideFragments(transaction);
        switch (i) {
            case 0:
                if (fragmentRe == null) {
                    fragmentRe = new ClUtilitesRechargeFragment();
                    transaction.add(R.id.cl_frament_framelayout, fragmentRe);
                } else {
                    transaction.show(fragmentRe);
                }
                break;
            case 1:
                if (fragmentList == null) {
                    fragmentList = new ClUtilitesRechargeListFragment();
                    fragmentList.setArguments(b);
                    transaction.add(R.id.cl_frament_framelayout, fragmentList);
                } else {

                    // The old list page is removed and a fresh one is added, so the new Bundle
                    // reaches a fragment that has not been shown before.
                    transaction.remove(fragmentList);
                    fragmentList = null;
                    fragmentList = new ClUtilitesRechargeListFragment();
                    fragmentList.setArguments(b);
                    transaction.add(R.id.cl_frament_framelayout, fragmentList);
                    transaction.show(fragmentList);
                }
                break;
            case 2:
                // Any earlier pay page is removed, so at most one sits in the container.
                if (fragmentPay != null) {
                    transaction.remove(fragmentPay);
                }
                fragmentPay = new ClUtilitesRechargePayFragment();
                fragmentPay.setArguments(b);
                transaction.add(R.id.cl_frament_framelayout, fragmentPay);
                break;
            default:
                break;
        }
        // One commit applies the hides, removals and additions together.
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentRe != null) {
            transaction.hide(fragmentRe);
        }
        if (fragmentList != null) {
            transaction.hide(fragmentList);
        }
        if (fragmentPay != null) {
            transaction.hide(fragmentPay);
        }
    }
}
