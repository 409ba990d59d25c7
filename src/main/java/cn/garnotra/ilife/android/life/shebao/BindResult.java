/*
 * Maps the messageStatus string of a binding reply through Gson; any other fields in the JSON are
 * ignored.
 */
package cn.garnotra.ilife.android.life.shebao;

import com.google.gson.annotations.SerializedName;

public class BindResult {

	@SerializedName("messageStatus")
	private String messageStatus;

	public String getMessageStatus() {
		return messageStatus;
	}

}
