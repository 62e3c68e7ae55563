package com.ctrip.minotro.aphone;

import android.app.Application;

import com.ebkMSK.server.EbkApiServer;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the API server replacement (stubs/com/ebkMSK/server) on the port that the build reserved
 * (system property ebk.api.port; surefire points the app's hosts at it), once per Robolectric sandbox.
 */
public final class TestServers {

    private static final String API = "ebk.api.server.running";
    private static EbkApiServer api;
    private static Application receiversOf;

    private TestServers() {
    }

    public static synchronized EbkApiServer api() {
        restoreChatReceiver();
        return startApi();
    }

    /** Starts the server if this sandbox's does not run; called also before the Application starts (TestEbkApplicationImpl). */
    static synchronized EbkApiServer startApi() {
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

    /**
     * The chat SDK starts once per JVM and keeps its connection's network receiver registered, as in one app process,
     * while Robolectric forgets receivers when the test that registered them ends: it is registered again for this
     * test, so that dropping the connection (logout, another host's login) can unregister it.
     */
    private static void restoreChatReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == receiversOf) return;
        receiversOf = app;
        if (IMSDK.isInited() && IMConnectManager.instance().isConnectionInited()) {
            IMXMPPManager.instance().registerSyncReceiver(IMSDK.getContext());
        }
    }
}
