/*
 * Displays the activity_user_information layout via RoboGuice's content-view annotation; onCreate
 * adds nothing beyond the superclass setup.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;

import cn.garnotra.ilife.android.R;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;

@ContentView(R.layout.activity_user_information)
public class UserInformationActivity extends RoboActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
