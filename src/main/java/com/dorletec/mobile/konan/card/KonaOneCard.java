package com.dorletec.mobile.konan.card;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.dorletec.mobile.konan.card.exceptions.NoPPSEException;
import com.dorletec.mobile.konan.card.exceptions.PPSEAuthException;
import com.dorletec.mobile.konan.card.exceptions.PPSEReadException;
import com.dorletec.mobile.konan.card.exceptions.PPSESetMainPaymentException;
import com.dorletec.mobile.konan.keep.KonaNConstant;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.TlvHelper;

import java.io.IOException;
import java.util.Map;

/**
 * A contactless secure-element card reached through the IsoDep technology of an NFC tag. The card
 * is connected when the object is made. Its SEID (IIN followed by CIN, as hex) is read together
 * with the CPLC and stays null on a card the TSM has not registered yet.
 */
public class KonaOneCard {

	private static final int DEFAULT_TIMEOUT = 60 * 1000;

	private final IsoDep isoDep;
	private String seid;

	public KonaOneCard(Tag tag) throws KonaNException {
		if (tag == null)
			throw new KonaNException(KonaNConstant.EXCEPTION_MESSAGE_INPUT_PARAMETER_IS_NULL,
					KonaNConstant.EXCEPTION_ID_INPUT_PARAMETER);
		isoDep = IsoDep.get(tag);
		if (isoDep == null)
			throw new KonaNException(KonaNConstant.EXCEPTION_ID_NFC_COMMUNICATION_EXCEPTION);
		try {
			connect(DEFAULT_TIMEOUT);
		} catch (IOException e) {
			throw new KonaNException(KonaNConstant.EXCEPTION_MESSAGE_TAG_LOST, e,
					KonaNConstant.EXCEPTION_ID_TAG_LOST);
		}
	}

	public boolean isConnected() {
		return isoDep.isConnected();
	}

	public void connect(int timeoutMs) throws IOException {
		isoDep.connect();
		isoDep.setTimeout(timeoutMs);
	}

	public void close() throws IOException {
		isoDep.close();
	}

	public byte[] transmit(byte[] apdu) throws IOException {
		return isoDep.transceive(apdu);
	}

	public byte[] getHistoricalBytes() {
		return isoDep.getHistoricalBytes();
	}

	/**
	 * The SEID read by the last getCplc, or null when it has not been read or the card has none.
	 */
	public String getSeid() {
		return seid;
	}

	/**
	 * Selects the card manager and reads the CPLC as hex, and with it the IIN and CIN that make
	 * the SEID. Returns null when the card does not answer.
	 */
	public String getCplc() {
		try {
			if (command(Apdu.SELECT_GP_CM_COMMAND) == null)
				return null;
			Map<String, String> cplc = command(Apdu.GET_CPLC_COMMAND);
			if (cplc == null)
				return null;
			Map<String, String> iin = command(Apdu.GET_IIN_COMMAND);
			Map<String, String> cin = command(Apdu.GET_CIN_COMMAND);
			seid = (iin == null || cin == null) ? null : iin.get("42") + cin.get("45");
			return cplc.get("9F7F");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getEmvCardNum(String ksHex) throws KonaNException {
		String pan = readEmvRecord(ksHex).get("5A");
		// The PAN is padded with F to a whole number of bytes.
		return pan == null ? null : pan.replaceAll("F+$", "");
	}

	public String getEmvCardHolderName(String ksHex) throws KonaNException {
		String name = readEmvRecord(ksHex).get("5F20");
		return name == null ? null : new String(Binary.hex2Bytes(name)).trim();
	}

	/**
	 * The expiration date as YYMMDD.
	 */
	public String getEmvExpirationDate(String ksHex) throws KonaNException {
		return readEmvRecord(ksHex).get("5F24");
	}

	/**
	 * Makes the payment application with this AID the main one in the card's PPSE.
	 */
	public void setMainPaymentCard(String aidHex) throws KonaNException {
		try {
			new DoNCardPPSE(isoDep).setMainPayment(aidHex);
		} catch (NoPPSEException e) {
			throw new KonaNException(KonaNConstant.EXCEPTION_ID_NO_PPSE_EXCEPTION);
		} catch (PPSEAuthException e) {
			throw new KonaNException(KonaNConstant.EXCEPTION_ID_PPSE_AUTH_FAIL);
		} catch (PPSEReadException e) {
			throw new KonaNException(KonaNConstant.EXCEPTION_ID_PPSE_READ_EXCEPTION);
		} catch (PPSESetMainPaymentException e) {
			throw new KonaNException(KonaNConstant.EXCEPTION_MESSAGE_PPSE_SET_MAIN_EXCEPTION,
					KonaNConstant.EXCEPTION_ID_PPSE_SET_MAIN_EXCEPTION);
		} catch (IllegalArgumentException e) {
			throw new KonaNException(KonaNConstant.EXCEPTION_MESSAGE_INPUT_PARAMETER,
					KonaNConstant.EXCEPTION_ID_INPUT_PARAMETER);
		} catch (IOException e) {
			throw new KonaNException(KonaNConstant.EXCEPTION_MESSAGE_TAG_LOST, e,
					KonaNConstant.EXCEPTION_ID_TAG_LOST);
		}
	}

	/**
	 * Selects the EMV application and reads its first record (SFI 1), which holds the PAN, the
	 * cardholder name and the expiration date.
	 */
	private Map<String, String> readEmvRecord(String aidHex) throws KonaNException {
		byte[] aid = Binary.hex2Bytes(aidHex);
		try {
			if (command(new Apdu(0x00, 0xA4, 0x04, 0x00, aid, 0, aid.length, 256).getBytes()) == null)
				throw new KonaNException(KonaNConstant.EXCEPTION_ID_NO_PAYMENT_APPLICATION_EXIST);
			Map<String, String> record = command(new Apdu(0x00, 0xB2, 0x01, 0x0C, 256).getBytes());
			if (record == null)
				throw new KonaNException(KonaNConstant.EXCEPTION_ID_NO_PAYMENT_APPLICATION_EXIST);
			return record;
		} catch (IOException e) {
			throw new KonaNException(KonaNConstant.EXCEPTION_MESSAGE_TAG_LOST, e,
					KonaNConstant.EXCEPTION_ID_TAG_LOST);
		}
	}

	/**
	 * Sends one command and returns the TLV data of a 9000 answer, or null for any other status.
	 */
	private Map<String, String> command(byte[] apdu) throws IOException {
		if (!isConnected())
			connect(DEFAULT_TIMEOUT);
		Rpdu rpdu = new Rpdu(transmit(apdu));
		if (rpdu.getSW() != 0x9000)
			return null;
		return TlvHelper.getTagValue(rpdu.getData() == null ? new byte[0] : rpdu.getData());
	}
}
