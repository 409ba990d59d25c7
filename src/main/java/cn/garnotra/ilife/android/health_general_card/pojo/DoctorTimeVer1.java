/*
 * Serializable bean for one visiting-schedule entry: a slot type code and its name, a weekday
 * value, a date string and an integer time type.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import java.io.Serializable;

/**
 * 医生出诊时间表类
 * 
 */
public class DoctorTimeVer1 implements Serializable {
	/**
	 * A fixed version id lets serialized instances be read back while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String timestypeNo;
	private String timestypeNoName;// 上下午类型
	private String sourceDateNum; // 星期
	private String sourceDate;
	/**
	 * Boxed, so it can be null when not set; callers unboxing it must check first.
	 */
	private Integer sourceTimeType;

	public String getTimestypeNo() {
		return timestypeNo;
	}

	public void setTimestypeNo(String timestypeNo) {
		this.timestypeNo = timestypeNo;
	}

	public String getTimestypeNoName() {
		return timestypeNoName;
	}

	public void setTimestypeNoName(String timestypeNoName) {
		this.timestypeNoName = timestypeNoName;
	}

	public String getSourceDateNum() {
		return sourceDateNum;
	}

	public void setSourceDateNum(String sourceDateNum) {
		this.sourceDateNum = sourceDateNum;
	}

	public String getSourceDate() {
		return sourceDate;
	}

	public void setSourceDate(String sourceDate) {
		this.sourceDate = sourceDate;
	}

	public Integer getSourceTimeType() {
		return sourceTimeType;
	}

	public void setSourceTimeType(Integer sourceTimeType) {
		this.sourceTimeType = sourceTimeType;
	}
}
