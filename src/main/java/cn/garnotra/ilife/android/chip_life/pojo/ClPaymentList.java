package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 缴费结果 (chargecost/toCharge.do): code "0" is success, msg the reason otherwise.
 */
public class ClPaymentList<T> {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
