/*
 * Encodes and decodes the delivery request packet, whose fixed 183-byte body carries a
 * conversation id, a delivery index, one reserved byte and three text fields. Both parse paths
 * read fields in wire order, skip the reserved byte and trim only the app id. toByteArray requires
 * every field to have been set and pre-fills the body with spaces, so short strings end up space
 * padded. It then writes each field at its fixed offset, records the body length in the header and
 * prepends the serialized header.
 */
package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;

import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Packet of type DELIVERY_REQUEST. The body is a 60-byte conversation id, a 2-byte delivery
 * index, a reserved byte, a 30-byte seId, a 60-byte sir and a 30-byte appId.
 */
public class DeliveryRequest extends TsmPacket {

	/**
	 * 60 + 2 + 1 + 30 + 60 + 30 = 183; the offsets used by parse and toByteArray must add up to
	 * this.
	 */
	public static final int BODY_LENGTH = 183;

	/**
	 * Each flag is set by its setter and checked by toByteArray before any bytes are written.
	 */
	private boolean conversationIdAssigned;
	private boolean deliveryIdxAssigned;
	private boolean sirAssigned;
	private boolean seIdAssigned;
	private boolean appIdAssigned;

	private String conversationId;// 60byte
	private int deliveryIdx;// 2byte
	private String sir;// 60byte
	private String seId;// 30byte
	private String appId;// 30byte

	public DeliveryRequest() {
		super(MsgType.DELIVERY_REQUEST);
	}

	public String getConversationId() {
		return conversationId;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
		this.conversationIdAssigned = true;
	}

	public int getDeliveryIdx() {
		return deliveryIdx;
	}

	public void setDeliveryIdx(int deliveryIdx) {
		this.deliveryIdx = deliveryIdx;
		this.deliveryIdxAssigned = true;
	}

	public String getSir() {
		return sir;
	}

	public void setSir(String sir) {
		this.sir = sir;
		this.sirAssigned = true;
	}

	public String getSeid() {
		return seId;
	}

	public void setSeid(String seId) {
		this.seId = seId;
		this.seIdAssigned = true;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
		this.appIdAssigned = true;
	}

	public static DeliveryRequest parse(byte[] bs) throws Exception {

		DeliveryRequest deliveryRequest = new DeliveryRequest();

		ByteBuffer buffer = ByteBuffer.wrap(bs);

		deliveryRequest.setHeader(TsmHeader.parse(buffer));
		byte[] conversationIdBytes = new byte[60];
		buffer.get(conversationIdBytes);
		deliveryRequest.setConversationId(new String(conversationIdBytes));

		// Read as a signed short, so a wire value above 32767 becomes negative; 0xFFFF gives -1.
		short deliveryIdx = buffer.getShort();
		deliveryRequest.setDeliveryIdx(deliveryIdx);
		// Skips the reserved byte that toByteArray writes as 0.
		buffer.get();

		byte[] seIdBytes = new byte[30];
		buffer.get(seIdBytes);
		deliveryRequest.setSeid(new String(seIdBytes));

		byte[] sirBytes = new byte[60];
		buffer.get(sirBytes);
		deliveryRequest.setSir(new String(sirBytes));

		byte[] appIdBytes = new byte[30];
		buffer.get(appIdBytes);
		// Only the app id is trimmed; trim drops leading and trailing spaces and zero bytes, while
		// the other strings keep their padding.
		deliveryRequest.setAppId(new String(appIdBytes).trim());

		return deliveryRequest;
	}

	/**
	 * Reads the body from a stream whose header the caller already parsed and passes in.
	 */
	public static DeliveryRequest parse(TsmHeader hdr, DataInputStream dis) throws Exception {

		DeliveryRequest deliveryRequest = new DeliveryRequest();
		deliveryRequest.setHeader(hdr);

		byte[] conversationIdBytes = new byte[60];
		dis.readFully(conversationIdBytes);
		deliveryRequest.setConversationId(new String(conversationIdBytes));

		short deliveryIdx = dis.readShort();
		deliveryRequest.setDeliveryIdx(deliveryIdx);
		dis.readByte();

		byte[] seIdBytes = new byte[30];
		dis.readFully(seIdBytes);
		deliveryRequest.setSeid(new String(seIdBytes));

		byte[] sirBytes = new byte[60];
		dis.readFully(sirBytes);
		deliveryRequest.setSir(new String(sirBytes));

		byte[] appIdBytes = new byte[30];
		dis.readFully(appIdBytes);
		deliveryRequest.setAppId(new String(appIdBytes).trim());

		return deliveryRequest;
	}

	@Override
	public byte[] toByteArray() throws Exception {

		if (!conversationIdAssigned) {
			throw new Exception("the conversation id is not assigned.");
		}

		if (!deliveryIdxAssigned) {
			throw new Exception("the delivery idx is not assigned.");
		}

		if (!sirAssigned) {
			throw new Exception("the sir is not assigned.");
		}

		if (!seIdAssigned) {
			throw new Exception("the se id is not assigned.");
		}

		if (!appIdAssigned) {
			throw new Exception("the app id is not assigned.");
		}

		ByteBuffer bodyBuffer = ByteBuffer.allocate(BODY_LENGTH);

		// Fills every byte with a space so skipped padding ends up as spaces rather than zeros.
		while (bodyBuffer.remaining() > 0) {
			bodyBuffer.put((byte) 0x20);// blank space
		}
		((Buffer) bodyBuffer).rewind();

		// The fill left the position at the end; the rewind above must come first or this put
		// would overflow.
		byte[] b = conversationId.getBytes();
		bodyBuffer.put(b);
		((Buffer) bodyBuffer).position(bodyBuffer.position() + 60 - b.length); // padding.

		// Values above 32767 wrap through the cast, and parse reads them back as negative numbers.
		bodyBuffer.putShort((short) deliveryIdx);
		bodyBuffer.put((byte) 0);

		// A null seId is written as 30 spaces; the other strings are dereferenced directly.
		if (seId != null) {
			b = seId.getBytes();
			bodyBuffer.put(b);
			((Buffer) bodyBuffer).position(bodyBuffer.position() + 30 - b.length); // padding.
		} else {
			((Buffer) bodyBuffer).position(bodyBuffer.position() + 30); // padding.
		}

		// Written after seId, so the body order is seId then sir, unlike the field declarations.
		b = sir.getBytes();
		bodyBuffer.put(b);
		((Buffer) bodyBuffer).position(bodyBuffer.position() + 60 - b.length) ; // padding.

		b = appId.getBytes();
		bodyBuffer.put(b);
		((Buffer) bodyBuffer).position(bodyBuffer.position() + 30 - b.length); // padding.

		((Buffer) bodyBuffer).flip();

		// The allocation equals the body size, so the backing array is exactly 183 bytes.
		byte[] bodyBytes = bodyBuffer.array();

		System.out.format("bodyBytes.length: %d%n", bodyBytes.length);

		// Set before header.toByteArray() so the serialized header holds 183.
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

		// Field widths here are literals and must be kept in step with toByteArray.
		buffer.append(String.format("conversationId(%d): [%s]%n", 60, conversationId));
		buffer.append(String.format("deliveryIdx(%d): [%d]%n", 2, deliveryIdx));
		buffer.append(String.format("sir(%d): [%s]%n", 60, sir));
		buffer.append(String.format("seId(%d): [%s]%n", 30, seId));
		buffer.append(String.format("appId(%d): [%s]%n", 30, appId));

		return buffer.toString();
	}
}
