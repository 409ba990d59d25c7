/*
 * Builds each row of a list of nearby bus stops from a PoiStationEntity, which pairs a stop (its
 * name and the lines serving it) with a POI item that supplies the distance. getView fills the
 * stop header, then rebuilds one child TextView per line and wires each to the listener given at
 * construction, so a tap on a line, not on the row, reaches the caller with that line's
 * BusLineItem.
 */
package cn.garnotra.ilife.android.busline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.BaseListAdapter;
import cn.garnotra.ilife.android.busline.model.PoiStationEntity;
import cn.garnotra.ilife.android.busline.myinterface.OnChildItemClickListener;

import com.amap.api.services.busline.BusLineItem;

import java.util.List;

/**
 * One row per nearby stop: its name and distance, and the lines that stop there, each of which
 * can be tapped.
 */
public class CurrentBusLineInfoAdapter extends BaseListAdapter<PoiStationEntity> {

    private final OnChildItemClickListener mListener;

    public CurrentBusLineInfoAdapter(Context context, List<PoiStationEntity> list, OnChildItemClickListener listener) {
        super(context, list);
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(getApplicationContext(), R.layout.current_station_item, null);
        }
        // A stop 350 metres away shows as its name, two spaces and 350米.
        PoiStationEntity entity = getItem(position);
        ((TextView) convertView.findViewById(R.id.station_name)).setText(
                entity.getBusStationItem().getBusStationName() + "  " + entity.getPoiItem().getDistance() + "米");
        LinearLayout lines = (LinearLayout) convertView.findViewById(R.id.station_lines);
        // A recycled row still holds the line views of the stop it showed before; without clearing
        // them, the lines of both stops would pile up.
        lines.removeAllViews();
        for (final BusLineItem line : entity.getBusStationItem().getBusLineItems()) {
            TextView row = (TextView) View.inflate(getApplicationContext(), R.layout.current_station_line_item, null);
            row.setText(line.getBusLineName());
            // The final loop variable gives each listener its own line.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onChildClick(line);
                }
            });
            lines.addView(row);
        }
        return convertView;
    }
}
