/*
 * Callback through which the two-level list view reports clicks: the parent handler gets the
 * clicked item after its id is stored, the child handler the clicked child.
 */
package cn.garnotra.ilife.android.public_ui.category_bar;

import android.view.View;
import android.widget.AdapterView;

public interface CategoryPopupWindowAbstractClassListViewDelegator<T extends BodyAdapterItemAbstractClass, V extends BodyAdapterChildItem> {
    void onParentItemClicked(T bodyAdapterItem, AdapterView<?> parent, View view, int position, long id);
    void onChildItemClicked(V bodyAdapterChildItem, AdapterView<?> parent, View view, int position, long id);
}
