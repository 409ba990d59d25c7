/*
 * Person-centre grid of menu tiles below an advertising area, built on GhcAdvertiseFragment's
 * hooks: getImageList supplies the single ad image, instanceAdapter builds the tile adapter from
 * initParams, and onItemClick handles taps. A tap marks the tile visited, redraws the grid and,
 * for two of the tiles, starts another activity. The switch works on list position, so it depends
 * on the order in which initParams adds the tiles. The host activity must implement
 * NfcDetectListener.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListBadgetAdapter;
import cn.garnotra.ilife.android.health_general_card.static_enums.RecordType;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人设置页
 */
public class GhcPersonCenterFragment extends GhcAdvertiseFragment{
    private  NfcDetectListener nfcDetectListener;

    public GhcPersonCenterFragment() {

    }

    /**
     * content is the inherited grid; three columns lay out the five tiles as a row of three and a
     * row of two.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        content.setNumColumns(3);
        // The cast throws ClassCastException if the host activity does not implement
        // NfcDetectListener.
        nfcDetectListener = (NfcDetectListener) activity;
    }

    @Override protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad33);
        return imageIdList;
    }

    /**
     * The fragment keeps this reference so onPause can refresh the same adapter the grid uses.
     */
    private ApplicationListBadgetAdapter applicationListBadgetAdapter;

    /**
     * Refreshes the grid when the fragment leaves the foreground, for example after a tap has
     * started another activity, so the visited flags are redrawn.
     */
    @Override
    public void onPause() {
        super.onPause();
        applicationListBadgetAdapter.notifyDataSetChanged();
    }

    @Override protected BaseAdapter instanceAdapter() {
        applicationListBadgetAdapter = new ApplicationListBadgetAdapter(activity, initParams());
        return applicationListBadgetAdapter;
    }

    /**
     * Every tap flags its NameValuePair as visited and notifies the adapter, even for tiles with
     * no destination.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NameValuePair nameValuePair = (NameValuePair) adapterView.getItemAtPosition(position);
        nameValuePair.setIsVisited(true);
        ((BaseAdapter) adapterView.getAdapter()).notifyDataSetChanged();

        MyApplication myApplication = MyApplication.getInstance();
        // Positions follow the order in initParams: 0 record query, 1 lab report, 2 physical exam,
        // 3 outpatient fees, 4 inpatient fees; only positions 1 and 3 open another activity.
        switch (position) {
            case 1:
                // Records the lab-report visit on the application object as well, separately from
                // the tile's own flag.
                myApplication.isVisitedGhcBHy = true;
                Intent intent = new Intent(activity, GhcMianYangLaboratoryTestActivity.class);
                intent.putExtra("recordType", RecordType.ACCESSORY);
                startActivity(intent);
                break;
            case 3:
                Intent sectionIntent = new Intent(activity, GhcMianYangSectionPaymentHistoryActivity.class);
                startActivity(sectionIntent);
                break;
            default:
                break;
        }
    }

    /**
     * The page-change callbacks are left empty, so the fragment does nothing when the ads change
     * page.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Tiles are added out of creation order (p4, p5, p6, p2, p3), and changing this order changes
     * which tiles positions 1 and 3 in onItemClick open. The three tiles built with the extra
     * false argument use the _gray drawables.
     */
    private List<NameValuePair> initParams() {
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        MyApplication myApplication = MyApplication.getInstance();

        NameValuePair p2 = new NameValuePair("门诊费用查询", R.drawable.mzfy, true);
        NameValuePair p3 = new NameValuePair("住院费用查询", R.drawable.zyfy_gray, true, false);
        NameValuePair p4 = new NameValuePair("病历查询", R.drawable.blcx_gray, true, false);
        NameValuePair p5 = new NameValuePair("化验报告", R.drawable.k, true);
        NameValuePair p6 = new NameValuePair("体检报告", R.drawable.j_gray, true, false);

        nameValuePairList.add(p4);
        nameValuePairList.add(p5);
        nameValuePairList.add(p6);

        nameValuePairList.add(p2);
        nameValuePairList.add(p3);

        return nameValuePairList;
    }

    /**
     * Callback the host activity must implement for the cast in onActivityCreated to succeed.
     */
    public interface NfcDetectListener {
        void OnNfcDialogShowing();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

}
