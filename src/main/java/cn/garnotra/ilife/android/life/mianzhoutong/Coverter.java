/*
 * Reads the tag identifier bytes from an NFC intent's EXTRA_ID and returns them as uppercase hex.
 */
package cn.garnotra.ilife.android.life.mianzhoutong;

import android.content.Intent;
import android.nfc.NfcAdapter;

import cn.garnotra.ilife.android.tool.GHPublic;

public class Coverter {
	
	
	public static String getUid(Intent intent) {
		byte[] myNFCID = intent
				.getByteArrayExtra(NfcAdapter.EXTRA_ID);
		return GHPublic.convertByteArrayToHexString(myNFCID).toUpperCase();
	}
}
