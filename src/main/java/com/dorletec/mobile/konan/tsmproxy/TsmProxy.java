/*
 * Contract for the client side of the TSM calls, with results returned as the DTO types that this
 * package's Gson type tokens capture. Apart from isConnectedToNetwork and the two PIN-change
 * calls, every method declares SocketException, UnsupportedEncodingException,
 * ClientProtocolException and IOException; the first three all extend IOException, so a single
 * IOException catch covers them. Most calls identify their target by userId, seId, aid and
 * cardIssuerId strings.
 */
package com.dorletec.mobile.konan.tsmproxy;

import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.SeDetail;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMRequestType;
import com.dorletec.mobile.konan.tsmproxy.enums.PushTokenType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeIDType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeType;
import com.dorletec.mobile.konan.tsmproxy.model.AppletListDTO;
import com.dorletec.mobile.konan.tsmproxy.model.AppletStatusDTO;
import com.dorletec.mobile.konan.tsmproxy.model.BaseResponseDTO;
import com.dorletec.mobile.konan.tsmproxy.model.CheckSEResultDTO;
import com.dorletec.mobile.konan.tsmproxy.model.DTO;
import com.dorletec.mobile.konan.tsmproxy.model.GSMRequestCheckDTO;
import com.dorletec.mobile.konan.tsmproxy.model.GSMResponseDTO;
import com.dorletec.mobile.konan.tsmproxy.model.SeWaitWorkDTO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

/**
 * TSM 서비스와 연동하기 위한 주요 기능 API를 정의합니다.
 */
public interface TsmProxy {

	/**
	 * 현재 단말의 네트워크 연결 상태를 반환합니다.
	 * 
	 * @return <tt>boolean</tt> 네트워크 연결 상태
	 * @throws SocketException 네트워크 연결에 문제가 있는 경우 발생함
	 */
	boolean isConnectedToNetwork() throws SocketException;

	/**
	 * Takes an SE id together with a list of SeDetail and returns a SeWaitWorkDTO.
	 */
	SeWaitWorkDTO getSeWaitWork(String seId, List<SeDetail> seDetails)
			throws SocketException, UnsupportedEncodingException, ClientProtocolException, IOException;

	/**
	 * The only method that takes a PushTokenType; apart from that enum, all of its parameters are
	 * strings.
	 */
	BaseResponseDTO registerDeviceInfo(String seId, String deviceId,
			PushTokenType pushTokenType, String pushToken, String modelName,
			String osVersion, String tsmpAppVersion) throws SocketException,
			UnsupportedEncodingException, ClientProtocolException, IOException;

	/**
	 * Declared to return the general DTO type rather than a specific subtype, so callers must
	 * narrow it to reach any further fields.
	 */
	DTO registerSeByCPLC(String userId, String seId,
			SeType seType, boolean seLock) throws SocketException,
			UnsupportedEncodingException, ClientProtocolException, IOException;

	/**
	 * Has the same four leading identifiers as changePIN, but declares the IOException family
	 * instead of KonaNException.
	 */
	GSMResponseDTO resetPKITokenUserPin(String userId, String seId, String aid,
			String cardIssuerId, String data) throws SocketException,
			UnsupportedEncodingException, ClientProtocolException, IOException;

	/**
	 * Takes a SeDetail list like getSeWaitWork, but paired with a userId instead of a seId.
	 */
	CheckSEResultDTO checkSeEligibility(String userId,
			List<SeDetail> seDetailList) throws SocketException,
			UnsupportedEncodingException, ClientProtocolException, IOException;

	/**
	 * Serivce(Applet) 리스트 및 정보 조회
	 */
	AppletListDTO getAvailableApplets(String userId, String seId,
			final SeIDType seIdType, SeType seType) throws SocketException,
			UnsupportedEncodingException, ClientProtocolException, IOException;

