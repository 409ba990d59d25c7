/*
 * Helpers over InstalledDefaultApp items: looking one up by package name in a list, and recording
 * whether the app is installed as a numeric state.
 */
package cn.garnotra.ilife.android.life.sample.appinformation;

import java.util.List;

public class AppInformationUtils {


	/**
	 * Linear scan that returns the first item whose package name equals the argument, or null when
	 * the list is empty or nothing matches.
	 */
	public static InstalledDefaultApp selectAppByPackageName(
			List<InstalledDefaultApp> appList, String packageName) {
		for (InstalledDefaultApp item : appList) {
			if (item.getPackageName().equals(packageName)) {
				return item;
			}
		}
		return null;

	}

	// State 1 marks an installed app, state 2 one that is not installed.
	public static void setIfAppInstalled(InstalledDefaultApp item,
			boolean isAppInstalled) {
		if (isAppInstalled) {
			item.setState(1);
		} else {
			item.setState(2);
		}

	}

}
