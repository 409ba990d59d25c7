package com.dorletec.mobile.konan.card;

import com.dorletec.mobile.konan.util.Binary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * This class represents an ISO 7816-4 command APDU.
 * 사용자 명령 코드를 생성하는 클래스
 * @see     Atr
 */
public class Apdu {

	/** The raw bytes of the APDU.  */
	private byte[] data = null;

	// Cached values for efficiency/convenience
	private int lc = 0;
	/**
	 * lc and le hold decoded counts, not the encoded bytes. A short Le byte of 00 is stored as 256
	 * and an extended 0000 as 65536. Both stay 0 when the bytes do not parse.
	 */
	private int le = 0;

	/** GET RESPONSE command */
	public static byte[] GET_RESPONSE_COMMAND = { (byte) 0x00, (byte) 0xC0,
			0x00, 0x00, 0x00 };
	/** MANAGE CHANNEL (open) command */
	public static byte[] MANAGE_CHANNEL_COMMAND = { (byte) 0x00, (byte) 0x70,
			0x00, 0x00, 0x01 };
	/** MANAGE CHANNEL (close) command header */
	public static byte[] MANAGE_CHANNEL_CLOSE_COMMAND = { (byte) 0x00,
			(byte) 0x70, (byte) 0x80, 0x00 };
	/** SELECT by AID command header */
	public static byte[] SELECT_COMMAND = { (byte) 0x00, (byte) 0xA4, 0x04,
			0x00, 0x00 };
	/** INITIALIZE UPDATE command header */
	public static byte[] INITIALIZE_UPDATE_COMMAND = { (byte) 0x80,
			(byte) 0x50, 0x00, 0x00, 0x00 };
	/** GlobalPlatform card manager AID */
	public static byte[] GP_AID = { (byte) 0xA0, (byte) 0x00, 0x00, 0x00, 0x03,
			0x00, 0x00, 0x00 };
	/** SELECT command for the GlobalPlatform card manager */
	public static byte[] SELECT_GP_CM_COMMAND = { (byte) 0x00, (byte) 0xA4,
			(byte) 0x04, (byte) 0x00, (byte) 0x08, (byte) 0xA0, (byte) 0x00,
			(byte) 0x00, (byte) 0x00, (byte) 0x03, (byte) 0x00, (byte) 0x00,
			(byte) 0x00 };
	/** VERIFY command header */
	public static byte[] VERIFY_COMMAND = { (byte) 0x00, (byte) 0x20,
			(byte) 0x00, (byte) 0x01, (byte) 0x00 };
	/** GET DATA (IIN) command */
	public static byte[] GET_IIN_COMMAND = { (byte) 0x80, (byte) 0xCA,
			(byte) 0x00, (byte) 0x42, (byte) 0x00 };
	/** GET DATA (CIN) command */
	public static byte[] GET_CIN_COMMAND = { (byte) 0x80, (byte) 0xCA,
			(byte) 0x00, (byte) 0x45, (byte) 0x00 };
	/** GET DATA (CPLC) command */
	public static byte[] GET_CPLC_COMMAND = { (byte) 0x00, (byte) 0xCA,
			(byte) 0x9F, (byte) 0x7F, (byte) 0x2A };

	/**
	 * 생성자
	 *
	 * @param byteBuffer 
	 * 		이진 값을 읽을 바이트 버퍼
	 * @see ByteBuffer
	 */
	public Apdu(ByteBuffer byteBuffer) {
		// This consumes all remaining bytes of the buffer, leaving its position at its limit. A
		// null buffer leaves data null.
		if (byteBuffer != null) {
			data = new byte[byteBuffer.remaining()];
			byteBuffer.get(data);
		}

		// Parse failures are ignored: the bytes are kept as given and lc/le stay 0.
		try {
			parseLengths();
		} catch (IllegalArgumentException e) {

		}
	}

	/**
	 * 생성자
	 *
	 * @param apdu
	 *            APDU command using byte array type
	 * @see Apdu
	 */
	public Apdu(byte[] apdu) {
		if (apdu != null) {
			// The array is copied, so later changes to the caller's array do not alter this
			// command.
			data = apdu.clone();
		}
		try {
			parseLengths();
		} catch (IllegalArgumentException e) {

		}
	}

