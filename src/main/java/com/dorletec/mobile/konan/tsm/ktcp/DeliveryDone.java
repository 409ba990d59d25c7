/*
 * Encodes and decodes the delivery-done packet, whose body is a 60-byte conversation id followed
 * by a single result byte, 61 bytes in all. Parsing reads those two fields after the header. It
 * either takes the header from the same byte array or receives one the caller already read from a
 * stream. toByteArray refuses to run until both fields have been set. It then writes the body,
 * records its length in the header and prepends the serialized header.
 */
package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;

import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DeliveryDone extends TsmPacket {

	public static final int LEN_CONVERSATION_ID = 60;
	public static final int LEN_RESULT = 1;
	public static final int BODY_LENGTH = LEN_CONVERSATION_ID + LEN_RESULT;

	/**
	 * Set by the setters and checked by toByteArray; a 0 result is a valid value, so it cannot
	 * mark the field as unset.
	 */
	private boolean conversationIdAssigned;
	private boolean resultAssigned;

	private String conversationId;
	private byte result;

	public DeliveryDone() {
		super(MsgType.DELIVERY_DONE);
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

	public static DeliveryDone parse(byte[] bs) throws Exception {

		DeliveryDone deliveryDone = new DeliveryDone();

		ByteBuffer buffer = ByteBuffer.wrap(bs);

		deliveryDone.setHeader(TsmHeader.parse(buffer));

		byte[] b16 = new byte[LEN_CONVERSATION_ID];
		buffer.get(b16);
		// Not trimmed: padding bytes in the 60-byte field remain part of the string.
		deliveryDone.setConversationId(new String(b16));

		// ByteBuffer.get throws BufferUnderflowException if the array ends before the result byte.
		byte b = buffer.get();
		deliveryDone.setResult(b);

		return deliveryDone;
	}

	public static DeliveryDone parse(TsmHeader hdr, DataInputStream dis) throws Exception {

		DeliveryDone deliveryDone = new DeliveryDone();
		deliveryDone.setHeader(hdr);

		byte[] b16 = new byte[LEN_CONVERSATION_ID];
		dis.readFully(b16);
		deliveryDone.setConversationId(new String(b16));

		// readByte throws EOFException if the stream ends before the result byte.
		byte b = dis.readByte();
		deliveryDone.setResult(b);

		return deliveryDone;
	}

	@Override
	public byte[] toByteArray() throws Exception {

		if (!conversationIdAssigned) {
			throw new Exception("the conversation id is not assigned.");
		}

		if (!resultAssigned) {
			throw new Exception("the result is not assigned.");
		}

		// Exactly 61 bytes, so array() below returns just the body with no spare tail.
		ByteBuffer bodyBuffer = ByteBuffer.allocate(BODY_LENGTH);

		// A conversation id under 60 bytes is padded by moving the position over the zeros
		// allocate left.
		byte[] b = conversationId.getBytes();
		bodyBuffer.put(b);
		((Buffer) bodyBuffer).position(bodyBuffer.position() + LEN_CONVERSATION_ID - b.length); // padding.

		bodyBuffer.put(result);

		((Buffer) bodyBuffer).flip();

		byte[] bodyBytes = bodyBuffer.array();

		System.out.format("bodyBytes.length: %d%n", bodyBytes.length);

		// Must precede header.toByteArray(), which writes the body length.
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
		// %02X on a byte prints negative values as unsigned hex, so -1 shows as 0xFF.
		buffer.append(String.format("result(%d): [0x%02X]%n", LEN_RESULT, result));

		return buffer.toString();
	}
}
