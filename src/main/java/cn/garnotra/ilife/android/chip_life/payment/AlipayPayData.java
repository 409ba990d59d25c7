package cn.garnotra.ilife.android.chip_life.payment;

import cn.garnotra.ilife.android.core.pojo.AppClassGeneric;
import cn.garnotra.ilife.android.hospital.model.SignResult;

/**
 * 广电缴费的支付宝订单 (scclgdaccountinfo/AirpayList.do): t.resultSign is the signed order string.
 */
public class AlipayPayData extends AppClassGeneric<SignResult> {
}
