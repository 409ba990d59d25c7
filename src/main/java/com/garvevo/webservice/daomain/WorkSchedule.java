/*
 * Holds one schedule slot: registration counts, start and end times as text, an active flag, a
 * type id, a uuid, a duty id, and the period and weekday given both as values and as names. Every
 * accessor reads or writes one field directly. The three count fields are stored independently, so
 * nothing here keeps them consistent with one another. Underscored field names carry through to
 * the accessor names, and from there to the bean property names.
 */
package com.garvevo.webservice.daomain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 医生排班、停诊、限号对象实体
 *
 */
public class WorkSchedule implements Serializable {
    /**
     * A fixed value checked during deserialization; editing it breaks reading of WorkSchedule
     * objects serialized before the change.
     */
    private static final long serialVersionUID = -255143120952161732L;

    /**
     * The total, used and remaining counts are separate fields, and the class never derives one
     * from the others. With a total of 20 and 5 used, the remaining count stays whatever was last
     * set, not 15, until a caller sets it.
     */
    private BigDecimal reg_Number;
    private String dutyLimit;
    private BigDecimal reg_Num_Used;
    private BigDecimal reg_Num_Remain;

    /**
     * Plain text with no parsing, so startTime and endTime are neither validated nor ordered here.
     */
    private String startTime;

    private String endTime;

    /**
     * 是否有效
     */
    private String isActive;
    /**
     * 服务类型ID(挂号、会诊、视频等)
     */
    private BigDecimal typeId;

    /**
     * 唯一id标识
     */
    private String uuid;

    /**
     * 排班标识
     */
    private BigDecimal dutyId;

    /**
     * 上下午
     */
    private BigDecimal period_Id;

    /**
     * 星期对应日期
     */
    private String weekDay_Date;
    /**
     * 星期name（周一）
     */
    private String weekDay_Name;
    /**
     * 上下午name
     */
    private String period_Name;


    public String getDutyLimit() {
        return dutyLimit;
    }

    public void setDutyLimit(String dutyLimit) {
        this.dutyLimit = dutyLimit;
    }

    /**
     * java.beans.Introspector derives the property name by dropping the get prefix and lowercasing
     * the first letter: getReg_Num_Used gives reg_Num_Used, matching the field.
     */
    public BigDecimal getReg_Num_Used() {
        return reg_Num_Used;
    }

    public void setReg_Num_Used(BigDecimal reg_Num_Used) {
        this.reg_Num_Used = reg_Num_Used;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public BigDecimal getTypeId() {
        return typeId;
    }

    public void setTypeId(BigDecimal typeId) {
        this.typeId = typeId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public BigDecimal getDutyId() {
        return dutyId;
    }

    public void setDutyId(BigDecimal dutyId) {
        this.dutyId = dutyId;
    }

    public String getWeekDay_Date() {
        return weekDay_Date;
    }

    public void setWeekDay_Date(String weekDay_Date) {
        this.weekDay_Date = weekDay_Date;
    }

    public String getWeekDay_Name() {
        return weekDay_Name;
    }

    public void setWeekDay_Name(String weekDay_Name) {
        this.weekDay_Name = weekDay_Name;
    }

    public String getPeriod_Name() {
        return period_Name;
    }

    public void setPeriod_Name(String period_Name) {
        this.period_Name = period_Name;
    }

    public BigDecimal getReg_Number() {
        return reg_Number;
    }

    public void setReg_Number(BigDecimal reg_Number) {
        this.reg_Number = reg_Number;
    }

    public BigDecimal getPeriod_Id() {
        return period_Id;
    }

    public void setPeriod_Id(BigDecimal period_Id) {
        this.period_Id = period_Id;
    }

    public BigDecimal getReg_Num_Remain() {
        return reg_Num_Remain;
    }

    /**
     * Accepts any value, even one larger than the total or negative, because no check against
     * reg_Number or reg_Num_Used is made here.
     */
    public void setReg_Num_Remain(BigDecimal reg_Num_Remain) {
        this.reg_Num_Remain = reg_Num_Remain;
    }
}
