package cn.garnotra.ilife.android.life.mianzhoutong.pojo;

import java.util.Map;

/**
 * The answer to a new order; data holds the order's "id".
 */
public class UnifiedOrderReturn {
    private Meta meta;
    private Map<String, Object> data;

    public Meta getMeta() {
        return meta;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
