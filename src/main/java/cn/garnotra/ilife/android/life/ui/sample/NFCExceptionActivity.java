/*
 * Shows the card-swipe exception records held by the application as plain text. onCreate
 * configures the toolbar with a title and a back arrow that finishes the activity. initView then
 * writes every NFCException into one TextView, one per line, as the time followed by the message.
 * An empty list leaves the view blank.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.life.model.NFCException;
import cn.garnotra.ilife.android.public_ui.YMRoboActionBarActivity;
import cn.garnotra.ilife.android.tool.ToolbarUtils;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_nfcexception)
public class NFCExceptionActivity extends YMRoboActionBarActivity {

    @InjectView(R.id.rootView)
    private TextView rootView;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        TextView titleTv = (TextView) toolbar.findViewById(R.id.tool_bar_title);
        titleTv.setText("刷卡异常记录");
        ToolbarUtils.setToolbarInsteadOfActionBar(this, toolbar);
        ToolbarUtils.setDisplayBackUpAsHome(toolbar, ToolbarUtils.NavigationIcon.BACK_UP_ARROW);
        ToolbarUtils.finishAcitivityAsNavigationIconClicked(toolbar, this);
        {
            // The toolbar progress bar stays hidden because this screen loads nothing
            // asynchronously.
            ToolbarUtils.setProgressBar(toolbar, ToolbarUtils.ToolBarProgressStatus.HIDE);
        }
       initView();
    }

    private void initView() {
        // The list comes from the application object and is read here without a null check.
        List<NFCException> nfcExceptionList  = ((MyApplication) getApplication()).getNfcExceptions();
        StringBuilder sb = new StringBuilder();
        for (int i=0; i<nfcExceptionList.size(); i++) {
            NFCException e = nfcExceptionList.get(i);
            // Each line has the form "<time>  异常信息:<message>" and ends in a newline, so the text
            // ends with a trailing newline.
            sb.append(e.getTime()).append("  异常信息:").append(e.getMessage()).append("\n");
        }
        rootView.setText(sb.toString());

    }
}
