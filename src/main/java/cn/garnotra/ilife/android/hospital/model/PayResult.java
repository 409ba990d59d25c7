package cn.garnotra.ilife.android.hospital.model;

/**
 * Reply to a refund; the app reads nothing from it.
 */
public class PayResult {
}
