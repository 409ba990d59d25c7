/*
 * Holds one bookable appointment-slot record as a plain serializable bean: identifiers and names
 * for the doctor, department and clinic, the slot date as text, the fee, remaining counts for each
 * part of the day, a medical-card flag and a slot type taken from the click-listener's nested
 * enum. There is no logic; every getter returns exactly what the matching setter stored, and
 * nothing is validated or derived.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.health_general_card.appointment.OnNumResourceItemClickListener;

import java.io.Serializable;

public class NumSourceVer1 implements Serializable{

	/**
	 * Explicit ID, so Java serialization does not compute one from the class shape; objects
	 * written and read with the same ID are matched field by field.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * 号源记录唯一标识
	 */
	private String sourceid;

	/**
	 * 医生主键
	 */
	private Integer doctorId;

	/**
	 * 科室主键
	 */
	private Integer departmentId;

	/**
	 * 门诊主键
	 */
	private Integer hospitalId;

	/**
	 * 科室名称
	 */
	private String departmentname;

	/**
	 * 门诊名称
	 */
	private String hospitalname;

	/**
	 * 号源日期
	 */
	private String sourcedate;



	/**
	 * 挂号费
	 */
	private Double consultationfee;

	/**
	 * 上午剩余号源数
	 */
	private Integer morningleavenum;

	/**
	 * 下午剩余号源数
	 */
	private Integer afternoonleavenum;

	/**
	 * 全天剩余号源数
	 */
	private Integer dayleavenum;

	/**
	 * 晚上剩余号源数
	 */
	private Integer eveningleavenum;

	/**
	 * 是否是医保卡 0:否， 1:是
	 */
	private int ismedicalcard;

	/**
	 * 号源类型（普通门诊/专家门诊）
	 */
	private OnNumResourceItemClickListener.NumResourceType numResourceType;

	/**
	 * Null until set, because the field is an object reference; callers switching on it should
	 * check for null first.
	 */
	public OnNumResourceItemClickListener.NumResourceType getNumResourceType() {
		return numResourceType;
	}

	public void setNumResourceType(OnNumResourceItemClickListener.NumResourceType numResourceType) {
		this.numResourceType = numResourceType;
	}

	/**
	 * Returns 0 when never set, since the field is a primitive int; 0 therefore reads as not a
	 * medical card.
	 */
	public int getIsmedicalcard() {
		return ismedicalcard;
	}

	public void setIsmedicalcard(int ismedicalcard) {
		this.ismedicalcard = ismedicalcard;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}


	public Integer getDoctorId() {
		return doctorId;
	}

	public void setDoctorId(Integer doctorId) {
		this.doctorId = doctorId;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(Integer hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	/**
	 * The date stays a String and is never parsed in this class.
	 */
	public String getSourcedate() {
		return sourcedate;
	}

	public void setSourcedate(String sourcedate) {
		this.sourcedate = sourcedate;
	}

	/**
	 * Boxed Double, so an unset fee is null, and unboxing it into a double throws
	 * NullPointerException.
	 */
	public Double getConsultationfee() {
		return consultationfee;
	}

	public void setConsultationfee(Double consultationfee) {
		this.consultationfee = consultationfee;
	}

	/**
	 * All four remaining-count getters return boxed Integers that are null until set, so int n =
	 * getMorningleavenum() on a fresh object throws.
	 */
	public Integer getMorningleavenum() {
		return morningleavenum;
	}

	public void setMorningleavenum(Integer morningleavenum) {
		this.morningleavenum = morningleavenum;
	}

	public Integer getAfternoonleavenum() {
		return afternoonleavenum;
	}

	public void setAfternoonleavenum(Integer afternoonleavenum) {
		this.afternoonleavenum = afternoonleavenum;
	}

	public Integer getDayleavenum() {
		return dayleavenum;
	}

	public void setDayleavenum(Integer dayleavenum) {
		this.dayleavenum = dayleavenum;
	}

	public Integer getEveningleavenum() {
		return eveningleavenum;
	}

	public void setEveningleavenum(Integer eveningleavenum) {
		this.eveningleavenum = eveningleavenum;
	}

	/**
	 * 医生姓名
	 */
	private String doctorname;

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}


	/**
	 * 医生类型名称
	 */
	private String doctortypename;

	public String getDoctortypename() {
		return doctortypename;
	}

	public void setDoctortypename(String doctortypename) {
		this.doctortypename = doctortypename;
	}

}
