/*
 * Encodes and decodes the APDU response packet. After the shared header it carries a 60-byte
 * conversation id, a 32-byte AID kept as raw bytes, a 2-byte count and that many length-prefixed
 * response APDUs. Parsing works from a whole byte array that still holds the header, or from a
 * stream after the caller has read the header; both read fields in the same order. toByteArray
 * requires the conversation id, the AID and at least one entry. It writes the count from the list
 * size, sets the body length in the header and joins header and body.
 */
package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;
import com.dorletec.mobile.konan.util.Binary;

import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ApduResponse extends TsmPacket {

	public static final int LEN_CONVERSATION_ID = 60;
	public static final int LEN_RESULT = 1;
	public static final int LEN_AID = 32;
	public static final int LEN_TOTAL_COUNT = 2;
	public static final int LEN_APDU_LENGTH = 2;
	/**
	 * 60 + 32 + 2 = 94 bytes of fixed fields; each entry's 2-byte prefix is counted in varLen
	 * instead.
	 */
	public static final int BODY_LENGTH = LEN_CONVERSATION_ID
			+ LEN_AID + LEN_TOTAL_COUNT;

	private boolean conversationIdAssigned;
	private boolean aidAssigned;
	
	private String conversationId;
	private byte[] aid;
	/**
	 * Set by parse from the wire; toByteArray and toString use apdus.size() instead, and no flag
	 * guards this field.
	 */
	private int totalApduCount;
	private List<byte[]> apdus = new ArrayList<>();

	public ApduResponse() {
		super(MsgType.APDU_RESPONSE);
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
		this.conversationIdAssigned = true;
	}

	public byte[] getAid() {
		return aid;
	}

	public void setAid(byte[] aid) {
		this.aid = aid;
		this.aidAssigned = true;
	}

	public int getTotalApduCount() {
		return totalApduCount;
	}

	public void setTotalApduCount(int totalApduCount) {
		this.totalApduCount = totalApduCount;
	}

	public List<byte[]> getAPDUs() {
		return apdus;
	}

	public static ApduResponse parse(byte[] bs) throws Exception {

		ApduResponse apduResponse = new ApduResponse();

		ByteBuffer buffer = ByteBuffer.wrap(bs);

		apduResponse.setHeader(TsmHeader.parse(buffer));

		byte[] b16 = new byte[LEN_CONVERSATION_ID];
		buffer.get(b16);
		apduResponse.setConversationId(new String(b16));

		byte[] b32 = new byte[LEN_AID];
		buffer.get(b32);
		// The AID stays as raw bytes, unlike ApduCommand, which decodes it to a String.
		apduResponse.setAid(b32);
		
		// Signed read: a count over 32767 comes back negative and is rejected.
		short n = buffer.getShort();
		if (n < 0) {
			throw new Exception(String.format("wrong apdu count: %d", n));
		}
		apduResponse.setTotalApduCount(n);
		
		
		for (int i = 0; i < n; i++) {
			short m = buffer.getShort();
			// Bounding by remaining() reports a length that runs past the array as a descriptive
			// exception.
			if (m < 0 || m > buffer.remaining()) {
				throw new Exception(String.format("wrong array length: %d, %dth apdu", m, i));
			}
			byte[] bs1 = new byte[m];
			buffer.get(bs1);
			apduResponse.getAPDUs().add(bs1);
		}
		
		return apduResponse;
	}

	/**
	 * Expects the stream positioned just after the header the caller passes in.
	 */
	public static ApduResponse parse(TsmHeader hdr, DataInputStream dis) throws Exception {

		ApduResponse apduResponse = new ApduResponse();
		apduResponse.setHeader(hdr);

		byte[] b16 = new byte[LEN_CONVERSATION_ID];
		dis.readFully(b16);
		apduResponse.setConversationId(new String(b16));

		byte[] b32 = new byte[LEN_AID];
		dis.readFully(b32);
		apduResponse.setAid(b32);

		short n = dis.readShort();
		if (n < 0) {
			throw new Exception(String.format("wrong apdu count: %d", n));
		}
		apduResponse.setTotalApduCount(n);
		
		for (int i = 0; i < n; i++) {
			short m = dis.readShort();
			if (m < 0) {
				throw new Exception(String.format("wrong array length: %d, %dth apdu", m, i));
			}
			byte[] bs1 = new byte[m];
			// readFully waits for all m bytes or throws EOFException, covering the case the array
			// parse checks with remaining().
			dis.readFully(bs1);
			apduResponse.getAPDUs().add(bs1);

		}
		
		return apduResponse;
	}

	@Override
	public byte[] toByteArray() throws Exception {

		if (!conversationIdAssigned) {
			throw new Exception("the conversation id is not assigned.");
		}

		if (!aidAssigned) {
			throw new Exception("the AID is not assigned.");
		}

		// Unlike ApduCommand, an empty list is refused here.
		if (apdus.size() == 0) {
			throw new Exception("APDU commands is empty.");
		}

		// calculate variant data length.
		int varLen = 0;
		for (int i = 0; i < apdus.size(); i++) {
			byte[] bs = apdus.get(i);
			int k = bs != null ? bs.length : 0;
			// Two bytes of length prefix per entry; a null entry counts only its prefix and is
			// written as length 0.
			k += 2;
			varLen += k;
		}

		// Example: two entries of 2 and 4 bytes give varLen 10 and a 104-byte body.
		ByteBuffer bodyBuffer = ByteBuffer.allocate(BODY_LENGTH + varLen); // reserve more memory region.

		byte[] b = conversationId.getBytes();
		bodyBuffer.put(b);
		((Buffer) bodyBuffer).position(bodyBuffer.position() + LEN_CONVERSATION_ID - b.length); // padding.

		// An AID shorter than 32 bytes is padded by skipping over the zeros allocate left.
		bodyBuffer.put(aid);
		((Buffer) bodyBuffer).position(bodyBuffer.position() + LEN_AID - aid.length); // padding.

		// The count written is the list size, so setTotalApduCount has no effect on the output.
		bodyBuffer.putShort((short) apdus.size());
		for (int i = 0; i < apdus.size(); i++) {
			byte[] bs = apdus.get(i);
			int k = bs != null ? bs.length : 0;
			bodyBuffer.putShort((short) k); // 2bytes length.
			if (k > 0) {
				bodyBuffer.put(bs);
			}
		}

		((Buffer) bodyBuffer).flip();

		// array() returns the full backing array; here the allocation equals the bytes written.
		byte[] bodyBytes = bodyBuffer.array();

		System.out.format("bodyBytes.length: %d%n", bodyBytes.length);

		// Body length must be set before the header is serialized.
		header.setBodyLength(bodyBytes.length);
		byte[] headerBytes = header.toByteArray();

		ByteBuffer buffer = ByteBuffer.allocate(BODY_LENGTH + TsmHeader.LENGTH + varLen); // 84 bytes of header.
		buffer.put(headerBytes);
		buffer.put(bodyBytes);

		((Buffer) buffer).flip();

		return buffer.array();
	}

	/**
	 * Return string presentation for the meaningful fields in the packet.
	 * */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(header.toString());

		buffer.append(String.format("conversationId(%d): [%s]%n", LEN_CONVERSATION_ID, conversationId));
		// The count shown is the list size, matching what toByteArray would write.
		buffer.append(String.format("AID: [%s]%n", Binary.bytes2HexDigits(aid)));
		buffer.append(String.format("totalCount(%d): [%s]%n", LEN_TOTAL_COUNT, apdus.size()));

		byte[] bs;
		String s;
		for (int i = 0; i < apdus.size(); i++) {
			bs = apdus.get(i);
			s = bs != null ? Binary.bytes2HexDigits(bs) : "";
			// Long hex text is cut to 76 characters plus four dots.
			if (s.length() > 80) {
				s = s.substring(0, 76) + "....";
			}
			buffer.append(String.format("RPDUs[%d] [%s]%n", i, s));
		}

		return buffer.toString();
	}
}
