/*
 * Manages the list of payment applications kept on a card, talking over an IsoDep NFC connection
 * with command/response exchanges whose status word must be 0x9000. Every operation selects the
 * application under AID and then needs a 0x9000 reply to an authentication exchange before it
 * reads or writes anything. readPaymentList reads a status table, then fetches and parses one
 * record per occupied slot into PaymentInfo objects. The getters cache the results in paymentList
 * and mainPayment. setMainPayment, addPayment and removePayment clear both fields after success,
 * so the next getter reads the card again.
 */
package com.dorletec.mobile.konan.card;

import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;

import com.dorletec.mobile.konan.card.exceptions.NoApplicationException;
import com.dorletec.mobile.konan.card.exceptions.NoPPSEException;
import com.dorletec.mobile.konan.card.exceptions.PPSEAddPaymentException;
import com.dorletec.mobile.konan.card.exceptions.PPSEAuthException;
import com.dorletec.mobile.konan.card.exceptions.PPSEReadException;
import com.dorletec.mobile.konan.card.exceptions.PPSERemovePaymentException;
import com.dorletec.mobile.konan.card.exceptions.PPSESetMainPaymentException;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.Dlog;
import com.dorletec.mobile.konan.util.TlvHelper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DoNCardPPSE extends PPSE {
	/**
	 * Cache of parsed entries, wrapped with Collections.synchronizedList; null before the first
	 * read and after any successful write.
	 */
	private List<PaymentInfo> paymentList;
	/**
	 * Entry whose slot status byte is 0xFF; stays null when no slot carries that value.
	 */
	private PaymentInfo mainPayment;
	/**
	 * Always cast to IsoDep for transceive and setTimeout, so a tag of another technology fails
	 * with ClassCastException.
	 */
	private TagTechnology tag;

	public DoNCardPPSE(TagTechnology tag) {
		super();
		this.tag = tag;
	}

	/**
	 * Both caches are reset first, so a failure part way leaves an empty or partly filled list and
	 * mainPayment null. The steps run in a fixed order: select AID, authenticate, read the status
	 * table, then read one record per occupied slot.
	 */
	private void readPaymentList() throws NoPPSEException, PPSEAuthException, PPSEReadException, IOException {
		checkTagNotNull();

		mainPayment = null;
		paymentList = Collections.synchronizedList(new ArrayList<PaymentInfo>());

		Apdu apdu = null;
		Rpdu rpdu = null;
		byte[] tmpBytArry = null;
		
		// The connection is opened only when needed, and the transceive timeout is then set to
		// 600000 ms (ten minutes).
		if(!tag.isConnected()) {
			tag.connect();
			((IsoDep)tag).setTimeout(600000);
		}
		
		apdu = new Apdu(0, (byte) 0xA4, 4, 0, AID);
		try {
			if(!tag.isConnected()) {
				tag.connect();
				((IsoDep)tag).setTimeout(600000);
			}
			String msg = "==> " + Binary.bytesToString(apdu.getBytes());
			Dlog.i("OneCardPPSE", msg);
			tmpBytArry = ((IsoDep)tag).transceive(apdu.getBytes());
			msg = "<== " + Binary.bytesToString(tmpBytArry);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpBytArry);
		// Any status other than 0x9000 means the application is absent, reported as
		// NoPPSEException.
		if(rpdu.getSW() != 0x9000) {
			throw new NoPPSEException();
		}

		// Authentication exchange with P2 0x81; its failure is reported separately as
		// PPSEAuthException.
		apdu = new Apdu(0x80, 0x20, 0, 0x81, new byte[] {});
		try {
			String msg = "==> " + Binary.bytesToString(apdu.getBytes());
			Dlog.i("OneCardPPSE", msg);
			tmpBytArry = ((IsoDep)tag).transceive(apdu.getBytes());
			msg = "<== " + Binary.bytesToString(tmpBytArry);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpBytArry);
		if(rpdu.getSW() != 0x9000) {
			throw new PPSEAuthException();
		}

		// P1 1, P2 0 asks for the slot status table rather than a single record.
		apdu = new Apdu(0, 0xCA, 1, 0, null);
		try {
			String msg = "==> " + Binary.bytesToString(apdu.getBytes());
			Dlog.i("OneCardPPSE", msg);
			tmpBytArry = ((IsoDep)tag).transceive(apdu.getBytes());
			msg = "<== " + Binary.bytesToString(tmpBytArry);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpBytArry);
		if(rpdu.getSW() != 0x9000) {
			throw new PPSEReadException();
		}

		byte[] paymentStatus = new byte[100];
		byte[] d = rpdu.getData();
		// The table must hold at least 200 data bytes: 100 slots of two bytes each.
		if(d == null || d.length < 200) {
			throw new PPSEReadException();
		}

		// Only the second byte of each pair is kept, so slot i reads d[2*i+1]; for example d[1] is
		// slot 0 and d[3] is slot 1.
		for(int i=1; i<200; i+=2) {
			paymentStatus[i/2] = d[i];
		}

		// Slot i is fetched with P2 i+1; for example slot 0 uses P2 1 and slot 99 uses P2 100.
		// Empty slots (status 0) are skipped without any card exchange.
		for(int i=0; i<100; i++) {
			if(paymentStatus[i] != 0) {
				PaymentInfo pi = new PaymentInfo();
				apdu = new Apdu(0, 0xCA, 1, (byte)i+1, null);
				try {
					String msg = "==> " + Binary.bytesToString(apdu.getBytes());
					Dlog.i("OneCardPPSE", msg);
					tmpBytArry = ((IsoDep)tag).transceive(apdu.getBytes());
					msg = "<== " + Binary.bytesToString(tmpBytArry);
					Dlog.i("OneCardPPSE", msg);
				} catch (IOException e) {
					e.printStackTrace();
					throw e;
				}

				// Nine bytes is the shortest response that can reach the 4F tag and its length
				// byte.
				if(tmpBytArry == null || tmpBytArry.length < 9) {
					throw new PPSEReadException();
				}
				// Expected layout: A5 len BF0C len 61 len 4F len aid 50 len label. The outer
				// length bytes are read past without being checked; only the tags and the two
				// inner lengths are validated.
				ByteBuffer bb = ByteBuffer.wrap(tmpBytArry);
				byte b = bb.get();
				int f = 0;
				byte aidArray[];
				byte descArray[];

				// length byte after the template tag is skipped
				bb.get();
				if(b != (byte)0xA5) {
					throw new PPSEReadException();
				}

				if(bb.getShort() != (short)0xBF0C) {
					throw new PPSEReadException();
				}
				bb.get();

				b = bb.get();
				if(b != (byte)0x61) {
					throw new PPSEReadException();
				}
				bb.get();
				b = bb.get();
				if(b != (byte)0x4F) {
					throw new PPSEReadException();
				}
				// The length comes from a signed byte, so values above 127 become negative and are
				// rejected. A length of 7, for example, must still fit within bb.remaining().
				f = bb.get();
				if(f < 0 || f > bb.remaining()) {
					throw new PPSEReadException();
				}
				aidArray = new byte[f];
				for(int j=0; j<f; j++) {
					aidArray[j] = bb.get();
				}

				// At least the 50 tag and its length byte must follow the AID.
				if(bb.remaining() < 2) {
					throw new PPSEReadException();
				}
				b = bb.get();
				if(b != (byte)0x50) {
					throw new PPSEReadException();
				}
				f = bb.get();
				if(f < 0 || f > bb.remaining()) {
					throw new PPSEReadException();
				}
				descArray = new byte[f];
				for(int j=0; j<f; j++) {
					descArray[j] = bb.get();
				}

				pi.setAid(aidArray);
				// The label is decoded as US-ASCII.
				pi.setDescription(new String(descArray, "US-ASCII"));

				// If several slots hold 0xFF, each one is flagged as main, but mainPayment keeps
				// the last one found.
				if(paymentStatus[i] == (byte)0xFF) {
					pi.setMain(true);
					mainPayment = pi;
				}

				paymentList.add(pi);
			}
		}
		if(paymentList.size() != 0) {
			for(PaymentInfo pi : paymentList) {
				String.format("", Binary.bytesToString(pi.getAid()));
			}
		}
	}

	/**
	 * The card is read again only when the cache is null or empty, so a card with no entries is
	 * read on every call. The cached list itself is returned, not a copy.
	 */
	public List<PaymentInfo> getPaymentList() throws NoPPSEException, PPSEAuthException, PPSEReadException, IOException {
	  if ((paymentList == null) || paymentList.isEmpty())
	  {
	    readPaymentList();
	  }
	  return paymentList; 
	}

	/**
	 * Matches by byte content using Arrays.equals. Returns null when no entry has that AID.
	 */
	public PaymentInfo getPaymentInfo(String aid) throws NoPPSEException, PPSEAuthException, PPSEReadException, IOException {
		byte[] barray = Binary.StringToByteArray(aid);
		PaymentInfo find = null;

		if(paymentList == null || paymentList.isEmpty()) {
			readPaymentList();
		}

		for(PaymentInfo pi : paymentList) {
			if( Arrays.equals(pi.getAid(), barray)) {
				find = pi;
				break;
			}
		}
		return find;
	}

	/**
	 * A card without a main entry leaves mainPayment null, so every call then reads the whole list
	 * again.
	 */
	public PaymentInfo getMainPayment() throws NoPPSEException, PPSEAuthException, PPSEReadException, IOException {
		if(mainPayment == null) {
			readPaymentList();
		}

		return mainPayment;
	}

	@Override
	public void setMainPayment(String aid) throws PPSEReadException, NoPPSEException,
			IOException, PPSEAuthException, PPSESetMainPaymentException {
		checkTagNotNull();
		// Only the string length is checked here: it must be 10 to 32 characters. Anything outside
		// that range throws IllegalArgumentException before any card exchange.
		if(aid.length() < 10 || aid.length() > 32) {
			throw new IllegalArgumentException("Check aid length");
		}
		Apdu apdu;
		Rpdu rpdu;
		byte[] aidBytes = Binary.hex2Bytes(aid);
		byte[] tmpData;

		apdu = new Apdu(0x00, (byte) 0xA4, 0x04, 0x00, AID );
		try {
			if(!tag.isConnected()) {
				tag.connect();
				((IsoDep)tag).setTimeout(600000);
			}
			String msg = "==> " + Binary.bytesToString(apdu.getBytes());
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(apdu.getBytes());
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpData);

		if(rpdu.getSW() != 0x9000) {
			throw new NoPPSEException();
		}

		tmpData = new byte[] {(byte) 0x80, 0x20, 0x00, (byte) 0x81};

		try {
			if(!tag.isConnected()) {
				tag.connect();
				((IsoDep)tag).setTimeout(600000);
			}
			String msg = "==> " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(tmpData);
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpData);

		if(rpdu.getSW() != 0x9000) {
			throw new PPSEAuthException();
		}

		// The command is four header bytes, the AID length at index 4, then the AID from index 5,
		// for aidBytes.length + 5 bytes in total.
		tmpData = new byte[] {(byte) 0x80, (byte) 0xDA, 0x01, 0x00};
		tmpData = Arrays.copyOf(tmpData, aidBytes.length + 5);

		tmpData[4] = (byte) aidBytes.length;
		System.arraycopy(aidBytes, 0, tmpData, 5, aidBytes.length);

		try {
			String msg = "==> " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(tmpData);
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpData);
		if(rpdu.getSW() != 0x9000) {
			throw new PPSESetMainPaymentException();
		}
		// Clears both caches so the next getter reloads the new main entry from the card.
		paymentList = null;
		mainPayment = null;

		return;
	}

	@Override
	public void addPayment(String aid) throws PPSEReadException,
			NoPPSEException, IOException, NoApplicationException,
			PPSEAuthException, PPSEAddPaymentException {
		checkTagNotNull();

		if (aid.length() < 10 || aid.length() > 32) {
			throw new IllegalArgumentException("Check aid length");
		}
		byte[] aidBytes = Binary.hex2Bytes(aid);

		Apdu apdu;
		Rpdu rpdu;
		byte[] tmpData;
		byte[] descBytes = null;

		// The target application is selected first, to confirm it exists and to take its label
		// from the response.
		apdu = new Apdu(0x00, (byte) 0xA4, 0x04, 0x00, aidBytes);

		try {
			if(!tag.isConnected()) {
				tag.connect();
				((IsoDep)tag).setTimeout(600000);
			}
			String msg = "==> " + Binary.bytesToString(apdu.getBytes());
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(apdu.getBytes());
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpData);

		if (rpdu.getSW() != 0x9000 || rpdu.getData() == null) {
			throw new NoApplicationException();
		}

		// The label is the tag 50 value that TlvHelper reads from the selection response,
		// converted to bytes by hex2Bytes.
		descBytes = Binary.hex2Bytes(TlvHelper.getTagValue(rpdu.getData()).get("50"));

		// Selecting AID afterwards switches the card back to the list application before
		// authenticating.
		apdu = new Apdu(0x00, (byte) 0xA4, 0x04, 0x00, AID);

		try {
			if(!tag.isConnected()) {
				tag.connect();
				((IsoDep)tag).setTimeout(600000);
			}
			String msg = "==> " + Binary.bytesToString(apdu.getBytes());
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(apdu.getBytes());
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpData);

		if (rpdu.getSW() != 0x9000) {
			throw new NoPPSEException();
		}
		tmpData = new byte[] {};
		try {
			if(!tag.isConnected()) {
				tag.connect();
				((IsoDep)tag).setTimeout(600000);
			}
			String msg = "==> " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(tmpData);
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		rpdu = new Rpdu(tmpData);

		if (rpdu.getSW() != 0x9000) {
			throw new PPSEAuthException();
		}

		// Each length byte counts the bytes that follow it inside its template. For a 7-byte AID
		// and a 4-byte label, size is 25, giving lengths 25, 22 after 9102, 20 after A5, 17 after
		// BF0C, 15 after 61 and 7 after 4F. Every length is written as one byte.
		int size = 14 + aidBytes.length + descBytes.length;
		int tmpSize = aidBytes.length;
		ByteBuffer buffer = ByteBuffer.allocate(size + 5);

		buffer.put(new byte[] {});
		buffer.put((byte) size);
		buffer.putShort((short) 0x9102);
		buffer.put((byte) (size - 3));

		buffer.put((byte) 0xA5);
		buffer.put((byte) (size - 5));
		buffer.putShort((short) 0xBF0C);
		buffer.put((byte) (size - 8));

		buffer.put((byte) 0x61);
		buffer.put((byte) (size - 10));
		buffer.put((byte) 0x4F);
		buffer.put((byte) (tmpSize));

		buffer.put(aidBytes);
		buffer.put((byte) 0x50);
		buffer.put((byte) (descBytes.length));
		buffer.put(descBytes);

		buffer.flip();

		// array() returns the whole backing array, so the copy is capacity (size + 5) bytes long
		// whatever the buffer position is.
		byte[] byteArray = buffer.array();
		byte[] tmp = Arrays.copyOf(byteArray, buffer.capacity());

		try {
			String msg = "==> " + Binary.bytesToString(tmp);
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(tmp);
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpData);
		if (rpdu.getSW() != 0x9000) {
			throw new PPSEAddPaymentException();
		}
		// Clears both caches so the added entry appears on the next read.
		paymentList = null;
		mainPayment = null;

		return;
	}

	@Override
	public void removePayment(String aid) throws PPSEReadException,
			NoPPSEException, IOException, PPSEAuthException,
			PPSERemovePaymentException {
		checkTagNotNull();

		if (aid.length() < 10 || aid.length() > 32) {
			throw new IllegalArgumentException("Check aid length");
		}
		byte[] aidBytes = Binary.hex2Bytes(aid);

		Apdu apdu;
		Rpdu rpdu;
		byte[] tmpData;

		apdu = new Apdu(0x00, (byte) 0xA4, 0x04, 0x00, AID);

		try {
			if(!tag.isConnected()) {
				tag.connect();
				((IsoDep)tag).setTimeout(600000);
			}
			String msg = "==> " + Binary.bytesToString(apdu.getBytes());
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(apdu.getBytes());
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}

		rpdu = new Rpdu(tmpData);

		if (rpdu.getSW() != 0x9000) {
			throw new NoPPSEException();
		}

		tmpData = new byte[] {};

		try {
			if(!tag.isConnected()) {
				tag.connect();
				((IsoDep)tag).setTimeout(600000);
			}
			String msg = "==> " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(tmpData);
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpData);

		if (rpdu.getSW() != 0x9000) {
			throw new PPSEAuthException();
		}

		// The AID length goes at index 4 and the AID bytes from index 5; the first four bytes keep
		// the zeros from Arrays.copyOf.
		tmpData = new byte[] {};
		tmpData = Arrays.copyOf(tmpData, aidBytes.length + 5);

		tmpData[4] = (byte) aidBytes.length;

		System.arraycopy(aidBytes, 0, tmpData, 5, aidBytes.length);

		try {
			String msg = "==> " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
			tmpData = ((IsoDep)tag).transceive(tmpData);
			msg = "<== " + Binary.bytesToString(tmpData);
			Dlog.i("OneCardPPSE", msg);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		rpdu = new Rpdu(tmpData);
		if (rpdu.getSW() != 0x9000) {
			throw new PPSERemovePaymentException();
		}
		// Clears both caches so the removed entry is gone on the next read.
		paymentList = null;
		mainPayment = null;

		return;
	}

	/**
	 * The constructor accepts null, so every operation checks here before touching the tag.
	 */
	private void checkTagNotNull(){
		if(tag == null){
			throw new IllegalStateException("Tag must not be null");
		}
	}
}
