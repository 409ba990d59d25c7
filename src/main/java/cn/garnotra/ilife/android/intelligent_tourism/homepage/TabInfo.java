package cn.garnotra.ilife.android.intelligent_tourism.homepage;

import android.os.Bundle;

/**
 * The order list tabs. Each type is the list's type on the server and in
 * MyApplication.getOrderStates().
 */
public enum TabInfo {
    ALL("all", "全部", 1), NOT_PAY("not_pay", "待付款", 2), PAID("paid", "已付款", 3), RETURNEDE("returned", "已退订", 4);

    private final String tab;
    private final String name;
    private final int type;

    TabInfo(String tab, String name, int type) {
        this.tab = tab;
        this.name = name;
        this.type = type;
    }

    public String getTab() {
        return tab;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * The arguments of the tab's list fragment.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        return bundle;
    }
}
