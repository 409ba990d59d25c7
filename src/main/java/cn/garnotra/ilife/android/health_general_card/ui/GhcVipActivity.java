/*
 * Membership page. On each resume it shows the locally stored user's Chinese name and, when one is
 * set, the title of the global membership type held by MyApplication. The pay button opens
 * GhcVipPayActivity, which sets that global type. Because the fields are refreshed in onResume
 * rather than onCreate, returning from payment shows the new type without recreating this screen.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.LocalAmsUser;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.public_ui.widget.SharedPreferenceUtils;

import com.google.gson.reflect.TypeToken;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_vip)
public class GhcVipActivity extends YMRoboActionBarActivity implements View.OnClickListener {
    @InjectView(R.id.back_btn)
    private TextView backBtn;

    /**
     * The view with id doc_hospital is used here to show the membership title, not a hospital.
     */
    @InjectView(R.id.doc_hospital)
    private TextView isVipTv;
    @InjectView(R.id.doc_name)
    private TextView nameTv;
    @InjectView(R.id.button_pay)
    private TextView payBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backBtn.setOnClickListener(this);
        payBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The user is read back from shared preferences under the "ghc" and "amsUser" pair each
        // time the screen resumes, so any change stored there in between shows up here.
        LocalAmsUser localAmsUser = (LocalAmsUser) SharedPreferenceUtils.getPojoFromSharedPreference(this, new TypeToken<LocalAmsUser>(){}.getType(),
                "ghc", "amsUser");
        nameTv.setText(localAmsUser.getNameCn());
        // 会员类型的title

        if (MyApplication.getInstance().getGhcVipType() != null) {
            // When no membership type is set, the view keeps whatever text it already had: the
            // layout's text on first show, or the last title shown.
            isVipTv.setText(MyApplication.getInstance().getGhcVipType().getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.button_pay:
                Intent intent = new Intent(GhcVipActivity.this, GhcVipPayActivity.class);
                startActivity(intent);
                break;
        }
    }
}
