package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * The hospital and department last chosen for a booking.
 */
public class CachedChoosedDepartment {
}
