/*
 * Hosts four bottom tabs (home, card, record, me), each backed by a fragment that is created on
 * first selection and afterwards only hidden and shown. setSelectPage is the single entry point
 * for a tab change: it swaps fragments through a transaction and restyles the tab bar. currIndex
 * and curFragmentTag record the visible tab. onKeyDown uses them for back navigation, and
 * onActivityResult uses them to forward results to the visible fragment. The back key on the home
 * tab needs a second press within three seconds to leave.
 */
package cn.garnotra.ilife.android.uhealth;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.R;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.LocationSource;

import java.util.Timer;
import java.util.TimerTask;

public class UHealthHomeActivity extends FragmentActivity implements
        View.OnClickListener {

    /**
     * The platform manager (getFragmentManager), matching the android.app fragments found by tag
     * in onActivityResult.
     */
    protected FragmentManager fragmentManager;

    // 中部ui
    private UHealthHomeFragment fragmentHome;

    private UHealthCardFragment fragmentCard;

    private UHealthRecordFragment fragmentRecord;

    private UHealthMeFragment fragmentMe;

    private TextView tvHome;

    private TextView tvCard;

    private TextView tvRecord;

    private TextView tvMe;

    //标志点击退出
    private volatile boolean isFirstCancel = true;
    
    /**
     * Index of the visible tab, 0 to 3, read by onKeyDown.
     */
    private int currIndex;
    
    /**
     * Tag of the last selected tab. It is used only for lookup in onActivityResult.
     */
    private String curFragmentTag;

    /**
     * 城市定位的回调接口
     */
    private LocationSource.OnLocationChangedListener mListener;

    private AMapLocationClient mlocationClient;

    private AMapLocationClientOption mLocationOption;

    /**
     * Created before initView because every tab switch calls StopLocation on it.
     */
    private GetCityFromGPS cityFromGPS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uhealth_home);
        this.fragmentManager = getFragmentManager();
        // 城市信息
        cityFromGPS  = new GetCityFromGPS(this, new GetCityFromGPS.OnCityChangedListener() {
            @Override
            public void onCityChanged(int code,String city) {
            	// The city callback currently only logs the value.
            	Log.i("uhealth", "city:"+ city);

            }
        });

        initView();

    }

    private void initView() {
        tvHome = (TextView) findViewById(R.id.uhealth_tv_home);
        tvCard = (TextView) findViewById(R.id.uhealth_tv_card);
        tvRecord = (TextView) findViewById(R.id.uhealth_tv_record);
        tvMe = (TextView) findViewById(R.id.uhealth_tv_me);

        tvHome.setOnClickListener(this);
        tvCard.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvMe.setOnClickListener(this);

        // Record is created first, then hidden when home is shown, so the record fragment exists
        // from startup.
        setSelectPage(2,"RECORD");
        setSelectPage(0,"HOME");

    }

    /**
     * Order matters: hide every existing fragment, then add or show the chosen one in the same
     * transaction, so only one tab is visible.
     */
    private void setPageSelection(int index,String curFragmentTag) {
        currIndex = index;
        this.curFragmentTag = curFragmentTag;

        // Called on every tab switch, whichever tab is chosen.
        cityFromGPS.StopLocation();

        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                // A fragment is tagged only when it is first added. Later selections reuse it, so
                // its tag is the one passed on that first call.
                if (null == fragmentHome) {
                    fragmentHome = new UHealthHomeFragment();
                    transaction.add(R.id.uhealth_root_view, fragmentHome,
                            curFragmentTag);
                } else {
                    transaction.show(fragmentHome);
                }
                break;
            case 1:
                if (null == fragmentCard) {
                    fragmentCard = new UHealthCardFragment();
                    transaction.add(R.id.uhealth_root_view, fragmentCard,
                            curFragmentTag);
                } else {
                    transaction.show(fragmentCard);
                }
                break;
            case 2:
                if (null == fragmentRecord) {
                    fragmentRecord = new UHealthRecordFragment();
                    transaction.add(R.id.uhealth_root_view, fragmentRecord,
                            curFragmentTag);
                } else {
                    transaction.show(fragmentRecord);
                }
                break;
            case 3:
                if (null == fragmentMe) {
                    fragmentMe = new UHealthMeFragment();
                    transaction.add(R.id.uhealth_root_view, fragmentMe,
                            curFragmentTag);
                } else {
                    transaction.show(fragmentMe);
                }
                break;
            default:
                break;
        }
        // commit schedules the transaction rather than running it at once.
        transaction.commit();
    }

    /**
     * Pairs the fragment swap with the tab-bar restyle. An index outside 0 to 3 hides every
     * fragment and leaves every tab unselected.
     */
    public void setSelectPage(int position,String curFragmentTag) {
        setPageSelection(position,curFragmentTag);
        setBottomView(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uhealth_tv_home:
                setSelectPage(0,"HOME");
                break;
            case R.id.uhealth_tv_card:
                setSelectPage(1,"CARD");
                break;
            case R.id.uhealth_tv_record:
                setSelectPage(2,"RECORD");
                break;
            case R.id.uhealth_tv_me:
                setSelectPage(3,"ME");
                break;
            default:
                break;
        }

    }

    /**
     * Null checks skip tabs not yet created, since hide needs an added fragment.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (null != fragmentHome) {
            transaction.hide(fragmentHome);
        }
        if (null != fragmentCard) {
            transaction.hide(fragmentCard);
        }
        if (null != fragmentRecord) {
            transaction.hide(fragmentRecord);
        }
        if (null != fragmentMe) {
            transaction.hide(fragmentMe);
        }
    }

    /**
     * Resets all four tabs to the unselected icon and grey text, then gives only the indexed tab
     * its selected icon and green text. For example, index 2 marks only the record tab.
     */
    private void setBottomView(int index) {
        Drawable drawableHome = getResources().getDrawable(
                R.drawable.uhealth_icon_home_uns);
        // setCompoundDrawables uses the drawable's own bounds, so each icon is sized to its
        // minimum dimensions before it is attached.
        drawableHome.setBounds(0, 0, drawableHome.getMinimumWidth(),
                drawableHome.getMinimumHeight());
        Drawable drawableCard = getResources().getDrawable(
                R.drawable.uhealth_icon_card_uns);
        drawableCard.setBounds(0, 0, drawableCard.getMinimumWidth(),
                drawableCard.getMinimumHeight());
        Drawable drawableRecord = getResources().getDrawable(
                R.drawable.uhealth_icon_record_uns);
        drawableRecord.setBounds(0, 0, drawableRecord.getMinimumWidth(),
                drawableRecord.getMinimumHeight());
        Drawable drawableMe = getResources().getDrawable(
                R.drawable.uhealth_icon_me_uns);
        drawableMe.setBounds(0, 0, drawableMe.getMinimumWidth(),
                drawableMe.getMinimumHeight());

        tvHome.setCompoundDrawables(null, drawableHome, null, null);
        tvCard.setCompoundDrawables(null, drawableCard, null, null);
        tvRecord.setCompoundDrawables(null, drawableRecord, null, null);
        tvMe.setCompoundDrawables(null, drawableMe, null, null);

        tvHome.setTextColor(0xff999999);
        tvCard.setTextColor(0xff999999);
        tvRecord.setTextColor(0xff999999);
        tvMe.setTextColor(0xff999999);

        switch (index) {
            case 0:
                drawableHome = getResources().getDrawable(
                        R.drawable.uhealth_icon_home_s);
                drawableHome.setBounds(0, 0, drawableHome.getMinimumWidth(),
                        drawableHome.getMinimumHeight());
                tvHome.setCompoundDrawables(null, drawableHome, null, null);
                tvHome.setTextColor(0xff16ac35);
                break;
            case 1:
                drawableCard = getResources().getDrawable(
                        R.drawable.uhealth_icon_card_s);
                drawableCard.setBounds(0, 0, drawableCard.getMinimumWidth(),
                        drawableCard.getMinimumHeight());
                tvCard.setCompoundDrawables(null, drawableCard, null, null);
                tvCard.setTextColor(0xff16ac35);
                break;
            case 2:
                drawableRecord = getResources().getDrawable(
                        R.drawable.uhealth_icon_record_s);
                drawableRecord.setBounds(0, 0, drawableRecord.getMinimumWidth(),
                        drawableRecord.getMinimumHeight());
                tvRecord.setCompoundDrawables(null, drawableRecord, null, null);
                tvRecord.setTextColor(0xff16ac35);
                break;
            case 3:
                drawableMe = getResources().getDrawable(
                        R.drawable.uhealth_icon_me_s);
                drawableMe.setBounds(0, 0, drawableMe.getMinimumWidth(),
                        drawableMe.getMinimumHeight());
                tvMe.setCompoundDrawables(null, drawableMe, null, null);
                tvMe.setTextColor(0xff16ac35);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Gives callers the record fragment, which initView creates at startup.
     */
    protected UHealthRecordFragment getFragmentRecord() {
        return fragmentRecord != null ? fragmentRecord
                : null;
    }

    // 将结果转发给当前显示的fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results are delivered to the fragment whose tag was last selected, which assumes that
        // fragment was first added under that same tag.
        Fragment fragment = fragmentManager.findFragmentByTag(curFragmentTag);
        fragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	 // On the card tab, back first steps through the web view's history. The tab logic
        	 // runs only when there is no page to return to.
        	 if (currIndex == 1 && fragmentCard!=null && fragmentCard.getWebView().canGoBack()) {
                 fragmentCard.getWebView().goBack();
                 Log.i("UHealth", "responseString  :   currIndex :"+currIndex);
                 return true;
             }

        	// Any tab other than home goes back to home instead of leaving.
        	if(currIndex != 0){
        		setSelectPage(0, "HOME");
        		return true;
        	}else if(currIndex == 0){
        		// The first press on home only warns and arms a three-second reset. A second press
        		// inside that window reaches the default handling.
        		if(isFirstCancel){
        			isFirstCancel = false;
        			Toast.makeText(UHealthHomeActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        			// The TimerTask runs on the Timer's own thread, which is why isFirstCancel is
        			// volatile. Cancelling the timer after the reset ends that thread.
        			final Timer timer = new Timer();
        			timer.schedule(new TimerTask() {
        				
        				@Override
        				public void run() {
        					isFirstCancel = true;
        					timer.cancel();
        				}
        			}, 3000);
        			return true;
        		}else{
        			return super.onKeyDown(keyCode, event);
        			
        		}
        	}
        }
        
        // Keys other than back get the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
