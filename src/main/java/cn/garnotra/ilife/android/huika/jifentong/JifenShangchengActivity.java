/*
 * Runs the points mall screen: a pager with two fragments, a four-tab footer and a popup menu.
 * Footer taps, pager selection, the back arrow, popup items and callbacks from the mall fragment
 * through WebListener all end in goPage or setPage. goPage closes the popup, repaints the footer
 * through setPage and passes the index on to shangchengFragment, while setPage only repaints and
 * records current_page_index. initView must run before any of these handlers fire, because it
 * creates shangchengFragment and the popup window they use.
 */
package cn.garnotra.ilife.android.huika.jifentong;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.hospital.view.ExitPopWindow;
import cn.garnotra.ilife.android.huika.jifentong.minterface.WebListener;
import cn.garnotra.ilife.android.huika.jifentong.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import roboguice.activity.RoboFragmentActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_jifen_shangcheng)
public class JifenShangchengActivity extends RoboFragmentActivity implements WebListener{

    public static final String SHANGCHENG_FRAGMENT="shagncheng";
    public static final String ORDER_FRAGMENT="order";
    public static final String ACCOUT_FRAGMENT="accout";
    //标题
    @InjectView(R.id.tool_bar)
    protected Toolbar toolbar;
    //列表菜单图片
    @InjectView(R.id.menu_img)
    private ImageView listMenu;
    //item
    @InjectView(R.id.page1)
    private RelativeLayout page1;
    @InjectView(R.id.page2)
    private RelativeLayout page2;
    @InjectView(R.id.page3)
    private RelativeLayout page3;
    @InjectView(R.id.page4)
    private RelativeLayout page4;

    //item 图片
    @InjectView(R.id.page1_img)
    private ImageView page1_image;
    @InjectView(R.id.page2_img)
    private ImageView page2_image;
    @InjectView(R.id.page3_img)
    private ImageView page3_image;
    @InjectView(R.id.page4_img)
    private ImageView page4_image;

    //item文字
    @InjectView(R.id.page1_text)
    private TextView page1_text;
    @InjectView(R.id.page2_text)
    private TextView page2_text;
    @InjectView(R.id.page3_text)
    private TextView page3_text;
    @InjectView(R.id.page4_text)
    private TextView page4_text;

    //菜单弹出窗口
    private ExitPopWindow window;

    //page
    @InjectView(R.id.viewPager)
    private CustomViewPager viewPager;
    private MyFragmentPageAdapter adapter;
    /**
     * Index of the highlighted footer tab, 0 to 3. setPage compares against it and skips
     * repainting when the tab is already selected, so while it is still 0 a setPage(0) call
     * changes nothing.
     */
    int current_page_index = 0;

    //fragment
    private ShangchengFragment shangchengFragment;
    private OrderFragment orderFragment;
    private AccoutFragment accoutFragment;

