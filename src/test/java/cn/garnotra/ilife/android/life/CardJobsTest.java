package cn.garnotra.ilife.android.life;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import cn.garnotra.ilife.android.AppTestCase;
import cn.garnotra.ilife.android.CardTap;
import cn.garnotra.ilife.android.MyApplication;
import cn.garnotra.ilife.android.life.ui.sample.LoginActivity;
import cn.garnotra.ilife.android.uhealth.UHealthHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNfcAdapter;

import stubcard.SmartCard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The card jobs through the app's screens, with the card stand-in tapped and the TSM stand-in. */
public class CardJobsTest extends AppTestCase {

    private final SmartCard card = SmartCard.issued();

    @Before
    public void nfcAndPermissions() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Waits until the activity starts another one and returns its intent. */
    private static Intent waitForStart(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void nfcCardLoginOpensHomeWithTheCard() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.newIntent(CardTap.intent(card));
        assertEquals(UHealthHomeActivity.class.getName(), waitForStart(login.get()).getComponent().getClassName());
        assertEquals("10001", MyApplication.getInstance().getCurrentUser().getUserId());
        assertEquals(SmartCard.ISSUED_SEID, MyApplication.getInstance().getCurrentCard().getSeID());
    }
}