	/**
	 * 생성자
	 *
	 * @param apdu
	 *            사용자 APDU 명령
	 * @param offset
	 *            APDU 배열의 시작 위치
	 * @param length
	 *            APDU 배열의 길이
	 * @see Apdu
	 */
	public Apdu(byte[] apdu, int offset, int length) {
		if (apdu != null) {
			data = new byte[length];
			// Copies length bytes starting at offset. The range must lie within apdu.
			System.arraycopy(apdu, offset, data, 0, length);
		}
		try {
			parseLengths();
		} catch (IllegalArgumentException e) {

		}
	}

	/**
	 * 생성자
	 *
	 * @param cla
	 *            클래스 바이트 0~255(0x0 ~ FF)
	 * @param ins
	 *            명령 바이트 0~255(0x0 ~ FF)
	 * @param p1
	 *            파라미터 바이트 0~255(0x0 ~ FF)
	 * @param p2
	 *            파라미터 바이트 0~255(0x0 ~ FF)
	 * @param le
	 *            기대하는 리스폰스의 APDU 길이 0~65536
	 * @see Apdu
	 */
	public Apdu(int cla, int ins, int p1, int p2, int le) {
		// ISO case 1 or 2: the command carries no data.
		this(cla, ins, p1, p2, null, 0, 0, le);
	}

	/**
	 * 생성자
	 *
	 * @param cla
	 *            클래스 바이트 0~255(0x0 ~ FF)
	 * @param ins
	 *            명령 바이트 0~255(0x0 ~ FF)
	 * @param p1
	 *            파라미터 바이트 0~255(0x0 ~ FF)
	 * @param p2
	 *            파라미터 바이트 0~255(0x0 ~ FF)
	 * @param data
	 *            보내려는 명령 APDU에 포함되는 data
	 * @see Apdu
	 */
	public Apdu(int cla, int ins, int p1, int p2, byte[] data) {
		// Null data gives lc 0, so no Lc byte is written.
		this(cla, ins, p1, p2, data, 0, data == null ? 0 : data.length, 0);
	}

	/**
	 * 생성자
	 *
	 * @param cla
	 *            클래스 바이트 0~255(0x0 ~ FF)
	 * @param ins
	 *            명령 바이트 0~255(0x0 ~ FF)
	 * @param p1
	 *            파라미터 바이트 0~255(0x0 ~ FF)
	 * @param p2
	 *            파라미터 바이트 0~255(0x0 ~ FF)
	 * @param data
	 *            보내려는 명령 APDU에 포함되는 data
	 * @param offset
	 *            data 배열의 시작 위치
	 * @param lc
	 *            LC. the apdu will contain this many data bytes
	 * @see Apdu
	 */
	public Apdu(int cla, int ins, int p1, int p2, byte[] data, int offset, int lc) {
		this(cla, ins, p1, p2, data, offset, lc, 0);
	}

