package cn.garnotra.ilife.android.chip_life.pojo;

import java.util.List;

/**
 * 充值缴费查询结果 (chargecost/searchBalance.do): code "0" is success, msg the reason otherwise.
 */
public class ClBalanceList<T> {

    private String code;
    private String msg;
    private List<T> nData;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<T> getNData() {
        return nData;
    }
}
