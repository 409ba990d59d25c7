package cn.garnotra.ilife.android;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app in Robolectric; the stand-in servers in stubs/ are loaded once, outside the
 * sandbox, so every test shares one server on the fixed ports.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        // Several checkouts may run their tests at once: take the first loopback address whose
        // server ports are free, before any app class reads the setting.
        String host = System.getProperty("ilife.server", "127.0.0.1");
        for (int i = 2; !portsFree(host) && i < 255; i++) {
            host = "127.0.0." + i;
        }
        System.setProperty("ilife.server", host);
    }

    private static boolean portsFree(String host) {
        for (int port : new int[]{8882, 5678, 7443}) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket(port, 1, java.net.InetAddress.getByName(host))) {
                socket.setReuseAddress(true);
            } catch (java.io.IOException e) {
                return false;
            }
        }
        return true;
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .doNotAcquirePackage("stubtsm")
                .doNotAcquirePackage("stubcard")
                .build();
    }
}
