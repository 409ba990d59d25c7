package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * A payment sheet: its order, patient and medicines.
 */
public class PaymentList {
}
