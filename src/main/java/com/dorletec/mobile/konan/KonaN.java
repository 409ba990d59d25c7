package com.dorletec.mobile.konan;

import android.content.Context;
import android.os.Handler;

import com.dorletec.mobile.konan.keep.AppletListStruct;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.KonaTsm;
import com.dorletec.mobile.konan.tsm.KonaTsmImpl;
import com.dorletec.mobile.konan.tsm.SeDetail;
import com.dorletec.mobile.konan.tsmproxy.enums.SeIDType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeType;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import java.util.Map;

/**
 * Entry point for TSM operations. Each call checks its arguments first, then the TSM object, then
 * (for calls that change the card) the card connection, and only then hands the work off. Missing
 * or empty arguments raise 2121, a missing TSM object raises 2003 and a disconnected card raises
 * 2122.
 */
public class KonaN {



	/**
	 * This field is static, so every new KonaN replaces the TSM object for all existing instances.
	 * The server address and key of the most recent constructor apply everywhere.
	 */
	private static KonaTsm mKonaTsm = null; // TSM 를 사용하기 위한 객체

	private final static byte[] CM_AID = new byte[] { (byte) 0xA0, 0x00, 0x00,
			0x00, 0x03, 0x00, 0x00, 0x00 };
	private final SeIDType SEID_TYPE_ONCARD_ID = SeIDType.IICIN;
	private final SeType SE_TYPE_ONECARD = SeType.CardSE;

	private Context mContext;

	/**
	 * 생성자
	 *
	 * @param context
	 *            애플리케이션 컨텍스트
	 * @param serverAddressURL
	 *            TSM 서버의 주소
	 * @param authorizationKey
	 *            TSM 서버에 접속하기 위한 인증키
	 */
	public KonaN(Context context, String serverAddressURL,
			String authorizationKey) {
		mKonaTsm = new KonaTsmImpl(context, serverAddressURL, authorizationKey);
		mContext = context;
	}

	/**
	 * TSM 서버 상태 확인 및 TSM 환경 준비
	 */
	public void checkAliveServer() throws KonaNException {
		mKonaTsm.prepareTsmEnv();
	}

	/**
	 * 사용자의 카드가 TSM에 등록되었는지 여부 확인
	 *
	 * @param cardObj
	 *            Service Provider 가 사용하는 스마트 카드 객체
	 * @return TSM 이 돌려준 SE 정보
	 */
	public SeDetail getRegisteredCard(KonaCard cardObj) throws KonaNException {
		if (cardObj != null) {
			if (mKonaTsm != null) {
				// The SE ID type and SE type are always IICIN and CardSE, passed here in their
				// string form.
				return mKonaTsm.checkSeEligibility(cardObj,
						SEID_TYPE_ONCARD_ID.toString(),
						SE_TYPE_ONECARD.toString());
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter is null",
					2121);
		}
	}

	/**
	 *발급 가능한 애플릿 리스트를 받아오는 메소드
	 *
	 */
	public AppletListStruct requestAllCardList(KonaCard cardObj)
            throws KonaNException {
		if (cardObj != null) {
			if (mKonaTsm != null) {
				// The device ID is read from the stored context on every call and is sent along
				// with the request.
				String deviceId = PhoneUtil.getDeviceId(mContext);
				return new AppletListStruct(mKonaTsm.getAvailableCards(cardObj, deviceId,SEID_TYPE_ONCARD_ID,SE_TYPE_ONECARD));
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter is null",
					2121);
		}
	}
	/**
	 *발급된 애플릿 리스트를 받아오는 메소드
	 *
	 * @param cardObj
	 *            스마트 카드 객체
     *
	 */

	public AppletListStruct requestIssuedCardList(KonaCard cardObj)
			throws KonaNException {
		if (cardObj != null) {
			if (mKonaTsm != null) {
				return new AppletListStruct(mKonaTsm.getIssuedCards(cardObj, SEID_TYPE_ONCARD_ID, SE_TYPE_ONECARD));
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter exception",
					2121);
		}
	}

