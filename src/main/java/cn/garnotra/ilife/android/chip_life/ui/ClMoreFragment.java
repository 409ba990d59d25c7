package cn.garnotra.ilife.android.chip_life.ui;

/**
 * “更多” page of the chip-life home: a blank page.
 */
public class ClMoreFragment extends ClBlankFragment {
}
