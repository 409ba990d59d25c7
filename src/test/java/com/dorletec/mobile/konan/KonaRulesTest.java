/*
 * Robolectric JUnit tests that check the KonaN library against fixed byte layouts and status
 * numbers. The konaN and code helpers let each call site build a fresh client and read the
 * KonaNException code its call throws. twoApduCommand builds one raw packet, which two parsing
 * tests feed in whole and in 7-byte reads. The card tests tap stub SmartCard objects through
 * CardTap and post results to main-looper Handlers.
 */
package com.dorletec.mobile.konan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dorletec.mobile.konan.card.Apdu;
import com.dorletec.mobile.konan.card.Rpdu;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.keep.KonaNException;
import com.dorletec.mobile.konan.tsm.ktcp.ApduCommand;
import com.dorletec.mobile.konan.tsm.ktcp.ApduResponse;
import com.dorletec.mobile.konan.tsm.ktcp.DeliveryRequest;
import com.dorletec.mobile.konan.tsm.ktcp.TsmPacket;
import com.dorletec.mobile.konan.tsm.ktcp.enums.Direction;
import com.dorletec.mobile.konan.tsmproxy.HttpTsmProxy;
import com.dorletec.mobile.konan.tsmproxy.enums.PushTokenType;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;
import com.dorletec.mobile.konan.util.TlvHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import stubcard.SmartCard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The rules the library's jobs rest on: APDU and TLV parsing, the packet link, status codes. */
public class KonaRulesTest extends AppTestCase {

    /**
     * Robolectric's application context, used by the client factory, the proxy test and the
     * device-id test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a new client with host id "TSM01" and SSL on, so no client state carries
     * from one checked call to the next.
     */
    private KonaN konaN() {
        KonaN konaN = new KonaN(app, DorletecConfig.PROXYBASEURL, "TSM01");
        konaN.setSSLEnable(true);
        return konaN;
    }

