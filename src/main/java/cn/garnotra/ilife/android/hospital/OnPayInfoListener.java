package cn.garnotra.ilife.android.hospital;

/**
 * 缴费
 */
public interface OnPayInfoListener {

    /**
     * 支付成功
     * @param p 支付信息
     */
    void onPayInfoSuccess(String p);

    /**
     * 支付失败
     */
    void onPayInfoFail();
}
