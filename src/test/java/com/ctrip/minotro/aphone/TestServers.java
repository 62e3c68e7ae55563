package com.ctrip.minotro.aphone;

import com.ebkMSK.server.EbkApiServer;

import java.util.concurrent.Callable;

/**
 * Starts the API server replacement (stubs/com/ebkMSK/server) on the port that the build reserved
 * (system property ebk.api.port; surefire points the app's hosts at it), once per Robolectric sandbox.
 */
public final class TestServers {

    private static final String API = "ebk.api.server.running";
    private static EbkApiServer api;

    private TestServers() {
    }

    public static synchronized EbkApiServer api() {
        if (!running(API, api)) {
            api = replacing(API, () -> {
                EbkApiServer server = new EbkApiServer(Integer.parseInt(System.getProperty("ebk.api.port", "0")), null);
                server.start();
                return server;
            });
        }
        return api;
    }

    /** Whether this sandbox's server still runs (another sandbox, e.g. of other graphics, may have replaced it). */
    public static boolean running(String key, Object server) {
        return server != null && System.getProperties().get(key) == server;
    }

    /**
     * Starts a server for this sandbox; the one an earlier sandbox left under the key (its class is that
     * sandbox's, so it is stopped by reflection) is stopped first, as it holds the port.
     */
    public static <T> T replacing(String key, Callable<T> start) {
        try {
            Object earlier = System.getProperties().get(key);
            if (earlier != null) earlier.getClass().getMethod("stop").invoke(earlier);
            T server = start.call();
            System.getProperties().put(key, server);
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(key + ": the server replacement did not start", e);
        }
    }
}
