/*
 * Shows a membership-service screen by filling the hooks of GhcGridViewActivity: a list of
 * carousel images, an adapter over three subscription entries, a title and an item-click handler.
 * The grid is switched to three columns after the base setup has run, and tapping any entry opens
 * NullActivity.
 */
package cn.garnotra.ilife.android.health_general_card.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.garnotra.ilife.android.R;
import cn.garnotra.ilife.android.health_general_card.homepage.ApplicationListAdapter;
import cn.garnotra.ilife.android.public_ui.NullActivity;
import cn.garnotra.ilife.android.public_ui.upper_advertise_activity.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员服务界面
 * 其特殊性在于列表是3列，需要覆写一下类
 */
public class GhcHuiyuanActivity extends GhcGridViewActivity  {

 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  // 对象需要初始化完之后
  content.setNumColumns(3);
 }

 /**
  * 待轮播的广告图片，也就是GridViewActivity的头部
  */
 @Override
 protected List<Integer> getImageList() {
  // Four drawables in a fixed order, returned as a new list on each call.
  final List<Integer> imageIdList = new ArrayList<>();
  imageIdList.add(R.drawable.ad30);
  imageIdList.add(R.drawable.ad31);
  imageIdList.add(R.drawable.ad32);
  imageIdList.add(R.drawable.ad33);
  return imageIdList;
 }

 @Override
 protected BaseAdapter instanceAdapter() {
  // Builds a new entry list through initParams on every call, so the adapter never shares its data
  // with an earlier one.
  return new ApplicationListAdapter(this, initParams());
 }

 @Override protected String createTitle() {return "会员服务";}

 /**
  * 基本的初始化
  */
 private List<NameValuePair> initParams() {
  final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
  // Each label puts the product name and the price on separate lines with a newline, and all three
  // entries use the same icon.
  nameValuePairs.add(new NameValuePair("健康日报\n2元包月", R.drawable.jiankangribao));
  nameValuePairs.add(new NameValuePair("健康日报\n10元包半年", R.drawable.jiankangribao));
  nameValuePairs.add(new NameValuePair("健康日报\n18元包一年", R.drawable.jiankangribao));
  return nameValuePairs;
 }

 @Override
 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
  // The position is ignored, so every entry opens the same NullActivity.
  Intent intent = new Intent(this, NullActivity.class);
  startActivity(intent);
 }

 /**
  * The empty page-change callbacks mean that scrolling the carousel triggers nothing on this
  * screen.
  */
 @Override
 public void onPageScrolled(int arg0, float arg1, int arg2) {
 }

 @Override
 public void onPageSelected(int arg0) {
 }

 @Override
 public void onPageScrollStateChanged(int arg0) {
 }
}
