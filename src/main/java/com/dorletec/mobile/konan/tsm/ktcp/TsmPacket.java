package com.dorletec.mobile.konan.tsm.ktcp;

import com.dorletec.mobile.konan.tsm.ktcp.enums.MsgType;

import java.io.DataInputStream;

/**
 * A packet is a TsmHeader plus a type-specific body. toByteArray writes both.
 */
public abstract class TsmPacket {

    protected TsmHeader header;

    /**
     * Starts with a new version-1 header carrying this type. Direction, counts, hostId and
     * conversationId still have to be set before serializing.
     */
    protected TsmPacket(MsgType msgType) {
        header = new TsmHeader();
        header.setMsgType(msgType);
    }

    public abstract byte[] toByteArray() throws Exception;

    public TsmHeader getHeader() {
        return header;
    }

    /**
     * Replaces the whole header, including its msgType. parse uses this to install the parsed
     * header.
     */
    public void setHeader(TsmHeader header) {
        this.header = header;
    }

    /**
     * header 와 body 가 모두 담긴 byte 배열에서 메시지 타입을 확인하여
     * 해당 타입의 패킷으로 파싱함.
     *
     * @param buffer : header 와 body 를 포함한 byte 배열
     * @return : 파싱된 패킷, 실패하거나 알 수 없는 타입이면 null
     */
    public static TsmPacket parsePacket(byte[] buffer) {
        TsmPacket pkt = null;

        try {
            // The header is parsed only to choose the type. Each subtype parses the whole buffer
            // again from offset 0, so the buffer must begin with the header.
            TsmHeader header = TsmHeader.parse(buffer);
            if (header.getMsgType().equals(MsgType.DELIVERY_REQUEST)) {
                pkt = DeliveryRequest.parse(buffer);
            } else if (header.getMsgType().equals(MsgType.DELIVERY_RESPONSE)) {
                pkt = DeliveryResponse.parse(buffer);
            } else if (header.getMsgType().equals(MsgType.APDU_COMMAND)) {
                pkt = ApduCommand.parse(buffer);
            } else if (header.getMsgType().equals(MsgType.APDU_RESPONSE)) {
                pkt = ApduResponse.parse(buffer);
            } else if (header.getMsgType().equals(MsgType.HEARTBIT)) {
                pkt = HeartBeat.parse(buffer);
            } else if (header.getMsgType().equals(MsgType.DELIVERY_DONE)) {
                pkt = DeliveryDone.parse(buffer);
            } else if (header.getMsgType().equals(MsgType.DELIVERY_DONE_ACK)) {
                pkt = DeliveryDoneAck.parse(buffer);
            }
        } catch (Exception e) {
            // Exceptions end here, so callers cannot tell a short buffer from an unknown type.
            e.printStackTrace();
        }

        return pkt;
    }

    /**
     * header 길이만큼 읽은 byte 배열로 메시지 타입을 확인하고
     * body 는 DataInputStream 에서 읽어 패킷으로 조합함.
     *
     * @param buffer : header 길이만큼 읽은 byte 배열
     * @return : 조합된 전체 패킷, 실패하거나 알 수 없는 타입이면 null
     */
    public static TsmPacket parsePacket(byte[] buffer, DataInputStream is) {
        TsmPacket pkt = null;

        try {
            // buffer needs at least 84 bytes, and the stream must be positioned at the first body
            // byte.
            TsmHeader header = TsmHeader.parse(buffer);
            if (header.getMsgType().equals(MsgType.DELIVERY_REQUEST)) {
                pkt = DeliveryRequest.parse(header, is);
            } else if (header.getMsgType().equals(MsgType.DELIVERY_RESPONSE)) {
                pkt = DeliveryResponse.parse(header, is);
            } else if (header.getMsgType().equals(MsgType.APDU_COMMAND)) {
                pkt = ApduCommand.parse(header, is);
            } else if (header.getMsgType().equals(MsgType.APDU_RESPONSE)) {
                pkt = ApduResponse.parse(header, is);
            } else if (header.getMsgType().equals(MsgType.HEARTBIT)) {
                pkt = HeartBeat.parse(header, is);
            } else if (header.getMsgType().equals(MsgType.DELIVERY_DONE)) {
                pkt = DeliveryDone.parse(header, is);
            } else if (header.getMsgType().equals(MsgType.DELIVERY_DONE_ACK)) {
                pkt = DeliveryDoneAck.parse(header, is);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pkt;
    }
}
