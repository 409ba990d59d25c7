/*
 * Encodes and decodes the acknowledgement for a delivery-done packet, with the same 61-byte body
 * layout: a 60-byte conversation id, then one result byte. One parse reads header and body from a
 * single byte array. The other reads only the body from a stream after the caller has parsed the
 * header. Serializing requires both fields to have been set; it builds the body, stores its length
 * in the inherited header, serializes the header and concatenates the two.
 */
package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;

import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DeliveryDoneAck extends TsmPacket {

	public static final int LEN_CONVERSATION_ID = 60;
	public static final int LEN_RESULT = 1;
	public static final int BODY_LENGTH = LEN_CONVERSATION_ID + LEN_RESULT;

	/**
	 * Turned on by the setters and checked by toByteArray, because a default 0 result would
	 * otherwise look like a real value.
	 */
	private boolean conversationIdAssigned;
	private boolean resultAssigned;

	private String conversationId;
	private byte result;

	public DeliveryDoneAck() {
		super(MsgType.DELIVERY_DONE_ACK);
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

	public static DeliveryDoneAck parse(byte[] bs) throws Exception {

		DeliveryDoneAck deliveryDoneAck = new DeliveryDoneAck();

		ByteBuffer buffer = ByteBuffer.wrap(bs);

		// Header parsing advances the buffer to the body, so the field reads that follow must keep
		// this order.
		deliveryDoneAck.setHeader(TsmHeader.parse(buffer));

		byte[] b16 = new byte[LEN_CONVERSATION_ID];
		buffer.get(b16);
		// Decoded with the platform default charset and kept untrimmed, padding included.
		deliveryDoneAck.setConversationId(new String(b16));

		byte b = buffer.get();
		deliveryDoneAck.setResult(b);

		return deliveryDoneAck;
	}

	public static DeliveryDoneAck parse(TsmHeader hdr, DataInputStream dis) throws Exception {

		DeliveryDoneAck deliveryDoneAck = new DeliveryDoneAck();
		deliveryDoneAck.setHeader(hdr);

		byte[] b16 = new byte[LEN_CONVERSATION_ID];
		dis.readFully(b16);
		deliveryDoneAck.setConversationId(new String(b16));

		// readByte throws EOFException if the stream ends before the result byte.
		byte b = dis.readByte();
		deliveryDoneAck.setResult(b);

		return deliveryDoneAck;
	}

	@Override
	public byte[] toByteArray() throws Exception {

		if (!conversationIdAssigned) {
			throw new Exception("the conversation id is not assigned.");
		}

		if (!resultAssigned) {
			throw new Exception("the result is not assigned.");
		}

		// Sized exactly to the body; unwritten padding bytes remain zero.
		ByteBuffer bodyBuffer = ByteBuffer.allocate(BODY_LENGTH);

		byte[] b = conversationId.getBytes();
		bodyBuffer.put(b);
		((Buffer) bodyBuffer).position(bodyBuffer.position() + LEN_CONVERSATION_ID - b.length); // padding.

		// The result byte lands at offset 60, right after the padded id.
		bodyBuffer.put(result);

		((Buffer) bodyBuffer).flip();

		byte[] bodyBytes = bodyBuffer.array();

		System.out.format("bodyBytes.length: %d%n", bodyBytes.length);

		// Set before the header is serialized so the written length is current.
		header.setBodyLength(bodyBytes.length);
		byte[] headerBytes = header.toByteArray();

		ByteBuffer buffer = ByteBuffer.allocate(BODY_LENGTH + TsmHeader.LENGTH); // 84 bytes of header.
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
		// A negative result byte prints as its unsigned hex, for example -2 as 0xFE.
		buffer.append(String.format("result(%d): [0x%02X]%n", LEN_RESULT, result));

		return buffer.toString();
	}
}
