// Stands in for the localization library's generated greenDAO entity holding when key usage was
// last reported (a single row).
package com.ctrip.ibu.localization.shark.dao.usage;

public class SenderStatistic {
    private Long id;
    /** seconds since the epoch; 0 = never */
    private long lastSendTimeStamp;

    public SenderStatistic() {
    }

    public SenderStatistic(Long id, long lastSendTimeStamp) {
        this.id = id;
        this.lastSendTimeStamp = lastSendTimeStamp;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public long getLastSendTimeStamp() { return lastSendTimeStamp; }
    public void setLastSendTimeStamp(long lastSendTimeStamp) { this.lastSendTimeStamp = lastSendTimeStamp; }
}
