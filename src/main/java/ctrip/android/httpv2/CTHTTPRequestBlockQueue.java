/*
 * Parks requests while blocking is switched on and replays them later through CTHTTPClient. The
 * shared instance holds the flag and a copy-on-write list of request and callback pairs, so one
 * thread can add while another swipes without a lock.
 */
package ctrip.android.httpv2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds requests sent while blocking is on and sends them through CTHTTPClient when
 * swipeBlockQueue is called.
 */
public class CTHTTPRequestBlockQueue {

    private final List<RequestBlockItem> requestBlockItems = new CopyOnWriteArrayList<>();
    private volatile boolean needBlock = false;

    public static CTHTTPRequestBlockQueue getInstance() {
        return InstanceHolder.instance;
    }

    public void setNeedBlock(boolean block) {
        needBlock = block;
    }

    public boolean needBlock() {
        return needBlock;
    }

    public <M> void putIntoBlockQueue(CTHTTPRequest<M> request, CTHTTPCallback<M> callback) {
        // Stores the pair only while blocking is on; with blocking off the call does nothing.
        if (needBlock()) {
            requestBlockItems.add(new RequestBlockItem(request, callback));
        }
    }

    @SuppressWarnings("unchecked")
    public void swipeBlockQueue() {
        // Snapshots the list so pairs added while sending stay for the next swipe; removeAll then
        // drops just the snapshot's items, which compare by identity.
        List<RequestBlockItem> sentItems = new ArrayList<>(requestBlockItems);
        for (RequestBlockItem blockItem : sentItems) {
            CTHTTPClient.getInstance().sendRequest(blockItem.request, blockItem.callback);
        }
        requestBlockItems.removeAll(sentItems);
    }

    private static class InstanceHolder {
        public static final CTHTTPRequestBlockQueue instance = new CTHTTPRequestBlockQueue();
    }

    private static class RequestBlockItem {
        final CTHTTPRequest request;
        final CTHTTPCallback callback;

        RequestBlockItem(CTHTTPRequest request, CTHTTPCallback callback) {
            this.request = request;
            this.callback = callback;
        }
    }
}