	/**
	 * Looks up status by token, aid and card issuer, with no seId.
	 */
	AppletStatusDTO getAppletStatusSync(String token, String aid, String cardIssuerId)
			throws SocketException, UnsupportedEncodingException,
			ClientProtocolException, IOException;

	/**
	 * Shares gsmRequestId and yieldState with gsmCallbackResponse, and both return
	 * GSMRequestCheckDTO.
	 */
	GSMRequestCheckDTO gsmRequestCheck(GSMRequestType gsmRequestType,
			String userId, String seId, String aid, String cardIssuerId, String token,
			String data, String gsmRequestId, boolean yieldState)
			throws SocketException, UnsupportedEncodingException,
			ClientProtocolException, IOException;

	GSMRequestCheckDTO gsmCallbackResponse(GSMRequestType gsmRequestType,
			String gsmRequestId, boolean yieldState) throws SocketException,
			UnsupportedEncodingException, ClientProtocolException, IOException;

	/**
	 * The only method taking a free-form Map of parameters; final on interface parameters does not
	 * bind implementations.
	 */
	GSMResponseDTO exchangeServiceData(final String transactionId, final String seId,
			final String aid, final String cardIssuerId, final String data, final String additionalData,
			final Map<String, Object> params, final boolean isYielded, final boolean isGlobalProgress)
			throws SocketException, UnsupportedEncodingException,
			ClientProtocolException, IOException;

	/**
	 * Declares KonaNException in place of the four network exceptions, so callers need a different
	 * catch clause here.
	 */
	GSMResponseDTO changePIN(String userId, String seId, String aid,
			String cardIssuerId, String oldPin, String newPin,
			String dedicatedId) throws KonaNException;

	/**
	 * Takes creatorId, referenceControlParam and a post flag where changePIN takes dedicatedId,
	 * and likewise declares only KonaNException.
	 */
	GSMResponseDTO changeEMVPIN(String userId, String seId, String aid,
			String cardIssuerId, String oldPin, String newPin, String creatorId,
			String referenceControlParam, boolean post) throws KonaNException;

	/**
	 * Of the three applet-changing calls, the only one that also takes a data string.
	 */
	GSMResponseDTO issueApplet(String userId, String seId, String aid,
			String cardIssuerId, String searchTerm, String data, boolean showingProgress, boolean isYield)
			throws SocketException, UnsupportedEncodingException,
			ClientProtocolException, IOException;

	GSMResponseDTO deleteApplet(String userId, String seId, String aid,
			String cardIssuerId, String searchTerm, boolean showingProgress, boolean isYield)
			throws SocketException, UnsupportedEncodingException,
			ClientProtocolException, IOException;
	
	/**
	 * Same parameters as deleteApplet plus the isLock flag.
	 */
	GSMResponseDTO lockUnlockApplet(String userId, String seId, String aid,
			String cardIssuerId, String searchTerm, boolean showingProgress, boolean isLock, boolean isYield)
			throws SocketException, UnsupportedEncodingException,
			ClientProtocolException, IOException;

	/**
	 * Returns AppletStatusDTO and filters by a list of AIDs plus an attribute name and value,
	 * while getAppletStatusOnline returns GSMResponseDTO keyed by card issuer.
	 */
	AppletStatusDTO getAppletStatusOffline(String seId,
			List<String> aidList, String searchTerm, String attrName, String attrVal)
			throws SocketException, UnsupportedEncodingException,
			ClientProtocolException, IOException;

	GSMResponseDTO getAppletStatusOnline(String seId,
			String cardIssuerId, boolean needSync) throws SocketException,
			UnsupportedEncodingException, ClientProtocolException, IOException;

	/**
	 * Same parameter list as getAvailableApplets, without final on seIdType.
	 */
	AppletListDTO getOnSeApplets(String userId, String seId,
			SeIDType seIdType, SeType seType) throws SocketException,
			UnsupportedEncodingException, ClientProtocolException, IOException;

}