	/**
	 * 생성자
	 *
	 * @param cla
	 *            클래스 바이트 0~255(0x0 ~ FF)
	 * @param ins
	 *            명령 바이트 0~255(0x0 ~ FF)
	 * @param p1
	 *            파라미터 바이트 0~255(0x0 ~ FF)
	 * @param p2
	 *            파라미터 바이트 0~255(0x0 ~ FF)
	 * @param source
	 *            데이터 byte array
	 * @param offset
	 *            source 배열의 시작 위치
	 * @param lc
	 *            LC. the apdu will contain this many data bytes
	 * @param le
	 *            LE. the expected number of data bytes
	 * @see Apdu
	 */
	public Apdu(int cla, int ins, int p1, int p2, byte[] source, int offset,
			int lc, int le) {
		// These bounds match the encodings below. Lc goes up to 65535 in two bytes. Le goes up to
		// 65536, which is written as zeros.
		if (lc > 65535)
			throw new IllegalArgumentException("length is too large");

		if (le < 0)
			throw new IllegalArgumentException("Le should not be negative");

		if (le > 65536)
			throw new IllegalArgumentException("Le is too large");

		this.le = le;
		this.lc = lc;

		// Picks one of the four ISO 7816-4 cases. The short forms are used while lc <= 255 and le
		// <= 256, the extended forms otherwise. With lc 0 the source array is never read.
		if (lc == 0) {
			if (le == 0) {
				// 4 bytes only - case 1
				data = new byte[4];
				setHeader(cla, ins, p1, p2);
			} else if (le <= 256) {
				// 5 byte length - case 2 with one byte le
				byte lb = (le == 256) ? (byte) 0 : (byte) le;

				data = new byte[5];
				setHeader(cla, ins, p1, p2);
				// An Le of 256 is encoded as 0x00.
				data[4] = lb;
			} else // le > 256
			{
				// 7 byte length - case 2 with three byte le
				byte lb1, lb2;

				// Example: le 300 gives 00 01 2C after the header; le 65536 gives 00 00 00.
				if (le == 65536) {
					lb1 = (byte) 0;
					lb2 = (byte) 0;
				} else {
					lb1 = (byte) (le >> 8);
					lb2 = (byte) le;
				}

				data = new byte[7];
				setHeader(cla, ins, p1, p2);
				data[4] = 0x00;
				data[5] = lb1;
				data[6] = lb2;
			}

		} else if (le == 0) {
			// Example: lc 3 gives 8 bytes with data[4] = 3. lc 300 gives 307 bytes with 00 01 2C
			// as the length.
			if (lc <= 255) {
				// 5 bytes for header and length plus lc data bytes
				data = new byte[5 + lc];
				setHeader(cla, ins, p1, p2);
				data[4] = (byte) lc;
				System.arraycopy(source, offset, data, 5, lc);
			} else // lc > 255
			{
				// 7 bytes for header and length plus lc data bytes
				data = new byte[7 + lc];
				setHeader(cla, ins, p1, p2);
				data[4] = 0x00;
				data[5] = (byte) (lc >> 8);
				data[6] = (byte) lc;
				System.arraycopy(source, offset, data, 7, lc);
			}
		} else if ((lc <= 255) && (le <= 256)) {
			// maximum of 6 bytes plus lc data bytes
			data = new byte[6 + lc];
			setHeader(cla, ins, p1, p2);
			data[4] = (byte) lc;
			System.arraycopy(source, offset, data, 5, lc);
			// Example: lc 2 and le 256 give 8 bytes ending in 0x00.
			data[data.length - 1] = (le == 256) ? (byte) 0 : (byte) le;
		} else {
			// maximum of 9 bytes plus lc data bytes
			data = new byte[9 + lc];
			setHeader(cla, ins, p1, p2);
			// In the extended form, Lc and Le share the single leading 00 at data[4]. Le takes the
			// last two bytes, so lc 300 and le 512 give 311 bytes ending in 02 00.
			data[4] = 0x00;
			data[5] = (byte) (lc >> 8);
			data[6] = (byte) lc;
			System.arraycopy(source, offset, data, 7, lc);
			if (le != 65536) {
				// If Le is 65536, we don't write any bytes - already zero
				byte lb1, lb2;
				lb1 = (byte) (le >> 8);
				lb2 = (byte) le;
				data[data.length - 2] = lb1;
				data[data.length - 1] = lb2;
			}
		}
	}

	/**
	 * Returns true if the specified object is an <tt>Apdu</tt> with the
	 * same bytes as this one.
	 *
	 * @param o
	 *            Apdu object
	 * @return Returns true if both byte arrays are equal. false if otherwise.
	 * @see Apdu
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof Apdu)) {
			return false;
		}
		return Arrays.equals(this.data, ((Apdu) o).data);
	}

	/**
	 * Returns a hash code based on the bytes of this APDU.
	 *
	 * @return int - hash code of the byte array
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}

	/**
	 * Returns the clone of its data.
	 *
	 * @return byte[] - clone of data
	 */
	public byte[] getBytes() {
		// Returns a copy, so callers cannot change this command's bytes.
		return data.clone();
	}

	/**
	 * Returns the value of the first data byte.
	 *
	 * @return int - value of the first data byte
	 */
	public int getCLA() {
		return readHeaderByte(0);
	}

	/**
	 * Returns the value of the second data byte.
	 *
	 * @return int - value of the second data byte
	 */
	public int getINS() {
		return readHeaderByte(1);
	}

	/**
	 * Returns the value of the third data byte.
	 *
	 * @return int - value of the third data byte
	 */
	public int getP1() {
		return readHeaderByte(2);
	}

	/**
	 * Returns the fourth data byte.
	 *
	 * @return int - value of the fourth data byte
	 */
	public int getP2() {
		return readHeaderByte(3);
	}

