/*
 * Shows a two-level picker: parent categories in a left list and their children in a right list,
 * inflated from one layout that also holds loading spinners and empty-state views. A
 * CategoryBodyAbstractClassAdapter feeds the lists with a parent adapter and one child adapter per
 * parent position. The chosen parent and child ids live in a CategoryBarHeaderDelegator that this
 * view shares with that adapter. A parent click swaps the right list's data, stores the parent id,
 * tells the listener and scrolls both lists to the stored ids, so setAdapter must run before any
 * click.
 */
package cn.garnotra.ilife.android.public_ui.category_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>Description:</strong>一个包含两级下拉列表的View<br/>
 * 为使用简便。模块中要使用此View需继承自{@link BodyAdapterItemAbstractClass}和{@link BodyAdapterChildItem}<br/>
 */
public class CategoryPopupWindowAbstractClassListView<T extends BodyAdapterItemAbstractClass, V extends BodyAdapterChildItem> extends LinearLayout {
    private LayoutInflater inflater = null;
    private View content = null;
    private ListView parentsList;
    private ListView childrenList;
    private View container;
    private CategoryPopupWindowAbstractClassListViewDelegator<T, V> categoryPopupWindowListViewDelegator;
    private CategoryBodyAbstractClassAdapter<T, V> mAdapter;
    private BaseListAdapter<T> parentAdapter;
    private BaseListAdapter<V> childAdapter;
    private View centerProgress;
    private View rightProgress;
    private Context context;
    private View noData;
    private View rightNoData;
    private CategoryBarHeaderDelegator categoryBarHeaderDelegator;
    private boolean ifNoData;
    /**
     * Node id of the last parent the click listener handled; it is -1 until the first click, and a
     * repeated click on the same parent is ignored.
     */
    private int lastSelected = -1;

    public CategoryPopupWindowAbstractClassListView(Context context) {
        super(context);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initContent();
    }

    public CategoryPopupWindowAbstractClassListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        initContent();
    }

    public void setCategoryPopupWindowListViewDelegator(CategoryPopupWindowAbstractClassListViewDelegator d) {
        this.categoryPopupWindowListViewDelegator = d;
    }

    /**
     * Can be called before or after setAdapter, because whichever runs second hands this delegator
     * to the adapter, so both share the same chosen ids.
     */
    public void setCategoryBarHeaderDelegator(CategoryBarHeaderDelegator delegator) {
        this.categoryBarHeaderDelegator = delegator;

        if (mAdapter != null) {
            mAdapter.setCategoryBarHeaderDelegator(categoryBarHeaderDelegator);
        }
    }

    public CategoryBarHeaderDelegator getCategoryBarHeaderDelegator() {
        return categoryBarHeaderDelegator;
    }

    /**
     * 使popupWindow对应的listView显示选中的条目。
     */
    public void scrollToSelectedItem() {
        // Falls back to position 0 in each list when no item carries the stored id; if several
        // items match, the last one wins because the loop keeps overwriting.
        int parentPosition = 0;

        int currentPageChoosedParentId = categoryBarHeaderDelegator.getCurrentPageChoosedParentId();
        List<T> datas = mAdapter.getParentAdapter().getDatas();

        for (T data : datas) {
            if (data.getNodeId() == currentPageChoosedParentId) parentPosition = datas.indexOf(data);
        }

        parentsList.smoothScrollToPosition(parentPosition);

        int childPosition = 0;

        int currentPageChoosedChildId = categoryBarHeaderDelegator.getCurrentPageChoosedChildId();
        // Children are taken from the adapter for the parent position just found, so the child id
        // is only searched under the chosen parent.
        List<V> childrenItems = mAdapter.getChildAdapter(parentPosition).getDatas();

        for (V childrenItem : childrenItems) {
            if (childrenItem.getNodeId() == currentPageChoosedChildId) childPosition = childrenItems.indexOf(childrenItem);
        }

        childrenList.smoothScrollToPosition(childPosition);
    }

    public void setAdapter(CategoryBodyAbstractClassAdapter<T, V> adapter) {
        mAdapter = adapter;

        if (categoryBarHeaderDelegator != null) mAdapter.setCategoryBarHeaderDelegator(categoryBarHeaderDelegator);

        parentAdapter = adapter.getParentAdapter();
        // The right list shows the first parent's children until a parent is clicked.
        childAdapter = adapter.getChildAdapter(0);

        parentsList.setAdapter(parentAdapter);
        childrenList.setAdapter(childAdapter);
    }

    public CategoryBodyAbstractClassAdapter<T, V> getAdapter() {
        return mAdapter;
    }

    public void centerLoading() {
        centerProgress.setVisibility(VISIBLE);
        container.setVisibility(GONE);
        noData.setVisibility(GONE);
    }

    public void centerLoadingFinish() {
        centerProgress.setVisibility(View.GONE);

        // Restores whichever of the list container or the empty view setViewIfThereIsNoData last
        // chose, so that flag must be set before loading ends.
        if (!ifNoData) {
            container.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    public void rightLoading() {
        rightProgress.setVisibility(VISIBLE);
        childrenList.setVisibility(GONE);
    }

    public void rightLoadingFinish() {
        rightProgress.setVisibility(GONE);
        childrenList.setVisibility(VISIBLE);
    }

    public void rightNoData(boolean ifNoData) {
        if (ifNoData) {
            rightNoData.setVisibility(VISIBLE);
            childrenList.setVisibility(GONE);
        } else {
            rightNoData.setVisibility(GONE);
            childrenList.setVisibility(VISIBLE);
        }
    }

    /**
     * Also records the flag for centerLoadingFinish; true shows the empty view in place of both
     * lists.
     */
    public void setViewIfThereIsNoData(boolean ifNoData) {
        this.ifNoData = ifNoData;

        if (ifNoData) {
            noData.setVisibility(VISIBLE);
            container.setVisibility(GONE);
        } else {
            noData.setVisibility(GONE);
            container.setVisibility(VISIBLE);
        }
    }

    public void performParentClick(int position) {
        parentsList.smoothScrollToPosition(position);
        // Builds a fresh row with getView and passes it to performItemClick, so the parent
        // listener below runs as if the row were tapped, same-id check included.
        parentsList.performItemClick(
                parentsList.getAdapter().getView(position, null, null),
                position,
                parentsList.getAdapter().getItemId(position));
    }

    protected void initContent() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        // Inflated without a parent and attached by addView at the end of this method, after every
        // lookup and listener is in place.
        content = inflater.inflate(R.layout.layout_appointment_popupwindow, null);
        container = content.findViewById(R.id.container);

        parentsList = (ListView) content.findViewById(R.id.listview_left);
        childrenList = (ListView) content.findViewById(R.id.listview_right);

        centerProgress = content.findViewById(R.id.progressbar_center);
        centerProgress.setVisibility(GONE);

        rightProgress = content.findViewById(R.id.progressbar_right);
        rightProgress.setVisibility(GONE);

        noData = content.findViewById(R.id.no_data);
        rightNoData = content.findViewById(R.id.no_data_right);

        parentsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                T item = (T) parent.getAdapter().getItem(position);

                // Example: with lastSelected at 3, clicking the parent whose id is 3 again does
                // nothing, while clicking id 5 stores 5 and runs the steps below.
                if (lastSelected != item.getNodeId()) {
                    lastSelected = item.getNodeId();
                    // With no child adapter yet, one is fetched for this position and attached;
                    // otherwise a copy of the item's children replaces the data, and a parent with
                    // no children leaves the right list showing its previous contents.
                    if (childAdapter == null) {
                        childAdapter = mAdapter.getChildAdapter(position);
                        childrenList.setAdapter(childAdapter);
                    } else if (item.getChildrenItems() != null && item.getChildrenItems().size() > 0) {
                        List<V> childrenItems = new ArrayList<>(item.getChildrenItems());

                        childAdapter.updateAdapter(childrenItems);
                    }

                    // The id goes into the delegator shared with the adapter, and
                    // notifyDataSetChanged lets the parent rows redraw against the new choice.
                    mAdapter.getCategoryBarHeaderDelegator().setCurrentPageChoosedParentId(item.getNodeId());
                    mAdapter.getParentAdapter().notifyDataSetChanged();

                    if (categoryPopupWindowListViewDelegator != null) {
                        categoryPopupWindowListViewDelegator.onParentItemClicked(item, parent, view, position, id);
                    }

                    // Runs last so the scroll reads the parent id just stored.
                    scrollToSelectedItem();
                }
            }
        });

        childrenList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                V item = (V) parent.getAdapter().getItem(position);

                // The id is stored through the adapter's delegator, which
                // setCategoryBarHeaderDelegator and setAdapter make the same object as this field.
                if (categoryBarHeaderDelegator != null) {
                    mAdapter.getCategoryBarHeaderDelegator().setCurrentPageChoosedChildId(item.getNodeId());
                }

                if (categoryPopupWindowListViewDelegator != null) {
                    categoryPopupWindowListViewDelegator.onChildItemClicked(item, parent, view, position, id);
                }

                // Redraws the child rows after the new child id is stored.
                childAdapter.notifyDataSetChanged();
            }
        });

        addView(content);
    }

    /**
     * Returns the first parent whose node id equals the argument, or null when none does;
     * setAdapter must have run first.
     */
    public T getParentItem(int id) {
        T currentParentItem = null;

        for (T item : parentAdapter.getDatas()) {
            if (item.getNodeId() == id) {
                currentParentItem = item;
                break;
            }
        }

        return currentParentItem;
    }
}
