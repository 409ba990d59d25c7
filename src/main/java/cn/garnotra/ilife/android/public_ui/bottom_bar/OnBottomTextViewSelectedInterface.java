package cn.garnotra.ilife.android.public_ui.bottom_bar;

/**
 * The callback of clicking SelectableBottomTextView in BottomTextViewGroup
 */
public interface OnBottomTextViewSelectedInterface {

    /**
     * Both the id and the index of the chosen view are passed, along with the view itself, so
     * implementers need not look any of them up.
     */
    void onBottomTextViewSelectedInterface(int selectedId, int selectedIndex, SelectableBottomTextView selectedTextView);
}
