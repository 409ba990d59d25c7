/*
 * Lists the people the current user looks after and opens a detail screen for the one tapped.
 * onCreate sets the toolbar title and back action, then initView asks LookAfterOldService for the
 * logged-in user's relations. On status "1" with a non-empty list, the callback stores the result
 * and binds a MyAdapter to the ListView. Each row's click passes its UserRelation as a
 * Serializable extra under "relation", which LookAfterOldAndYoungDetailActivity reads back.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.chip_life.pojo.UserRelation;
import cn.garnotra.ilife.android.chip_life.pojo.UserRelationList;
import cn.garnotra.ilife.android.chip_life.service.LookAfterOldService;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import java.io.Serializable;

import javax.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_lookafterandyoung)
public class LookAfterOldAndYoungActivity extends YMRoboActionBarActivity {

    /**
     * Filled by RoboGuice view injection once the layout is set, so it can be used from initView
     * onward.
     */
    @InjectView(R.id.listview)
    private ListView listView;

    @InjectView(R.id.progress_linear)
	private RelativeLayout waiting_linear;

    private Toolbar toolbar;

	@Inject
	private LookAfterOldService lookAfterOldService;

	/**
	 * Set only when the request returns status "1" with at least one relation; otherwise it stays
	 * null.
	 */
	private UserRelationList userRelationList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("老幼看护");
        
        //后退图标及返回事件
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
        initView();
	}

	private void initView() {

		// Assumes a logged-in user: getCurrentUser must return non-null, or this throws before any
		// request is made.
		String userId = ((MyApplication)getApplication()).getCurrentUser().getUserId();

		lookAfterOldService.getUserRelation(userId, new ILifeJsonResponseInterface<UserRelationList>() {
			@Override
			public void onILifeRequestSuccess(int statusCode, Header[] headers,
					byte[] responseBody, UserRelationList pojo) {
				showDialog(false);
				// Status "1" means success; any other value shows the system-error toast and binds
				// nothing.
				if (pojo.getMessageStatus().equals("1")) {
					// gettList must be non-null here; an empty list shows the no-ward toast
					// instead of binding an adapter.
					if(pojo.gettList().size()>0){
						userRelationList = pojo;
						MyAdapter adapter = new MyAdapter(LookAfterOldAndYoungActivity.this,pojo);

						listView.setAdapter(adapter);
					} else {
						Toast.makeText(LookAfterOldAndYoungActivity.this, "没有监护对象!", 
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(LookAfterOldAndYoungActivity.this, "系统错误!", 
							Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onILifeHttpConnectingFailure(int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(LookAfterOldAndYoungActivity.this, "网络连接失败!", 
						Toast.LENGTH_SHORT).show();
				showDialog(false);
			}
		});
	}

	/**
	 * Adapts a UserRelationList to rows; getItem and getItemId both return the position, so
	 * callers get the index, not the UserRelation.
	 */
	private class MyAdapter extends BaseAdapter {

		private Activity activity;
		
		private UserRelationList userRelationList;
		
		public MyAdapter(Activity activity,UserRelationList userRelationList) {
			this.activity = activity;
			this.userRelationList = userRelationList;
		}

		@Override
		public int getCount() {
			return userRelationList.gettList().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {

			View v = getLayoutInflater().inflate(R.layout.lookafterold_member_item, parent, false);
			TextView name = (TextView)v.findViewById(R.id.name);
			TextView relation = (TextView)v.findViewById(R.id.relation);
			TextView card = (TextView)v.findViewById(R.id.card);

			// position is final so that the listener can capture it; the relation is looked up
			// from the adapter's list when the row is clicked.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(LookAfterOldAndYoungActivity.this, LookAfterOldAndYoungDetailActivity.class);
					// The cast is needed for putExtra; UserRelation must implement Serializable or
					// the cast fails.
					intent.putExtra("relation",(Serializable)userRelationList.gettList().get(position));
					startActivity(intent);
				}
			});
			
			UserRelation userRelation = userRelationList.gettList().get(position);
			name.setText(userRelation.getBeRelatedUserName());
			relation.setText(userRelation.getRelationCall());
			card.setText(userRelation.getChiplifeCardId());
		
			return v;
		}

	}
	
	/**
	 * true shows the waiting panel; false hides it with GONE so that it takes no layout space.
	 * Only false is passed in this class.
	 */
	private void showDialog(boolean flag) {

		if (flag) {
            waiting_linear.setVisibility(View.VISIBLE);
        } else {
            waiting_linear.setVisibility(View.GONE);
        }
	}
}
