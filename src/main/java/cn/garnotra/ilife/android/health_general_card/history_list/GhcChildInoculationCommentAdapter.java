/*
 * Fills recycled rows with each comment's author name, text, date and avatar, and adds a doctor
 * reply line only when the comment has a reply. Child views are cached in a ViewHolder tag on
 * first inflation. Each bind sets every field again, reply visibility included, so a recycled row
 * never shows the earlier item's reply.
 */
package cn.garnotra.ilife.android.health_general_card.history_list;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.ChildInoculationComment;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.circle_imageview.CircleImageView;

import java.util.List;

public class GhcChildInoculationCommentAdapter extends BaseListAdapter<ChildInoculationComment>{

	public GhcChildInoculationCommentAdapter(Context context,List<ChildInoculationComment> items) {
		super(context,items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView=getInflater().inflate(R.layout.activity_ghc_inoculation_doctor_comment, parent,false);
			holder=new ViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.comment = (TextView)convertView.findViewById(R.id.comment);
			holder.date = (TextView)convertView.findViewById(R.id.date);
			holder.reply = (TextView)convertView.findViewById(R.id.reply);
			holder.img=(CircleImageView) convertView.findViewById(R.id.doc_pic);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		ChildInoculationComment comment = getItem(position);
		holder.name.setText(comment.getName());
		holder.comment.setText(comment.getComment());
		holder.date.setText(comment.getDate());
		// getReply() must not be null here, because it is dereferenced directly; an empty reply
		// takes the hidden branch.
		if(!comment.getReply().isEmpty()&&!"".equals(comment.getReply())){
			String str = "医生回复:";
			SpannableString styledText = new SpannableString(str+comment.getReply());

			// Only the prefix is colored: the span runs from 0 to str.length(), which is 5 for
			// "医生回复:", so the reply text after it keeps the default color.
			styledText.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.ghc_green_color)),
					0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.reply.setText(styledText);
			holder.reply.setVisibility(View.VISIBLE);
		}else{
			// Hiding is needed because a recycled row may still show a reply from the item it held
			// before.
			holder.reply.setVisibility(View.GONE);
		}
	    // getImg() is used as a drawable resource id.
	    holder.img.setImageResource(comment.getImg());
		return convertView;
	}
	
	
	
	public class ViewHolder{
		TextView name;
		TextView comment;
		TextView date;
		TextView reply;
		CircleImageView img;
	}
}
