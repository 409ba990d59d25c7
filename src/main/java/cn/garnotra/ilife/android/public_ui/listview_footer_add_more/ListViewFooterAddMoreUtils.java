/*
 * Switches a list footer between its text and its progress indicator. The given view must contain
 * both a text_footer child and a progress_footer child.
 */
package cn.garnotra.ilife.android.public_ui.listview_footer_add_more;

import android.view.View;
import android.widget.TextView;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.public_ui.progress_indicator.ProgressIndicator;

public class ListViewFooterAddMoreUtils {
    public static void setFooterProgressing(View v, boolean progressing) {
        TextView textFooter = (TextView) v.findViewById(R.id.text_footer);
        ProgressIndicator progressIndicator = (ProgressIndicator) v.findViewById(R.id.progress_footer);

        // After each call exactly one of the two is visible. GONE frees the hidden child's space
        // rather than leaving a blank area.
        if (progressing) {
            textFooter.setVisibility(View.GONE);
            progressIndicator.setVisibility(View.VISIBLE);
        } else {
            textFooter.setVisibility(View.VISIBLE);
            progressIndicator.setVisibility(View.GONE);
        }
    }
}