	/**
	 * TSM 을 통해 애플릿을 발급하는 메소드
	 *
	 * @param cardObj
	 *            스마트 카드 객체
	 * @param ks
	 *            KS 값
	 * @param AppletID
	 *            발급하고자 하는 aid 값
	 * @param UserID
	 *            서비스를 사용/소유하는 사용자 정보
	 * @param CategoryName
	 *            applet의 category/type
	 * @param mHandler
	 *            응답 메시지를 처리하기 위한 Handler
	 */
	public void issueCard(KonaCard cardObj, byte[] ks, String AppletID,
			String UserID, String CategoryName, Handler mHandler)
			throws KonaNException {
		// Empty strings count as missing here. ks is only checked for null, so a zero-length array
		// passes.
		if (cardObj != null && AppletID != null && !"".equals(AppletID)
				&& ks != null && UserID != null && !"".equals(UserID)
				&& mHandler != null && CategoryName != null && !"".equals(CategoryName)) {
			if (mKonaTsm != null) {
				// This runs after the TSM check, so a missing TSM object is reported as 2003 even
				// when the tag is also lost.
				if (!cardObj.isConnected())
					throw new KonaNException("Tag Lost Exception",
							2122);
				// The method returns nothing; responses are handled through mHandler.
				mKonaTsm.issueApplet(cardObj, ks, AppletID, UserID,CategoryName, mHandler);
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter is null",
					2121);
		}
	}

