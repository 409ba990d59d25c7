package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * The reply to a unified order: the prepay when success is true.
 */
public class ItPayClass {
    private boolean success;
    private UnifiedOrder obj;

    public boolean isSuccess() {
        return success;
    }

    public UnifiedOrder getObj() {
        return obj;
    }
}
