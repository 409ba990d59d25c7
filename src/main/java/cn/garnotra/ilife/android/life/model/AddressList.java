/*
 * Wraps one ArrayList of Address objects.
 */
package cn.garnotra.ilife.android.life.model;

import java.util.ArrayList;

/**
 * 这就是一个用来存放服务器传来的JSONArray对象的类
 * 
 *
 */
public class AddressList {

	private ArrayList<Address> ukAddresses;

	/**
	 * Returns the stored list itself, not a copy; null until set.
	 */
	public ArrayList<Address> getUkAddresses() {
		return ukAddresses;
	}

	public void setUkAddresses(ArrayList<Address> ukAddresses) {
		this.ukAddresses = ukAddresses;
	}

}
