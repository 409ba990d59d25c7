package cn.garnotra.ilife.android.public_ui.bottom_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom bar of SelectableBottomTextViews of which one is selected at a time. The index of a
 * tab is its position among the group's SelectableBottomTextView children.
 */
public class BottomTextViewGroup extends LinearLayout implements OnSelectableTextViewClickedListener {

    private final List<SelectableBottomTextView> textViews = new ArrayList<SelectableBottomTextView>();
    private OnBottomTextViewSelectedInterface onBottomTextViewSelectedInterface;

    public BottomTextViewGroup(Context context) {
        this(context, null);
    }

    public BottomTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SelectableBottomTextView) {
                SelectableBottomTextView textView = (SelectableBottomTextView) getChildAt(i);
                textView.setOnTextViewClickedListener(this);
                textViews.add(textView);
            }
        }
    }

    public void setOnBottomTextViewSelectedInterface(OnBottomTextViewSelectedInterface listener) {
        this.onBottomTextViewSelectedInterface = listener;
    }

    /**
     * Clicks the tab at the index, as a tap on it would.
     */
    public void performClick(int index) {
        textViews.get(index).performClick();
    }

    @Override
    public void onTextViewClicked(View view) {
        int index = textViews.indexOf(view);
        for (SelectableBottomTextView textView : textViews) {
            textView.setTextViewSelected(textView == view);
        }
        if (onBottomTextViewSelectedInterface != null) {
            onBottomTextViewSelectedInterface.onBottomTextViewSelectedInterface(view.getId(), index, textViews.get(index));
        }
    }
}
