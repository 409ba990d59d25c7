/*
 * Binds NameValuePair entries to icon-and-label cells of an AbsListView, reusing cells through a
 * ViewHolder kept in each view's tag. An entry whose drawable equals NO_DRAWABLE is shown as a
 * label-less "more" icon. That cell's height is copied from the view last bound at position 0, so
 * position 0 must be bound before any such entry.
 */
package cn.garnotra.ilife.android.health_general_card.homepage;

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

public class ApplicationListAdapter extends BaseListAdapter<NameValuePair> {


    /**
     * Sentinel drawable id. getView compares each entry's drawable with it to choose the "more"
     * rendering.
     */
    public static final int NO_DRAWABLE = -1;
    private View lastView;

    public ApplicationListAdapter(Context context, List<NameValuePair> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only when no recycled view is offered. Otherwise
        // the holder cached in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.item_application_list_1, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.app_text);
            holder.image = (ImageView) convertView.findViewById(R.id.app_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == 0) {
            // keep the first row's view; its height is reused for the "more" item
            lastView = convertView;
        }

        NameValuePair pair = getItem(position);
        if (pair.getDrawable() == NO_DRAWABLE) {
            holder.text.setVisibility(View.GONE);
            holder.image.setImageResource(R.drawable.more);

            // Needs lastView to be non-null, which means position 0 was bound earlier. Its height
            // is copied so the "more" cell matches the first row.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ((AbsListView.LayoutParams) lastView.getLayoutParams()).height));
            convertView.requestLayout();

        } else {
            // The label is made visible again because a recycled view may last have shown the
            // "more" entry, where the label was hidden.
            holder.text.setVisibility(View.VISIBLE);
            holder.text.setText(pair.getName());
            holder.image.setImageResource(pair.getDrawable());
        }

        return convertView;
    }

    /**
     * Caches a cell's child views so findViewById runs once per inflated view.
     */
    class ViewHolder {
        TextView text;
        ImageView image;

    }

}
