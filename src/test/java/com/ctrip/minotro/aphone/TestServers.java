package com.ctrip.minotro.aphone;

import com.ebkMSK.server.EbkApiServer;

import java.lang.reflect.Method;

/**
 * Starts the API server replacement (stubs/com/ebkMSK/server) on the port that the build reserved
 * (system property ebk.api.port; surefire points the app's hosts at it), once per Robolectric sandbox.
 * A server that an earlier sandbox started on that port is stopped first.
 */
public final class TestServers {

    private static final String RUNNING = "ebk.api.server.running";
    private static EbkApiServer api;

    private TestServers() {
    }

    public static synchronized EbkApiServer api() {
        if (api != null) return api;
        try {
            Object earlier = System.getProperties().get(RUNNING);
            if (earlier != null) {
                Method stop = earlier.getClass().getMethod("stop");
                stop.invoke(earlier);
            }
            api = new EbkApiServer(Integer.parseInt(System.getProperty("ebk.api.port", "0")), null);
            api.start();
            System.getProperties().put(RUNNING, api);
            return api;
        } catch (Exception e) {
            throw new IllegalStateException("API server replacement did not start", e);
        }
    }
}