	/**
     * Returns the Lc value.
     *
     * @return int - number of command data bytes
     */
	public int getLc() {
		return lc;
	}

	/**
     * Returns the Le value.
     *
     * @return int - expected number of response data bytes
	 */
	public int getLe() {
		return le;
	}

	/**
     * Returns the command apdu built from the provided header and data
     *
     * @param aidBinary - byte array. APDU command header (at least 4 bytes)
     * @param apdu - byte array . APDU data
	 * @return Returns the commandAPDU formed by the input parameters, or null if the header is too short
	 */
	public static byte[] CommandApdu(byte[] aidBinary, byte[] apdu) {
		byte[] sCommandApdu = null;
		byte[] lengBy;

		// When data is appended, only the first four bytes of aidBinary are kept. With a null or
		// empty apdu, a copy of the whole aidBinary is returned unchanged.
		if (aidBinary == null || aidBinary.length < 4) {
			return null;
		}

		sCommandApdu = aidBinary.clone();
		if (apdu != null && apdu.length != 0) {
			// Example: 300 data bytes give Lc 00 01 2C. Fewer than 256 give a single Lc byte.
			if (apdu.length < 256) {
				lengBy = new byte[5];
				lengBy[4] = (byte) apdu.length;
			} else {
				lengBy = new byte[7];
				lengBy[4] = (byte) 0;
				lengBy[5] = (byte) (apdu.length >> 8);
				lengBy[6] = (byte) apdu.length;
			}
			System.arraycopy(aidBinary, 0, lengBy, 0, 4);
			sCommandApdu = Binary.mergeBytes(lengBy, apdu);
		}
		return sCommandApdu;
	}

	/**
	 * Returns the command apdu with the given Le appended
     *
	 * @param apdu
	 *            byte array. APDU command
     * @param le
     *            - int. expected response length.
     *
	 * @return Returns the APDU formed by the input parameters
	 */
	public static byte[] CommandApdu(byte[] apdu, int le) {
		int apduLen = apdu.length;
		byte[] good_apdu;
		// Example: le 256 appends 00 01 00 and le 0 appends a single 00. Here 256 takes the
		// three-byte form, unlike the constructor, which writes 256 as one 00.
		if (le >= 256) {
			good_apdu = new byte[apduLen + 3];
			good_apdu[apduLen + 0] = (byte) 0;
			good_apdu[apduLen + 1] = (byte) (le >> 8);
			good_apdu[apduLen + 2] = (byte) le;
		} else {
			good_apdu = new byte[apduLen + 1];
			good_apdu[apduLen] = (byte) le;
		}
		System.arraycopy(apdu, 0, good_apdu, 0, apduLen);
		return good_apdu;
	}


	/** 
	 * INSTALL [for load] APDU 명령 생성 메소드
	 *
	 * @param appletPackageAID
	 * 			byte array. applet package AID	
	 * @param load_hash 
	 * 			byte array. may be null
	 * @return byte array. INSTALL [for load] APDU command
	 */			
	public byte[] getInstallForLoadAPDU(byte[] appletPackageAID, byte[] load_hash) {
		// Layout: header 84 E6 02 00, then Lc, then the AID as length plus value, then the hash as
		// length plus value (or a single 00), then three 00 bytes. Example: a 5-byte AID without a
		// hash gives 15 bytes with Lc 10.
		byte[] installForLoadAPDU;
		if ( load_hash != null ) {
			installForLoadAPDU = new byte[ (appletPackageAID.length + 6 + 1 + load_hash.length + 3)];
		}else{
			installForLoadAPDU = new byte[ (appletPackageAID.length + 6 + 1 + 3)]; 
		}
		installForLoadAPDU[0] = (byte)0x84;
		installForLoadAPDU[1] = (byte)0xE6;
		installForLoadAPDU[2] = (byte)0x02;
		installForLoadAPDU[3] = (byte)0x00;
		// Placeholder: the real Lc is written last, once the total length is known. Lc is one
		// byte, so the body must stay under 256 bytes.
		installForLoadAPDU[4] = (byte)0x00;
		installForLoadAPDU[5] = (byte) appletPackageAID.length;

		System.arraycopy(appletPackageAID, 0, installForLoadAPDU, 6, appletPackageAID.length);
		
		int installForLoadAPDU_pos = 6 + appletPackageAID.length ; 
		if ( load_hash != null ) {
			installForLoadAPDU[installForLoadAPDU_pos] =(byte)load_hash.length ;
			installForLoadAPDU_pos += 1;
			System.arraycopy(load_hash, 0, installForLoadAPDU, installForLoadAPDU_pos, load_hash.length);
			installForLoadAPDU_pos += load_hash.length ;
		}else{
			installForLoadAPDU[installForLoadAPDU_pos] = (byte) 0x00 ;
			installForLoadAPDU_pos += 1;
		}
		installForLoadAPDU[installForLoadAPDU_pos] = (byte) 0x00; 
		installForLoadAPDU_pos += 1;								
		installForLoadAPDU[installForLoadAPDU_pos] = (byte) 0x00 ;
		installForLoadAPDU_pos += 1;								
		installForLoadAPDU[installForLoadAPDU_pos] = (byte)0x00;

		// Lc: everything after the 5-byte header
		installForLoadAPDU[4] = (byte) (installForLoadAPDU.length - 5);	
		return installForLoadAPDU ;
	}
	
