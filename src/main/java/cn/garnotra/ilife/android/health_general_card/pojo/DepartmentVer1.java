/*
 * Adds a child list to the inherited department fields; the children are the same type, so
 * departments can nest to any depth.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItemAbstractClass;

import java.util.List;

/**
 * 科室数据类，子项为科室
 * 
 */
public class DepartmentVer1 extends DepartmentSuperVer1 implements BodyAdapterItemAbstractClass<DepartmentVer1> {

	/**
	 * Stays null until setChildItems stores a list.
	 */
	private List<DepartmentVer1> childItems;

	@Override
	public List<DepartmentVer1> getChildrenItems() {
		return childItems;
	}

	@Override
	public void setChildItems(List<DepartmentVer1> childItems) {
		this.childItems = childItems;
	}

}
