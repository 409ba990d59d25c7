package cn.garnotra.ilife.android.public_ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.garnotra.ilife.android.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * The "coming soon" screen that the entries without a service yet open. Its view goes back.
 */
@ContentView(R.layout.activity_null)
public class NullActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.image)
    private ImageView image;

    @InjectView(R.id.view)
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
