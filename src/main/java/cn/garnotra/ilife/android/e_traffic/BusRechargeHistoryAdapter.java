/*
 * Declares a public class with no fields or methods.
 */
package cn.garnotra.ilife.android.e_traffic;

public class BusRechargeHistoryAdapter
{

}
