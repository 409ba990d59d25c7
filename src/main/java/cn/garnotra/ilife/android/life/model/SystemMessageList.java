/*
 * Container for one page of messages that Gson fills.
 */
package cn.garnotra.ilife.android.life.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 信息分页的结果封装类
 * 
 *
 */
public class SystemMessageList {

	/**
	 * The JSON key tList is read into messageList; the getter returns that same ArrayList.
	 */
	@SerializedName("tList")
	private ArrayList<SystemMessage> messageList;

	public void setMessageList(ArrayList<SystemMessage> list) {
		this.messageList = list;
	}

	public ArrayList<SystemMessage> getMessageList() {
		return this.messageList;
	}

}
