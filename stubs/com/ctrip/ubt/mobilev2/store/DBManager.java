// Stand-in for the analytics SDK's message store (com.ctrip.ubt.mobilev2.store.DBManager): queued messages per
// priority in memory; getMessages hands out (and removes) up to one batch.
package com.ctrip.ubt.mobilev2.store;

import com.ctrip.ubt.mobile.common.UBTPriorityType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DBManager {
    static final int MAX_MESSAGES = 5000;
    private static final int BATCH = 50;
    private static final Map<UBTPriorityType, LinkedList<Object>> QUEUES = new EnumMap<>(UBTPriorityType.class);

    public static synchronized void insert(Object message, UBTPriorityType type) {
        if (message == null || type == null || size() >= MAX_MESSAGES) return;
        QUEUES.computeIfAbsent(type, t -> new LinkedList<>()).add(message);
    }

    static synchronized int size() {
        int n = 0;
        for (LinkedList<Object> q : QUEUES.values()) n += q.size();
        return n;
    }

    public static synchronized List getMessages(UBTPriorityType type) {
        List<Object> out = new ArrayList<>();
        LinkedList<Object> q = QUEUES.get(type);
        while (q != null && !q.isEmpty() && out.size() < BATCH) out.add(q.removeFirst());
        return out;
    }
}
