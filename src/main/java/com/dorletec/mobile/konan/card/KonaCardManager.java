/*
 * Lazily created single instance that forwards SEID, CPLC and raw command requests to a
 * KonaOneCard, returning null when the card is null.
 */
package com.dorletec.mobile.konan.card;

import java.io.IOException;

public class KonaCardManager {
	
	private static KonaCardManager instance = null;
	
	private KonaCardManager() {
		
	}
	
	public static KonaCardManager getInstance() {
		// The instance is created on the first call, with no locking around the check.
		if(instance == null)
			instance = new KonaCardManager();
		
		return instance;
	}
	
	public String getSeid(KonaOneCard card) {
		String seid = null;
		if(card == null)
			return seid;
		
		// When the card has no SEID yet, getCplc is called first and its result is discarded, and
		// then getSeid is read again.
		if(card.getSeid() == null)
			card.getCplc();
		
		seid = card.getSeid();
		
		return seid;
	}
	
	public String getCplc(KonaOneCard card) {
		String cplc = null;
		if(card == null)
			return cplc;
		
		cplc = card.getCplc();
		
		return cplc;
	}
	
	public byte[] transmit(KonaOneCard card, byte[] Cmd) throws IOException {
		byte[] response = null;
		if(card == null)
			return response;
		
		// Connects with 60*1000 only when the card is not already connected.
		if(!card.isConnected())
			card.connect(60*1000);

		response = card.transmit(Cmd);
		
		return response;
	}
}
