// Stand-in for the analytics SDK's collector (com.ctrip.ubt.mobilev2.collect.Collector): messages waiting to be stored; the whole queue
// can be taken at once.
package com.ctrip.ubt.mobilev2.collect;

import java.util.ArrayList;
import java.util.List;

public class Collector {
    private static final Collector INSTANCE = new Collector();
    private final List<Object> queue = new ArrayList<>();

    public static Collector getInstance() {
        return INSTANCE;
    }

    public synchronized void collect(Object message) {
        if (message != null) queue.add(message);
    }

    public synchronized List<Object> getAllQueueMessage() {
        List<Object> out = new ArrayList<>(queue);
        queue.clear();
        return out;
    }
}
