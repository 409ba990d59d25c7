/*
 * Exposes an inherited Dep as a child node with integer ids and a name.
 */
package cn.garnotra.ilife.android.health_general_card.pojo;

import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;

import com.garvevo.webservice.daomain.Dep;

/**
 * 本地子科室
 * 
 */
public class LocalChildDep extends Dep implements BodyAdapterChildItem {

	@Override
	public int getNodeId() {
		// The id's text must be a decimal int or Integer.valueOf throws NumberFormatException; the
		// parent id below is converted the same way.
		return Integer.valueOf(this.getDepId().toString());
	}

	@Override
	public int getParentNodeId() {
		return Integer.valueOf(this.getParentId().toString());
	}

	@Override
	public String getNodeName() {
		return this.getDepName();
	}

}
