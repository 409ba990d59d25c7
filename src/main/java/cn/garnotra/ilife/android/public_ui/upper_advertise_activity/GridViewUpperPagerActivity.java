/*
 * Pager-topped screen whose content area is a wrap-height grid. The base class calls
 * instanceContent during onCreate. That method tints the content background, builds a three-column
 * grid around the adapter returned by the subclass's instanceAdapter, and stores the grid for
 * getGridView.
 */
package cn.garnotra.ilife.android.public_ui.upper_advertise_activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import cn.garnotra.ilife.android.R;

public abstract class GridViewUpperPagerActivity<V extends BaseAdapter> extends
        UpperViewPagerActivity<GridView> {
    private V adapter;

    /**
     * Column count, read only while the grid is being built.
     */
    private int itemNum = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    private GridView mGrid;
    
    protected GridView getGridView(){
        return mGrid;
    }

    @Override
    protected GridView instanceContent() {
        getContent().setBackgroundColor(
                getResources().getColor(R.color.content_color));

        WrapContentHeightGridView gridView = new WrapContentHeightGridView(this);
        gridView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = instanceAdapter();
        gridView.setNumColumns(itemNum);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // Spacing and padding values are given in raw pixels, not dp.
        gridView.setVerticalSpacing(16);
        gridView.setPadding(16, 0, 16, 0);
        gridView.setHorizontalSpacing(16);
        gridView.setSelector(R.drawable.node);
        gridView.setClickable(true);
        gridView.setFocusable(true);
        gridView.setAdapter(adapter);
        // getGridView returns null until the base onCreate has run this method.
        mGrid = gridView;
        return gridView;
    }

    protected abstract V instanceAdapter();
}
