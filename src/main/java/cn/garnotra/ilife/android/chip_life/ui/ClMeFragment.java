package cn.garnotra.ilife.android.chip_life.ui;

/**
 * “我的” page of the chip-life home: a blank page.
 */
public class ClMeFragment extends ClBlankFragment {
}