    /**
     * Backing list for the pager adapter in pager order: index 0 is the mall fragment and index 1
     * the order fragment, both added in initView.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Without a current user the activity is finished, but finish() only schedules the close,
        // so the rest of onCreate still runs.
        if(((MyApplication)getApplication()).getCurrentUser()==null){
            Toast.makeText(this,"用户为空",Toast.LENGTH_SHORT).show();
            finish();
        }
        toolbar=(Toolbar) findViewById(R.id.tool_bar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.huika_color));
        ((TextView)toolbar.findViewById(R.id.tool_bar_title)).setText("积分商城");

        // Back arrow: on any page other than 0 it sends the footer and the mall fragment to index
        // 0 through goPage; on page 0 it closes the activity.
        final View backView = toolbar.findViewById(R.id.ilife_back);
        if(toolbar!=null)
            toolbar.setVisibility(View.GONE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(viewPager.getCurrentItem()!=0){
                   goPage(0);
               }else{
                   finish();
               }
            }
        });
        initView();
    }

    /**
     * Wires footer taps to goPage with indices 0 to 3, builds the two pager fragments, installs
     * the adapter and creates the popup last. The mall fragment gets this activity as its
     * WebListener, so its events arrive in onClick(int).
     */
    private void initView(){
        //添加点击事件
        page1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(0);
            }
        });
        page2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(1);
            }
        });
        page3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(2);
            }
        });
        page4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(3);
            }
        });
        //创建对应的fragment
        shangchengFragment=new ShangchengFragment();
        shangchengFragment.setWebListener(this);

        fragments.add(shangchengFragment);
        orderFragment=new OrderFragment();
        fragments.add(orderFragment);
        adapter=new MyFragmentPageAdapter(getSupportFragmentManager(),fragments);
        //设置adapter
        viewPager.setAdapter(adapter);
        viewPager.setScanScroll(false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                goPage(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        showListMenu();
    }


    /**
     * Serves fragments straight from the shared list. The count is the list size, 2 here, so
     * positions 0 and 1 are the only pager pages even though the footer has four tabs.
     */
    private class MyFragmentPageAdapter extends FragmentPagerAdapter{
        List<Fragment> list;
        public MyFragmentPageAdapter(FragmentManager fm,List<Fragment> list) {
            super(fm);
            this.list=list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Back key order: first return the pager to page 0, which fires onPageSelected and so
     * goPage(0). On page 0 the mall fragment may step back in its web view; if it cannot, the
     * activity finishes, and the event still goes on to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(viewPager.getCurrentItem()!=0){
                viewPager.setCurrentItem(0);
                return true;
            }
            if(shangchengFragment!=null){
                if(shangchengFragment.webViewBack()){
                    return true;
                }else{
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses the popup first, so navigation started from a menu item leaves no window open.
     */
    private void goPage(int index){
        if(window!=null&&window.isShowing()){
            window.dismiss();
        }
        setPage(index);
        shangchengFragment.goPage(index);
    }

    /**
     * Highlights tab type with its _click icon and colour #8DCA61 and resets the other three to
     * the plain icon and black text; any value outside 0 to 3 changes nothing. Returns the
     * selected index: from 0, setPage(2) stores 2 and returns 2, while setPage(7) returns 0
     * unchanged.
     */
    private int setPage(int type){
        if(type==0){
            if(current_page_index!=0){
                current_page_index=0;
                page1_image.setImageResource(R.drawable.footer_logo1_click);
                page1_text.setTextColor(Color.parseColor("#8DCA61"));
                page2_image.setImageResource(R.drawable.footer_logo2);
                page2_text.setTextColor(Color.parseColor("#000000"));
                // In every branch the third tab uses footer_logo4 and the fourth uses
                // footer_logo5.
                page3_image.setImageResource(R.drawable.footer_logo4);
                page3_text.setTextColor(Color.parseColor("#000000"));
                page4_image.setImageResource(R.drawable.footer_logo5);
                page4_text.setTextColor(Color.parseColor("#000000"));
            }
        }else if(type==1){
            if(current_page_index!=1) {
                current_page_index = 1;
                page1_image.setImageResource(R.drawable.footer_logo1);
                page1_text.setTextColor(Color.parseColor("#000000"));
                page2_image.setImageResource(R.drawable.footer_logo2_click);
                page2_text.setTextColor(Color.parseColor("#8DCA61"));
                page3_image.setImageResource(R.drawable.footer_logo4);
                page3_text.setTextColor(Color.parseColor("#000000"));
                page4_image.setImageResource(R.drawable.footer_logo5);
                page4_text.setTextColor(Color.parseColor("#000000"));
            }
        }else if(type==2){
            if(current_page_index!=2){
                current_page_index=2;
                page1_image.setImageResource(R.drawable.footer_logo1);
                page1_text.setTextColor(Color.parseColor("#000000"));
                page2_image.setImageResource(R.drawable.footer_logo2);
                page2_text.setTextColor(Color.parseColor("#000000"));
                page3_image.setImageResource(R.drawable.footer_logo4_click);
                page3_text.setTextColor(Color.parseColor("#8DCA61"));
                page4_image.setImageResource(R.drawable.footer_logo5);
                page4_text.setTextColor(Color.parseColor("#000000"));
            }
        }else if(type==3){
            if(current_page_index!=3){
                current_page_index=3;
                page1_image.setImageResource(R.drawable.footer_logo1);
                page1_text.setTextColor(Color.parseColor("#000000"));
                page2_image.setImageResource(R.drawable.footer_logo2);
                page2_text.setTextColor(Color.parseColor("#000000"));
                page3_image.setImageResource(R.drawable.footer_logo4);
                page3_text.setTextColor(Color.parseColor("#000000"));
                page4_image.setImageResource(R.drawable.footer_logo5_click);
                page4_text.setTextColor(Color.parseColor("#8DCA61"));
            }
        }
        return current_page_index;
    }

    @Override
    public void onClick(int type) {
        switch (type){
            case 1:
                startActivity(new Intent(this,AccoutActivity.class)); break;
            case 2:
                finish();break;
            case 3:
                goPage(1);break;
            case 4:
                setPage(0);break;
            case 5:
                setPage(1);break;
            case 6:
                setPage(2);break;
            case 7:
                setPage(3);break;
            default:
                break;
        }
    }

    /**
     * Builds the popup from jifentong_menu_layout and makes the list icon open it through
     * showPopupWindow. The user_center item uses goPage(1), which dismisses the popup itself. The
     * order_list item dismisses it explicitly and then moves the pager to page 1, whose selection
     * callback calls goPage(1).
     */
    private void showListMenu(){
        window = new ExitPopWindow(this,R.layout.jifentong_menu_layout);
        //个人中心
        window.getContentView().findViewById(R.id.user_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPage(1);
            }
        });
        //积分订单
        window.getContentView().findViewById(R.id.order_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                viewPager.setCurrentItem(1);
            }
        });

        //listMenu
        if(listMenu!=null){
            listMenu.setVisibility(View.VISIBLE);
            listMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    window.showPopupWindow(listMenu);
                }
            });
        }
    }
}
