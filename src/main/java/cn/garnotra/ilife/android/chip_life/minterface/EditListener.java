/*
 * Callback that receives a position and a selection flag on click.
 */
package cn.garnotra.ilife.android.chip_life.minterface;

public interface EditListener {

	public void onClick(int position,boolean isSelected);
}
