/*
 * Shows a fixed layout under the app's action bar, titled 四川广电 with an up arrow; the screen adds
 * no menu items and ignores menu selections.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeActionBarActivity;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenu;
import cn.garnotra.ilife.android.life.ui.ilifeactionbar.ILifeMenuItem;

import roboguice.inject.ContentView;

@ContentView(R.layout.activity_guangdiantest)
public class GuangDianTestActivity extends ILifeActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getILifeActionBar().setTitle("四川广电");
        getILifeActionBar().setHomeAsUp(true);
    }
    @Override
    protected void onILifeOptionMenuCreate(ILifeMenu menu) {

    }

    @Override
    protected void onILifeMenuItemSelected(ILifeMenuItem item) {
    }
}
