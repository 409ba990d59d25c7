/*
 * Screen that shows the activity_listitemlayout layout, set through RoboGuice's ContentView
 * annotation. It adds no behaviour beyond ILifeActivity's onCreate.
 */
package cn.garnotra.ilife.android.public_ui;

import android.os.Bundle;

import cn.garnotra.ilife.android.R;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_listitemlayout)
public class ListItemLayoutTestActivity extends ILifeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