    /**
     * Returns the code of the KonaNException the call throws. Any other exception becomes an
     * AssertionError that carries it as the cause, and a call that returns normally fails the
     * test.
     */
    private static int code(ThrowingRunnable call) {
        try {
            call.run();
        } catch (KonaNException e) {
            return e.getExceptionCode();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("no KonaNException");
        return 0;
    }

    /**
     * Exists because Runnable.run may not throw checked exceptions, and the lambdas handed to code
     * need to.
     */
    private interface ThrowingRunnable {
        void run() throws Exception;
    }

    @Test
    public void tlvFlattensTemplatesAndReadsTwoByteTagsAndLongLengths() {
        // 70 0F wraps 15 bytes: 5A 02 1234 (4), 5F20 02 4142 (5) and 9F7F 81 02 ABCD (6), where 81
        // means one more length byte follows, here giving 2.
        Map<String, String> tlv = TlvHelper.getTagValue(Binary.hex2Bytes("700F5A0212345F20024142" + "9F7F8102ABCD"));
        // The template tag maps to an empty value, while its children become top-level entries.
        assertEquals("", tlv.get("70"));
        assertEquals("1234", tlv.get("5A"));
        assertEquals("4142", tlv.get("5F20"));
        assertEquals("ABCD", tlv.get("9F7F"));
        try {
            // Tag 5A claims 5 value bytes but only 1 follows, so the read underflows and throws
            // instead of returning a short value.
            TlvHelper.getTagValue(Binary.hex2Bytes("5A0512"));
            fail("a truncated value is read");
        } catch (BufferUnderflowException expected) {
        }
    }

    @Test
    public void apdusCarryTheirLengthsAndResponsesTheirStatusWord() {
        // Header 00A40400, Lc 04, data A0000000, then Le 256 written as the single byte 00.
        byte[] select = new Apdu(0x00, 0xA4, 0x04, 0x00, Binary.hex2Bytes("A0000000"), 0, 4, 256).getBytes();
        assertEquals("00A4040004A000000000", Binary.bytes2HexDigits(select));
        // Parsing recovers Lc 4, and Le 256 from that 00 byte.
        Apdu parsed = new Apdu(select);
        assertEquals(4, parsed.getLc());
        assertEquals(256, parsed.getLe());
        // The last two bytes are the status word and the bytes before them are the data.
        Rpdu rpdu = new Rpdu(Binary.hex2Bytes("01026A82"));
        assertEquals(0x6A82, rpdu.getSW());
        assertArrayEquals(new byte[] {1, 2}, rpdu.getData());
        // A response that is only a status word has null data, not an empty array.
        assertNull(new Rpdu(Binary.hex2Bytes("9000")).getData());
        assertEquals(3, Binary.StringToInt("03", -1));
        // Text that does not parse gives back the default argument.
        assertEquals(-1, Binary.StringToInt("x", -1));
    }

    @Test
    public void deliveryRequestLaysOutItsFixedFields() throws Exception {
        DeliveryRequest request = new DeliveryRequest();
        request.getHeader().setDirection(Direction.TO_TSM);
        request.getHeader().setTotalCount(1);
        request.getHeader().setCurrentCount(1);
        request.getHeader().setHostId("TSM01");
        request.getHeader().setConversationId("C1");
        request.setConversationId("C1");
        request.setDeliveryIdx(1);
        request.setSeid("SE1");
        request.setSir("SIR1");
        request.setAppId("app");
        byte[] bytes = request.toByteArray();
        // 267 bytes make up an 84-byte header plus a 183-byte body.
        assertEquals(267, bytes.length);
        assertEquals("01 0F 01", Binary.bytesToString(Arrays.copyOf(bytes, 3)));
        // The 12-byte host-id field is padded on the left: 7 spaces then "TSM01".
        assertEquals("       TSM01", new String(bytes, 10, 12));
        // The short at offsets 82–83 holds the body length, 267 − 84 = 183.
        assertEquals(183, ByteBuffer.wrap(bytes, 82, 2).getShort());
        // Body fields follow at fixed offsets: conversation id 84–143, SEID 147–176, SIR 177–236,
        // app id 237–266. The string fields are padded, hence trim.
        assertEquals("C1", new String(bytes, 84, 60).trim());
        assertEquals("00 01 00", Binary.bytesToString(Arrays.copyOfRange(bytes, 144, 147)));
        assertEquals("SE1", new String(bytes, 147, 30).trim());
        assertEquals("SIR1", new String(bytes, 177, 60).trim());
        assertEquals("app", new String(bytes, 237, 30).trim());
    }

    /** An APDU_COMMAND packet carrying two APDUs, 00CA9F7F2A and 80200081, each after its length. */
    private static byte[] twoApduCommand() {
        // 84 header bytes, then 92 zero body bytes before the count (94 counting the count's own 2
        // bytes), then 2+5 and 2+4 for the two length-prefixed APDUs: 191 in all.
        ByteBuffer command = ByteBuffer.allocate(84 + 94 + 2 + 5 + 2 + 4);
        // Writes the three leading header bytes, then skips to offset 176, leaving every other
        // field zero.
        command.put(new byte[] {1, (byte) 0xF0, 0x05}).position(84 + 92);
        command.putShort((short) 2).putShort((short) 5).put(Binary.hex2Bytes("00CA9F7F2A"))
                .putShort((short) 4).put(Binary.hex2Bytes("80200081"));
        return command.array();
    }

    @Test
    public void apduPacketsKeepEveryApduWithItsLength() throws Exception {
        // The test reads the 84-byte header itself, and parsePacket reads the body from the same
        // stream.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(twoApduCommand()));
        byte[] header = new byte[84];
        in.readFully(header);
        ApduCommand parsed = (ApduCommand) TsmPacket.parsePacket(header, in);
        // The second APDU comes back as exactly its own 4 bytes.
        assertEquals("80200081", Binary.bytes2HexDigits(parsed.getAPDUs().get(1)));

        ApduResponse response = new ApduResponse();
        response.getHeader().setDirection(Direction.TO_TSM);
        response.getHeader().setTotalCount(1);
        response.getHeader().setCurrentCount(1);
        response.getHeader().setHostId("TSM01");
        response.getHeader().setConversationId("C1");
        response.setConversationId("C1");
        response.setAid(DorletecConfig.MASTERCARDAID);
        response.getAPDUs().add(Binary.hex2Bytes("9000"));
        response.getAPDUs().add(new byte[] {0, 0});
        // A response written by toByteArray and read by parse keeps both entries, in order.
        ApduResponse back = ApduResponse.parse(response.toByteArray());
        assertEquals(2, back.getAPDUs().size());
        assertEquals("9000", Binary.bytes2HexDigits(back.getAPDUs().get(0)));
        // The third header byte selects the packet type: 05 gave an ApduCommand, while 0x09 makes
        // parsePacket return null.
        header[2] = 0x09;
        assertNull(TsmPacket.parsePacket(header, in));
    }

    @Test
    public void anApduCommandSplitAcrossReadsKeepsItsApdus() throws Exception {
        // a network stream hands over a few bytes at a time
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(twoApduCommand()) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                // Each read hands over at most 7 bytes, so a parser that took one read per APDU
                // would get cut-off APDUs.
                return super.read(b, off, Math.min(len, 7));
            }
        });
        byte[] header = new byte[84];
        in.readFully(header);
        ApduCommand parsed = (ApduCommand) TsmPacket.parsePacket(header, in);
        assertEquals(2, parsed.getAPDUs().size());
        assertEquals("80200081", Binary.bytes2HexDigits(parsed.getAPDUs().get(1)));
    }

    @Test
    public void proxyMapsFailuresToStatusCodes() throws Exception {
        // The SSL flag is set on the class, before either instance is fetched.
        HttpTsmProxy.setSSLEnable(true);
        // A reachable proxy at an unknown path gives status "100".
        HttpTsmProxy proxy = HttpTsmProxy.getInstance(app, DorletecConfig.PROXYBASEURL + "/none", null);
        assertEquals("100", proxy.registerDeviceInfo("1", "00", PushTokenType.GCM, "Android", "35", "1", "op").getStatus());
        // Nothing listens on port 1, so the connection fails and gives "82". The differing
        // statuses show getInstance uses the URL given on each call.
        proxy = HttpTsmProxy.getInstance(app, "https://127.0.0.1:1/TSM_PROXY", null);
        assertEquals("82", proxy.registerDeviceInfo("1", "00", PushTokenType.GCM, "Android", "35", "1", "op").getStatus());
    }

    @Test
    public void konanChecksArgumentsCardAndTsmStatus() throws Exception {
        Handler handler = new Handler(Looper.getMainLooper());
        KonaCard card = new KonaCard(CardTap.tag(SmartCard.issued()));
        // An empty third argument alone yields 2121; the test that follows passes a hex string
        // there.
        assertEquals(2121, code(() -> konaN().issueCard(card, DorletecConfig.MASTERCARDAID, "", "1.0.0", "c", handler)));
        assertEquals(2202, code(() -> konaN().registerSE(card, handler)));
        KonaCard unknown = new KonaCard(CardTap.tag(SmartCard.blank(5)));
        // A blank card gives 41; once the card is closed, the same call gives 2122.
        assertEquals(41, code(() -> konaN().lockCard(unknown, DorletecConfig.MASTERCARDAID, "S", "1.0.0", handler)));
        unknown.close();
        assertEquals(2122, code(() -> konaN().lockCard(unknown, DorletecConfig.MASTERCARDAID, "S", "1.0.0", handler)));
    }

    @Test
    public void aJobTheCardRefusesReportsTheTsmStatus() throws Exception {
        // -100 marks that no message has arrived yet; the handler stores msg.arg1 of the first
        // message it gets.
        AtomicInteger arg1 = new AtomicInteger(-100);
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            arg1.set(msg.arg1);
            return true;
        });
        SmartCard card = SmartCard.issued();
        konaN().issueCard(new KonaCard(CardTap.tag(card)), DorletecConfig.MASTERCARDAID, "2A831AC6285C1524A102020000001E",
                "1.0.0", DorletecConfig.CUSTOMERID, handler);
        waitUntil(() -> arg1.get() != -100);
        // Here the card refuses the job, and the handler's msg.arg1 is 3.
        assertEquals(3, arg1.get());
    }

    @Test
    public void deviceIdGetsItsLuhnDigit() {
        // A 14-digit device id is set through the Robolectric shadow.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("49015420323751");
        // Luhn: doubling every second digit from the right gives 2, 5, 4, 0, 8, 2, 9 (sum 30), the
        // other digits sum to 22, and 52 needs check digit 8.
        assertEquals("490154203237518", PhoneUtil.getDeviceId(app));
    }
}
