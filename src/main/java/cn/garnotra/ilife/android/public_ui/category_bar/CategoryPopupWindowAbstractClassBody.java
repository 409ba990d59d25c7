/*
 * Wraps a category list view in a full-width drop-down popup. show records the anchor, opens the
 * popup under it and tells both delegators. The dismiss listener tells them again with the same
 * anchor however the popup closes: by an outside touch, by the back key or by dismiss(). The
 * category bar given to this class is also handed to the list view.
 */
package cn.garnotra.ilife.android.public_ui.category_bar;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a CategoryPopupWindowAbstractClassListView in a popup under the tapped category header.
 * The display delegator and the category bar are told when the popup shows and when it goes.
 */
public class CategoryPopupWindowAbstractClassBody<T extends BodyAdapterItemAbstractClass, V extends BodyAdapterChildItem> {

    private final CategoryPopupWindowAbstractClassListView<T, V> listView;
    private final PopupWindow popupWindow;
    private PopupWindowDisplayDelegator popupWindowDisplayDelegator;
    private CategoryBarHeaderDelegator categoryBarHeaderDelegator;
    /**
     * Set by show and read by the dismiss listener, so both callbacks get the same view. It stays
     * null until the first show.
     */
    private View anchor;

    public CategoryPopupWindowAbstractClassBody(Activity activity, CategoryPopupWindowAbstractClassListView<T, V> listView) {
        this.listView = listView;
        // The last argument makes the popup focusable, so it receives the back key.
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background, here a transparent one, is what lets an outside touch close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindowDisplayDelegator != null) {
                    popupWindowDisplayDelegator.onDismissing(anchor);
                }
                if (categoryBarHeaderDelegator != null) {
                    categoryBarHeaderDelegator.onDismissing(anchor);
                }
            }
        });
    }

    public void setPopupWindowDisplayDelegator(PopupWindowDisplayDelegator popupWindowDisplayDelegator) {
        this.popupWindowDisplayDelegator = popupWindowDisplayDelegator;
    }

    /**
     * The list view keeps the category bar too, for its clicks.
     */
    public void setCategoryBarHeaderDelegator(CategoryBarHeaderDelegator categoryBarHeaderDelegator) {
        this.categoryBarHeaderDelegator = categoryBarHeaderDelegator;
        listView.setCategoryBarHeaderDelegator(categoryBarHeaderDelegator);
    }

    public CategoryPopupWindowAbstractClassListView<T, V> getCategoryPopupWindowListView() {
        return listView;
    }

    public void show(View anchor) {
        // Saved before showing so the dismiss listener has it.
        this.anchor = anchor;
        popupWindow.showAsDropDown(anchor);
        if (popupWindowDisplayDelegator != null) {
            popupWindowDisplayDelegator.onShowing(anchor);
        }
        if (categoryBarHeaderDelegator != null) {
            categoryBarHeaderDelegator.onShowing(anchor);
        }
    }

    public void dismiss() {
        // This triggers the dismiss listener, which sends the onDismissing calls.
        popupWindow.dismiss();
    }
}
