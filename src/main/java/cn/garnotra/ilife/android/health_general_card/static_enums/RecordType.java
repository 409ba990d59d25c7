/*
 * Names three record categories as bare constants with no fields.
 */
package cn.garnotra.ilife.android.health_general_card.static_enums;

import java.io.Serializable;

public enum RecordType implements Serializable{
    MEDICAL_RECORD,//就医记录
    PHYSICAL_EXAMINATION,//体检记录
    ACCESSORY//辅助检查
}
