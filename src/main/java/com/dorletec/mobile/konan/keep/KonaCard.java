/*
 * Thin subclass of KonaOneCard that passes the NFC tag straight to its constructor.
 */
package com.dorletec.mobile.konan.keep;

import android.nfc.Tag;

import com.dorletec.mobile.konan.card.KonaOneCard;

public class KonaCard extends KonaOneCard {
	public KonaCard(Tag tag) throws KonaNException {
		super(tag);
	}
}
