/*
 * Shows a fee list whose ClinicPayAdapter is rebuilt on every resume. The adapter receives null as
 * its data, so what the list shows depends entirely on ClinicPayAdapter.
 */
package cn.garnotra.ilife.android.hospital;

import android.os.Bundle;
import android.widget.ListView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.adapter.ClinicPayAdapter;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_clinic_pay)
public class ClinicPayActivity extends RoboActivity {
	@InjectView(R.id.fee_list)
	private ListView mListView;
	private ClinicPayAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		setAdapter();
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Each call replaces the previous adapter instance with a new one.
	 */
	private void setAdapter() {
		adapter =new ClinicPayAdapter(this, null);
		mListView.setAdapter(adapter);
	}

}
