/*
 * Searches goods by the text in the toolbar and lists the results, with a tappable footer that
 * loads the next page. Each keystroke or search-button press resets the shared GoodsGetParams to
 * page 1 and asks ItHomePageService for goods with a RefreshListCallback. A footer tap raises the
 * page and appends results through AddMoreCallback. The footer's progress view also marks a
 * request in flight, which onRestart reads to re-run a search that onStop cancelled. Picking a
 * result opens the detail screen, and a RESULT_OK from it closes this screen with RESULT_OK too.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.GoodsGetParams;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItGoodListAdapter;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.ItHomePageService;
import cn.garnotra.ilife.android.intelligent_tourism.homepage.OnGoodListItemClicked;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.Goods;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericClass;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import com.google.inject.Inject;

import org.apache.http.Header;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_it_search_product)
public class ItSearchProductActivity extends YMRoboActionBarActivity implements TextWatcher,OnGoodListItemClicked,View.OnClickListener{


    /**
     * Not injected: onCreate looks it up inside the toolbar, as it does searchButton.
     */
    private EditText searchInput;

    private View searchButton;

    @InjectView(R.id.tool_bar)
    private Toolbar toolbar;

    @InjectView(R.id.result_listview)
    private ListView resultLv;

    /**
     * Exactly one of these two is visible at a time: progress while a request runs, text once it
     * has answered or failed.
     */
    private View progressFooter;
    private View textFooter;

    private ItGoodListAdapter itGoodListAdapter;

    @Inject
    private ItHomePageService itHomePageService;

    /**
     * Comes from the intent or the saved state under the key "params". The search, footer and both
     * callbacks all read and change this one object.
     */
    private GoodsGetParams goodsGetParams;

    /**
     * Each new RefreshListCallback raises this counter and keeps its own copy, so only the newest
     * refresh may touch the list. Example: typing "a" then "ab" creates callbacks 1 and 2; if the
     * reply for "a" arrives last, 1 != 2 and it is dropped.
     */
    private int refreshGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);

        searchInput = (EditText) toolbar.findViewById(R.id.tool_bar_search_input_it);

        searchInput.addTextChangedListener(this);

        searchInput.requestFocus();

        // Inflated with no parent, then added as a list footer; its click handler is this
        // activity's onClick.
        View v = getLayoutInflater().inflate(R.layout.layout_my_appointment_footer_view, null);

        textFooter = v.findViewById(R.id.text_footer);
        progressFooter = v.findViewById(R.id.progress_footer);


        v.setOnClickListener(this);

        // The footer is added only when the list view was injected, but the callbacks later use
        // resultLv without this check.
        if (resultLv != null) {
            resultLv.addFooterView(v);
        }

        searchButton = toolbar.findViewById(R.id.search_button);

        // Runs the same page-1 search as onTextChanged, using the input's current text.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goodsGetParams.setSearchContent(searchInput.getText().toString());
                goodsGetParams.setPage(1);
                textFooter.setVisibility(View.GONE);
                progressFooter.setVisibility(View.VISIBLE);
                itHomePageService.getGoods(goodsGetParams, new RefreshListCallback());
            }
        });

        goodsGetParams = (GoodsGetParams) getIntent().getSerializableExtra("params");

        // After recreation the saved copy replaces the intent's, so the search text and page
        // survive. Listeners above use goodsGetParams, so one of the two sources must supply it.
        if (savedInstanceState != null) {
            goodsGetParams = (GoodsGetParams) savedInstanceState.getSerializable("params");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that onCreate reads back.
        outState.putSerializable("params", goodsGetParams);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Fires a request on every character change without cancelling earlier ones; the
        // generation check in RefreshListCallback drops the stale replies.
        goodsGetParams.setSearchContent(charSequence.toString());
        goodsGetParams.setPage(1);
        textFooter.setVisibility(View.GONE);
        progressFooter.setVisibility(View.VISIBLE);
        itHomePageService.getGoods(goodsGetParams, new RefreshListCallback());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void setOnGoodListItemClickedListener(View v, int position, Goods goods) {
        // Passes the item's id and the current search type; the reply comes back in
        // onActivityResult under GOODS_DETAIL_CODE.
        Intent intent = new Intent(this, ItGoodsDetailActivity.class);
        intent.putExtra("id", goods.getId());
        intent.putExtra("type", goodsGetParams.getType());
        startActivityForResult(intent, ItProductFragment.GOODS_DETAIL_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for GOODS_DETAIL_CODE is passed up; other codes and results leave this
        // screen open.
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case ItProductFragment.GOODS_DETAIL_CODE:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Searches again if onStop cancelled a request before it answered.
        if (progressFooter.getVisibility() == View.VISIBLE) {
            // Always a page-1 search with the current text, even if the cancelled request was a
            // load-more.
            searchButton.performClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The footer still shows progress after this cancel, and onRestart reads that to decide
        // whether to search again.
        itHomePageService.cancelRequest(true);
    }

    private class RefreshListCallback implements ILifeJsonResponseInterface<ItGenericClass<Goods>> {
        /**
         * A field initializer, so the generation is taken when the request is issued, not when it
         * answers.
         */
        private final int generation = ++refreshGeneration;

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, ItGenericClass<Goods> goodsItGenericClass) {
            if (generation != refreshGeneration) {
                return;
            }
            textFooter.setVisibility(View.VISIBLE);
            progressFooter.setVisibility(View.GONE);
            // Any Rn other than "1" empties the list on screen rather than keeping the old
            // results.
            if (goodsItGenericClass.getRn().equals("1")) {
                if (itGoodListAdapter == null) {
                    // The first successful reply builds the adapter and sets it on the list; later
                    // refreshes hand the new list to updateAdapter.
                    itGoodListAdapter = new ItGoodListAdapter(ItSearchProductActivity.this, goodsItGenericClass.getList());
                    itGoodListAdapter.setOnGoodListItemClicked(ItSearchProductActivity.this);
                    resultLv.setAdapter(itGoodListAdapter);
                }else {
                    itGoodListAdapter.updateAdapter(goodsItGenericClass.getList());
                }
            }else {
                if (itGoodListAdapter != null) {
                    itGoodListAdapter.getDatas().clear();
                    itGoodListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A stale failure is ignored so it cannot hide the footer progress of a newer request.
            if (generation != refreshGeneration) {
                return;
            }
            textFooter.setVisibility(View.VISIBLE);
            progressFooter.setVisibility(View.GONE);
            Toast.makeText(ItSearchProductActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.footer:
                textFooter.setVisibility(View.GONE);
                progressFooter.setVisibility(View.VISIBLE);
                // The page is raised before the request, and the AddMoreCallback built below
                // records that raised page.
                goodsGetParams.setPage(goodsGetParams.getPage() + 1);
                itHomePageService.getGoods(goodsGetParams, new AddMoreCallback());
                break;

        }
    }

    private class AddMoreCallback implements ILifeJsonResponseInterface<ItGenericClass<Goods>> {
        /**
         * The page this load-more asked for, taken when the callback is built.
         */
        private final int page = goodsGetParams.getPage();

        /**
         * Steps back only if no newer search has changed the page. Example: page 3 fails and goes
         * back to 2; but if a new search reset it to 1 meanwhile, 1 != 3 and it is left alone.
         */
        private void revertPage() {
            if (goodsGetParams.getPage() == page) {
                goodsGetParams.setPage(page - 1);
            }
        }

        @Override
        public void onILifeRequestSuccess(int statusCode, Header[] headers, byte[] responseBody, ItGenericClass<Goods> goodsItGenericClass) {
            textFooter.setVisibility(View.VISIBLE);
            progressFooter.setVisibility(View.GONE);
            if (goodsItGenericClass.getRn().equals("1")) {
                if (itGoodListAdapter == null) {
                    itGoodListAdapter = new ItGoodListAdapter(ItSearchProductActivity.this, goodsItGenericClass.getList());
                    itGoodListAdapter.setOnGoodListItemClicked(ItSearchProductActivity.this);
                    resultLv.setAdapter(itGoodListAdapter);
                }else {
                    // Appends the new page's goods to the adapter's existing data instead of
                    // replacing them.
                    itGoodListAdapter.getDatas().addAll(goodsItGenericClass.getList());
                    itGoodListAdapter.notifyDataSetChanged();
                }
            } else {
                // Undoing the page raise makes the next footer tap ask for the same page again.
                revertPage();
            }
        }

        @Override
        public void onILifeHttpConnectingFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Rolls the page back first, so the next tap retries the page that failed.
            revertPage();
            textFooter.setVisibility(View.VISIBLE);
            progressFooter.setVisibility(View.GONE);
            Toast.makeText(ItSearchProductActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();

        }
    }
}
