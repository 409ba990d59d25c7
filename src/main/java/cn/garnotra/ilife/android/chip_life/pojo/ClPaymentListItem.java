package cn.garnotra.ilife.android.chip_life.pojo;

/**
 * One row of a 缴费结果; the caller reads none of its members.
 */
public class ClPaymentListItem {
}
