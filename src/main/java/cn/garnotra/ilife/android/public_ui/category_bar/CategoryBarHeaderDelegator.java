package cn.garnotra.ilife.android.public_ui.category_bar;

import android.view.View;

/**
 * This is the interface that the CategoryBarHeader need to implements
 */
public interface CategoryBarHeaderDelegator {

    /**************Header is griding now****************/
    /**
     * Show the delegated view when the grid is showing
     */
    void onShowing(View delegateDarkView);

    /**
     * Hide the delegated view when the grid is dismissing
     */
    void onDismissing(View delegateDarkView);


    /**************Different page choosed ID map****************/
    /**
     * The key is the index of the page, for example
     * That is the index of vp 0 for home page
     * index of vp 1 for near page
     * index of mention page
     */
    void setChoosedParentIdByPage(int pageIndex, int parentIndex);

    /**
     * This is keyed by page index, like the parent setter, and is read back with
     * getChoosedChildIdByPage.
     */
    void setChoosedChildIdByPage(int pageIndex, int childId);


    /**
     * The int return leaves no null for an unset page, so what comes back then is up to the
     * implementation.
     */
    int getChoosedChildIdByPage(int pageIndex);

    int getChoosedParentIdByPage(int pageIndex);

    /**************Current page choosed ID****************/
    /**
     * The view pager should notify the header what is current position
     */
    void setCurrentPageChoosedChildId(int id);

    /**
     * The current-page values are separate from the per-page map above, and nothing here keeps
     * them in step.
     */
    void setCurrentPageChoosedParentId(int id);

    int getCurrentPageChoosedChildId();

    int getCurrentPageChoosedParentId();

    /**************Clicked Pos****************/
    /**
     * Get the clicked index of the category bar item
     */
    int getClickedCategoryBarItemPosition();
}