	/** 
	 * 스마트카드에 등록된 애플릿을 삭제하는 APDU 명령 생성 메소드
	 *
	 * @param appletPackageAID
	 * 			byte array. applet package AID	
	 * @return byte array. DELETE APDU command
	 */
	public static byte[] getDeleteAPDU(byte[] appletPackageAID) {
		// Example: an 8-byte AID gives 15 bytes with Lc 10 (tag 4F, a length byte, then the AID).
		byte[] deleteAPDU = new byte[appletPackageAID.length + 7];
		deleteAPDU[0] = (byte)0x84 ;
		deleteAPDU[1] = (byte)0xE4 ;
		deleteAPDU[2] = (byte)00 ;
		deleteAPDU[3] = (byte) 00 ;        
		deleteAPDU[4] = (byte) (1 + 1 + appletPackageAID.length);// dataLength
		// LV  : applet package  AID
		deleteAPDU[5] = (byte)0x4F ;        
		deleteAPDU[6] = (byte) appletPackageAID.length;
		System.arraycopy(appletPackageAID, 0, deleteAPDU, 7 , appletPackageAID.length );
		return deleteAPDU;
	}	
	
	/** 
	 * INSTALL (P1 0x0C) APDU 명령 생성 메소드
	 *
	 * @param elfAID
	 * 			byte array. elf aid, may be null
	 * @param adfAID 
	 * 			byte array. adf aid
	 * @param privileges
	 * 			byte array. value placed under tag 0xC9
     * @return byte array. APDU command
	 */	
	public static byte[] getRegisterAPDU(byte[] elfAID, byte[] adfAID, byte[] privileges ) {
		// Lc is counted alongside the writes and patched into byte 4 at the end. It is one byte,
		// so the body must stay under 256 bytes.
		ByteArrayOutputStream baos = null;
		byte[] registerAPDU;
		baos = new ByteArrayOutputStream();
		int dataLength = 0 ;
		
		try{
			baos.write((byte)0x84);
			baos.write((byte)0xE6);
			baos.write((byte)0X0C);
			baos.write((byte)0x00);
			baos.write((byte)0x00);
			
			// When elfAID is present, adfAID is written twice: once right after elfAID and once
			// below. Without elfAID, two 00 bytes take the place of the first pair.
			if(elfAID != null ) {
				baos.write((byte) elfAID.length);
				baos.write(elfAID);
				dataLength += 1 + elfAID.length;
				
				baos.write((byte) adfAID.length);
				baos.write(adfAID);
				dataLength += 1 + adfAID.length; // for LV
			}else {
				baos.write((byte) 0x00);
				baos.write((byte) 0x00);
				dataLength += 1 + 1; // for LV				
			}
			baos.write((byte) adfAID.length);
			baos.write(adfAID);
			dataLength += 1 + adfAID.length; // for LV
			
			baos.write((byte) 0x01);
			baos.write((byte) 0x00);
			dataLength += 1 + 1; // for LV

			baos.write((byte) (1 + 1 + privileges.length)) ; // for LV
			baos.write((byte) 0xC9);
			baos.write((byte) privileges.length);
			baos.write(privileges);
			dataLength += 1  + 1 + 1 + privileges.length ; // for LV

			baos.write((byte) 0x00);
			dataLength += 1 ;
			
		}
		catch(IOException ioe) {
			// ByteArrayOutputStream writes to memory. The catch is needed only because
			// OutputStream.write(byte[]) declares IOException.
			throw new RuntimeException(ioe.getMessage());
		}
		registerAPDU = baos.toByteArray();
		
		// Example: null elfAID, an 8-byte adfAID and 1-byte privileges give 2 + 9 + 2 + 4 + 1 =
		// 18, for 23 bytes in total. The final 00 is counted in Lc.
		registerAPDU[4] = (byte)dataLength;
	
		return registerAPDU;
	}
	
