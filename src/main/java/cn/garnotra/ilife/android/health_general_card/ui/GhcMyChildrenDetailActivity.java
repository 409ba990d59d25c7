/*
 * Shows one child's record read-only. The toolbar gets a fixed title and a back control that
 * finishes the activity, then the injected text views and the photo are filled from a
 * ChildrenInformation. The record arrives as the "childInformation" serializable extra and is
 * written back under the same key on save, so a recreated activity shows the same record.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.pojo.ChildrenInformation;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_ghc_my_children_detail)
public class GhcMyChildrenDetailActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.child_photo)
    private ImageView photo;
    @InjectView(R.id.child_name)
    private TextView nameTv;
    @InjectView(R.id.child_address)
    private TextView addressTv;
    @InjectView(R.id.child_birthday)
    private TextView birthTv;
    @InjectView(R.id.child_sex)
    private TextView sexTv;
    @InjectView(R.id.child_mobile)
    private TextView mobileTv;
    private ChildrenInformation childrenInformation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("宝宝信息");
        View backView = toolbar.findViewById(R.id.ilife_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The intent extra is read first, and a saved bundle, when there is one, replaces it, so
        // after recreation the saved copy wins.
        childrenInformation = (ChildrenInformation) getIntent().getSerializableExtra("childInformation");
        if(savedInstanceState != null) {
            childrenInformation = (ChildrenInformation) savedInstanceState.getSerializable("childInformation");
        }
        nameTv.setText(childrenInformation.getName());
        birthTv.setText(childrenInformation.getBirthday());
        addressTv.setText(childrenInformation.getAddress());
        sexTv.setText(childrenInformation.getSex());
        // Only a sex value exactly equal to "男孩" selects the boy drawable; any other value,
        // including an empty one, shows the girl drawable.
        if(childrenInformation.getSex().equals("男孩")) {
            photo.setImageResource(R.drawable.asian_boy);
        } else {
            photo.setImageResource(R.drawable.asian_girl);
        }
        mobileTv.setText(childrenInformation.getMobile());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key as the intent extra, so onCreate restores it with the same cast and no
        // special handling.
        outState.putSerializable("childInformation", childrenInformation);
    }

}
