package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * The reply to an order query: the pay state of the order in resultMark (PAID, NOTPAY, ...).
 */
public class ItPayStatusClass {
    private boolean success;
    private String resultMark;

    public boolean isSuccess() {
        return success;
    }

    public String getResultMark() {
        return resultMark;
    }
}
