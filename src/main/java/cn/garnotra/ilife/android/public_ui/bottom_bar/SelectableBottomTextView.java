package cn.garnotra.ilife.android.public_ui.bottom_bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A bottom bar tab. A click selects it and then tells the listener; the screen deselects the
 * other tabs.
 */
public class SelectableBottomTextView extends TextView implements View.OnClickListener {

    private OnSelectableTextViewClickedListener onTextViewClickedListener;

    public SelectableBottomTextView(Context context) {
        this(context, null);
    }

    public SelectableBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnTextViewClickedListener(OnSelectableTextViewClickedListener listener) {
        this.onTextViewClickedListener = listener;
    }

    /**
     * The selected tab shows its selected state (colours and drawables from state lists).
     */
    public void setTextViewSelected(boolean selected) {
        setSelected(selected);
    }

    @Override
    public void onClick(View v) {
        setTextViewSelected(true);
        if (onTextViewClickedListener != null) {
            onTextViewClickedListener.onTextViewClicked(this);
        }
    }
}
