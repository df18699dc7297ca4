package com.zallevel.huilian;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Starts the backend stand-in once, points the HTTP proxy at it, and waits for answers. */
public final class TestSupport {

    private static Backend backend;

    public interface Condition {
        boolean holds() throws Exception;
    }

    /** The stand-in with its seeded state, reached by the app through the proxy setting. */
    public static Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.port()));
        }
        backend.reset();
        return backend;
    }

    /** Runs the main looper until the condition holds, as the app's requests answer. */
    public static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.holds()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the given toast shows. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
