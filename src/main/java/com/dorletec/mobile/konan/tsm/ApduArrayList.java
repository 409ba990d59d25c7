/*
 * Accumulates APDU strings and hands them out in batches: get returns a copy of everything added
 * so far and then clears the list.
 */
package com.dorletec.mobile.konan.tsm;

import java.util.ArrayList;

public class ApduArrayList {
	private ArrayList<String> apdus = null;

	ApduArrayList(){
		
	}

	public void add(String strApdu) {
		if(apdus == null)
			apdus = new ArrayList<String>();
		apdus.add(strApdu);
	}
	
	/**
	 * Returns an ArrayList<String> typed as Object, empty if nothing was added; the following add
	 * starts a new list.
	 */
	public Object get(){
		if(apdus == null)
			apdus = new ArrayList<String>();
		Object clonedData = apdus.clone();
		apdus = null;
		return clonedData;
	}
}
