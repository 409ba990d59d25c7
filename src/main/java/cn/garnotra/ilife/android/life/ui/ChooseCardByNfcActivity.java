/*
 * Screen that only inflates activity_choose_card_by_nfc through RoboGuice's @ContentView and adds
 * no behaviour of its own in onCreate.
 */
package cn.garnotra.ilife.android.life.ui;

import android.app.AlertDialog;
import android.os.Bundle;

import cn.garnotra.ilife.android.R;

import roboguice.activity.RoboActivity;
import roboguice.inject.ContentView;

@ContentView(R.layout.activity_choose_card_by_nfc)
public class ChooseCardByNfcActivity extends RoboActivity {
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     }
}
