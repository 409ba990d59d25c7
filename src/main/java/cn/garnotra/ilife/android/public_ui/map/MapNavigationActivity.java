/*
 * Shows a map with two markers, one for a trip's start and one for its end, both read from the
 * launching intent. A toolbar titled in Chinese carries a back view that closes the screen. The
 * MapView is created in onCreate, and each later lifecycle callback forwards to it so that it
 * pauses, resumes, saves its state and frees its resources along with the activity.
 */
package cn.garnotra.ilife.android.public_ui.map;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * The route from the start (extras "startVar1", "startVar2": latitude, longitude) to the end
 * ("endVar1", "endVar2"), marked on the map.
 */
public class MapNavigationActivity extends YMRoboActionBarActivity {

    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_navigation);
        // The toolbar is looked up inside the inflated layout, so setContentView must run first or
        // findViewById returns null.
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ((TextView) toolbar.findViewById(R.id.tool_bar_title)).setText("导航");
        toolbar.findViewById(R.id.ilife_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mapView = (MapView) findViewById(R.id.map);
        // The saved state must reach the MapView before getMap, and on a first launch it is null.
        mapView.onCreate(savedInstanceState);
        AMap aMap = mapView.getMap();
        // A missing extra defaults to 0, so an intent without coordinates puts this marker at
        // latitude 0, longitude 0.
        aMap.addMarker(new MarkerOptions().title("起点").position(new LatLng(
                getIntent().getDoubleExtra("startVar1", 0), getIntent().getDoubleExtra("startVar2", 0))));
        aMap.addMarker(new MarkerOptions().title("终点").position(new LatLng(
                getIntent().getDoubleExtra("endVar1", 0), getIntent().getDoubleExtra("endVar2", 0))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this forward the map would not resume drawing.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map restore its own state when onCreate passes the bundle back to it.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the map's resources, and it must be the last call made on mapView.
        mapView.onDestroy();
    }
}
