/*
 * Lists BroadCastAccount entries followed by one extra row for adding an account, and can switch
 * every account row into an edit mode. In edit mode each row shows update and delete actions that
 * report the row position to the EditListener. Otherwise each row shows a selection image.
 */
package cn.garnotra.ilife.android.chip_life.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.minterface.EditListener;
import cn.garnotra.ilife.android.chip_life.pojo.BroadCastAccount;

import java.util.List;

/**
 * 广电
 */
public class BroadCastTvAdapter extends BaseAdapter {
	private List<BroadCastAccount> mList;
	private boolean isEdit = false;
	private EditListener mListener;
	private Context mContext;
	
	static class ViewHolder {
		private TextView name;
		private TextView cardNum;
		private LinearLayout editLayout;
		private ImageView rightImg;
		private TextView updateTv;
		private TextView deleteTv;
		
		public ViewHolder(View view) {
			name = (TextView) view.findViewById(R.id.name_tv);
			cardNum = (TextView) view.findViewById(R.id.card_num_tv);
			editLayout = (LinearLayout) view.findViewById(R.id.edit_layout);
			rightImg = (ImageView) view.findViewById(R.id.select_img);
			updateTv = (TextView) view.findViewById(R.id.update);
			deleteTv = (TextView) view.findViewById(R.id.delete);
		}		
	}
	
	public BroadCastTvAdapter(Context context,EditListener listener,List<BroadCastAccount> list) {
		mList = list;
		mListener = listener;
		mContext = context;
	}
	
	@Override
	public int getCount() {
		// One extra slot for the trailing add row: two accounts give three rows, and a null list
		// gives only the add row.
		return mList == null ? 1 : mList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	/**
	 * Read in getView, so the change shows as rows are rebuilt.
	 */
	public void setEdit(boolean b){
		isEdit = b;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		if(mList == null){
			view = View.inflate(mContext, R.layout.broad_cast_tv_add_account_item, null);
		}else{
			// Positions below the list size are accounts, and the position equal to the size is
			// the add row.
			if(position < mList.size()){
				view = View.inflate(mContext, R.layout.broad_cast_tv_list_item, null);
				holder = new ViewHolder(view);
				holder.name.setText(mList.get(position).getName());
				holder.cardNum.setText(mList.get(position).getCardNo());
				if(isEdit == true){
					holder.editLayout.setVisibility(View.VISIBLE);
					holder.rightImg.setVisibility(View.GONE);
					// Delete reports false and update reports true as the second argument, both
					// with the same captured position.
					holder.deleteTv.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							mListener.onClick(position, false);
						}						
					});
					holder.updateTv.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							mListener.onClick(position, true);
						}						
					});
				}else{
					// Outside edit mode the action listeners are not set, since the edit layout is
					// hidden.
					holder.editLayout.setVisibility(View.GONE);
					holder.rightImg.setVisibility(View.VISIBLE);
				}
				
			}else{
				view = View.inflate(mContext, R.layout.broad_cast_tv_add_account_item, null);
			}
		}		
		return view;
	}
}
