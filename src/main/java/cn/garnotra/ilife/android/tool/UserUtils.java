/*
 * Returns the current user's id as a string, or a fixed default id when no user is logged in or
 * the id is null or empty; the two methods differ only in that default.
 */
package cn.garnotra.ilife.android.tool;

import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.life.model.User;

public class UserUtils {
	
	public static String getItUser(){
		String uid ="25";
		User user = MyApplication.getInstance().getCurrentUser();
		// The id is taken only when the user, the id and its text are all present; otherwise the
		// default set above is returned.
		if(user!=null && user.getUserId()!=null  && !"".equals(user.getUserId())){
			uid = user.getUserId().toString();
		}
		return uid;
	}
	
	public static String getGhcUser(){
		String uid ="15001";
		User user = MyApplication.getInstance().getCurrentUser();
		if(user!=null && user.getUserId()!=null  && !"".equals(user.getUserId())){
			uid = user.getUserId().toString();
		}
		return uid;
	}

}
