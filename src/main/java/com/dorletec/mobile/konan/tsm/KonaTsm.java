/*
 * Abstract contract for TSM operations on a KonaOneCard. It covers issuing, removing, suspending
 * or resuming applets, changing and resetting applet PINs, querying applet status, exchanging
 * service data, checking SE eligibility, listing available and issued cards, and registering the
 * SE. Most operations take a transaction key and an idn alongside the card. Every method except
 * setSSLEnable and notifyInternalError can throw KonaNException.
 */
package com.dorletec.mobile.konan.tsm;

import android.os.Handler;

import com.dorletec.mobile.konan.card.KonaOneCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsmproxy.enums.SeIDType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeType;
import com.dorletec.mobile.konan.tsmproxy.model.AppletListDTO;

import java.util.List;
import java.util.Map;

public abstract class KonaTsm {
	abstract public void prepareTsmEnv() throws KonaNException;
	
	abstract public void setSSLEnable(boolean enable);
	
	/**
	 * Returns nothing, so an outcome can reach the caller only through the Handler or a thrown
	 * KonaNException.
	 */
	abstract public void issueApplet(KonaOneCard card, byte[] transactionKey, String idn, String aid, String appletName, Handler handler) throws KonaNException;
	
	abstract public void removeApplet(KonaOneCard card, byte[] transactionKey, String idn, String appletName, Handler handler)
			throws KonaNException;
	
	abstract public void appletPinChange(KonaOneCard card, byte[] transactionKey, String idn, String aid, String oldPin, String newPin)
			throws KonaNException;
	
	abstract public void appletPinReset(KonaOneCard card, byte[] transactionKey, String idn, String aid, String pin)
			throws KonaNException;
	
	/**
	 * One method covers both directions, selected by the suspendResume flag; which value means
	 * which is left to implementations.
	 */
	abstract public void suspendResumeApplet(KonaOneCard card, byte[] transactionKey, String idn, String aid, boolean suspendResume, Handler handler) throws KonaNException;
	
	/**
	 * List form of the status query, one SeAppletStatus for each entry, beside the single-result
	 * getSeAppletStatus below.
	 */
	abstract public List<SeAppletStatus> getAppletStatus(KonaOneCard card, byte[] transactionKey, String idn, String aid)
			throws KonaNException;

	abstract public SeAppletStatus getSeAppletStatus(KonaOneCard card, byte[] transactionKey, String idn, String aid)
			throws KonaNException;

	/**
	 * Takes the aid as raw bytes and needs no transaction key or idn, unlike the string-based
	 * status queries.
	 */
	abstract public SeAppletStatus getSeAppletStatusSync(KonaOneCard card, byte[] aid) throws KonaNException;

	abstract public void exchangeServiceData(KonaOneCard card, byte[] transactionKey, String idn, String aid, String jsonServiceData, Map<String, Object> transactionData, Handler handler)
			throws KonaNException;
	
	/**
	 * Declares no exception, so implementations must report internal errors through the TsmResult
	 * and Handler alone.
	 */
	abstract public void notifyInternalError(TsmResult result, Handler handler);
	
	/**
	 * Overloaded: this form checks one SE by type and id against a card, the next checks a whole
	 * list of SeDetail entries.
	 */
	abstract public SeDetail checkSeEligibility(KonaOneCard card, String seType, String seId) throws KonaNException;
	
	abstract public List<SeDetail> checkSeEligibility(List<SeDetail> seList) throws KonaNException;
	
	/**
	 * Returns an AppletListDTO, the same type AppletListStruct wraps into AppletData records.
	 */
	abstract public AppletListDTO getAvailableCards(KonaOneCard card, String idn, SeIDType seId, SeType seType) throws KonaNException;
	
	abstract public AppletListDTO getIssuedCards(KonaOneCard card, SeIDType seId, SeType seType) throws KonaNException;
	
	abstract public void registerSE(KonaOneCard card, String idn, Handler handler) throws KonaNException;

}