	/**
	 * Returns the value of the specified data byte.
	 *
	 * @param offset
	 *            offset of data byte array
	 * @return int  -1 if the commandAPDU contains less than four bytes.
	 */
	private int readHeaderByte(int offset) {
		// -1 marks a missing header. Otherwise the byte is returned unsigned, in the range 0..255.
		if (data == null || data.length < 4) {
			return -1;
		} else {
			return data[offset] & 0xff;
		}
	}

	/**
	 * Divides the lengths of the lc and le in the data in the apdu.
	 *
	 * @throws IllegalArgumentException
	 *             when the apdu is invalid.
	 */
	private void parseLengths() throws IllegalArgumentException {
		// This reverses the encoding of the main constructor. Example: 00 A4 04 00 02 3F 00 gives
		// lc 2 and le 0.
		if (data == null)
			throw new IllegalArgumentException("apdu should not be null");
		if (data.length < 4)
			throw new IllegalArgumentException(
					"apdu must be at least 4 bytes long");

		// case 1
		if (data.length == 4)
			return;

		// Theres more than 4 bytes, so theres an Lc or Le or both
		int threeByte = data[4] & 0xFF;
		if (data.length == 5) {
			// There is only one byte more, so this is Le
			le = (threeByte == 0) ? 256 : threeByte;
			return;
		}

		// Theres more than one byte of data
		if (threeByte != 0) {
			// No three-byte Lc or Le
			// Either just Lc or Lc plus 1-byte Le
			int lc = threeByte;
			// In the short form the total length must be exactly 5+lc or 6+lc. Anything else
			// throws.
			if (data.length == 5 + lc) {
				// Only Lc
				this.lc = lc;
			} else {
				// Lc plus 1-byte Le
				if (data.length != 5 + lc + 1) {
					throw new IllegalArgumentException("invalid APDU length");
				}
				this.lc = lc;
				int lb = data[data.length - 1] & 0xFF;
				le = (lb == 0) ? 256 : lb;
			}
		} else {
			// There was a zero byte after the CLA, INS, P1, P2
			// This means there are at least 2 more bytes
			if (data.length < 7) {
				// A 6-byte command with byte 4 equal to zero is rejected.
				throw new IllegalArgumentException("invalid APDU length");
			}

			// Then next two bytes are the 16 bit length
			int lc16 = ((data[5] & 0xFF) << 8) | (data[6] & 0xFF);

			// and either this is Le, or Lc16 (+ Le16)
			if (data.length == 7) {

				// Example: 00 CA 00 00 00 00 00 gives le 65536.
				le = (lc16 == 0) ? 65536 : lc16;
			} else {
				// An extended Lc of zero is not accepted once more bytes follow.
				if (lc16 == 0) {
					throw new IllegalArgumentException("invalid APDU length");
				}

				if (data.length == 7 + lc16) {
					// Only Lc16
					this.lc = lc16;
				} else {
					// Its Lc16 + Le16
					if (data.length != 9 + lc16) {
						// Example: an lc16 of 300 requires 307 bytes, or 309 with a two-byte Le.
						throw new IllegalArgumentException(
								"invalid APDU length");
					}
					this.lc = lc16;
					int lb = ((data[data.length - 2] & 0xFF) << 8)
							| (data[data.length - 1] & 0xFF);
					le = (lb == 0) ? 65536 : lb;
				}
			}
		}
	}

	/**
	 * Set header.
	 *
	 * @param cla
	 * 			class byte
	 * @param ins
	 * 			instruction byte
	 * @param p1
	 * 			parameter byte
	 * @param p2
	 * 			parameter byte
	 */	
	private void setHeader(int cla, int ins, int p1, int p2) {
		data[0] = (byte) cla;
		data[1] = (byte) ins;
		data[2] = (byte) p1;
		data[3] = (byte) p2;
	}
}
