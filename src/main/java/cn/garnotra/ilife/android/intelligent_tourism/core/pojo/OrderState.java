package cn.garnotra.ilife.android.intelligent_tourism.core.pojo;

/**
 * Whether the order list of one order type must be loaded again.
 */
public class OrderState {

    private int type;
    private boolean isNeedRefresh;

    public OrderState(int type, boolean isNeedRefresh) {
        this.type = type;
        this.isNeedRefresh = isNeedRefresh;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedRefresh() {
        return isNeedRefresh;
    }

    public void setIsNeedRefresh(boolean isNeedRefresh) {
        this.isNeedRefresh = isNeedRefresh;
    }
}
