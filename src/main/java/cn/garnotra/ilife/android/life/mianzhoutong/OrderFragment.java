/*
 * Supplies the order page of its host activity as one centred label reading 订单, built in code with
 * no layout file and no state of its own.
 */
package cn.garnotra.ilife.android.life.mianzhoutong;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The order page (订单) of MianZhouTongActivity.
 */
public class OrderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is made on every call; the container and saved state are not used.
        TextView page = new TextView(getActivity());
        page.setGravity(Gravity.CENTER);
        page.setText("订单");
        return page;
    }
}
