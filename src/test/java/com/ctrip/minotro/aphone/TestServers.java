package com.ctrip.minotro.aphone;

import android.app.Application;

import com.ebkMSK.server.EbkApiServer;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.communication.xmpp.IMXMPPManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;

import java.lang.reflect.Method;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the API server replacement (stubs/com/ebkMSK/server) on the port that the build reserved
 * (system property ebk.api.port; surefire points the app's hosts at it), once per Robolectric sandbox.
 * A server that an earlier sandbox started on that port is stopped first.
 */
public final class TestServers {

    private static final String RUNNING = "ebk.api.server.running";
    private static EbkApiServer api;
    private static Application receiversOf;

    private TestServers() {
    }

    public static synchronized EbkApiServer api() {
        restoreChatReceiver();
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
