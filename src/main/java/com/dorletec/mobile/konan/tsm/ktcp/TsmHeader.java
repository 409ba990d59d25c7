/*
 * Encodes and decodes the fixed 84-byte header that precedes every packet body, in big-endian
 * order. The fields are version, direction and message type bytes, two 16-bit counts, the single
 * bytes kIc, kId and encYn, a 12-byte host id, a 60-byte conversation id and a 16-bit body length.
 * Packet classes fill the header through its setters, set bodyLength from their body size and then
 * call toByteArray. parse reverses the layout and is the first step of every packet parse.
 */
package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.Direction;
import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;

import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TsmHeader {
    public static final int LENGTH = 84;
    public static final int CURRENT_VERSION = 1;
    private int version;
    private boolean versionAssigned;
    private Direction direction;
    private boolean directionAssigned;
    private MsgType msgType;
    private boolean msgTypeAssigned;
    private int totalCount;
    private boolean totalCountAssigned;
    private int currentCount;
    private boolean currentCountAssigned;
    /**
     * These three default to zero and, unlike the fields tracked by an Assigned flag, are never
     * required before serializing.
     */
    private byte kIc = (byte) 0x00;
    private byte kId = (byte) 0x00;
    private byte encYn = (byte) 0x00;
    private String hostId;
    private String conversationId;
    private int bodyLength;
    private boolean bodyLengthAssigned;

    public TsmHeader() {
        // Setting the version here means versionAssigned is always true, so the version check in
        // toByteArray cannot fail.
        setVersion(CURRENT_VERSION);
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
        this.versionAssigned = true;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
        this.directionAssigned = true;
    }

    public MsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(MsgType msgType) {
    	this.msgType = msgType;
        this.msgTypeAssigned = true;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
        this.totalCountAssigned = true;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
        this.currentCountAssigned = true;
    }

    public byte getKIc() {
        return kIc;
    }

    public void setKIc(byte kIc) {
        this.kIc = kIc;
    }

    public byte getKId() {
        return kId;
    }

    public void setKId(byte kId) {
        this.kId = kId;
    }

    public byte getEncYn() {
        return encYn;
    }

    public void setEncYn(byte encYn) {
        this.encYn = encYn;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public int getBodyLength() {
        return bodyLength;
    }

    public void setBodyLength(int bodyLength) {
        this.bodyLength = bodyLength;
        this.bodyLengthAssigned = true;
    }

    /**
     * Validates the six flagged fields in order and throws on the first one that is unset; hostId
     * and conversationId have no flag, but getBytes is called on both, so they must be non-null.
     */
    public byte[] toByteArray() throws Exception {
        if (!versionAssigned) {
            throw new Exception("the version is not assigned.");
        }
        if (!directionAssigned) {
            throw new Exception("the direction is not assigned.");
        }
        if (!msgTypeAssigned) {
            throw new Exception("the message type is not assigned.");
        }
        if (!totalCountAssigned) {
            throw new Exception("the total count is not assigned.");
        }
        if (!currentCountAssigned) {
            throw new Exception("the current count is not assigned.");
        }
        if (!bodyLengthAssigned) {
            throw new Exception("the body length is not assigned.");
        }

        ByteBuffer bb = ByteBuffer.allocate(LENGTH);
        // Pre-fills every byte with a space (0x20) so the unused left part of the host and
        // conversation id slots reads as spaces; rewind then returns to offset 0.
        while (bb.remaining() > 0) {
            bb.put((byte) 0x20);
        }
        ((Buffer) bb).rewind();

        bb.put((byte) version);
        bb.put(direction.value());
        bb.put(msgType.value());
        // Only the low 16 bits are kept, and parse reads them back with getShort, so a count of
        // 40000 (0x9C40) comes back as -25536.
        bb.putShort((short) totalCount);
        bb.putShort((short) currentCount);

        bb.put(kIc);
        bb.put(kId);
        bb.put(encYn);

        // hostId(12), conversationId(60) 는 공백으로 채운 영역에 오른쪽 정렬로 기록
        byte[] host = hostId.getBytes();
        ((Buffer) bb).position(bb.position() + (12 - host.length));
        bb.put(host);
        byte[] convId = conversationId.getBytes();
        ((Buffer) bb).position(bb.position() + (60 - convId.length));
        bb.put(convId);

        // This lands at offset 82, and its two bytes fill the buffer exactly.
        bb.putShort((short) bodyLength);

        ((Buffer) bb).flip();
        // array() yields the whole 84-byte backing array; the flip does not change what is
        // returned.
        return bb.array();
    }

    public void writeTo(OutputStream os) throws Exception {
        // toByteArray runs before anything is written, so a missing field throws without sending a
        // partial header.
        os.write(toByteArray());
        os.flush();
    }

    public static TsmHeader parse(byte[] buffer) throws Exception {
        return parse(ByteBuffer.wrap(buffer));
    }

    public static TsmHeader parse(ByteBuffer buffer) throws Exception {
        if (buffer == null) {
            throw new Exception("header parsing error. the buffer is null.");
        }

        // Only the limit is checked, so an array shorter than 84 bytes fails here instead of with
        // a BufferUnderflowException partway through.
        if (buffer.limit() < LENGTH) {
            throw new Exception("header parsing error. The length of the buffer is short.");
        }

        TsmHeader header = new TsmHeader();
        // Only the low four bits are kept, giving 0 to 15; for example, a byte 0x21 yields version
        // 1.
        int version = buffer.get() & (byte) 0x0F;
        header.setVersion(version);
        header.setDirection(Direction.fromValue(buffer.get()));
        header.setMsgType(MsgType.fromValue(buffer.get()));
        header.setTotalCount(buffer.getShort());
        header.setCurrentCount(buffer.getShort());
        header.setKIc(buffer.get());
        header.setKId(buffer.get());
        header.setEncYn(buffer.get());

        byte[] host = new byte[12];
        buffer.get(host);
        String hostId = "";
        // Strips the left space padding by starting at the first non-space byte; an all-space
        // field gives an empty string, and trailing bytes are kept as they are.
        for (int i = 0; i < 12; i++) {
            if (host[i] != (byte) 0x20) {
                hostId = new String(host, i, 12 - i);
                break;
            }
        }
        header.setHostId(hostId);

        byte[] convId = new byte[60];
        buffer.get(convId);
        String conversationId = "";
        for (int i = 0; i < 60; i++) {
            if (convId[i] != (byte) 0x20) {
                conversationId = new String(convId, i, 60 - i);
                break;
            }
        }
        header.setConversationId(conversationId);

        // getChar reads the two bytes as unsigned, so body lengths from 0 to 65535 round-trip,
        // unlike the signed counts.
        header.setBodyLength(buffer.getChar());

        return header;
    }

    @Override
    public String toString() {
        // The numbers in parentheses are each field's byte width; direction and msgType are
        // dereferenced, so both must be set.
        return new StringBuffer()
                .append(String.format("version(%d): [0x%02X]%n", 1, version))
                .append(String.format("direction(%d): [0x%02X] (%s)%n", 1, direction.value(), direction.toString()))
                .append(String.format("msgType(%d): [0x%02X] (%s)%n", 1, msgType.value(), msgType.toString()))
                .append(String.format("totalCount(%d): [%d]%n", 2, totalCount))
                .append(String.format("currentCount(%d): [%d]%n", 2, currentCount))
                .append(String.format("kIc(%d): [0x%02X]%n", 1, kIc))
                .append(String.format("kId(%d): [0x%02X]%n", 1, kId))
                .append(String.format("encYn(%d): [0x%02X]%n", 1, encYn))
                .append(String.format("HostID(%d): [%s]%n", 12, hostId))
                .append(String.format("ConversationID(%d): [%s]%n", 60, conversationId))
                .append(String.format("bodyLength(%d): [%d]%n", 2, bodyLength))
                .toString();
    }
}
