/*
 * Lists the signed-in user's daily step counts. initView finds the list and posts to
 * createStep.do. Gson parses the reply into SportInfoBean, and each day becomes one two-line row
 * with the date and the count. When no user is signed in, nothing is requested and the list shows
 * its empty view.
 */
package cn.garnotra.ilife.android.uhealth;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.ILifeConstants;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 运动 records: the user's daily step counts, newest first.
 */
public class UHealthRecordSportFragment extends UHealthBaseFragment {

    private ListView listView;

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        listView = (ListView) rootView.findViewById(R.id.uhealth_record_list_lv);
        listView.setEmptyView(rootView.findViewById(R.id.uhealth_record_list_empty));
        if (MyApplication.getInstance().getCurrentUser() != null) {
            getSportInfo(MyApplication.getInstance().getCurrentUser().getUserId());
        }
    }

    private void getSportInfo(String userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // The post sends step "0" with the date from getYYYY_MM_DD and asks for a page of 30 days.
        params.put("step", "0");
        params.put("time", getYYYY_MM_DD());
        params.put("paging.pageSize", "30");
        new AsyncHttpClient().post(ILifeConstants.PATH + "/application/createStep.do", params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // The list keeps whatever it showed before; only the toast reports the failure.
                showToast("网络开小差啦！");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                // Gson returns null for an empty body, hence the null checks below. rows then
                // stays empty and the empty view shows.
                SportInfoBean sportInfo = new Gson().fromJson(responseString, SportInfoBean.class);
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                if (sportInfo != null && sportInfo.getTList() != null) {
                    for (SportInfoBean.TListBean day : sportInfo.getTList()) {
                        Map<String, String> row = new HashMap<String, String>();
                        row.put("time", day.getTime());
                        // Four spaces and the unit follow the count, so "8000" becomes "8000
                        // 步".
                        row.put("step", day.getStep() + "    步");
                        rows.add(row);
                    }
                }
                // "time" and "step" map to text1 and text2 of the platform's two-line item. Each
                // reply sets a new adapter instead of updating the old one.
                listView.setAdapter(new SimpleAdapter(mActivity, rows, android.R.layout.simple_list_item_2,
                        new String[]{"time", "step"}, new int[]{android.R.id.text1, android.R.id.text2}));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uhealth_record_list;
    }

    @Override
    public void onClick(View v) {
    }
}
