/*
 * Base for grid screens in this section: after the parent's setup it recolours the toolbar and
 * lays the grid out in three columns, and it supplies two fixed drawables for the upper
 * advertisement pager.
 */
package cn.garnotra.ilife.android.intelligent_tourism.ui;

import android.os.Bundle;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.huika.ui.HcGridViewActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class ItGridViewActivity extends HcGridViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackgroundColor(getResources().getColor(R.color.it_color));
        //设计每行3列
        content.setNumColumns(3);
    }

    @Override
    protected List<Integer> getImageList() {
        //上边幻灯片广告图片
        List<Integer> imageIdList = new ArrayList<Integer>();
        imageIdList.add(R.drawable.ad_xzy1);
        imageIdList.add(R.drawable.ad_xzy2);
        return imageIdList;
    }

}
