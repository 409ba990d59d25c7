/*
 * Provides the shared frame for report detail screens. onCreate styles the toolbar and sets its
 * title from getToolbarTitle. The toolbar's navigation icon finishes the activity. onCreate then
 * adds the subclass view from getDetailContentView into the content frame and fills the header
 * rows through createContent. Name and id number come from the current application user; the other
 * four rows show literal text. A delayed scroll returns the view to the top once the content is in
 * place.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 体检报告详情Activity
 */

@ContentView(R.layout.activity_ghc_sheet_detail)
public abstract class GhcSheetDetailActivity extends YMRoboActionBarActivity {

    protected Toolbar toolbar;
    @InjectView(R.id.scrollview)
    protected ScrollView scrollView;
    /**
     * Looked up from the toolbar in onCreate; it is null before that, so setTitle must not be
     * called earlier.
     */
    TextView titleTv;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.sex)
    TextView sex;
    @InjectView(R.id.age)
    TextView age;
    @InjectView(R.id.blood_type)
    TextView bloodType;
    @InjectView(R.id.hospital_dept)
    TextView hospitalDept;
    @InjectView(R.id.hospital_room)
    TextView hospitalRoom;
    @InjectView(R.id.content)
    protected FrameLayout frameLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        toolbar.setBackgroundColor(getResources().getColor(R.color.actionbar_ghc));
        // getToolbarTitle is called during the base onCreate, before the subclass's own onCreate
        // code runs after super returns.
        titleTv.setText(getToolbarTitle());
        titleTv.setTextColor(getResources().getColor(R.color.white));

        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_1);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);

        ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);

        // The subclass view is added before createContent runs, so an overriding createContent can
        // reach both views.
        frameLayout.addView(getDetailContentView());
        createContent();

        // Posted 300 ms later, so the scroll to the top runs after onCreate returns and the added
        // content has had time to lay out.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        }, 300);
    }

    /**
     * Subclasses may override this; it reads the current user twice from MyApplication and needs a
     * logged-in user.
     */
    protected void createContent() {

        String nameStr = MyApplication.getInstance().getCurrentUser().getName();
        String idNum = MyApplication.getInstance().getCurrentUser().getIdNo();
        name.setText("姓名：" + nameStr);
        sex.setText("性别：男");
        age.setText("生日：1990年4月22日");
        bloodType.setText("血型：AB");
        hospitalDept.setText("身份证号：" + idNum);
        hospitalRoom.setText("家庭住址：成都市双流县");

    }

    /**
     * Changes only the custom title text view, not the activity title held by the framework.
     */
    protected void setTitle(String title) {
        titleTv.setText(title);
    }

    protected abstract View getDetailContentView();

    protected abstract String getToolbarTitle();
}
