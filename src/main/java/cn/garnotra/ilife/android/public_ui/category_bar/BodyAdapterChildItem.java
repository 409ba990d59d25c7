/*
 * Read-only contract for a child tree node that names its parent by id.
 */
package cn.garnotra.ilife.android.public_ui.category_bar;

public interface BodyAdapterChildItem {
    public int getNodeId();
    public String getNodeName();
    public int getParentNodeId();
}
