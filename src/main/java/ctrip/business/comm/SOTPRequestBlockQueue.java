/*
 * Parks SOTP requests in one process-wide list while blocking is on and sends them later.
 * SOTPClient.sendSOTPRequest checks needBlock and hands the request here. A later swipeBlockQueue
 * passes each parked request back through sendSOTPRequest in insertion order.
 */
package ctrip.business.comm;

import ctrip.business.BusinessRequestEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SOTPRequestBlockQueue {

    /**
     * Copy-on-write, so requests parked during a swipe do not disturb the snapshot.
     */
    private List<RequestBlockItem> requestBlockItems = new CopyOnWriteArrayList<>();
    private boolean needBlock = false;

    public static SOTPRequestBlockQueue getInstance() {
        return InstanceHolder.instance;
    }

    public void setNeedBlock(boolean block) {
        needBlock = block;
    }

    public boolean needBlock() {
        return needBlock;
    }

    public void putIntoBlockQueue(BusinessRequestEntity requestEntity , SOTPClient.SOTPCallback sotpCallback) {
        if (needBlock()) {
            // Blocking is checked again, so a request arriving after it was switched off is
            // dropped here.
            requestBlockItems.add(new RequestBlockItem(requestEntity, sotpCallback));
        }
    }

    public void swipeBlockQueue() {
        // Only items in this snapshot are sent and removed; items parked meanwhile wait for the
        // next swipe.
        List<RequestBlockItem> sentItems = new ArrayList<>(requestBlockItems);
        for (RequestBlockItem blockItem : sentItems) {
            // If blocking is still on, each resend is parked again as a new item, which the
            // removeAll below does not drop.
            SOTPClient.getInstance().sendSOTPRequest(blockItem.requestEntity, blockItem.sotpCallback);
        }
        requestBlockItems.removeAll(sentItems);
    }

    private static class InstanceHolder {
        public static final SOTPRequestBlockQueue instance = new SOTPRequestBlockQueue();
    }

    public static class RequestBlockItem {
        final BusinessRequestEntity requestEntity;
        final SOTPClient.SOTPCallback sotpCallback;

        public RequestBlockItem(BusinessRequestEntity requestEntity, SOTPClient.SOTPCallback sotpCallback) {
            this.requestEntity = requestEntity;
            this.sotpCallback = sotpCallback;
        }
    }
}
