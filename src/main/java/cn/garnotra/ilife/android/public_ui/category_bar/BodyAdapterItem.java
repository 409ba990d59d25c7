/*
 * Parent node contract with an id and a name, plus a child list of the type parameter that can be
 * read and replaced.
 */
package cn.garnotra.ilife.android.public_ui.category_bar;

import java.util.List;

/**
 * The father bean
 */
public interface BodyAdapterItem<T extends BodyAdapterChildItem> {
    public int getNodeId();
    public String getNodeName();
    public List<T> getChildrenItems();
    public void setChildItems(List<T> childItems);

}
