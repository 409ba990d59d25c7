package com.dorletec.mobile.konan;

import android.content.Context;

import com.dorletec.mobile.konan.keep.KonaCard;
import com.dorletec.mobile.konan.tsm.SeDetail;
import com.dorletec.mobile.konan.tsmproxy.enums.SeStatus;
import com.dorletec.mobile.konan.util.PhoneUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.dorletec.DorletecConfig;
import stubcard.SmartCard;
import stubtsm.Tsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The library's jobs through KonaN, as the app's screens call them, on the card and TSM stand-ins. */
public class KonaNJobsTest extends AppTestCase {

    private final Context app = RuntimeEnvironment.getApplication();

    private KonaN konaN() {
        KonaN konaN = new KonaN(app, DorletecConfig.PROXYBASEURL, "TSM01");
        konaN.setSSLEnable(true);
        return konaN;
    }

    @Test
    public void checkAliveServerRegistersTheDevice() throws Exception {
        konaN().checkAliveServer();
        assertTrue(Tsm.start().devices.containsKey(PhoneUtil.getDeviceId(app)));
    }

    @Test
    public void getRegisteredCardReadsTheSeidAndItsStatus() throws Exception {
        SeDetail detail = konaN().getRegisteredCard(new KonaCard(CardTap.tag(SmartCard.issued())));
        assertEquals(SmartCard.ISSUED_SEID, detail.getSeId());
        assertEquals(SeStatus.ACTIVE, detail.getSeStatus());
    }
}
