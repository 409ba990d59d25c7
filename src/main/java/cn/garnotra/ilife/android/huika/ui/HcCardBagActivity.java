/*
 * Shows the logged-in user's cards in a pull-to-refresh list. 700 ms after creation it shows the
 * refresh spinner and requests the card list. Each refresh sends the same request again. A success
 * creates the adapter once and after that swaps in the new data; a failure shows a toast. In both
 * cases the spinner stops. Requests are cancelled in onStop.
 */
package cn.garnotra.ilife.android.huika.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.card.CardListService;
import cn.garnotra.ilife.android.life.model.CardList;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.cooltechworks.creditcarddesign.CreditCardView;
import com.google.inject.Inject;

import java.util.List;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_hc_card_bag)
public class HcCardBagActivity extends YMRoboActionBarActivity implements SwipeRefreshLayout.OnRefreshListener {


    @InjectView(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @InjectView(R.id.card_lv)
    private ListView mListView;
    private LayoutInflater inflater;

    private HcCardAdapter mAdapter;

    @Inject
    private CardListService cardListService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.uhealth_main_color));
        TextView view = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        view.setText("卡包");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        swipeRefreshLayout.setOnRefreshListener(this);
        // The delay lets the layout settle before the spinner is shown; the request does not start
        // until the delay ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
                sendRequest();
            }
        }, 700);

    }

    @Override
    public void onRefresh() {
        sendRequest();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending card requests while the activity is hidden. A callback that has already
        // been queued can still run.
        cardListService.cancelRequest(true);
    }

    /**
     * Needs a logged-in user, because getUserId is called on the current user directly.
     */
    private void sendRequest() {
        User currentUser = MyApplication.getInstance().getCurrentUser();
        cardListService.getCardList(currentUser.getUserId(), new ILifeJsonResponseInterface<CardList>() {
            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, CardList cardList) {
                swipeRefreshLayout.setRefreshing(false);
                // Creates the adapter on the first success; later refreshes update it instead of
                // replacing it, which keeps the list's scroll state.
                if (mAdapter == null) {
                    mAdapter = new HcCardAdapter(HcCardBagActivity.this, cardList.getCards());
                    mListView.setAdapter(mAdapter);
                } else {
                    mAdapter.updateAdapter(cardList.getCards());
                }
            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(HcCardBagActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Draws each card as a CreditCardView with the current user's name, a fixed expiry and the
     * card's number.
     */
    private class HcCardAdapter extends BaseListAdapter<ILifeCard> {

        public HcCardAdapter(Context context, List<ILifeCard> items) {
            super(context, items);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ILifeCard iLifeCard = getItem(position);
            // The switch only has a default branch, so every position uses item_card_list_4
            // whatever position % 5 is. convertView is not reused, and a fresh view is inflated
            // for each row.
            switch (position % 5) {

                default: {
                    view = getInflater().inflate(R.layout.item_card_list_4, parent, false);
                    CreditCardView creditCardView = (CreditCardView) view.findViewById(R.id.card_5);
                    User currentUser = MyApplication.getInstance().getCurrentUser();
                    creditCardView.setCardHolderName(currentUser.getName());
                    creditCardView.setCardExpiry("1219");
                    creditCardView.setCardNumber(iLifeCard.getCardNum());
                }
            }
            return view;
        }
    }
}
