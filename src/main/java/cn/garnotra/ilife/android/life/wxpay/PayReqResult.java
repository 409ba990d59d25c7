package cn.garnotra.ilife.android.life.wxpay;

import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItPayClass;

/**
 * The reply to a unified order of the tourism server (ILifeConstants.IT_UNIFEID_ORDER), the same
 * reply the shop reads as ItPayClass: the prepay when success is true.
 */
public class PayReqResult extends ItPayClass {
}
