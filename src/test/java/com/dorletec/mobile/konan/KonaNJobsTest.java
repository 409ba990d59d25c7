/*
 * Calls KonaN's card and TSM jobs as the app's screens do and checks their effect on a SmartCard
 * and on the Tsm server's state. Each test taps the card to get a KonaCard and runs one job; jobs
 * that reply through a Handler are waited on until the main-looper handler has stored a copy of
 * the reply. All five tests that wait for a reply expect an arg1 of 0, then inspect the card's
 * applications, records and lock state, or the TSM's service statuses for the card's SEID. Calls
 * that return directly, such as the registered-card and list requests, are checked on their return
 * values.
 */
package com.dorletec.mobile.konan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorletec.mobile.konan.card.KonaCardManager;
import com.dorletec.mobile.konan.keep.AppletListStruct;
import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.tsm.SeDetail;
import com.dorletec.mobile.konan.tsmproxy.enums.GSMMResponseType;
import com.dorletec.mobile.konan.tsmproxy.enums.SeStatus;
import com.dorletec.mobile.konan.util.Binary;
import com.dorletec.mobile.konan.util.PhoneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import stubcard.SmartCard;
import stubtsm.Tsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The library's jobs through KonaN, as the app's screens call them, on the card and TSM stand-ins. */
public class KonaNJobsTest extends AppTestCase {

