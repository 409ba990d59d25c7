/*
 * Lists the children cached in shared preferences as cards in a RecyclerView, with one extra card
 * at the end for adding a child. The list is read from the "children_sharepreference" entry of the
 * "cache_sharepreference" store, and a missing list becomes an empty one. Tapping a child card
 * opens GhcMyChildrenDetailActivity with that record, and the add card starts
 * GhcChildrenInformationManageActivity for a result. A delete button removes matching records from
 * the cache and rewrites it. After a delete, and after an OK result from the add screen, the
 * adapter gets a list read back from preferences, so the cache rather than the adapter decides
 * what is shown.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.ChildrenInformation;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_children_list)
public class GhcMyChildrenListActivity extends YMRoboActionBarActivity {


    @InjectView(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.picture_list_view)
    private RecyclerView childList;
    private ChildListAdapter childListAdapter;
    /**
     * Links the add screen started in onAddNewItem to the reload in onActivityResult.
     */
    private static final int NEW_CHILD_RQ = 152;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("我的宝宝");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Pull-to-refresh reloads nothing: it only hides the spinner again 1000 ms later, through
        // a Handler created on the main thread.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);

            }
        });
        // The anonymous TypeToken subclass carries the full generic type List<ChildrenInformation>
        // to the preference helper as the target type, which makes the unchecked cast line up.
        List<ChildrenInformation> children = (List<ChildrenInformation>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<ChildrenInformation>>() {
        }.getType(), "cache_sharepreference", "children_sharepreference");
        if(children == null) {
            children = new ArrayList<>();
        }
        if(childListAdapter == null) {
            childListAdapter = new ChildListAdapter(children);
            childListAdapter.setOnChildItemClickedListener(new OnChildItemClickedListener() {
                @Override
                public void onChildItemClicked(View v, ChildrenInformation childrenInformation) {
                    Intent intent = new Intent(GhcMyChildrenListActivity.this, GhcMyChildrenDetailActivity.class);
                    intent.putExtra("childInformation", childrenInformation);
                    startActivity(intent);
                }

                @Override
                public void onDeleteButtonClicked(View v, ChildrenInformation childrenInformation) {
                    // Re-reads the cached list instead of using the adapter's list. It then
                    // deletes from that copy, stores it back and hands the same list to the
                    // adapter, so the cache and the screen stay in step.
                    List<ChildrenInformation> childrenInformations = (List<ChildrenInformation>) SharedPreferenceUtils.getPojoFromSharedPreference(GhcMyChildrenListActivity.this, new TypeToken<List<ChildrenInformation>>() {
                    }.getType(), "cache_sharepreference", "children_sharepreference");
                    deleteRightObject(childrenInformations, childrenInformation);
                    SharedPreferenceUtils.storePojo2SharedPreference(GhcMyChildrenListActivity.this, childrenInformations, "cache_sharepreference", "children_sharepreference");
                    childListAdapter.updateAdapter(childrenInformations);
                }

                @Override
                public void onAddNewItem(View v) {
                    Intent intent = new Intent(GhcMyChildrenListActivity.this, GhcChildrenInformationManageActivity.class);
                    // The outcome is handled in onActivityResult, matched by NEW_CHILD_RQ.
                    startActivityForResult(intent, NEW_CHILD_RQ);
                }
            });
        }
        childList.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        childList.setLayoutManager(mLayoutManager);
        childList.setAdapter(childListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request reloads the list from the cache; a cancelled add
        // leaves the list as it is shown.
        if(resultCode == RESULT_OK && requestCode == NEW_CHILD_RQ) {
            List<ChildrenInformation> children = (List<ChildrenInformation>) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<List<ChildrenInformation>>() {
            }.getType(), "cache_sharepreference", "children_sharepreference");
            childListAdapter.updateAdapter(children);
        }
    }
    /**
     * Removes every entry whose sex, address, age, name and mobile all equal those of the given
     * record, comparing with equals rather than identity. This is needed because the list passed
     * in was deserialized afresh and holds different objects from the one the card was bound to.
     * If two entries hold identical values, both are removed.
     */
    private void deleteRightObject(List<ChildrenInformation> childrenInformations, ChildrenInformation childrenInformation) {
        Iterator<ChildrenInformation> iterator = childrenInformations.iterator();
        while(iterator.hasNext()){
            ChildrenInformation child = iterator.next();
            if(child.getSex().equals(childrenInformation.getSex()) && child.getAddress().equals(childrenInformation.getAddress()) && child.getAge().equals(childrenInformation.getAge())
                    && child.getName().equals(childrenInformation.getName()) && child.getMobile().equals(childrenInformation.getMobile())){
                iterator.remove();
            }
        }
    }

    /**
     * Reports one more item than the list size, and the extra last position is the add card. For
     * example, two children give three items: positions 0 and 1 are child cards and position 2 is
     * the add card.
     */
    private class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.ViewHolder> {
        private List<ChildrenInformation> childrenInformations;
        private OnChildItemClickedListener onChildItemClickedListener;

        public OnChildItemClickedListener getOnChildItemClickedListener() {
            return onChildItemClickedListener;
        }

        public void setOnChildItemClickedListener(OnChildItemClickedListener onChildItemClickedListener) {
            this.onChildItemClickedListener = onChildItemClickedListener;
        }

        public ChildListAdapter(List<ChildrenInformation> childrenInformations) {
            this.childrenInformations = childrenInformations;
        }

        /**
         * Swaps in the new list reference without copying it, then redraws every row.
         */
        public void updateAdapter(List<ChildrenInformation> childrenInformations) {
            this.childrenInformations = childrenInformations;
            this.notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ghc_children_list, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The position equal to the list size is the trailing add card. The photo is cleared
            // because a recycled holder may still show a child's picture.
            if(position == childrenInformations.size()) {
                holder.addImg.setVisibility(View.VISIBLE);
                holder.informationContainer.setVisibility(View.GONE);
                holder.backgroudImg.setImageDrawable(null);
                if(onChildItemClickedListener != null) {
                    holder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onChildItemClickedListener.onAddNewItem(view);
                        }
                    });
                }
            } else {
                holder.addImg.setVisibility(View.GONE);
                holder.informationContainer.setVisibility(View.VISIBLE);
                // Any position below the list size is a child card, so get(position) stays within
                // range.
                final ChildrenInformation childrenInformation = childrenInformations.get(position);
                if (childrenInformation.getSex().equals("男孩")) {
                    holder.backgroudImg.setImageResource(R.drawable.asian_boy);
                } else {
                    holder.backgroudImg.setImageResource(R.drawable.asian_girl);
                }
                holder.nameTv.setText(childrenInformation.getName());
                // The age value is shown with the suffix "岁" appended.
                holder.ageTv.setText(childrenInformation.getAge() + "岁");
                holder.hospital.setText(childrenInformation.getAddress());
                // The listeners are set again on every bind and capture this position's record, so
                // a recycled holder reports the record it currently shows. With no listener set,
                // the cards ignore taps.
                if (onChildItemClickedListener != null) {
                    holder.cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onChildItemClickedListener.onChildItemClicked(view, childrenInformation);
                        }
                    });
                    holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onChildItemClickedListener.onDeleteButtonClicked(view, childrenInformation);
                        }
                    });
                }
            }

        }

        @Override
        public int getItemCount() {
            // The +1 is the add card, so an empty list still shows one item.
            return childrenInformations.size() + 1;
        }

        /**
         * Looks up the row's views once per inflated layout; both the child card and the add card
         * use it.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView nameTv;
            private TextView ageTv;
            private ImageView backgroudImg;
            private CardView cardView;
            private Button deleteBtn;
            private View informationContainer;
            private View addImg;
            private TextView hospital;
            public ViewHolder(View itemView) {
                super(itemView);
                backgroudImg = (ImageView) itemView.findViewById(R.id.child_photo);
                nameTv = (TextView) itemView.findViewById(R.id.child_name);
                ageTv = (TextView) itemView.findViewById(R.id.child_age);
                cardView = (CardView) itemView.findViewById(R.id.card_view);
                deleteBtn = (Button) itemView.findViewById(R.id.delete_btn);
                informationContainer = itemView.findViewById(R.id.information_container);
                addImg = itemView.findViewById(R.id.add_item);
                hospital = (TextView) itemView.findViewById(R.id.child_hospital);
            }
        }
    }

    /**
     * Callbacks from the adapter to the activity: open a child, delete a child, or add a new one.
     */
    public interface OnChildItemClickedListener{
        void onDeleteButtonClicked(View v, ChildrenInformation childrenInformation);
        void onChildItemClicked(View v, ChildrenInformation childrenInformation);
        void onAddNewItem(View v);
    }
}