	/**
	 * TSM 을 통해 애플릿을 삭제하는 메소드
	 *
	 * @param cardObj
	 *            스마트 카드 객체
	 * @param ksBinary
	 *            KS 값
	 * @param AppletID
	 *            삭제하고자 하는 aid 값
	 * @param UserID
	 *            서비스를 사용/소유하는 사용자 정보
	 * @param mHandler
	 *            응답 메시지를 처리하기 위한 Handler
	 */
	public void removeCard(KonaCard cardObj, byte[] ksBinary, String AppletID,
			String UserID, Handler mHandler) throws KonaNException {
		// Same argument rules as issueCard, but without a category name.
		if (cardObj != null && AppletID != null && !"".equals(AppletID) && ksBinary != null && UserID != null && !"".equals(UserID) && mHandler != null) {
			if (mKonaTsm != null) {
				if (!cardObj.isConnected())
					throw new KonaNException("Tag Lost Exception", 2122);
				mKonaTsm.removeApplet(cardObj, ksBinary, AppletID, UserID, mHandler);
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter is null", 2121);
		}
	}

	/**
     * TSM 을 통해 애플릿을 잠그는(suspend) 메소드
	 *
	 * @param cardObj
	 *            스마트 카드 객체
	 * @param ks
	 *            KS 값
	 * @param AppletID
	 *            대상 aid 값
	 * @param UserID
	 *            서비스를 사용/소유하는 사용자 정보
	 * @param mHandler
	 *            SuspendResumeApplet 요청 후 응답 메시지를 처리하기 위한 Handler
     * @throws KonaNException
	 */
	public void lockCard(KonaCard cardObj, byte[] ks, String AppletID,
			String UserID, Handler mHandler) throws KonaNException {
		if (cardObj != null && AppletID != null && !"".equals(AppletID)
				&& ks != null && UserID != null && !"".equals(UserID)
				&& mHandler != null) {
			if (mKonaTsm != null) {
				if (!cardObj.isConnected())
					throw new KonaNException("Tag Lost Exception",
							2122);
				// true selects suspend. unlockCard passes false to resume.
				mKonaTsm.suspendResumeApplet(cardObj, ks, AppletID, UserID,
						true, mHandler);
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter exception",
					2121);
		}
	}

	/**
     * TSM 을 통해 애플릿 잠금을 해제하는(resume) 메소드
     *
	 * @param cardObj
	 *            스마트 카드 객체
	 * @param ks
	 *            KS 값
	 * @param AppletID
	 *            대상 aid 값
	 * @param UserID
	 *            서비스를 사용/소유하는 사용자 정보
	 * @param mHandler
	 *            SuspendResumeApplet 요청 후 응답 메시지를 처리하기 위한 Handler
     * @throws KonaNException
     *             파라미터가 잘못되었거나 TSM 과 인터페이스 도중 오류가 발생한 경우
	 */
	public void unlockCard(KonaCard cardObj, byte[] ks, String AppletID,
			String UserID, Handler mHandler) throws KonaNException {
		if (cardObj != null && AppletID != null && !"".equals(AppletID)
				&& ks != null && UserID != null && !"".equals(UserID)
				&& mHandler != null) {
			if (mKonaTsm != null) {
				if (!cardObj.isConnected())
					throw new KonaNException("Tag Lost Exception",
							2122);
				mKonaTsm.suspendResumeApplet(cardObj, ks, AppletID, UserID,
						false, mHandler);
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter is null",
					2121);
		}
	}

	/**
	 * SE 를 TSM 에 등록하는 메소드
	 *
	 * @param cardObj
	 *            스마트 카드 객체
	 * @param mHandler
	 *            응답 메시지를 처리하기 위한 Handler
	 */
	public void registerSE(KonaCard cardObj, Handler mHandler)
			throws KonaNException {
		if (cardObj != null && mHandler != null) {
			if (mKonaTsm != null) {
				if (!cardObj.isConnected())
					throw new KonaNException("Tag Lost Exception",
							2122);
				// Only the SE type string goes with the card and handler; registering needs no ks
				// or user ID.
				mKonaTsm.registerSE(cardObj, SE_TYPE_ONECARD.toString(), mHandler);
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter is null",
					2121);
		}
	}

	/**
	 * SE에 저장된 EMV 카드 번호 정보를 가져온다.
	 *
	 * @param cardObj
	 *            스마트 카드 객체
	 * @param ks
	 *            KS 값
	 */
	public String getEMVCardNumber(KonaCard cardObj, byte[] ks)
			throws KonaNException {
		if (cardObj != null && ks != null) {
			if (mKonaTsm != null) {
				// ks reaches the card in the string form produced by Binary.binArrayToString.
				// mKonaTsm must exist even though the value is read from the card object.
				return cardObj.getEmvCardNum(Binary.binArrayToString(ks));
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter exception",
					2121);
		}
	}

	/**
	 * SE에 저장된 EMV 카드 사용자 이름 정보를 가져온다.
	 *
	 * @param cardObj
	 *            스마트 카드 객체
	 * @param ks
	 *            KS 값
	 */
	public String getEMVCardHolderName(KonaCard cardObj, byte[] ks)
			throws KonaNException {
		if (cardObj != null && ks != null) {
			if (mKonaTsm != null) {
				return cardObj.getEmvCardHolderName(Binary
						.binArrayToString(ks));
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter exception",
					2121);
		}
	}

	/**
	 * SE에 저장된 EMV 카드 유효기간 정보를 가져온다.
	 *
	 * @param cardObj
	 *            스마트 카드 객체
	 * @param ks
	 *            KS 값
	 */
	public String getEMVExpirationDate(KonaCard cardObj, byte[] ks)
			throws KonaNException {
		if (cardObj != null && ks != null) {
			if (mKonaTsm != null) {
				return cardObj.getEmvExpirationDate(Binary
						.binArrayToString(ks));
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter exception",
					2121);
		}
	}

	/**
	 * 지정된 카드를 주 결제 카드로 설정한다.
	 *
	 * @param cardObj
	 *            스마트 카드 객체
     * @param ks
	 *            KS 값
	 */
	public void setMainCard(KonaCard cardObj, byte[] ks)
			throws KonaNException {
		if (cardObj != null && ks != null) {
			if (mKonaTsm != null) {
				// This writes to the card, so the card must still be connected.
				if (cardObj.isConnected())
					cardObj.setMainPaymentCard(Binary.binArrayToString(ks));
				else
					throw new KonaNException("Tag Lost Exception",
							2122);
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter exception",
					2121);
		}
	}

	/**
	 * TSM 과 서비스 데이터를 교환하는 메소드
	 *
	 * @param cardObj
	 * 			     App 으로부터의 카드 객체
	 * @param ks
	 *          KS 값
	 * @param appletId
	 *          대상 aid 값
	 * @param userId
	 *          서비스를 사용/소유하는 사용자 정보
	 * @param tsmKey
	 *          TSM 키
	 * @param sParam
	 *          통신에서 사용하는 key-value 값
	 * @param mHandler
	 *          응답 메시지를 처리하기 위한 Handler
     * @throws KonaNException
	 */
	public void exchangeServiceData(KonaCard cardObj, byte[] ks, String appletId,
			String userId, String tsmKey, Map<String, Object> sParam,
			Handler mHandler) throws KonaNException {
		// sParam may be empty but must not be null. tsmKey must be non-empty.
		if (cardObj != null && appletId != null && !"".equals(appletId)
				&& ks != null && userId != null && !"".equals(userId)
                && sParam != null && tsmKey != null && !"".equals(tsmKey) && mHandler != null) {
			if (mKonaTsm != null) {
				if (!cardObj.isConnected())
					throw new KonaNException("Tag Lost Exception",
							2122);
				mKonaTsm.exchangeServiceData(cardObj, ks, appletId, userId,
						tsmKey, sParam, mHandler);
			} else {
				throw new KonaNException(2003);
			}
		} else {
			throw new KonaNException("Input parameter is null",
					2121);
		}
	}

	public void setSSLEnable(boolean enable) {
		mKonaTsm.setSSLEnable(enable);
	}
}