    /**
     * Service ids passed to the jobs and used as keys in the TSM's service map: XZY is the one
     * that removing, locking and updating act on, and TFT is the one issueCard installs.
     */
    private static final String XZY = "2A831AC6285C1524A102020000001E";
    private static final String TFT = "2A831AC6285C1624A1057100000107";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets a newly issued card and an empty
     * reply list.
     */
    private final SmartCard card = SmartCard.issued();
    private final List<Message> results = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the reply because the looper recycles the original once
            // handleMessage returns; storing msg itself would keep a cleared message.
            results.add(Message.obtain(msg));
        }
    };

    private KonaN konaN() {
        // Every job goes through a new KonaN built on the configured proxy URL and the TSM01
        // argument, with SSL turned on.
        KonaN konaN = new KonaN(app, DorletecConfig.PROXYBASEURL, "TSM01");
        konaN.setSSLEnable(true);
        return konaN;
    }

    private KonaCard tap(SmartCard card) throws Exception {
        return new KonaCard(CardTap.tag(card));
    }

    /** The job's result, which the library reports once the TSM has run it on the card. */
    private Message result() {
        // Only the first reply is returned; any later replies are ignored.
        waitUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    private Map<String, String> services() throws Exception {
        // The TSM's map from service id to status for the issued card's SEID.
        return Tsm.start().cards.get(SmartCard.ISSUED_SEID);
    }

    @Test
    public void checkAliveServerRegistersTheDevice() throws Exception {
        konaN().checkAliveServer();
        assertTrue(Tsm.start().devices.containsKey(PhoneUtil.getDeviceId(app)));
    }

    @Test
    public void getRegisteredCardReadsTheSeidAndItsStatus() throws Exception {
        SeDetail detail = konaN().getRegisteredCard(tap(card));
        assertEquals(SmartCard.ISSUED_SEID, detail.getSeId());
        assertEquals(SeStatus.ACTIVE, detail.getSeStatus());
    }

    @Test
    public void issueCardInstallsTheApplet() throws Exception {
        konaN().issueCard(tap(card), DorletecConfig.MASTERCARDAID, TFT, "1.0.0", DorletecConfig.CUSTOMERID, handler);
        assertEquals(0, result().arg1);
        // Installing also puts an application with this AID on the card, and the TSM marks TFT as
        // PERSONALIZED.
        assertTrue(card.holds("315041592E5359532E4444463031"));
        assertEquals("PERSONALIZED", services().get(TFT));
    }

    @Test
    public void removeCardDeletesTheApplet() throws Exception {
        konaN().removeCard(tap(card), DorletecConfig.MASTERCARDAID, XZY, "1.0.0", handler);
        assertEquals(0, result().arg1);
        assertFalse(card.holds(SmartCard.RECORD_AID));
        assertFalse(services().containsKey(XZY));
    }

    @Test
    public void lockCardLocksTheApplet() throws Exception {
        konaN().lockCard(tap(card), DorletecConfig.MASTERCARDAID, XZY, "1.0.0", handler);
        Message result = result();
        assertEquals(0, result.arg1);
        // The reply's Bundle gives the response type under resType.
        assertEquals(GSMMResponseType.Suspend, result.getData().getSerializable("resType"));
        assertTrue(card.isLocked(SmartCard.RECORD_AID));
        assertEquals("LOCKED", services().get(XZY));
    }

    @Test
    public void exchangeServiceDataWritesTheProductRecord() throws Exception {
        Map<String, Object> fields = new HashMap<>();
        fields.put("PRODUCT_PRODUCT_ID", "0008");
        fields.put("PRODUCT_VALID_COUNT", "0005");
        Map<String, Object> data = new HashMap<>();
        data.put(SmartCard.RECORD_AID, fields);
        konaN().exchangeServiceData(tap(card), DorletecConfig.MASTERCARDAID, XZY, "1.0.0", DorletecConfig.UPDATE_ACTION,
                data, handler);
        Message result = result();
        assertEquals(0, result.arg1);
        // Record 1 of the record application reads back as this hex once the two product fields
        // are written, and the reply's obj is a list of two entries.
        assertEquals("8002000884020005", Binary.bytes2HexDigits(card.record(SmartCard.RECORD_AID, 1, 1)));
        assertEquals(2, ((ArrayList<?>) result.obj).size());
    }

    @Test
    public void setMainCardMakesThePaymentApplicationMain() throws Exception {
        konaN().setMainCard(tap(card), DorletecConfig.MASTERCARDAID);
        assertEquals(SmartCard.PAYMENT_AID, card.mainPayment());
    }

    @Test
    public void registerSeGivesABlankCardItsSeid() throws Exception {
        // A blank card has no SEID until registerSE gives it one, which the TSM then holds.
        SmartCard blank = SmartCard.blank(77);
        konaN().registerSE(tap(blank), handler);
        Message result = result();
        assertEquals(0, result.arg1);
        assertEquals(GSMMResponseType.AsyncRegisterSeResponse, result.getData().getSerializable("resType"));
        assertNotNull(blank.seid());
        assertTrue(Tsm.start().cards.containsKey(blank.seid()));
    }

    @Test
    public void requestCardListsShowTheCatalogueAndWhatTheCardHolds() throws Exception {
        KonaCard konaCard = tap(card);
        // The catalogue lists three applets, the card holds two of them, and the first of those is
        // personalized.
        assertEquals(3, konaN().requestAllCardList(konaCard).getAppletList().size());
        List<AppletListStruct.AppletData> issued = konaN().requestIssuedCardList(konaCard).getAppletList();
        assertEquals(2, issued.size());
        assertEquals("PERSONALIZED", issued.get(0).getServiceInstanceStatus());
    }

    @Test
    public void emvDataIsReadFromThePaymentApplication() throws Exception {
        KonaCard konaCard = tap(card);
        assertEquals("6228480000001234", konaN().getEMVCardNumber(konaCard, DorletecConfig.MASTERCARDAID));
        assertEquals("ZHANG/SAN", konaN().getEMVCardHolderName(konaCard, DorletecConfig.MASTERCARDAID));
        assertEquals("301231", konaN().getEMVExpirationDate(konaCard, DorletecConfig.MASTERCARDAID));
    }

    @Test
    public void transmitSendsARawApduToTheCard() throws Exception {
        KonaCard konaCard = tap(card);
        // The KonaCard is closed before the raw transmit; the manager still reaches the card, and
        // the reply's status word is expected to be 0x9000.
        konaCard.close();
        byte[] answer = KonaCardManager.getInstance().transmit(konaCard, Binary.hex2Bytes("00A4040008A000000003000000"));
        assertEquals(0x9000, new com.dorletec.mobile.konan.card.Rpdu(answer).getSW());
    }
}
