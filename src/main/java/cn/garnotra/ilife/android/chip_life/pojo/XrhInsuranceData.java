/*
 * Response wrapper holding a status string and the list of insurance orders; the list getter keeps
 * the field's name as gettList.
 */
package cn.garnotra.ilife.android.chip_life.pojo;

import java.util.List;

/**
 * 车险订单列表 (insurancepayments/findPayData.do): messageStatus "1" is success.
 */
public class XrhInsuranceData {

    private String messageStatus;
    private List<XrhInsuranceDetail> tList;

    public String getMessageStatus() {
        return messageStatus;
    }

    public List<XrhInsuranceDetail> gettList() {
        return tList;
    }
}
