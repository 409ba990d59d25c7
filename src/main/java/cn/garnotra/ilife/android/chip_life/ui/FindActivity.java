/*
 * Shows the layout named in ContentView with no further setup; onCreate only delegates to the base
 * class and adds no toolbar or data handling.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_find)
public class FindActivity extends YMRoboActionBarActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		
	}

}
