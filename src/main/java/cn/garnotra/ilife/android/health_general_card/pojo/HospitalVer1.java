/*
 * Serializable hospital record that also serves as a top-level tree node: its node id and name
 * come from hospitalId and name, and its children are DepartmentVer1 lists set from outside. Most
 * members are plain accessors over text fields; only the node methods add behavior.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItemAbstractClass;

import java.io.Serializable;
import java.util.List;

public class HospitalVer1 implements Serializable, BodyAdapterItemAbstractClass<DepartmentVer1> {
	/**
	 * A fixed version id keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private Integer hospitalId;
	private String province;
	private String city;
	private String town;
	private String name;
	private String phone;
	private String hdescribe;
	private String takeaddr;
	private String visitaddr;
	private String address;
	private String hostype; // 级别
	private String transport;
	private String brief;
	private String hospitalLevelId;
	private String license; // 医院资格证
	/**
	 * Stored as a String rather than a boolean, so callers compare its text to read it.
	 */
	private String hasRegConfirm;
	/**
	 * Boxed Long, so an unset value reads back as null rather than zero.
	 */
	private Long periodstatus;
	private String hospitalCode;
	/**
	 * A primitive int, so an unset value reads back as 0, unlike the boxed fields.
	 */
	private int ismedicalcard;

	
	public int getIsmedicalcard() {
		return ismedicalcard;
	}

	public void setIsmedicalcard(int ismedicalcard) {
		this.ismedicalcard = ismedicalcard;
	}

	public Integer getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(Integer hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHospitalLevelId() {
		return hospitalLevelId;
	}

	public void setHospitalLevelId(String hospitalLevelId) {
		this.hospitalLevelId = hospitalLevelId;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getHdescribe() {
		return hdescribe;
	}

	public void setHdescribe(String hdescribe) {
		this.hdescribe = hdescribe;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTakeaddr() {
		return takeaddr;
	}

	public void setTakeaddr(String takeaddr) {
		this.takeaddr = takeaddr;
	}

	public String getVisitaddr() {
		return visitaddr;
	}

	public void setVisitaddr(String visitaddr) {
		this.visitaddr = visitaddr;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHostype() {
		return hostype;
	}

	public void setHostype(String hostype) {
		this.hostype = hostype;
	}

	public String getTransport() {
		return transport;
	}

	public void setTransport(String transport) {
		this.transport = transport;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public Long getPeriodstatus() {
		return periodstatus;
	}

	public void setPeriodstatus(Long periodstatus) {
		this.periodstatus = periodstatus;
	}

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public String getHasRegConfirm() {
		return hasRegConfirm;
	}

	public void setHasRegConfirm(String hasRegConfirm) {
		this.hasRegConfirm = hasRegConfirm;
	}

	public String getHospitalCode() {
		return hospitalCode;
	}

	public void setHospitalCode(String hospitalCode) {
		this.hospitalCode = hospitalCode;
	}

	/**
	 * Declared after the accessors; it is null until setChildItems stores a list, and the getter
	 * returns that same reference.
	 */
	private List<DepartmentVer1> childrenItems;

	@Override
	public List<DepartmentVer1> getChildrenItems() {
		return childrenItems;
	}

	@Override
	public int getNodeId() {
		// Unboxes hospitalId; a null value throws NullPointerException instead of returning a
		// default.
		return hospitalId;
	}

	@Override
	public void setChildItems(List<DepartmentVer1> childItems) {
		// Stores the caller's list reference, so later edits to that list show through
		// getChildrenItems.
		this.childrenItems = childItems;
	}

	@Override
	public String getNodeName() {
		// Reads the field directly, so a null name is passed on unchanged.
		return this.name;
	}

}
