package cn.garnotra.ilife.android.health_general_card.pojo;

/**
 * An entry of a record list; the record screen keeps a list of them that it never fills.
 */
public class MedicalRecordItemDetail {
}
