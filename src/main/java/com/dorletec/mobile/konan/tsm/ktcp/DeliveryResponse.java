/*
 * Builds and reads the delivery-response packet: an 84-byte TsmHeader followed by a fixed 68-byte
 * body holding a conversation id, a result byte, flag bytes, a two-byte CRC and a control type.
 * Callers either set every body field and then call toByteArray, which refuses to serialize until
 * all of them have been set, or use one of the two parse methods. Both parse methods fill the same
 * fields in wire order, one from a whole byte array and one from a stream positioned just after a
 * header that was already read.
 */
package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;

import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DeliveryResponse extends TsmPacket {
	public static final int LEN_CONVERSATION_ID = 60;
	public static final int LEN_RESULT = 1;
	public static final int LEN_ACK_USE = 1;
	public static final int LEN_CRC_USE = 1;
	public static final int LEN_CRC = 2;
	public static final int LEN_HB_USE = 1;
	public static final int LEN_RESERVED = 1;
	public static final int LEN_CONTROLTYPE = 1;

	/**
	 * Sums to 68 bytes, and toByteArray allocates exactly this much, so a new body field needs its
	 * length added here too.
	 */
	public static final int BODY_LENGTH = LEN_CONVERSATION_ID + LEN_RESULT + LEN_ACK_USE +
			LEN_CRC_USE + LEN_CRC + LEN_HB_USE + LEN_RESERVED + LEN_CONTROLTYPE;

	private String conversationId;
	private boolean conversationIdAssigned;

	private byte result;
	private boolean resultAssigned;

	private byte ackUse;
	private boolean ackUseAssigned;

	private byte crcUse;
	private boolean crcUseAssigned;

	/**
	 * Pre-allocated at LEN_CRC bytes because both parse methods read the CRC straight into this
	 * array through getCrc, and toString always indexes [0] and [1].
	 */
	private byte[] crc = new byte[2];
	private boolean crcAssigned;

	private byte hbUse;
	private boolean hbUseAssigned;

	private byte reserved;
	private boolean reservedAssigned;

	private byte controlType;
	private boolean controlTypeAssigned;

	public DeliveryResponse() {
		super(MsgType.DELIVERY_RESPONSE);
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
		this.conversationIdAssigned = true;
	}

	public byte getResult() {
		return result;
	}

	public void setResult(byte result) {
		this.result = result;
		this.resultAssigned = true;
	}

	public byte getAckUse() {
		return ackUse;
	}

	public void setAckUse(byte ackUse) {
		this.ackUse = ackUse;
		this.ackUseAssigned = true;
	}

	public byte getCrcUse() {
		return crcUse;
	}

	public void setCrcUse(byte crcUse) {
		this.crcUse = crcUse;
		this.crcUseAssigned = true;
	}

	public byte[] getCrc() {
		return crc;
	}

	/**
	 * The array is stored by reference and written whole by toByteArray, so it needs exactly
	 * LEN_CRC bytes to keep hbUse, reserved and controlType at their offsets.
	 */
	public void setCrc(byte[] crc) {
		this.crc = crc;
		this.crcAssigned = true;
	}

	public byte getHbUse() {
		return hbUse;
	}

	public void setHbUse(byte hbUse) {
		this.hbUse = hbUse;
		this.hbUseAssigned = true;
	}

	public byte getReserved() {
		return reserved;
	}

	public void setReserved(byte reserved) {
		this.reserved = reserved;
		this.reservedAssigned = true;
	}

	public byte getControlType() {
		return controlType;
	}

	public void setControlType(byte controlType) {
		this.controlType = controlType;
		this.controlTypeAssigned = true;
	}

	public static DeliveryResponse parse(byte[] buffer) throws Exception {
		DeliveryResponse pkt = new DeliveryResponse();
		ByteBuffer bb = ByteBuffer.wrap(buffer);

		// TsmHeader.parse consumes the first 84 bytes and leaves bb at the start of the body; the
		// parsed header replaces the one made in the constructor.
		pkt.setHeader(TsmHeader.parse(bb));
		byte[] conversationId = new byte[LEN_CONVERSATION_ID];
		bb.get(conversationId);
		// The 60 bytes are decoded with the platform charset exactly as stored, so any zero
		// padding written by toByteArray stays in the string.
		pkt.setConversationId(new String(conversationId));
		pkt.setResult(bb.get());
		pkt.setAckUse(bb.get());
		pkt.setCrcUse(bb.get());
		bb.get(pkt.getCrc());
		pkt.setHbUse(bb.get());
		pkt.setReserved(bb.get());
		pkt.setControlType(bb.get());
		return pkt;
	}

	public static DeliveryResponse parse(TsmHeader header, DataInputStream is) throws Exception {
		DeliveryResponse pkt = new DeliveryResponse();
		pkt.setHeader(header);
		byte[] conversationId = new byte[LEN_CONVERSATION_ID];
		// readFully blocks until all 60 bytes arrive and throws EOFException if the stream ends
		// first; the header's bodyLength is not consulted, and the body is always read as 68
		// bytes.
		is.readFully(conversationId);
		pkt.setConversationId(new String(conversationId));
		pkt.setResult(is.readByte());
		pkt.setAckUse(is.readByte());
		pkt.setCrcUse(is.readByte());
		is.readFully(pkt.getCrc());
		pkt.setHbUse(is.readByte());
		pkt.setReserved(is.readByte());
		pkt.setControlType(is.readByte());
		return pkt;
	}

	@Override
	public byte[] toByteArray() throws Exception {
		if (!conversationIdAssigned) {
			throw new Exception("the conversation id is not assigned.");
		}
		if (!resultAssigned) {
			throw new Exception("the result is not assigned.");
		}
		if (!ackUseAssigned) {
			throw new Exception("the ack use is not assigned.");
		}
		if (!crcUseAssigned) {
			throw new Exception("the crc use is not assigned.");
		}
		if (!crcAssigned) {
			throw new Exception("the crc is not assigned.");
		}
		if (!hbUseAssigned) {
			throw new Exception("the hb use id is not assigned.");
		}
		if (!reservedAssigned) {
			throw new Exception("the reserved is not assigned.");
		}
		if (!controlTypeAssigned) {
			throw new Exception("the control typeis not assigned.");
		}

		ByteBuffer body = ByteBuffer.allocate(BODY_LENGTH);

		byte[] conversation = conversationId.getBytes();
		body.put(conversation);
		((Buffer) body).position(body.position() + (LEN_CONVERSATION_ID - conversation.length));
		body.put(result);
		body.put(ackUse);
		body.put(crcUse);
		body.put(crc);
		body.put(hbUse);
		body.put(reserved);
		body.put(controlType);
		((Buffer) body).flip();

		// array() returns the whole backing array regardless of the flip, so b_body is always 68
		// bytes.
		byte[] b_body = body.array();

		header.setBodyLength(b_body.length);
		// The header must already have direction, both counts, host id and conversation id set, or
		// this throws; version and message type were set by the constructors.
		byte[] b_header = header.toByteArray();

		ByteBuffer pkt = ByteBuffer.allocate(TsmHeader.LENGTH + BODY_LENGTH);
		pkt.put(b_header);
		pkt.put(b_body);
		((Buffer) pkt).flip();

		// The result is 84 + 68 = 152 bytes, header first.
		return pkt.array();
	}

	@Override
	public String toString() {
		// Relies on header.toString, which dereferences direction and msgType, so both must be set
		// before printing.
		return new StringBuffer(header.toString())
				.append(String.format("conversationId(%d): [%s]%n", LEN_CONVERSATION_ID, conversationId))
				.append(String.format("result(%d): [0x%02X]%n", LEN_RESULT, result))
				.append(String.format("ackUse(%d): [0x%02X]%n", LEN_ACK_USE, ackUse))
				.append(String.format("crcUse(%d): [0x%02X]%n", LEN_CRC_USE, crcUse))
				.append(String.format("crc(%d): [0x%02X,0x%02X]%n", LEN_CRC, crc[0], crc[1]))
				.append(String.format("hbUse(%d): [0x%02X]%n", LEN_HB_USE, hbUse))
				.append(String.format("reserved(%d): [0x%02X]%n", LEN_RESERVED, reserved))
				.append(String.format("controlType(%d): [0x%02X]%n", LEN_CONTROLTYPE, controlType))
				.toString();
	}
}
