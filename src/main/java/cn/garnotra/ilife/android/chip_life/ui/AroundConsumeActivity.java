/*
 * Shows the activity_aroundconsume layout through @ContentView; onCreate adds nothing beyond the
 * superclass.
 */
package cn.garnotra.ilife.android.chip_life.ui;

import android.os.Bundle;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_aroundconsume)
public class AroundConsumeActivity extends YMRoboActionBarActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
