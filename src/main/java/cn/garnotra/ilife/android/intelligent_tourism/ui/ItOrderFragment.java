/*
 * Hosts four order lists in tabs, each an ItOrderListTabFragment built from a TabInfo constant and
 * kept by the child fragment manager under its tab tag. When a tab's fragment becomes current,
 * this fragment finds it by that tag and registers itself as its delegator: the ALL tab once the
 * view is attached, and every other tab after a delay on each tab change. Pay and write clicks
 * from the lists come back here and go on to the ItOrderFragmentDelegator set from outside, or are
 * dropped while none is set.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItOrderFragmentDelegator;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItOrderListTabFragmentDelegator;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.TabInfo;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOrder;
import cn.garnotra.ilife.android.public_ui.BugFragment;

import java.util.ArrayList;
import java.util.List;

public class ItOrderFragment extends BugFragment implements ItOrderListTabFragmentDelegator, TabHost.OnTabChangeListener {

    /**
     * Created in onCreateView and returned as this fragment's root view, so it is null before
     * then.
     */
    private FragmentTabHost tabHost;
    private ActionBarActivity delegator;
    /**
     * Receives the clicks forwarded from the tabs; while it is null those clicks are ignored.
     */
    private ItOrderFragmentDelegator itOrderFragmentDelegator;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not an ActionBarActivity.
        delegator = (ActionBarActivity) activity;
    }

    @Override
    public void onTabChanged(final String tab) {
        // The tab host commits the new tab's fragment in a transaction that runs later, so the
        // lookup waits 500 ms for the fragment to be in place under its tag.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                setFragmentDelegator(tab);
            }
        }, 500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tabHost = new FragmentTabHost(getActivity());
        tabHost.setup(getActivity(), getChildFragmentManager(), R.layout.fragment_it_order);
        // Tabs are added in this order, so ALL is the first and initially selected tab; each tag
        // must be unique because setFragmentDelegator finds fragments by it.
        createFragment(TabInfo.ALL);
        createFragment(TabInfo.NOT_PAY);
        createFragment(TabInfo.PAID);
        createFragment(TabInfo.RETURNEDE);

        // The listener is set after the tabs are added, so adding them does not call onTabChanged;
        // onActivityCreated wires up the first tab instead.
        tabHost.setOnTabChangedListener(this);
        return tabHost;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tab host adds the initial tab fragment only once it is attached to the window,
        // so the lookup is posted to run after that.
        tabHost.post(new Runnable() {

            @Override
            public void run() {
                setFragmentDelegator(TabInfo.ALL.getTab());
            }
        });
    }

    public void setItOrderFragmentDelegator(ItOrderFragmentDelegator itOrderFragmentDelegator) {
        this.itOrderFragmentDelegator = itOrderFragmentDelegator;
    }

    public ItOrderFragmentDelegator getItOrderFragmentDelegator() {
        return itOrderFragmentDelegator;
    }

    private void createFragment(TabInfo tabInfo) {
        // The spec's tag from getTab is also the tag the child fragment manager stores the
        // fragment under; getBundle supplies that fragment's arguments and getName its visible
        // label.
        tabHost.addTab(tabHost.newTabSpec(tabInfo.getTab()).setIndicator(tabInfo.getName()), ItOrderListTabFragment.class, tabInfo.getBundle());
    }

    /**
     * Sets this fragment as the tab's delegator only if it has none yet, so returning to a tab
     * leaves its delegator as it is.
     */
    private void setFragmentDelegator(String tab) {
        FragmentManager fm = getChildFragmentManager();
        ItOrderListTabFragment itOrderListTabFragment = (ItOrderListTabFragment) fm.findFragmentByTag(tab);
        if (itOrderListTabFragment.getItOrderFragmentDelegator() == null)
            itOrderListTabFragment.setItOrderFragmentDelegator(this);
    }

    @Override
    public void onPayButtonClicked(View view, ItOrder itOrder) {
        // Clicks reported before an outer delegator is set are dropped here.
        if (itOrderFragmentDelegator != null)
            itOrderFragmentDelegator.onPayButtonClicked(view, itOrder);
    }

    @Override
    public void onWriteButtonClicked(View view, ItOrder itOrder) {
        if (itOrderFragmentDelegator != null)
            itOrderFragmentDelegator.onWriteButtonClicked(view, itOrder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private List<ItOrder> createAllOrders() {
        List<ItOrder> orders = new ArrayList<>();
        orders.add(new ItOrder("3020430202220202", 923, "2015-9-2 00:00:00", 0, 4, "九寨沟门票", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3020430202234523452", 453, "2015-9-2 00:00:00", 0, 4, "阿布氇孜藏餐厅", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("30204302024352", 183, "2015-9-2 00:00:00", 2, 4, "九寨沟县九寨沟风景区", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3020430202678688762", 256, "2015-9-2 00:00:00", 0, 4, "九寨沟县神仙池景区", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("30204302436456456", 768, "2015-9-2 00:00:00", 5, 4, "九寨沟沟内观光", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3020430243232432", 23, "2015-9-2 00:00:00", 2, 4, "诺日朗餐厅", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("30204302657658", 1, "2015-9-2 00:00:00", 0, 4, "九寨沟海拔3000牦牛肉", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("302043023453543", 768, "2015-9-2 00:00:00", 5, 4, "九寨铝箔系列168g(海拔3000牦牛肉)", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("302043023452345", 56, "2015-9-2 00:00:00", 0, 4, "九寨单门票", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("302345345345345", 773, "2015-9-2 00:00:00", 5, 4, "百威听装啤酒半打", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3023422343244445", 324, "2015-9-2 00:00:00", 0, 4, "相约九寨酒吧", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3020678768687685", 657, "2015-9-2 00:00:00", 2, 4, "青稞啤酒半打", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3435354353452345", 135, "2015-9-2 00:00:00", 0, 4, "王老吉饮料", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3026575777452345", 146, "2015-9-2 00:00:00", 2, 4, "椰子汁", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3020879799999845", 656, "2015-9-2 00:00:00", 2, 4, "红牛饮料", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("30234534565723411", 34, "2015-9-2 00:00:00", 0, 4, "红酒-神沟九寨红", "2015.10.01 10:30:40"));
        orders.add(new ItOrder("3024564564676868", 136, "2015-9-2 00:00:00", 2, 4, "百威听装啤酒半打", "2015.10.01 10:30:40"));
        return orders;
    }
}
