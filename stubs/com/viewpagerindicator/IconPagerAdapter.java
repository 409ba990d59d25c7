/*
 * Stand-in for ViewPagerIndicator's IconPagerAdapter (not served with the members the app calls):
 * a pager adapter that names an icon for each page. getCount() is the number of icons.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
