/*
 * Shows the applets installed on the current card as ViewPager pages, plus one trailing "add"
 * page, and keeps the action buttons, lock label, applet name and dot indicator in step with the
 * selected page. loadInstalledApplet fetches the list for the card's SE ID, marks each entry type
 * "0", builds MyPageAdapter over that same list object and draws the dots. After that, each page
 * change refreshes the buttons, dots, lock text and name. Button clicks only store an operation
 * code and open the tap-card prompt. The public methods removeCurrentApplet, addApplet and
 * changeCurrentAppletLockStatus edit the shared list and redraw. A page whose companion app is
 * missing can download and install the APK, and onResume rebuilds the pages afterwards.
 */
package cn.garnotra.ilife.android.life.ui.sample;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.core.httpclient.responsehandler.jsonhandler.ILifeJsonResponseInterface;
import cn.garnotra.ilife.android.life.applet.AppletService;
import cn.garnotra.ilife.android.life.applet.CardAppletList;
import cn.garnotra.ilife.android.life.applet.MobileAppService;
import cn.garnotra.ilife.android.life.model.CardApplication;
import cn.garnotra.ilife.android.life.model.ILifeCard;
import cn.garnotra.ilife.android.public_ui.LightProgressDialog;
import cn.garnotra.ilife.android.tool.CheckAppInstalled;
import cn.garnotra.ilife.android.tool.DensityUtil;
import cn.garnotra.ilife.android.tool.DownLoadManager;
import cn.garnotra.ilife.android.tool.GoOtherApp;
import cn.garnotra.ilife.android.tool.InstallAPK;

import com.google.inject.Inject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * Covers API-level lint warnings such as the View.setBackground(Drawable) call in instantiateItem.
 */
@SuppressLint("NewApi")
public class CardApplicationFragment extends Fragment {
	private TextView lock_text,applet_name;
	private Button chakan_btn,suoding_btn,setmain_btn,delete_btn,xieshangpin_btn,dushangpin_btn;
	private LinearLayout xieshangpin_linear;
	private Activity activity;
	private ViewPager mViewPager;
	private LinearLayout index;
	private RelativeLayout progressLinear;
	@Inject
	private AppletService appletService;
	@Inject
	private MobileAppService mobileAppService;
	/**
	 * The same list object is held by MyPageAdapter, so adding or removing here changes the page
	 * count; it stays null until the first successful load.
	 */
	private List<CardApplication> applets;
	/**
	 * One dot per page, the last standing for the add page; drawIndexs replaces the whole list
	 * each time it runs.
	 */
	private List<ImageView> indexs;
	
	/**
	 * Operation codes that the button handlers store in operate and getCurrentOperate returns;
	 * NONE_OPERATE is the value before any button is pressed.
	 */
	public static final int REMOVE_OPERATE = 0;
	public static final int LOCK_OPERATE = 1;
	public static final int SETMAIN_OPERATE = 3;
	public static final int CHAKAN_OPERATE = 4;
	public static final int NONE_OPERATE = -1;
	public static final int XIESHANGPIN_OPERATE = 10;
	public static final int DUSHANGPIN_OPERATE = 11;
	
	private int operate = NONE_OPERATE;
	
	/**
	 * Set on the download thread once the APK file is fetched; onResume consumes it so the pages
	 * are rebuilt and the newly installed app's icon can appear.
	 */
	private boolean needCheckIsNewAPPinstalled = false;
	
