package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * A blood bank of the list DonationService asks for; nothing reads its fields.
 */
public class BloodBank {
}
