/*
 * List adapter for visit comments that shows each commenter's name and text and can append one
 * comment at a time.
 */
package cn.garnotra.ilife.android.health_general_card.history_list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalComment;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;

import java.util.List;

/**
 * Comments on a visit, newest added last.
 */
public class GhcCommentAdapter extends BaseListAdapter<LocalComment> {

	public GhcCommentAdapter(Context context, List<LocalComment> items) {
		super(context, items);
	}

	public void addItem(LocalComment comment) {
		// Appends to the adapter's own data list, so the new comment becomes the last row;
		// notifyDataSetChanged makes the list redraw with it.
		getDatas().add(comment);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = getInflater().inflate(R.layout.layout_ghc_comment_item, parent, false);
		}
		// Both text views are set from the current item on every call, so a recycled row keeps no
		// text from its earlier item.
		LocalComment comment = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(comment.getName());
		((TextView) convertView.findViewById(R.id.comment)).setText(comment.getComment());
		return convertView;
	}
}
