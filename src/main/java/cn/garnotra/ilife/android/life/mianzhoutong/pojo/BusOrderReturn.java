package cn.garnotra.ilife.android.life.mianzhoutong.pojo;

import java.util.List;

/**
 * The orders of a card, one page.
 */
public class BusOrderReturn {
    private Meta meta;
    private List<BusOrder> data;

    public Meta getMeta() {
        return meta;
    }

    public List<BusOrder> getData() {
        return data;
    }
}
