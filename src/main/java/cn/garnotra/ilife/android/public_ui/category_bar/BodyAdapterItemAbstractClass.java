/*
 * Declares the same parent-node contract as BodyAdapterItem, with typed children that can be read
 * and replaced.
 */
package cn.garnotra.ilife.android.public_ui.category_bar;

import java.util.List;

public interface BodyAdapterItemAbstractClass<T extends BodyAdapterChildItem> {
    public int getNodeId();
    public String getNodeName();
    public List<T> getChildrenItems();
    public void setChildItems(List<T> childItems);

}
