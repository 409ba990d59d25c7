package com.dorletec.mobile.konan.card;

import java.util.Arrays;

/**
 * This class represents an ISO 7816-4 response APDU: the response data followed by the two
 * status bytes SW1 SW2.
 *
 * @see Apdu
 */
public class Rpdu {

	/** The raw bytes of the response, status word included. */
	private final byte[] raw;

	public Rpdu(byte[] raw) {
		this.raw = raw == null ? new byte[0] : raw.clone();
	}

	/**
	 * Returns the status word, e.g. 0x9000, or -1 when the response is shorter than two bytes.
	 */
	public int getSW() {
		if (raw.length < 2)
			return -1;
		return ((raw[raw.length - 2] & 0xFF) << 8) | (raw[raw.length - 1] & 0xFF);
	}

	/**
	 * Returns the response data without the status word, or null when there is none.
	 */
	public byte[] getData() {
		if (raw.length <= 2)
			return null;
		return Arrays.copyOf(raw, raw.length - 2);
	}
}
