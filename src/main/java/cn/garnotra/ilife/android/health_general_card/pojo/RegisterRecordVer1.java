/*
 * Carries one registration record as a serializable bean: patient details, the doctor, department
 * and clinic names, where to take a number and which one, the order number, the slot date and
 * time-slot type, the payment method, and two status codes. Accessors only store and return
 * fields. The meaning of the numeric codes lives solely in the field comments, and nothing here
 * checks that a value falls in those ranges.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import java.io.Serializable;

public class RegisterRecordVer1 implements Serializable{
	private static final long serialVersionUID = 1L;
	private String registerrecordid;//挂号id
	private String patientname;//患者姓名
	private String patientidcardno;//患者身份证号
	private String patienttelephone;//患者电话
	private Integer patientsex;//患者性别，1：男，2：女
	private String medicareno;//医保号
	private Integer state;//0：已取消，1：正常
	private String cancelregtime;//挂号取消时间
	//非当前挂号等操作状态请传0
	private Integer postate;//操作状态：1:已缴费,2:已检查,3:已治愈，4：已出院
	private String takeaddress;//取号地址
	private String takeno;//取号号码
	private String doctorname;//医生姓名
	private String departmentname;//科室名字
	private String hospitalname;//医院名字
	//0.看病 1.取药
	private Integer registerrecordtype;//挂号类型
	/**
	 * Held as a String here, while the appointment-slot bean stores its clinic key as an Integer,
	 * so moving a value between them needs a conversion.
	 */
	private String hospitalId;//门诊ID

	private String ordercd;//订单号
	/**
	 * Primitive long, so an unset date reads as 0 rather than null, unlike the boxed status and
	 * type fields.
	 */
	private long sourcedate;//号源日期

	/**
	 * No allowed values for the time-slot type are defined in this class; it is stored exactly as
	 * given.
	 */
	private Integer sourcetimetype;//时间段类型
	private String popaytype;//缴费方式


	public String getOrdercd() {
		return ordercd;
	}

	public void setOrdercd(String ordercd) {
		this.ordercd = ordercd;
	}

	public String getRegisterrecordid() {
		return registerrecordid;
	}

	public void setRegisterrecordid(String registerrecordid) {
		this.registerrecordid = registerrecordid;
	}

	/**
	 * Boxed, so null (never set) is distinct from 0 (cancelled); comparing it with == against an
	 * int unboxes it and throws on null.
	 */
	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getTakeaddress() {
		return takeaddress;
	}

	public void setTakeaddress(String takeaddress) {
		this.takeaddress = takeaddress;
	}

	public long getSourcedate() {
		return sourcedate;
	}

	public void setSourcedate(long sourcedate) {
		this.sourcedate = sourcedate;
	}

	public Integer getSourcetimetype() {
		return sourcetimetype;
	}

	public void setSourcetimetype(Integer sourcetimetype) {
		this.sourcetimetype = sourcetimetype;
	}

	/**
	 * Per the field comment, callers not acting on the current registration pass 0; the setter
	 * itself accepts any value, including null.
	 */
	public Integer getPostate() {
		return postate;
	}

	public void setPostate(Integer postate) {
		this.postate = postate;
	}

	public String getTakeno() {
		return takeno;
	}

	public void setTakeno(String takeno) {
		this.takeno = takeno;
	}


	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public Integer getRegisterrecordtype() {
		return registerrecordtype;
	}

	public void setRegisterrecordtype(Integer registerrecordtype) {
		this.registerrecordtype = registerrecordtype;
	}

	public String getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(String hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getCancelregtime() {
		return cancelregtime;
	}

	public void setCancelregtime(String cancelregtime) {
		this.cancelregtime = cancelregtime;
	}

	public String getPatientname() {
		return patientname;
	}

	public void setPatientname(String patientname) {
		this.patientname = patientname;
	}

	public String getPatientidcardno() {
		return patientidcardno;
	}

	public void setPatientidcardno(String patientidcardno) {
		this.patientidcardno = patientidcardno;
	}

	public String getPatienttelephone() {
		return patienttelephone;
	}

	public void setPatienttelephone(String patienttelephone) {
		this.patienttelephone = patienttelephone;
	}

	public Integer getPatientsex() {
		return patientsex;
	}

	public void setPatientsex(Integer patientsex) {
		this.patientsex = patientsex;
	}

	public String getMedicareno() {
		return medicareno;
	}

	public void setMedicareno(String medicareno) {
		this.medicareno = medicareno;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public void setHospitalname(String hospitalname) {
		this.hospitalname = hospitalname;
	}

	public String getPopaytype() {
		return popaytype;
	}

	public void setPopaytype(String popaytype) {
		this.popaytype = popaytype;
	}
}