	private MyPageAdapter myPageAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		// Both services are built from the hosting activity here, so they have a value before
		// onCreateView and loadInstalledApplet use them.
		appletService = new AppletService(getActivity());
		mobileAppService = new MobileAppService(getActivity());
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		appletService=new AppletService(getActivity());
		View view=inflater.inflate(R.layout.fragment_mycard , container,
				false);
		chakan_btn=(Button) view.findViewById(R.id.chakan_btn);
		suoding_btn=(Button) view.findViewById(R.id.suoding_btn);
		setmain_btn=(Button) view.findViewById(R.id.setmain_btn);
		delete_btn=(Button) view.findViewById(R.id.delete_btn);
		xieshangpin_btn=(Button) view.findViewById(R.id.xieshangpin_btn);
		xieshangpin_linear=(LinearLayout) view.findViewById(R.id.xieshangpin_linear);
		dushangpin_btn=(Button) view.findViewById(R.id.dushangpin_btn);
		lock_text=(TextView) view.findViewById(R.id.lock_text);
		applet_name=(TextView) view.findViewById(R.id.applet_name);
		progressLinear=(RelativeLayout) view.findViewById(R.id.progress_linear);
		index=(LinearLayout) view.findViewById(R.id.index);
		mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
		// onPageSelected runs after the pager's current item is updated, so hideOrShowButton and
		// setLock_text, which read getCurrentApplet, see the new page.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				hideOrShowButton();
				adjustIndex(position);
				setLock_text();
				changeAppletName(position);
			}
		});
		
		chakan_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The view operation is recorded but only a toast follows; no tap-card dialog is
				// opened.
				setCurrentOperate(CHAKAN_OPERATE);
				Toast.makeText(getActivity().getApplicationContext(), "本卡片暂不支持此功能", Toast.LENGTH_SHORT).show();
			}
		});
		
		suoding_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentOperate(LOCK_OPERATE);
				// Each of the remaining buttons records its operation code first and then shows
				// the tap-card prompt, replacing any prompt already open.
				showDialog(true);
			}
		});
		
		setmain_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentOperate(SETMAIN_OPERATE);
				showDialog(true);
			}
		});
		
		delete_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentOperate(REMOVE_OPERATE);
				showDialog(true);
			}
		});
		
		xieshangpin_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentOperate(XIESHANGPIN_OPERATE);
				showDialog(true);
			}
		});
		
		dushangpin_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setCurrentOperate(DUSHANGPIN_OPERATE);
				showDialog(true);
			}
		});
		
		//加载卡片上已安装的应用
		loadInstalledApplet();
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag before refreshing so the rebuild runs once per download. Because
		// getItemPosition returns POSITION_NONE, notifyDataSetChanged recreates every page and
		// instantiateItem checks again whether each package is installed.
		if(myPageAdapter!=null&&needCheckIsNewAPPinstalled==true){
			needCheckIsNewAPPinstalled = false;
			myPageAdapter.notifyDataSetChanged();
			hideOrShowButton();
		}
	}
	
	/***
	 * 隐藏或者显示卡片按钮
	 */
	private void hideOrShowButton() {
		//如果当前为+卡，隐藏所有按钮
		if(getCurrentApplet()==null){
			// The add page has no applet, so the four card buttons are hidden. The two product
			// buttons are never touched here, and a type other than "0" or "1" leaves visibility
			// as it was.
			chakan_btn.setVisibility(View.GONE);
			suoding_btn.setVisibility(View.GONE);
			setmain_btn.setVisibility(View.GONE);
			delete_btn.setVisibility(View.GONE);
		}else if(getCurrentApplet().getCardOrMobileType().equals("0")){//物理卡，显示所有按钮
			chakan_btn.setVisibility(View.VISIBLE);
			suoding_btn.setVisibility(View.VISIBLE);
			setmain_btn.setVisibility(View.VISIBLE);
			delete_btn.setVisibility(View.VISIBLE);
		}else if(getCurrentApplet().getCardOrMobileType().equals("1")){//虚拟卡，隐藏所有按钮
			chakan_btn.setVisibility(View.GONE);
			suoding_btn.setVisibility(View.GONE);
			setmain_btn.setVisibility(View.GONE);
			delete_btn.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 改变应用名
	 */
	private void changeAppletName(int curPosition) {
		// Position applets.size() is the add page. A null or empty list shows the add label at any
		// position.
		if(applets!=null&&applets.size()>0){
			if(curPosition==applets.size()){
				applet_name.setText("添加应用");
			}else{
				applet_name.setText(applets.get(curPosition).getApplicationName());
			}
		}else{
			applet_name.setText("添加应用");
		}
	}

	/**
	 * 根据当前位置重新绘制小红点
	 */
	private void adjustIndex(int curPosition){
		// With 3 applets there are 4 dots; selecting position 1 gives dot 1 red, dots 0 and 2
		// black and dot 3 plus. Selecting position 3, the add page, turns every applet dot black
		// and leaves the plus dot unchanged. Needs indexs from drawIndexs, which runs when the
		// load succeeds.
		for(int i=0;i<indexs.size();i++){
			//i 是小红点的index， curPosition是当前的卡的位置
			if(i==curPosition){//如果就是当前位置，相应点设置为相应的颜色
				if(i != indexs.size()-1){//不是加号卡
					indexs.get(i).setImageResource(R.drawable.test_red_point);
				}
			}else{
				if(i==indexs.size()-1) indexs.get(i).setImageResource(R.drawable.test_plus_point);
				else indexs.get(i).setImageResource(R.drawable.test_black_point);
			}
		}
	}
	
	private void showProgress(boolean isVisible) {
		if(isVisible)progressLinear.setVisibility(View.VISIBLE);
		else progressLinear.setVisibility(View.GONE);
	}
	
	/**
	 * A single dialog reference, so the showDialog methods dismiss the previous prompt before
	 * showing a new one.
	 */
	private AlertDialog card_progressDialogFragment;
	/***
	 * 显示或关闭提示贴卡的对话框
	 */
	public void showDialog(boolean isVisible) {
		if(isVisible){
			if(card_progressDialogFragment!=null)card_progressDialogFragment.dismiss();
			card_progressDialogFragment=LightProgressDialog.create(activity, "请把慧生活卡片贴近手机背面，并保持!");
			card_progressDialogFragment.show();
		}else{
			if(card_progressDialogFragment!=null)card_progressDialogFragment.dismiss();
		}
	}
	
	/***
	 * 显示dialog，并且在dialog上显示自定义文字
	 * @param DialogText
	 */
	public void showDialog(String DialogText) {
		if(card_progressDialogFragment!=null)card_progressDialogFragment.dismiss();
		card_progressDialogFragment=LightProgressDialog.create(activity, DialogText);card_progressDialogFragment.show();
	}
	/**
	 * 刷新锁应用与解锁应用
	 */
	public void setLock_text() {
		// Updates only for a real applet whose type isn't "1". On the add page or a type "1"
		// applet, the label and button keep their previous state. Status "0" offers locking; any
		// other status offers unlocking.
		if(getCurrentApplet()!=null&&!getCurrentApplet().getCardOrMobileType().equals("1")){			
		if(getCurrentApplet().getStatus().equals("0")){
			lock_text.setText("锁定应用");
			suoding_btn.setBackgroundResource(R.drawable.lock);;
		}else{
			lock_text.setText("解锁应用");
			suoding_btn.setBackgroundResource(R.drawable.unlock);
		}
		}
	}
	
	/**
	 * 获取当前应用
	 */
	public CardApplication getCurrentApplet(){
		// Returns null on the add page, for an empty list and before loading. Reads the pager, so
		// it must not be called before onCreateView.
		int curPosition=this.getmViewPager().getCurrentItem();
		if(applets==null||applets.size()==0||curPosition==this.applets.size()) return null;
		else return applets.get(curPosition);
	}
	
	/**
	 * 删除当前应用
	 */
	public CardApplication removeCurrentApplet(){
		// Removing from the shared list lowers the adapter count. The view then jumps to page 0
		// and redraws the dots there: with 3 applets and page 2 selected, 2 applets remain and
		// page 0 is shown. On the add page nothing changes and null is returned.
		int curPosition=this.getmViewPager().getCurrentItem();
		if(applets==null||applets.size()==0||curPosition==this.applets.size()) return null;
		CardApplication temp=applets.get(curPosition);
		applets.remove(curPosition);
		this.myPageAdapter.notifyDataSetChanged();
		this.mViewPager.setCurrentItem(0);
		this.drawIndexs(0);
		changeAppletName(0);
		hideOrShowButton();
		return temp;
	}
	
	/**
	 * 添加应用
	 */
	public void addApplet(CardApplication mOnlineAPP) {
		// Needs a prior successful load, because applets and myPageAdapter are used without null
		// checks. With 2 applets, adding one gives size 3; page 2 is the new applet and page 3
		// stays the add page.
		this.applets.add(mOnlineAPP);
		this.myPageAdapter.notifyDataSetChanged();
		this.mViewPager.setCurrentItem(this.applets.size()-1);//把当前页设置为最后一页
		this.drawIndexs(this.applets.size()-1);
		changeAppletName(this.applets.size()-1);
		hideOrShowButton();
	}
	
	/**
	 * 
	 * 改变当前应用的锁定状态
	 */
	public void changeCurrentAppletLockStatus() {
		int curPosition=this.getmViewPager().getCurrentItem();
		// Does nothing on the add page, for an empty list or for a type "1" applet. The toggle
		// maps "0" to "1" and any other status to "0".
		if(applets==null||applets.size()==0||curPosition==this.applets.size()||getCurrentApplet().getCardOrMobileType().equals("1")) return ;
		if(getCurrentApplet().getStatus().equals("0")){
			getCurrentApplet().setStatus("1");
		}else{
			getCurrentApplet().setStatus("0");
		}
		this.setLock_text();
	}
	
	/**
	 * 加载并展示当前已安装的应用
	 */
	public void loadInstalledApplet() {
		// The current card comes from the application object, and its SE ID selects which card's
		// applets are requested.
		ILifeCard currentCard=((MyApplication)activity.getApplication()).getCurrentCard();
		showProgress(true);
		//获取已安装卡片的接口
		appletService.getInstalledApplet("999", currentCard.getSeID(),new ILifeJsonResponseInterface<CardAppletList>() {
			@Override
			public void onILifeRequestSuccess(int statusCode, Header[] headers,
					byte[] responseBody, CardAppletList cardAppletList) {
				// The response can arrive after the fragment is detached, and touching its views
				// or resources then would fail.
				if(!isAdded()) return;
				applets=cardAppletList.getApplets();
				// Every fetched applet is marked type "0", so each one shows the full button set
				// in hideOrShowButton.
				for(int i=0;i<applets.size();i++){
					applets.get(i).setCardOrMobileType("0");
				}
				showProgress(false);
				/**
				 * 加载成功
				 */
				myPageAdapter=new MyPageAdapter(applets);
				mViewPager.setAdapter(myPageAdapter);
				setLock_text();
				changeAppletName(0);
				drawIndexs(0);
				hideOrShowButton();
			}
			
			@Override
			public void onILifeHttpConnectingFailure(int statusCode,
					Header[] headers, byte[] responseBody, Throwable error) {
				showProgress(false);
				if(isAdded()){
					Toast.makeText(CardApplicationFragment.this.activity, "网络连接失败!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * 通知渲染小红点
	 * @param position 要渲染的点
	 */
	public void drawIndexs(int position) {
		// Builds applets.size()+1 dots with equal weight in a container half the screen wide. The
		// red dot is set before the plus dot, so position applets.size() ends up showing plus.
		// Example: 2 applets at position 0 gives red, black, plus.
		index.removeAllViews();
		index.getLayoutParams().width=(int) (DensityUtil.getScreenWidth(activity)/2.0f);
		indexs=new ArrayList<ImageView>();
		for(int i=0;i<applets.size()+1;i++){
			ImageView tempIndex=new ImageView(activity);
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight=1;
			params.topMargin=(int) getResources().getDimension(R.dimen.activity_ui_margin_medium);
			tempIndex.setLayoutParams(params);
			tempIndex.setImageResource(R.drawable.test_black_point);
			indexs.add(tempIndex);
			index.addView(tempIndex);
		}
		indexs.get(position).setImageResource(R.drawable.test_red_point);//当前点设置为红色
		indexs.get(indexs.size()-1).setImageResource(R.drawable.test_plus_point);
	}
	
	/**
	 * 我的适配器
	 */
	private class MyPageAdapter extends PagerAdapter {
		private List<CardApplication> applets;
		public MyPageAdapter(List<CardApplication> applets) {
			super();
			this.applets=applets;
		}
		@Override
		public int getCount() {
			// One extra page for the add card after all applets.
			return applets.size()+1;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Inflated without attaching, then added to the container by hand before being
			// returned as the page key that isViewFromObject compares.
			RelativeLayout mRelativeLayout = (RelativeLayout) getActivity().getLayoutInflater().inflate(
					R.layout.cardapplicateion_fragment_main, mViewPager, false);
			ImageView cardImageView=(ImageView) mRelativeLayout.findViewById(R.id.cardImage);
			ImageView cardImageShadow = (ImageView) mRelativeLayout.findViewById(R.id.cardImage_shadow);
			adjustCardImage(cardImageView,cardImageShadow);
			
			//设置APP层
			final RelativeLayout appImage_linear=(RelativeLayout) mRelativeLayout.findViewById(R.id.appImage);
			final ImageView appImageView=(ImageView) mRelativeLayout.findViewById(R.id.appImage_down);
			final TextView app_down_process=(TextView) mRelativeLayout.findViewById(R.id.appImage_text);
			// The add page hides the app layer, shows the plus card and opens AskCardActivity on
			// tap.
			if(position==applets.size()){
				appImage_linear.setVisibility(View.GONE);
				cardImageView.setImageResource(R.drawable.test_card_plus);
				cardImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(getActivity(),AskCardActivity.class);
						getActivity().startActivity(i);
					}
				});
			}else{
				// The app layer is shown only when the package key is non-empty. A tap on the page
				// launches the app only if it is installed at tap time.
				if(applets.get(position).getPackageKey()!=null&&!applets.get(position).getPackageKey().equals("")){
					mRelativeLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(CheckAppInstalled.isAvilible(getActivity(), applets.get(position).getPackageKey())){
								GoOtherApp.goOtherActivity(getActivity(),applets.get(position).getPackageKey());
							}
						}
					});
					appImage_linear.setVisibility(View.VISIBLE);
					// If the app is installed, its icon becomes the layer background and a tap
					// launches it. Otherwise a placeholder with a download button is shown.
					if(CheckAppInstalled.isAvilible(getActivity(), applets.get(position).getPackageKey())){
						appImage_linear.setBackground(CheckAppInstalled.getIcon(getActivity(), applets.get(position).getPackageKey()));
						appImageView.setVisibility(View.GONE);
						app_down_process.setVisibility(View.GONE);
						appImage_linear.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								GoOtherApp.goOtherActivity(getActivity(), applets.get(position).getPackageKey());
							}
						});
					}else{
						appImage_linear.setBackgroundResource(R.drawable.loading_appimage_k);
						appImageView.setVisibility(View.VISIBLE);
						appImageView.setBackgroundResource(R.drawable.loading_appimage_n);
						app_down_process.setVisibility(View.GONE);
						appImageView.setOnClickListener(new View.OnClickListener(){
							@Override
							public void onClick(View v) {
								//创建一个handler
								final Handler mHandler=new Handler(){
									@Override
									public void handleMessage(Message msg) {
										super.handleMessage(msg);
										// The download can outlive the fragment, so messages that
										// arrive after it is detached are ignored.
										if(!isAdded()) return;
										if(msg.what==1){
											app_down_process.setText(msg.arg1+"%");
											app_down_process.setVisibility(View.VISIBLE);
											appImageView.setVisibility(View.GONE);
										}else if(msg.what==0){
											Toast.makeText(getActivity(), "下载失败!", Toast.LENGTH_SHORT).show();
											appImage_linear.setBackgroundResource(R.drawable.loading_appimage_k);
											appImageView.setVisibility(View.VISIBLE);
											appImageView.setBackgroundResource(R.drawable.loading_appimage_n);
											app_down_process.setVisibility(View.GONE);
										}
									}
								};
								// 开始下载
								new Thread(new Runnable() {
									@Override
									public void run() {
										File file = null;
										try {
											file = DownLoadManager.getFileFromServer(
													applets.get(position).getFullAPPDownURL(),
													applets.get(position).getPackageKey()+".apk", mHandler);
											// Set before the installer starts, so that coming back
											// to this screen triggers the page rebuild in
											// onResume.
											needCheckIsNewAPPinstalled = true;
											InstallAPK.installApk(file, getActivity());
										} catch (Exception e) {
											// a failed download has already reported itself through mHandler
											if(file!=null) mHandler.sendEmptyMessage(0);
											
										}
									}
								}).start();
							}});
					}
				}else{
					appImage_linear.setVisibility(View.GONE);
				}
				// The card image is cached in memory and on disk. The same loading drawable covers
				// loading, an empty URI and failure.
				ImageLoader imageLoader=ImageLoader.getInstance();
	        	DisplayImageOptions options = new DisplayImageOptions.Builder()
			    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			    .cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中
			    .showImageOnLoading(R.drawable.loading_cardimage)
			    .showImageForEmptyUri(R.drawable.loading_cardimage)
			    .showImageOnFail(R.drawable.loading_cardimage)
			    .build();
				imageLoader.displayImage(applets.get(position).getFullCardAppImage(), cardImageView,options);
			}
			container.addView(mRelativeLayout);
			return mRelativeLayout;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
		@Override
		public int getItemPosition(Object object) {
			// Forces every page to be destroyed and recreated on each notifyDataSetChanged.
			// Without it, pages would not reflect removals, additions or newly installed apps.
			return POSITION_NONE;
		}
		
	    /**
	     * Card width is 68% of the screen and height is width times 0.6315789. On a 1080 px
	     * screen: 1080*0.68 = 734.4, giving 734, and 734*0.6315789 ≈ 463.6, giving 463. The shadow
	     * gets the same width and a height of 10.
	     */
	    private void adjustCardImage(ImageView cardImage, ImageView cardImageShadow){
	    	int s_width=DensityUtil.getScreenWidth(getActivity());
	    	int width=(int) (s_width*0.68f);
	    	int height=(int) (width*0.6315789f);
	    	ViewGroup.LayoutParams layoutparams =  cardImage.getLayoutParams();
	    	layoutparams.width=width;
	    	layoutparams.height=height;
	    	cardImage.setLayoutParams(layoutparams);
	    	layoutparams =  cardImageShadow.getLayoutParams();
	    	layoutparams.width=width;
	    	layoutparams.height=10;
	    	cardImageShadow.getLayoutParams().width=width;
	    }
	}

	/**
	 * getCurrentApplet and the edit methods read the selected page through this.
	 */
	public ViewPager getmViewPager() {
		return mViewPager;
	}

	/**
	 * Returns the live list shared with the adapter, not a copy.
	 */
	public List<CardApplication> getApplets() {
		return applets;
	}
	public int getCurrentOperate() {
		return operate;
	}
	/**
	 * Stores any int without checking it against the operation codes.
	 */
	public void setCurrentOperate(int operate) {
		this.operate = operate;
	}

}
