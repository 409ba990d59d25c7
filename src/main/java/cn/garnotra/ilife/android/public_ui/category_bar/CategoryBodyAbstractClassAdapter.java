package cn.garnotra.ilife.android.public_ui.category_bar;

import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

/**
 * Feeds CategoryPopupWindowAbstractClassListView: the adapter of the parent list, the adapter of
 * the children of the parent at a list position, and the category bar that keeps the chosen ids.
 */
public abstract class CategoryBodyAbstractClassAdapter<T extends BodyAdapterItemAbstractClass, V extends BodyAdapterChildItem> {

    private CategoryBarHeaderDelegator categoryBarHeaderDelegator;

    public abstract BaseListAdapter<T> getParentAdapter();

    /**
     * The adapter of the children of the parent at this position of the parent list.
     */
    public abstract BaseListAdapter<V> getChildAdapter(int parentPosition);

    public CategoryBarHeaderDelegator getCategoryBarHeaderDelegator() {
        return categoryBarHeaderDelegator;
    }

    public void setCategoryBarHeaderDelegator(CategoryBarHeaderDelegator categoryBarHeaderDelegator) {
        this.categoryBarHeaderDelegator = categoryBarHeaderDelegator;
    }
}
