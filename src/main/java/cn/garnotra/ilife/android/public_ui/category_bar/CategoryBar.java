package cn.garnotra.ilife.android.public_ui.category_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A row of category headers (one page each). A tap on a header makes its page the current one
 * and tells the listener. The bar keeps the chosen parent and child ids of every page; NONE means
 * nothing is chosen. The current-page ids are the ids of the page whose header was tapped last.
 */
public class CategoryBar extends LinearLayout implements CategoryBarHeaderDelegator {

    public static final int NONE = -111;

    public interface OnCategoryBarItemClicked {
        void onItemClicked(View categoryBarHeader, View clickView, int position);
    }

    private OnCategoryBarItemClicked onCategoryBarItemClicked;
    private int[] parentIds = new int[0];
    private int[] childIds = new int[0];
    private int clickedPosition;

    public CategoryBar(Context context) {
        this(context, null);
    }

    public CategoryBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One header per title; the title's index is its page index.
     */
    public void setTitles(String[] titles) {
        removeAllViews();
        parentIds = new int[titles.length];
        childIds = new int[titles.length];
        setChoosedIds2Default();
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView header = new TextView(getContext());
            header.setText(titles[i]);
            header.setGravity(Gravity.CENTER);
            header.setPadding(0, 24, 0, 24);
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickedPosition = position;
                    if (onCategoryBarItemClicked != null) {
                        onCategoryBarItemClicked.onItemClicked(CategoryBar.this, v, position);
                    }
                }
            });
            addView(header, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnCategroyBarItemClickedListener(OnCategoryBarItemClicked listener) {
        this.onCategoryBarItemClicked = listener;
    }

    /**
     * Taps the header of the page at this index.
     */
    public void performClick(int position) {
        getChildAt(position).performClick();
    }

    /**
     * Forgets the chosen ids of every page.
     */
    public void setChoosedIds2Default() {
        Arrays.fill(parentIds, NONE);
        Arrays.fill(childIds, NONE);
    }

    @Override
    public void onShowing(View delegateDarkView) {
        delegateDarkView.setSelected(true);
    }

    @Override
    public void onDismissing(View delegateDarkView) {
        delegateDarkView.setSelected(false);
    }

    @Override
    public void setChoosedParentIdByPage(int pageIndex, int parentIndex) {
        parentIds[pageIndex] = parentIndex;
    }

    @Override
    public void setChoosedChildIdByPage(int pageIndex, int childId) {
        childIds[pageIndex] = childId;
    }

    @Override
    public int getChoosedChildIdByPage(int pageIndex) {
        return childIds[pageIndex];
    }

    @Override
    public int getChoosedParentIdByPage(int pageIndex) {
        return parentIds[pageIndex];
    }

    @Override
    public void setCurrentPageChoosedChildId(int id) {
        childIds[clickedPosition] = id;
    }

    @Override
    public void setCurrentPageChoosedParentId(int id) {
        parentIds[clickedPosition] = id;
    }

    @Override
    public int getCurrentPageChoosedChildId() {
        return childIds[clickedPosition];
    }

    @Override
    public int getCurrentPageChoosedParentId() {
        return parentIds[clickedPosition];
    }

    @Override
    public int getClickedCategoryBarItemPosition() {
        return clickedPosition;
    }
}
