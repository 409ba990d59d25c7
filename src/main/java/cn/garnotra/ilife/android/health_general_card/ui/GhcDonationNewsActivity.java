/*
 * Presents blood donation news. The parent class supplies the image carousel (fed by getImageList
 * with four drawables), the content slot filled by instanceContent, and swipeRefreshLayout. Each
 * of the two news entries opens GhcNewsActivity with "url" and "title" extras. Pulling to refresh
 * loads nothing: the spinner is simply dismissed after 800 ms.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.UpperViewPagerVer1Activity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class GhcDonationNewsActivity extends UpperViewPagerVer1Activity<View> implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("献血资讯");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GhcDonationNewsActivity.this.finish();
            }
        });
        // swipeRefreshLayout is inherited and must already exist when this runs, which means after
        // super.onCreate.
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected View instanceContent() {
        // The layout is inflated without a parent. Clicks on both entries are routed to this
        // activity's onClick.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_donation_news, null);
        View news1 = v.findViewById(R.id.news1);
        View news2 = v.findViewById(R.id.news2);
        news1.setOnClickListener(this);
        news2.setOnClickListener(this);
        return v;
    }

    @Override
    protected List<Integer> getImageList() {
        List<Integer> imageIdList = new ArrayList<>();
        imageIdList.add(R.drawable.donation_news_1);
        imageIdList.add(R.drawable.donation_news_2);
        imageIdList.add(R.drawable.donation_news_3);
        imageIdList.add(R.drawable.donation_news_4);
        return imageIdList;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Only news1 is matched explicitly, so news2, or any other view that gets this listener,
        // opens the second article.
        switch (v.getId()) {
            case R.id.news1:
                intent = new Intent(this, GhcNewsActivity.class);
                intent.putExtra("url", "http://www.baike.com/wiki/熊猫血");
                intent.putExtra("title", "献血资讯");
                break;
            default:
                intent = new Intent(this, GhcNewsActivity.class);
                intent.putExtra("url", "http://news.xinhuanet.com/health/2005-02/23/content_2609400.htm");
                intent.putExtra("title", "献血资讯");
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The Handler posts to the thread running onRefresh, the UI thread. The spinner stays
        // visible for 800 ms and then stops, since no data is reloaded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 800);
    }
}
