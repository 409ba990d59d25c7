/*
 * Builds and reads the heartbeat packet, whose body is only a 60-byte conversation id, so a
 * serialized heartbeat is 84 + 60 = 144 bytes. toByteArray requires the conversation id to be set
 * and then assembles the body first and the header second. The parse overloads read either a full
 * buffer or a body that follows a header already taken from a stream.
 */
package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;

import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class HeartBeat extends TsmPacket {
	public static final int LEN_CONVERSATION_ID = 60;
	public static final int BODY_LENGTH = LEN_CONVERSATION_ID;
	private String conversationId;
	private boolean conversationIdAssigned;

	public HeartBeat() {
		super(MsgType.HEARTBIT);
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
		this.conversationIdAssigned = true;
	}

	@Override
	public byte[] toByteArray() throws Exception {
		if (!conversationIdAssigned) {
			throw new Exception("the conversation id is not assigned.");
		}

		ByteBuffer body = ByteBuffer.allocate(BODY_LENGTH);
		byte[] conversation = conversationId.getBytes();
		body.put(conversation);
		((Buffer) body).position(body.position() + (LEN_CONVERSATION_ID - conversation.length));

		byte[] b_body = body.array();
		header.setBodyLength(b_body.length);
		byte[] b_header = header.toByteArray();

		ByteBuffer pkt = ByteBuffer.allocate(TsmHeader.LENGTH + BODY_LENGTH);
		pkt.put(b_header);
		pkt.put(b_body);
		((Buffer) pkt).flip();

		return pkt.array();
	}


	/**
	 * Reads from bb's current position: the header's 84 bytes, then 60 id bytes, which are decoded
	 * with any trailing padding kept in the string.
	 */
	public static HeartBeat parse(ByteBuffer bb) throws Exception {

		HeartBeat pkt = new HeartBeat();

		pkt.setHeader(TsmHeader.parse(bb));
		byte[] conversationId = new byte[LEN_CONVERSATION_ID];
		bb.get(conversationId);
		pkt.setConversationId(new String(conversationId));
		return pkt;
	}

	public static HeartBeat parse(byte[] buffer) throws Exception {
		return parse(ByteBuffer.wrap(buffer));
	}

	public static HeartBeat parse(TsmHeader header, DataInputStream is) throws Exception {

		HeartBeat pkt = new HeartBeat();

		pkt.setHeader(header);
		byte[] conversationId = new byte[LEN_CONVERSATION_ID];
		is.readFully(conversationId);
		pkt.setConversationId(new String(conversationId));
		return pkt;
	}

	@Override
	public String toString() {
		return new StringBuffer(getHeader().toString())
				.append(String.format("conversationId(%d): [%s]%n", LEN_CONVERSATION_ID, conversationId))
				.toString();
	}
}
