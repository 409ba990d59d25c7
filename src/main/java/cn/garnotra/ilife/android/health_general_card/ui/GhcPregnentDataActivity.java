/*
 * Shows a fixed prenatal screening report as a list of rows inside a scroll view. onCreate styles
 * the toolbar, fills the list with generateHuaiYun's rows through YunAdapter, and 300 ms later
 * scrolls the ScrollView back to the top. YunAdapter reuses row views through a Holder kept in
 * each view's tag, fills subject, norm and result from each HuaiYun, and hides the divider only
 * under the last row.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.HuaiYun;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.WrapContentHeightListView;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_pregnent_data)
public class GhcPregnentDataActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.result_listview)
    WrapContentHeightListView resultLv;
    @InjectView(R.id.scrollview)
    ScrollView scrollView;
    /**
     * Looked up in onCreate rather than injected; it is protected, so subclasses and code in the
     * same package can reach it.
     */
    protected Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("体检报告");
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);

        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        resultLv.setAdapter(new YunAdapter(this, generateHuaiYun()));

        // The Handler is created on the main thread, so the scroll reset runs there after the
        // delay, once the list inside the ScrollView has been filled; the view then opens at its
        // top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 300);
    }

    /**
     * Fifteen fixed rows, each built from three strings; labels that contain \n put their
     * abbreviation on a second line of the subject cell.
     */
    private List<HuaiYun> generateHuaiYun() {
        List<HuaiYun> yuns = new ArrayList<>();
        yuns.add(new HuaiYun("胎儿个数\n（TE）", "1", ""));
        yuns.add(new HuaiYun("采样日期", "2014-5-22", ""));
        yuns.add(new HuaiYun("孕周Gestation\n（GEST）", "15周4天", ""));
        yuns.add(new HuaiYun("体重Weight\n（W）", "47.0", ""));
        yuns.add(new HuaiYun("甲胎蛋白AFP\n（AFPCS）", "30.2", "（时间分辨荧光法）"));
        yuns.add(new HuaiYun("甲胎蛋白中位数倍数MOM\n（MOMA）", "0.83", "0.61-2.49"));
        yuns.add(new HuaiYun("游离β-HCG\n（ul β hcg）", "7.7", "（时间分辨荧光法）"));
        yuns.add(new HuaiYun("β-HCG中位数倍数\n（MOMF）", "0.37", "0.41-2.39"));
        yuns.add(new HuaiYun("非结合雌三醇\n（UE3）（UE3）", "4.1", "（时间分辨荧光法）"));
        yuns.add(new HuaiYun("uE3中位数倍数\n（MOME）", "1.28", ">0.73"));
        yuns.add(new HuaiYun("18-三体年龄风险度", "1：13000", ""));
        yuns.add(new HuaiYun("21-三体年龄风险度", "1：1400", ""));
        yuns.add(new HuaiYun("21-三体年龄风险度\n（21-Tri）", "1：98000", "<1/270"));
        yuns.add(new HuaiYun("18-三体年龄风险度\n（18-Tri）", "1：100000", "<1/350"));
        yuns.add(new HuaiYun("神经管缺陷风险度\n（NTD）", "低风险", "<1/1000"));
        return yuns;
    }

    private class YunAdapter extends BaseListAdapter<HuaiYun> {

        public YunAdapter(Context ctx, List<HuaiYun> items) {
            super(ctx, items);
        }

        /**
         * Holder reuse: a new row is inflated with the parent for layout params but not attached,
         * and its child views are cached in the tag. A recycled row is filled through its cached
         * Holder instead of calling findViewById again.
         */
        @Override public View getView(int i, View v, ViewGroup viewGroup) {
            Holder holder;
            if (v == null) {
                holder = new Holder();
                v = getLayoutInflater().inflate(R.layout.layout_yun_list, viewGroup, false);
                holder.subject = (TextView) v.findViewById(R.id.subject);
                holder.norm = (TextView) v.findViewById(R.id.norm);
                holder.result = (TextView) v.findViewById(R.id.result);
                holder.divider = v.findViewById(R.id.divider);

                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }

            HuaiYun item = getItem(i);
            holder.subject.setText(item.getSubject());
            holder.norm.setText(item.getNorm());
            holder.result.setText(item.getResult());
            // Both branches are needed because rows are recycled: a view last used as the final
            // row would otherwise keep its divider GONE. With 15 rows, only i == 14 hides the
            // divider.
            if (i == getCount()-1){
                holder.divider.setVisibility(View.GONE  );
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }

            return v;
        }

        /**
         * Caches the four child views of one row, so getView looks them up only when that row is
         * first inflated.
         */
        class Holder {
            TextView subject;
            TextView norm;
            TextView result;
            View divider;
        }
    }
}
