/*
 * Holds a hospital, two departments and a doctor as settable state, and tells whether the held
 * hospital's id equals GHC_MY_NO_3_HOSPITAL. obtainIfInterceptHospital stores a hospital first and
 * then runs the same check as ifInterceptHospital. Later ifInterceptHospital calls therefore see
 * the hospital stored there.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import cn.garnotra.ilife.android.health_general_card.pojo.DepartmentVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.DoctorVer1;
import cn.garnotra.ilife.android.health_general_card.pojo.HospitalVer1;

/**
 * 用于对医院的拦截功能。
 *
 */
public class HospitalInterceptor {
	
	/* Begin 医院的ID */
	public final static int GHC_MY_NO_3_HOSPITAL = 26576;
	/* End 医院的ID */
	
	private HospitalVer1 org;
	private DepartmentVer1 department;
	private DepartmentVer1 departmentWithDoctor;
	private DoctorVer1 doctor;

	public HospitalVer1 getOrg() {
		return org;
	}

	public void setOrg(HospitalVer1 org) {
		this.org = org;
	}

	public DepartmentVer1 getDepartment() {
		return department;
	}

	public void setDepartment(DepartmentVer1 department) {
		this.department = department;
	}

	public DepartmentVer1 getDepartmentWithDoctor() {
		return departmentWithDoctor;
	}

	public void setDepartmentWithDoctor(DepartmentVer1 departmentWithDoctor) {
		this.departmentWithDoctor = departmentWithDoctor;
	}

	public DoctorVer1 getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorVer1 doctor) {
		this.doctor = doctor;
	}
	
	/**
	 * 保存传入的医院，并判断其是否为需要拦截的医院。
	 * 
	 * @return 传入的医院为空则返回false,
	 * 否则根据其ID判断是否为对应的医院(true)或者非对应的医院(false)。
	 */
	public boolean obtainIfInterceptHospital(HospitalVer1 org) {
		// The field is replaced even by null, which clears any earlier hospital and makes this and
		// later checks return false.
		this.org = org;
		return ifInterceptHospital();
	}
	
	/**
	 * 如果当前保存的医院为空则返回为false,
	 * 否则的话根据其ID判断是否为对应的医院(true)或者非对应的医院(false)。
	 * 
	 * @return 是否为需要拦截的医院。
	 */
	public boolean ifInterceptHospital() {
		// Compares the int value of the hospital id; a null hospital returns false before the id
		// is read.
		if(org != null && org.getHospitalId().intValue() == GHC_MY_NO_3_HOSPITAL) {
			return true;
		}
		return false;
	}
}
