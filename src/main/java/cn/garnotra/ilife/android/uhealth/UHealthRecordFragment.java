/*
 * Hosts the record screen's four tabs (all, registration, examination, sport) as child fragments
 * that share one container. Selecting a tab through setSelectPage hides every child created so far
 * and shows or lazily adds the chosen one in a single transaction. It also recolours the tab
 * labels and underline bars. currIndex remembers the last tab so that showing this fragment again
 * can refresh the all tab, and isFirst skips the first hide callback. initData must run before any
 * tab is selected, since it supplies the child FragmentManager.
 */
package cn.garnotra.ilife.android.uhealth;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

public class UHealthRecordFragment extends UHealthBaseFragment {
    /**
     * Last index passed to setPageSelection; it defaults to 0, the all tab.
     */
    private int currIndex;// 当前页卡编号
    private TextView tvAll,tvRegistration,tvExamination,tvSport ;
    private View bG1,bG2,bG3,bG4 ;
    private ImageView ivBack;
    protected FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private UHealthRecordAllFragment allFragment ;
    private UHealthRecordRegistrationFragment registrationFragment ;
    private UHealthRecordExaminationFragment examinationFragment ;
    private UHealthRecordSportFragment sportFragment ;
    /**
     * True until the first hide callback, which therefore does not reset the selected tab.
     */
    private boolean isFirst = true ;


    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        tvAll = (TextView) rootView.findViewById(R.id.uhealth_record_all);
        tvRegistration = (TextView) rootView.findViewById(R.id.uhealth_record_registration);
        tvExamination = (TextView) rootView.findViewById(R.id.uhealth_record_examination);
        tvSport = (TextView) rootView.findViewById(R.id.uhealth_record_sport);
        ivBack = (ImageView) rootView.findViewById(R.id.uhealth_iv_record_back);
        bG1 = rootView.findViewById(R.id.uhealth_record_bottom_bg_1);
        bG2 = rootView.findViewById(R.id.uhealth_record_bottom_bg_2);
        bG3 = rootView.findViewById(R.id.uhealth_record_bottom_bg_3);
        bG4 = rootView.findViewById(R.id.uhealth_record_bottom_bg_4);
        tvAll.setOnClickListener(this);
        tvRegistration.setOnClickListener(this);
        tvExamination.setOnClickListener(this);
        tvSport.setOnClickListener(this);
        // This fragment handles all five clicks in onClick, switching on the view id.
        ivBack.setOnClickListener(this);
    }

    /**
     * getChildFragmentManager exists on android.app.Fragment only from API 17, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initData() {
        fragmentManager = getChildFragmentManager();
    }
    /**
     * 切换 Fragment 选择不同的页卡
     * @param index
     */
    private void setPageSelection (int index){
        // Each child is created at most once and kept in its field; later selections only show it
        // again, so a child keeps its state between tab switches.
        currIndex = index ;
        transaction = fragmentManager.beginTransaction();
        // Hiding every existing child first leaves at most the chosen one visible; an index
        // outside 0 to 3 hides all of them and shows nothing.
        hideFragments(transaction);
        switch (index){
            case 0:
                if (allFragment == null) {
                    allFragment = new UHealthRecordAllFragment();
                    transaction.add(R.id.uhealth_record_root_view, allFragment);
                } else {
                    transaction.show(allFragment);
                }
                break;
            case 1:
                if (registrationFragment == null) {
                    registrationFragment = new UHealthRecordRegistrationFragment();
                    transaction.add(R.id.uhealth_record_root_view, registrationFragment);
                } else {
                    transaction.show(registrationFragment);
                }
                break ;
            case 2:
                if (examinationFragment == null) {
                    examinationFragment = new UHealthRecordExaminationFragment();
                    transaction.add(R.id.uhealth_record_root_view, examinationFragment);
                } else {
                    transaction.show(examinationFragment);
                }
                break ;
            case 3:
                if (sportFragment == null) {
                    sportFragment = new UHealthRecordSportFragment();
                    transaction.add(R.id.uhealth_record_root_view, sportFragment);
                } else {
                    transaction.show(sportFragment);
                }
                break ;
            default:
                break;
        }
        // commit schedules the transaction rather than running it at once, so the child's view may
        // not exist yet when this method returns.
        transaction.commit();
    }
    /**
     * 页签选择
     * @param item 0 - 3
     */
    public void setSelectPage(int item) {
        setPageSelection(item);
        setTopView(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back arrow asks the host activity to select its page 0 with the tag "HOME"; the
            // cast fails unless the host is a UHealthHomeActivity.
            case R.id.uhealth_iv_record_back:
                ((UHealthHomeActivity)mActivity).setSelectPage(0,"HOME");
                break;
            case R.id.uhealth_record_all:
                setSelectPage(0);
                break;
            case R.id.uhealth_record_registration:
                setSelectPage(1);
                break;
            case R.id.uhealth_record_examination:
                setSelectPage(2);
                break;
            case R.id.uhealth_record_sport:
                setSelectPage(3);
                break;
            default:
                break;
        }
    }
    /**
     * 隐藏fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (allFragment != null) {
            transaction.hide(allFragment);
        }
        if (registrationFragment != null) {
            transaction.hide(registrationFragment);
        }
        if (examinationFragment != null) {
            transaction.hide(examinationFragment);
        }
        if (sportFragment != null) {
            transaction.hide(sportFragment);
        }
    }
    /**
     * Resets all four labels and underline bars to gray, then colours only the chosen one; an
     * out-of-range p leaves all of them gray.
     */
    private void setTopView(int p){
        tvAll.setTextColor(getResources().getColor(R.color.uhealth_gray_text_color));
        tvRegistration.setTextColor(getResources().getColor(R.color.uhealth_gray_text_color));
        tvExamination.setTextColor(getResources().getColor(R.color.uhealth_gray_text_color));
        tvSport.setTextColor(getResources().getColor(R.color.uhealth_gray_text_color));
        bG1.setBackgroundResource(R.color.uhealth_gray_bg_color);
        bG2.setBackgroundResource(R.color.uhealth_gray_bg_color);
        bG3.setBackgroundResource(R.color.uhealth_gray_bg_color);
        bG4.setBackgroundResource(R.color.uhealth_gray_bg_color);
        switch (p){
            case 0:
                tvAll.setTextColor(getResources().getColor(R.color.uhealth_main_color));
                bG1.setBackgroundResource(R.color.uhealth_main_color);
                break;
            case 1:
                tvRegistration.setTextColor(getResources().getColor(R.color.uhealth_main_color));
                bG2.setBackgroundResource(R.color.uhealth_main_color);
                break;
            case 2:
                tvExamination.setTextColor(getResources().getColor(R.color.uhealth_main_color));
                bG3.setBackgroundResource(R.color.uhealth_main_color);
                break;
            case 3:
                tvSport.setTextColor(getResources().getColor(R.color.uhealth_main_color));
                bG4.setBackgroundResource(R.color.uhealth_main_color);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uhealth_record;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each hide after the first reselects the all tab, so the screen reopens on it; the first
        // hide only clears isFirst.
        if (hidden){
            if (!isFirst){
                setSelectPage(0);
            }
            isFirst = false ;
        }else{
            // When shown again on the all tab, reselecting it re-runs the transaction, which on
            // the first display adds the all child.
            if (currIndex == 0){
                setSelectPage(0);
            }
        }
    }
}
