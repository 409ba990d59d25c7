package cn.garnotra.ilife.android.intelligent_tourism.pojo;

/**
 * A WeChat prepay made by the server for one order: what the pay request needs. The tourism server
 * signs it as paySign, the u-health server as sign.
 */
public class UnifiedOrder {
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String paySign;
    private String sign;

    public String getPrepayId() {
        return prepayId;
    }

    /** The prepay id as the WeChat pay test reads it. */
    public String getPrepay_id() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getSign() {
        return sign;
    }
}
