/*
 * Lists the bank or membership cards of the logged-in user and lets a card be picked or removed
 * through MyCardAdapter. onCreate sets up the toolbar, with a custom font title, a back arrow that
 * finishes the activity, and its progress bar hidden, and then calls loadView. loadView shows the
 * in-layout progress overlay and requests the cards for the current user id from CardListService.
 * The asynchronous callback either binds the returned cards to the ListView or shows a network
 * error toast; in both cases it hides the overlay.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.card.CardListService;
import cn.garnotra.ilife.android.life.model.CardList;
import cn.garnotra.ilife.android.life.model.User;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.FontStyle;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_mycard)
public class MyCardActivity extends YMRoboActionBarActivity {
    @InjectView(R.id.listview)
    private ListView mListView;
    @InjectView(R.id.progress_linear)
    private RelativeLayout progressLinear;
    private MyCardAdapter mAdapter;
    @Inject
    private CardListService cardListService;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The toolbar lives in the inflated layout and replaces the action bar. Its title is a
        // TextView inside it rather than the standard toolbar title.
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv  = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("Uker慧生活");
        FontStyle.setFontTTF(this, titleTv, "fonts/fangzheng.ttf");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);

        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        // Tapping the navigation icon simply finishes this activity.
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        {
            // The toolbar's own progress bar is kept hidden because loading is signalled by the
            // progressLinear overlay instead.
            ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
        }
        loadView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    private void loadView() {
        showProgress(true);
        // The current user must already be set on the application, because its id is read here
        // without a null check.
        User user = MyApplication.getInstance().getCurrentUser();
        cardListService.getCardList(user.getUserId(), new ILifeJsonResponseInterface<CardList>() {

            @Override
            public void onILifeRequestSuccess(int statusCode, Header[] headers,
                                              byte[] responseString, CardList cardList) {
                showProgress(false);
                // The adapter keeps the list returned by getCards. Removals made through the trash
                // buttons therefore change that same list.
                mAdapter = new MyCardAdapter(MyCardActivity.this, cardList.getCards());
                mListView.setAdapter(mAdapter);

            }

            @Override
            public void onILifeHttpConnectingFailure(int statusCode,
                                                     Header[] headers, byte[] responseString, Throwable error) {
                // On failure the overlay is hidden and no adapter is set, so the list stays empty.
                showProgress(false);
                Toast.makeText(MyCardActivity.this, "网络连接失败!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Toggles between VISIBLE and GONE, so the hidden overlay takes up no layout space.
     */
    private void showProgress(boolean show) {
        if (show) {
            progressLinear.setVisibility(View.VISIBLE);
        } else {
            progressLinear.setVisibility(View.GONE);
        }
    }

}
