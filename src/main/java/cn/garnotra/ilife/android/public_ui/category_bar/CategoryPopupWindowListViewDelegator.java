package cn.garnotra.ilife.android.public_ui.category_bar;

import android.view.View;
import android.widget.AdapterView;

/**
 * <strong>Description:</strong>提供监听popupWindow下拉列表的父条目点击事件、子条目点击事件<br/>
 */
public interface CategoryPopupWindowListViewDelegator <T extends BodyAdapterItem, V extends BodyAdapterChildItem >{
    /**
     * <strong>Description:</strong> <br/>父条目  点击事件监听<br/>
     *
     * @param bodyAdapterItem 实体
     * @param parent 父容器
     * @param view 点击的条目View
     * @param position 所在视图中的位置
     */
    void onParentItemClicked(T bodyAdapterItem, AdapterView<?> parent, View view, int position, long id);

    /**
     * <strong>Description:</strong> <br/>子条目  点击事件监听<br/>
     *
     * @param bodyAdapterChildItem 实体
     * @param parent 父容器
     * @param view 点击的条目View
     * @param position 所在视图中的位置
     */
    void onChildItemClicked(V bodyAdapterChildItem, AdapterView<?> parent, View view, int position, long id);
}
