/*
 * Shows one goods item and lets the user add it to the cart. onCreate reads id and type from the
 * launching intent or the saved state, hides the content behind a progress indicator and asks the
 * injected service for the details. GetGoodsDetailInterface fills the views, prepares a shared
 * AddCartParams and only then wires the add button. A click either returns straight away or sends
 * the prepared params, and Add2ShoppingCartInterface closes the progress dialog and finishes with
 * RESULT_OK on success. The detail load is cancelled in onStop and sent again in onRestart or on
 * pull-to-refresh.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.intelligent_tourism.goods_detail.AddCartParams;
import cn.garnotra.ilife.android.intelligent_tourism.goods_detail.GoodsDetailService;
import cn.garnotra.ilife.android.intelligent_tourism.goods_detail.GoodsDetailsUtils;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.GoodsDetails;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItGenericClass;
import cn.garnotra.ilife.android.intelligent_tourism.pojo.ItOperatingClass;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.UpperViewPagerActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;
import cn.garnotra.ilife.android.tool.UserUtils;

import com.google.inject.Inject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class ItGoodsDetailActivity extends UpperViewPagerActivity<View> implements View.OnClickListener {

    private Dialog dialog;

    /**
     * Read only from the intent, -1 when absent, and never saved; onClick compares it with
     * ItCartFragment.GOODS_DETAIL_CODE_FROM_CART to decide whether the add button posts a request
     * or just returns.
     */
    private int requestCode;

    /**
     * -1 when the intent carries no id; kept across recreation through onSaveInstanceState.
     */
    private long id;

    private String type;

    @Inject
    private GoodsDetailService goodsDetailService;

    /**
     * Created lazily by getParams_2 and filled by the details callback; the same instance is sent
     * on every add click.
     */
    private AddCartParams params;


    private TextView productName;
    private TextView productPrice;
    private TextView addButton;
    private TextView intro;
    private TextView purchaseNotes;
    private RatingBar rating;

    private View container;
    private ProgressIndicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        id = it.getLongExtra("id", -1);
        type = it.getStringExtra("type");
        requestCode = it.getIntExtra("requestCode", -1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("商品详情");
        toolbar.setBackgroundColor(getResources().getColor(R.color.it_color));
        titleTv.setTextColor(getResources().getColor(R.color.white));
        ToolbarUtils.normalSetting(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        // Built once and reused: shown before each add request and dismissed by both callbacks of
        // Add2ShoppingCartInterface.
        dialog = new AlertDialog.Builder(this)
                .setTitle("正在加入购物车")
                .create();
        // Saved values override the intent extras, so a recreated activity reloads the same item.
        if (savedInstanceState != null) {
            id = savedInstanceState.getLong("id", -1);
            type = savedInstanceState.getString("type");
        }
        // Needs container and indicator, which instanceContent assigns.
        displayContent(false);
        goodsDetailService.getGoodsDetails(id, type, new GetGoodsDetailInterface());
    }

    /**
     * Cancels the detail request while the screen is not visible. A load that had not finished
     * is reissued in onRestart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        goodsDetailService.cancelRequest(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Both detail callbacks make the container visible, so a hidden container means the
        // request cancelled in onStop never answered and must be sent again.
        if (container.getVisibility() != View.VISIBLE) {
            goodsDetailService.getGoodsDetails(id, type, new GetGoodsDetailInterface());
        }
    }

    @Override
    protected View instanceContent() {
        View v = getLayoutInflater().inflate(R.layout.activity_goods_details, null);
        productName = (TextView) v.findViewById(R.id.product_name);
        productPrice = (TextView) v.findViewById(R.id.product_price);
        addButton = (TextView) v.findViewById(R.id.btn_add);
        intro=(TextView)v.findViewById(R.id.intro);
        purchaseNotes=(TextView)v.findViewById(R.id.purchase_notes);
        rating=(RatingBar)v.findViewById(R.id.rating);

        container = v.findViewById(R.id.container);
        indicator = (ProgressIndicator) v.findViewById(R.id.indicator);
        return v;
    }

    private void displayContent(boolean display) {
        if (display) {
            container.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected List<Integer> getImageList() {
        // No local images; the pager gets its images through setImageList once details arrive.
        return null;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // When launched with the cart's request code, the button only reports RESULT_OK
                // and closes, sending no add request.
                if (requestCode == ItCartFragment.GOODS_DETAIL_CODE_FROM_CART) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // The listener is attached only after a successful load, so these params
                    // already hold the goods id, type, date, quantity and customer id.
                    AddCartParams params = getParams_2();
                    dialog.show();
                    goodsDetailService.addGood2Cart(params, new Add2ShoppingCartInterface());
                }
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("id", id);
        outState.putString("type", type);
    }

    /**
     * One instance per activity, so the values set in the details callback are the ones onClick
     * sends.
     */
    private AddCartParams getParams_2() {
        if (params == null) {
            params = new AddCartParams();
        }
        return params;
    }

    @Override
    public void onRefresh() {
        goodsDetailService.getGoodsDetails(id, type, new GetGoodsDetailInterface());
    }

    private class GetGoodsDetailInterface implements ILifeJsonResponseInterface<ItGenericClass<GoodsDetails>> {


        @Override
        public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, ItGenericClass<GoodsDetails> goodsDetailsItGenericClass) {
            // Stops the refresh spinner on every answer, whether the request came from onCreate,
            // onRestart or onRefresh.
            swipeRefreshLayout.setRefreshing(false);
            // "1" marks a successful lookup; any other value shows the getRi text as a toast and
            // leaves the fields as they were.
            if (goodsDetailsItGenericClass.getRn().equals("1")) {
                GoodsDetails goodsDetails = goodsDetailsItGenericClass.getObj();
                productName.setText(goodsDetails.getGoodsName());
                // For example, a sale price of 25 is shown as ¥25.
                productPrice.setText("¥" + goodsDetails.getSalePrice());
                //商品简介
                intro.setText(goodsDetails.getIntro());
                //购买须知
                purchaseNotes.setText(goodsDetails.getPurchaseNotes());
                //设置评分
                rating.setRating(goodsDetails.getGrade());

                setImageList(GoodsDetailsUtils.createImageUrlByName(goodsDetails.getImageName()));
                // The only place the listener is set, so the add button does nothing until a load
                // succeeds.
                addButton.setOnClickListener(ItGoodsDetailActivity.this);
                AddCartParams params = getParams_2();
                Date date = new Date();
                // The date is the device's current day as yyyy-MM-dd text, taken when the details
                // load rather than when the button is pressed.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String formatDate = format.format(date);
                params.setDate(formatDate);
                params.setGoodsId(goodsDetails.getId());
                // Each add request is for a single unit.
                params.setQuantity(1);
                String userId = UserUtils.getItUser();
                params.setHshCustomerId(userId);
                params.setType(goodsDetails.getGoodsType());
            } else {
                Toast.makeText(ItGoodsDetailActivity.this, goodsDetailsItGenericClass.getRi(), Toast.LENGTH_LONG).show();
            }
            // Runs for both outcomes, so the indicator never stays up after an answer.
            displayContent(true);
        }

        @Override
        public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            Toast.makeText(ItGoodsDetailActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            // The content is shown even on failure, which also stops onRestart from retrying.
            displayContent(true);
            //关闭刷新事件
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    private class Add2ShoppingCartInterface implements ILifeJsonResponseInterface<ItOperatingClass> {
        @Override
        public void onILifeRequestSuccess(int i, Header[] headers, byte[] bytes, ItOperatingClass itOperatingClass) {
            //RN=1 商品添加成功
            if (itOperatingClass.getRN() != null && itOperatingClass.getRN().equals("1")) {
                setResult(RESULT_OK);
                finish();
            } else if (itOperatingClass.getRI() != null) {//返回提示信息
                Toast.makeText(ItGoodsDetailActivity.this, itOperatingClass.getRI(), Toast.LENGTH_SHORT).show();
            }
            // Reached on every success-path outcome, so the dialog closes whether or not the item
            // was added.
            dialog.dismiss();
        }

        @Override
        public void onILifeHttpConnectingFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            Toast.makeText(ItGoodsDetailActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

}
