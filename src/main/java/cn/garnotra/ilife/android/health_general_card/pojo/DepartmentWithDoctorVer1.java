/*
 * Pairs a department's inherited fields with a list of doctors as its children; the constructor
 * builds one from a DepartmentVer1 by passing six of its values through the matching setters.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItemAbstractClass;

import java.util.List;

/**
 * 科室数据类，子项为医生
 * 
 */
public class DepartmentWithDoctorVer1 extends DepartmentSuperVer1 implements BodyAdapterItemAbstractClass<DoctorVer1> {

	private List<DoctorVer1> childItems;

	@Override
	public List<DoctorVer1> getChildrenItems() {
		return childItems;
	}

	@Override
	public void setChildItems(List<DoctorVer1> childItems) {
		this.childItems = childItems;
	}

	/**
	 * The source's child departments are not carried over, so childItems stays null until
	 * setChildItems supplies the doctors.
	 */
	public DepartmentWithDoctorVer1(DepartmentVer1 departmentVer1) {
		this.setDepartmentId(departmentVer1.getDepartmentId());
		this.setDepartmentnum(departmentVer1.getDepartmentnum());
		this.setHospitalId(departmentVer1.getHospitalId());
		this.setName(departmentVer1.getName());
		this.setStatus(departmentVer1.getStatus());
		this.setSuperdepartmentid(departmentVer1.getSuperdepartmentid());
	}

}
