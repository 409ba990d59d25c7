/*
 * Base type that carries one mutable flag saying whether a list item is shown expanded, false at
 * creation.
 */
package cn.garnotra.ilife.android.life.sample.cardapplication;

public class ExpandableItem {
	private boolean isExpanding = false;

	public boolean isExpanding() {
		return isExpanding;
	}

	public void setExpanding(boolean isExpanding) {
		this.isExpanding = isExpanding;
	}

}
