/*
 * Tells whether a given SE ID equals the current card's; a null seID gives false.
 */
package cn.garnotra.ilife.android.life.card;

import android.app.Activity;

import cn.garnotra.ilife.android.MyApplication;

public class CheckCard {
	public static boolean checkCardSEID(Activity activity, String seID) {
		MyApplication app = (MyApplication) activity.getApplication();
		return app.getCurrentCard().getSeID().equals(seID);
	}
}
