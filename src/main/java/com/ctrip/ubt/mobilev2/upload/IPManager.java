package com.ctrip.ubt.mobilev2.upload;

import com.ctrip.ubt.mobilev2.common.Error;

import java.util.ArrayList;
import java.util.List;

/**
 * The collector addresses ("host:port" or "[v6]:port") the upload socket connects to. An address
 * reported with a connection error is set aside: the next call of getIP gives the next address,
 * round robin.
 */
public class IPManager {
    /** the collector replacement of this build, on the local machine */
    private static final String DEFAULT_ADDRESS = "127.0.0.1:8901";

    private static volatile IPManager instance;

    private final List<String> addresses = new ArrayList<>();
    private int current = 0;
    private Error lastError;

    private IPManager() {
        addresses.add(DEFAULT_ADDRESS);
    }

    public static IPManager getInstance() {
        if (instance == null) {
            synchronized (IPManager.class) {
                if (instance == null) {
                    instance = new IPManager();
                }
            }
        }
        return instance;
    }

    public synchronized String getIP() {
        if (addresses.isEmpty()) {
            return "";
        }
        return addresses.get(current % addresses.size());
    }

    /**
     * Moves on from the failing address when it is the current one; an empty address (IPv6 peers
     * are not recorded) only keeps the error.
     */
    public synchronized void reportError(String ipWithPort, Error error) {
        lastError = error;
        if (ipWithPort == null || ipWithPort.isEmpty() || addresses.isEmpty()) {
            return;
        }
        if (ipWithPort.equals(addresses.get(current % addresses.size()))) {
            current = (current + 1) % addresses.size();
        }
    }
}
