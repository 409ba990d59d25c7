/*
 * Lists a line's stops, drawing each row as a node on a vertical route line. The first row hides
 * the connector above it. The last row hides the connector below it and its bottom divider. Middle
 * rows show all three. Recycled rows reuse their ViewHolder from the view tag, and a null list is
 * shown as zero rows.
 */
package cn.garnotra.ilife.android.busline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;

import com.amap.api.services.busline.BusStationItem;

import java.util.List;

public class BusLineInfoAdapter extends BaseAdapter {
    private List<BusStationItem> mList;
    private Context mContext;
    public BusLineInfoAdapter(Context context, List<BusStationItem> busStations) {
        mContext =context;
        mList =busStations;
    }

    @Override
    public int getCount() {
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder stationViewHolder;
        if(convertView == null) {

            convertView = View.inflate(mContext,R.layout.station_info_item,null);
            stationViewHolder = new ViewHolder(convertView);
            convertView.setTag(stationViewHolder);
        }else {
            stationViewHolder =(ViewHolder) convertView.getTag();
        }

        // Every branch sets all three visibilities, because a recycled row could otherwise carry a
        // hidden connector into a middle position. For 5 stops, row 0 hides the top, row 4 hides
        // the bottom and the divider, and rows 1–3 show everything. With a single stop, position 0
        // is also the last one, and the first branch decides.
        if(position ==0) {
            stationViewHolder.lineTop.setVisibility(View.INVISIBLE);
            stationViewHolder.lineBottom.setVisibility(View.VISIBLE);
            stationViewHolder.itemLine.setVisibility(View.VISIBLE);
        } else if(position ==mList.size()-1) {
            stationViewHolder.lineTop.setVisibility(View.VISIBLE);
            stationViewHolder.lineBottom.setVisibility(View.INVISIBLE);
            stationViewHolder.itemLine.setVisibility(View.INVISIBLE);
        }else {
            stationViewHolder.lineTop.setVisibility(View.VISIBLE);
            stationViewHolder.lineBottom.setVisibility(View.VISIBLE);
            stationViewHolder.itemLine.setVisibility(View.VISIBLE);
        }
        // Stop names appear in the list's own order.
        stationViewHolder.stationName.setText(mList.get(position).getBusStationName());
        return convertView;
    }

    /**
     * Holds the upper and lower connector views, the row divider and the stop-name text.
     */
    static class ViewHolder {
        private View lineTop;
        private View lineBottom;
        private View itemLine;
        private TextView stationName;
        public ViewHolder(View convertView) {
            lineTop = convertView.findViewById(R.id.view_1);
            lineBottom = convertView.findViewById(R.id.view_2);
            itemLine = convertView.findViewById(R.id.item_bottom_line);
            stationName = (TextView) convertView.findViewById(R.id.title);
        }
    }
}
