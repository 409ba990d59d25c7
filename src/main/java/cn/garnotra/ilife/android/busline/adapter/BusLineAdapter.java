/*
 * Turns a list of bus lines into rows showing the line name, its end stops, its first and last bus
 * times and its basic fare. getView reuses a recycled row through the ViewHolder stored in its
 * tag, so the six view lookups happen only once per inflated row. A null list is shown as zero
 * rows, and times are formatted by MyTimeUtil.getTimeStr.
 */
package cn.garnotra.ilife.android.busline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.busline.utils.MyTimeUtil;

import com.amap.api.services.busline.BusLineItem;

import java.util.List;

public class BusLineAdapter extends BaseAdapter {
    private List<BusLineItem> mList;
    private Context mContext;

    public BusLineAdapter(Context mContext,List<BusLineItem> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView never calls getView with it.
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; the search screen's click handler reads its own list by
        // position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A new row is inflated only when there is none to recycle; a recycled row already carries
        // its holder as its tag.
        if(convertView == null) {
            convertView = View.inflate(mContext,R.layout.busline_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusLineItem item = mList.get(position);
        holder.busLineName.setText(item.getBusLineName());
        holder.busStartStation.setText(item.getOriginatingStation());
        // The "-" prefixes make the end stop and the last time read as ranges after their start
        // values, as in "start-end".
        holder.busEndStation.setText("-"+item.getTerminalStation());
        holder.busStartTime.setText(MyTimeUtil.getTimeStr(item.getFirstBusTime()));
        holder.busEndTime.setText("-"+MyTimeUtil.getTimeStr(item.getLastBusTime()));
        // Shows only the basic price, between a fare label and a currency unit.
        holder.busFee.setText("票价："+item.getBasicPrice()+"元");
        return convertView;
    }

    /**
     * Caches the six text views of one busline_item row.
     */
    static class ViewHolder {
        TextView busLineName;
        TextView busStartStation;
        TextView busEndStation;
        TextView busStartTime;
        TextView busEndTime;
        TextView busFee;

        public ViewHolder(View view) {
            busLineName = (TextView) view.findViewById(R.id.bus_line_name);
            busStartStation = (TextView) view.findViewById(R.id.bus_start_name);
            busEndStation = (TextView) view.findViewById(R.id.bus_end_name);
            busStartTime = (TextView) view.findViewById(R.id.bus_start_time);
            busEndTime = (TextView) view.findViewById(R.id.bus_end_time);
            busFee = (TextView) view.findViewById(R.id.bus_line_fee);
        }
    }
}
