/*
 * Read-only broadcast TV order; the raw pay date has no getter of its own and is exposed only
 * after TimeUtil's shared instance reformats it.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import cn.garnotra.ilife.android.chip_life.utils.TimeUtil;

/**
 * 广电缴费订单 (airpay/findOrderList.do): order number, pay date "yyyyMMddHHmmss" and description.
 */
public class GuangdianBill {

    private String payaccept;
    private String paydate;
    private String paydesc;

    public String getPayaccept() {
        return payaccept;
    }

    public String getPaydateToString() {
        return TimeUtil.getInstance().getTime(paydate);
    }

    public String getPaydesc() {
        return paydesc;
    }
}
