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
        // Several checkouts may run their tests at once: each starts from a loopback address of
        // its own folder and takes the first one whose server ports are free, before any app
        // class reads the setting.
        if (System.getProperty("ilife.server") == null) {
            int start = 10 + (System.getProperty("user.dir").hashCode() & 0x7fffffff) % 200;
            String host = "127.0.0." + start;
            for (int i = 1; !portsFree(host) && i <= 40; i++) {
                // 127.0.0.1 last, for machines that give loopback no other address
                host = i < 40 ? "127.0.0." + (start + i) : "127.0.0.1";
            }
            System.setProperty("ilife.server", host);
        }
    }

    private static boolean portsFree(String host) {
        for (int port : new int[]{8882, 5678, 8080, 8001, 7443}) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket()) {
                socket.bind(new java.net.InetSocketAddress(java.net.InetAddress.getByName(host), port));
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
                .doNotAcquirePackage("com.google.gson")
                .doNotAcquirePackage("stubtsm")
                .doNotAcquirePackage("stubcard")
                .build();
    }
}
