/*
 * Encodes and decodes the APDU command packet. After the shared header, the body holds a 60-byte
 * conversation id, a 32-byte AID, a 2-byte APDU count and that many entries, each a 2-byte length
 * followed by the APDU bytes. One parse path reads everything from a byte array, header included.
 * The other reads the body from a stream whose header the caller already read. toByteArray checks
 * that the fixed fields were set, writes the body, stores its length in the inherited header and
 * then prepends the serialized header.
 */
package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;
import com.dorletec.mobile.konan.util.Binary;

import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class ApduCommand extends TsmPacket {

	public static final int LEN_CONVERSATION_ID = 60;
	public static final int LEN_AID = 32;
	public static final int LEN_TOTAL_APDU_COUNT = 2;
	public static final int LEN_APDU_LENGTH = 2;
	/**
	 * Fixed part of the body is 60 + 32 + 2 + 2 = 96 bytes; toByteArray adds the per-entry length
	 * prefixes and data on top of this.
	 */
	public static final int BODY_LENGTH = LEN_CONVERSATION_ID
			+ LEN_AID + LEN_TOTAL_APDU_COUNT + LEN_APDU_LENGTH;

	/**
	 * Each flag turns true in its setter and is checked by toByteArray, so a field left at its
	 * default value cannot be serialized.
	 */
	private boolean conversationIdAssigned;
	private boolean aidAssigned;
	private boolean totalApduCountAssigned;
	
	private String conversationId;
	private String aid;
	private int totalApduCount;
	/**
	 * Filled by parse in wire order; getAPDUs hands out this same list, so callers add entries to
	 * it directly.
	 */
	private List<byte[]> apdus = new ArrayList<>();

	public ApduCommand() {
		super(MsgType.APDU_COMMAND);
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
		this.conversationIdAssigned = true;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
		this.aidAssigned = true;
	}

	public int getTotalApduCount() {
		return totalApduCount;
	}

	public void setTotalApduCount(int totalApduCount) {
		this.totalApduCount = totalApduCount;
		this.totalApduCountAssigned = true;
	}

	public List<byte[]> getAPDUs() {
		return apdus;
	}

	public static ApduCommand parse(byte[] cmdBytes) throws Exception {

		String.format("apdu.cmd.bytes.length: %d%n", cmdBytes.length);

		ApduCommand cmd = new ApduCommand();

		ByteBuffer buffer = ByteBuffer.wrap(cmdBytes);

		// The header comes first in the array, so reading it moves the buffer to the start of the
		// body.
		cmd.setHeader(TsmHeader.parse(buffer));
		byte[] b16 = new byte[LEN_CONVERSATION_ID];
		buffer.get(b16);
		// Decoded with the platform default charset and not trimmed, so any padding bytes stay in
		// the string.
		cmd.setConversationId(new String(b16));
		byte[] b32 = new byte[LEN_AID];
		buffer.get(b32);
		cmd.setAid(new String(b32));
		
		// Signed read: a count above 32767 on the wire comes back negative and is rejected.
		short n = buffer.getShort();
		if (n < 0) {
			throw new Exception(String.format("wrong apdu count: %d", n));
		}
		cmd.setTotalApduCount(n);
		for (int i = 0; i < n; i++) {
			short m = buffer.getShort();
			// Checking against remaining() turns a length that runs past the array into a
			// descriptive exception instead of a BufferUnderflowException.
			if (m < 0 || m > buffer.remaining()) {
				throw new Exception(String.format("wrong array length: %d, %dth apdu", m, i));
			}
			byte[] bs = new byte[m];
			buffer.get(bs);
			cmd.getAPDUs().add(bs);
		}
		
		return cmd;
	}

	/**
	 * Reads must follow the same field order as the byte-array parse, starting right after the
	 * header the caller passes in.
	 */
	public static ApduCommand parse(TsmHeader header, DataInputStream dis) throws Exception {

		ApduCommand cmd = new ApduCommand();
		cmd.setHeader(header);

		byte[] b16 = new byte[LEN_CONVERSATION_ID];
		dis.readFully(b16);
		cmd.setConversationId(new String(b16));
		
		byte[] b32 = new byte[LEN_AID];
		dis.readFully(b32);
		cmd.setAid(new String(b32));
		
		short n = dis.readShort();
		if (n < 0) {
			throw new Exception(String.format("wrong apdu count: %d", n));
		}
		cmd.setTotalApduCount(n);
		for (int i = 0; i < n; i++) {
			// readFully blocks until all m bytes arrive and throws EOFException if the stream ends
			// first, so no remaining() check is used here.
			short m = dis.readShort();

			if (m < 0) {
				throw new Exception(String.format("wrong array length: %d, %dth apdu", m, i));
			}

			byte[] bs = new byte[m];
			dis.readFully(bs);
			cmd.getAPDUs().add(bs);
		}
		
		return cmd;
	}

	@Override
	public byte[] toByteArray() throws Exception {

		// Only the flags are checked; an empty APDU list is accepted and writes nothing after the
		// count.
		if (!conversationIdAssigned) {
			throw new Exception("the conversation id is not assigned.");
		}

		if (!aidAssigned) {
			throw new Exception("the aid is not assigned.");
		}

		if (!totalApduCountAssigned) {
			throw new Exception("the total apdu count is not assigned.");
		}

		// calculate variant data length.
		int varLen = 0;
		// Each entry takes a length prefix; null entries carry zero bytes after it.
		for (int i = 0; i < apdus.size(); i++) {
			byte[] bs = apdus.get(i);
			varLen += LEN_APDU_LENGTH;
			if (bs == null) {
				continue;
			}
			varLen += bs.length;
		}

		// Example: one 5-byte APDU gives varLen 7 and a 103-byte buffer; the fixed fields and the
		// entry fill 101 bytes of it and the tail stays zero.
		ByteBuffer buffer = ByteBuffer.allocate(BODY_LENGTH + varLen); // reserve more memory region.

		// Each string is written, then the position jumps to the field end, leaving the zeros from
		// allocate as padding.
		byte[] b1 = conversationId.getBytes();
		buffer.put(b1);
		((Buffer) buffer).position(buffer.position() + LEN_CONVERSATION_ID - b1.length); // padding.

		byte[] b2 = aid.getBytes();
		buffer.put(b2);
		((Buffer) buffer).position(buffer.position() + LEN_AID - b2.length); // padding.

		// The count comes from setTotalApduCount while the entries come from the list, so the two
		// must match for parse to read the packet back.
		buffer.putShort((short) totalApduCount);
		for (int i = 0; i < apdus.size(); i++) {
			byte[] bs = apdus.get(i);
			int k = bs != null ? bs.length : 0;
			// Lengths above 32767 wrap negative through the cast, and parse would reject them.
			buffer.putShort((short) k);
			if(k > 0) {
				buffer.put(bs);				
			}
		}

		((Buffer) buffer).flip();

		// array() returns the whole backing array regardless of flip, so the body length is the
		// allocated size.
		byte[] bodyBytes = buffer.array();

		// Must run before header.toByteArray(), which serializes this length.
		header.setBodyLength(bodyBytes.length);
		byte[] headerBytes = header.toByteArray();

		ByteBuffer tmpBuffer = ByteBuffer.allocate(BODY_LENGTH + TsmHeader.LENGTH + varLen); // 84 bytes of header.
		tmpBuffer.put(headerBytes);
		tmpBuffer.put(bodyBytes);

		((Buffer) tmpBuffer).flip();

		return tmpBuffer.array();
	}

	/**
	 * Return string presentation for the meaningful fields in the packet.
	 * */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(header.toString());

		buffer.append(String.format("conversationId(%d): [%s]%n", LEN_CONVERSATION_ID, conversationId));
		buffer.append(String.format("aid(%d): [%s]%n", LEN_AID, aid));
		buffer.append(String.format("totalApduCount(%d): [%s]%n", LEN_TOTAL_APDU_COUNT, totalApduCount));

		for (int i = 0; i < apdus.size(); i++) {
			byte[] bs = apdus.get(i);
			// Hex text over 80 characters is cut to its first 76 plus four dots, 80 in all.
			String s = bs != null ? Binary.bytes2HexDigits(bs) : "";
			if (s.length() > 80) {
				s = s.substring(0, 76) + "....";
			}
			buffer.append(String.format("APDUs[%d] [%s]%n", i, s));
		}

		return buffer.toString();
	}
}
