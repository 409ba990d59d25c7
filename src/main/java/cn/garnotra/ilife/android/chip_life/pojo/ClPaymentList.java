package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * 缴费结果 (chargecost/toCharge.do); the caller reads none of its members.
 */
public class ClPaymentList<T> {
}
