/*
 * Adapter pair for a two-column category picker: parentAdapter lists the parent nodes, and
 * childAdapter is one reused list refilled with the children of whichever parent is asked for.
 * Both columns are drawn by NodeAdapter. It marks the row whose node id equals the id the header
 * delegator reports as chosen for the current page. updateAdapter swaps in new parents and refills
 * the children for the chosen parent.
 */
package cn.garnotra.ilife.android.health_general_card.appointment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterChildItem;
import cn.garnotra.ilife.android.public_ui.category_bar.BodyAdapterItemAbstractClass;
import cn.garnotra.ilife.android.public_ui.category_bar.CategoryBodyAbstractClassAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The hospitals, departments or doctors of one page of the booking picker: parents on the left,
 * the children of one parent on the right, the chosen ones marked.
 */
public class CategoryPopupAbstractClassAdapter extends CategoryBodyAbstractClassAdapter<BodyAdapterItemAbstractClass, BodyAdapterChildItem> {

    private final NodeAdapter<BodyAdapterItemAbstractClass> parentAdapter;
    private final NodeAdapter<BodyAdapterChildItem> childAdapter;

    public CategoryPopupAbstractClassAdapter(Context context, List<? extends BodyAdapterItemAbstractClass> items) {
        // The caller's list is copied into a new ArrayList before it reaches the adapter.
        parentAdapter = new NodeAdapter<>(context, new ArrayList<BodyAdapterItemAbstractClass>(items), true);
        childAdapter = new NodeAdapter<>(context, new ArrayList<BodyAdapterChildItem>(), false);
    }

    /**
     * New parents; the right side shows the children of the chosen parent, or of the first one.
     */
    public void updateAdapter(List<? extends BodyAdapterItemAbstractClass> items) {
        parentAdapter.updateAdapter(new ArrayList<BodyAdapterItemAbstractClass>(items));
        int position = 0;
        if (getCategoryBarHeaderDelegator() != null) {
            int chosen = getCategoryBarHeaderDelegator().getCurrentPageChoosedParentId();
            // If several parents share the chosen id, the last one wins; with no match or no
            // delegator, position stays 0, the first parent.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getNodeId() == chosen) {
                    position = i;
                }
            }
        }
        getChildAdapter(position);
    }

    @Override
    public BaseListAdapter<BodyAdapterItemAbstractClass> getParentAdapter() {
        return parentAdapter;
    }

    @Override
    public BaseListAdapter<BodyAdapterChildItem> getChildAdapter(int parentPosition) {
        List<BodyAdapterChildItem> children = new ArrayList<>();
        // An empty right side results from an index past the end (as with an empty parent list at
        // position 0) or from a parent whose children are null.
        if (parentPosition < parentAdapter.getCount() && parentAdapter.getItem(parentPosition).getChildrenItems() != null) {
            children.addAll(parentAdapter.getItem(parentPosition).getChildrenItems());
        }
        childAdapter.updateAdapter(children);
        // Always the same instance, so callers can keep the reference while its contents change.
        return childAdapter;
    }

    private class NodeAdapter<N> extends BaseListAdapter<N> {
        private final boolean parents;

        NodeAdapter(Context context, List<N> items, boolean parents) {
            super(context, items);
            this.parents = parents;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.layout_category_popup_item, parent, false);
            }
            N item = getItem(position);
            // One class serves both columns; the parents flag picks which node type each item is
            // cast to.
            int id = parents ? ((BodyAdapterItemAbstractClass) item).getNodeId() : ((BodyAdapterChildItem) item).getNodeId();
            String name = parents ? ((BodyAdapterItemAbstractClass) item).getNodeName() : ((BodyAdapterChildItem) item).getNodeName();
            // Without a delegator the chosen id is 0, so only a node whose id is 0 is marked.
            int chosen = getCategoryBarHeaderDelegator() == null ? 0 : parents
                    ? getCategoryBarHeaderDelegator().getCurrentPageChoosedParentId()
                    : getCategoryBarHeaderDelegator().getCurrentPageChoosedChildId();
            // The row layout's root must be a TextView, since the whole row is cast to one.
            TextView text = (TextView) convertView;
            text.setText(name);
            text.setSelected(id == chosen);
            return convertView;
        }
    }
}
