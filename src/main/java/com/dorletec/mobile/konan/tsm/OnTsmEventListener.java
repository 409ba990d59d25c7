package com.dorletec.mobile.konan.tsm;

import android.os.Message;

/**
 * Callback interface through which TSM results arrive as an Android Message.
 */
public interface OnTsmEventListener {
	void TsmEvent(Message tsmResult);
}
