/*
 * Reports whether the device has an NFC adapter that is currently switched on.
 */
package cn.garnotra.ilife.android.tool;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;

public class NFCCheck {

    public static boolean isSupportNFC(Context context){
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        NfcAdapter adapter = manager.getDefaultAdapter();
        // A device that has NFC hardware with NFC turned off also returns false.
        if (adapter != null && adapter.isEnabled()) {
            return true;
        }

        return false;
    }
}
