package cn.garnotra.ilife.android;

import android.os.Looper;

import cn.garnotra.ilife.android.life.model.User;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;

import java.util.function.BooleanSupplier;

import stubserver.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in backend runs on 127.0.0.1 with fresh state for each test.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestCase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        backend.reset();
        stubtsm.Tsm.start().reset();
    }

    /** The seeded user of the backend (phone 13800138000, password 123456), logged in as the login screen does. */
    protected static User logIn() {
        User user = new Gson().fromJson("{\"userId\":\"10001\",\"loginId\":\"13800138000\",\"name\":\"张三\","
                + "\"phone\":\"13800138000\",\"idNo\":\"510104199001011230\",\"sex\":\"MALE\",\"communityId\":\"1\"}", User.class);
        MyApplication.getInstance().setCurrentUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds, giving background requests time to answer. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
