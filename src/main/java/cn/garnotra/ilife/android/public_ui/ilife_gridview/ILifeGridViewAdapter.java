/*
 * Binds NameValuePair items to grid cells that show an icon and a label, and forwards taps on each
 * cell's content view to an optional IlifeGridViewDelegator. An item whose drawable is NO_DRAWABLE
 * is drawn as a label-less "more" tile. That tile's height is copied from the cell last bound at
 * position 0, so that cell must be bound before any such tile.
 */
package cn.garnotra.ilife.android.public_ui.ilife_gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.List;

public class ILifeGridViewAdapter extends BaseListAdapter<NameValuePair>{

    /**
     * Sentinel value stored in NameValuePair.drawable to mark the "more" tile instead of a real
     * image resource.
     */
    public final static int NO_DRAWABLE = -1;

    private IlifeGridViewDelegator ilifeGridViewDelegator;

    /**
     * Cell view most recently bound at position 0. Its layout height is read whenever a
     * NO_DRAWABLE item is bound.
     */
    private View lastView;

    public ILifeGridViewAdapter(Context context, List<NameValuePair> items) {
        super(context, items);
    }

    public IlifeGridViewDelegator getIlifeGridViewDelegator() {
        return ilifeGridViewDelegator;
    }

    public void setIlifeGridViewDelegator(IlifeGridViewDelegator ilifeGridViewDelegator) {
        this.ilifeGridViewDelegator = ilifeGridViewDelegator;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = getInflater().inflate(R.layout.layout_ilife_gridview_item, viewGroup, false);
            holder.text = (TextView) view.findViewById(R.id.app_text);
            holder.image = (ImageView) view.findViewById(R.id.app_image);
            holder.content = view.findViewById(R.id.content);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Keeps the cell of position 0, so the "more" tile can copy its height.
        if (i==0){
            lastView = view;
        }

        final NameValuePair pair = getItem(i);

        if (pair.getDrawable() == NO_DRAWABLE){
            holder.text.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.more);

            // Fixes the height of the "more" cell to match the first cell, so the tile does not
            // size itself to the icon alone.
            view.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    ((AbsListView.LayoutParams)lastView.getLayoutParams()).height));
            view.requestLayout();
        } else {
            // A recycled cell may last have shown the "more" tile, so the label is made visible
            // again on every normal bind.
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(pair.getName());
            holder.image.setImageResource(pair.getDrawable());

        }

        // A new listener is attached on every bind so that i and pair always match the item
        // currently shown in this recycled cell.
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ilifeGridViewDelegator != null){
                    ilifeGridViewDelegator.onGridViewItemClicked(v, i, pair);
                }
            }
        });

        return view;
    }

    /**
     * Holds the child views looked up once when a cell is inflated. It is stored as the cell's tag
     * and reused when the cell is recycled.
     */
    class ViewHolder{
        TextView text;
        ImageView image;
        View content;
    }
}
