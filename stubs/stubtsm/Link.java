/*
 * Part of the TSM proxy stand-in (see Tsm): one delivery on the TSM's packet link to a device, in
 * the link's packet format (84-byte header, then the body of its message type). The TSM answers
 * a delivery request with a delivery response, sends APDU commands for the card and reads the
 * device's APDU responses, and ends with delivery done.
 */
package stubtsm;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Link {

    static final int HEADER = 84;
    static final byte DELIVERY_REQUEST = 0x01;
    static final byte DELIVERY_RESPONSE = 0x02;
    static final byte DELIVERY_DONE = 0x03;
    static final byte APDU_COMMAND = 0x05;
    static final byte APDU_RESPONSE = 0x06;

    private final DataInputStream in;
    private final OutputStream out;
    private final String hostId;
    private final String conversationId;
    private final String aid;

    Link(DataInputStream in, OutputStream out, String hostId, String conversationId, String aid) {
        this.in = in;
        this.out = out;
        this.hostId = hostId;
        this.conversationId = conversationId;
        this.aid = aid;
    }

    /** Reads one packet, header and body, or null at the end of the stream. */
    static byte[] read(DataInputStream in) throws IOException {
        byte[] header = new byte[HEADER];
        try {
            in.readFully(header);
        } catch (EOFException e) {
            return null;
        }
        byte[] packet = Arrays.copyOf(header, HEADER + (ByteBuffer.wrap(header, 82, 2).getShort() & 0xFFFF));
        in.readFully(packet, HEADER, packet.length - HEADER);
        return packet;
    }

    /** A text field of a packet, without its blank padding. */
    static String text(byte[] packet, int offset, int length) {
        return new String(packet, offset, length, StandardCharsets.US_ASCII).trim();
    }

    void deliveryResponse() throws IOException {
        // conversation id, result, ack use, crc use, crc(2), heartbeat use, reserved, control type
        send(DELIVERY_RESPONSE, ByteBuffer.allocate(68).put(field(conversationId, 60, false)).array());
    }

    void deliveryDone(boolean success) throws IOException {
        send(DELIVERY_DONE, ByteBuffer.allocate(61).put(field(conversationId, 60, false)).put((byte) (success ? 0 : 1)).array());
    }

    /** Sends the commands in one APDU command packet and returns the card's responses, in order. */
    List<byte[]> exchange(byte[]... apdus) throws IOException {
        int length = 60 + 32 + 2;
        for (byte[] apdu : apdus) {
            length += 2 + apdu.length;
        }
        ByteBuffer body = ByteBuffer.allocate(length).put(field(conversationId, 60, false)).put(field(aid, 32, false))
                .putShort((short) apdus.length);
        for (byte[] apdu : apdus) {
            body.putShort((short) apdu.length).put(apdu);
        }
        send(APDU_COMMAND, body.array());
        byte[] packet;
        do {
            packet = read(in);
            if (packet == null) {
                throw new EOFException("the device closed the link");
            }
        } while (packet[2] != APDU_RESPONSE);
        ByteBuffer response = ByteBuffer.wrap(packet, HEADER + 60 + 32, packet.length - HEADER - 92);
        List<byte[]> responses = new ArrayList<>();
        for (int n = response.getShort(); n > 0; n--) {
            byte[] r = new byte[response.getShort()];
            response.get(r);
            responses.add(r);
        }
        return responses;
    }

    /** Header and body in one write, as the device reads bodies field by field. */
    private void send(byte type, byte[] body) throws IOException {
        ByteBuffer packet = ByteBuffer.allocate(HEADER + body.length)
                .put(new byte[] {1, (byte) 0xF0, type, 0, 1, 0, 1, 0, 0, 0})
                .put(field(hostId, 12, true)).put(field(conversationId, 60, true))
                .putShort((short) body.length).put(body);
        out.write(packet.array());
        out.flush();
    }

    /** A fixed-width text field padded with blanks, left- or right-aligned. */
    private static byte[] field(String value, int width, boolean right) {
        byte[] text = value.getBytes(StandardCharsets.US_ASCII);
        byte[] field = new byte[width];
        Arrays.fill(field, (byte) 0x20);
        System.arraycopy(text, 0, field, right ? width - text.length : 0, text.length);
        return field;
    }
}
