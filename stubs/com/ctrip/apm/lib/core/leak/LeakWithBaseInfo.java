// Stand-in for the maker's APM leak record (com.ctrip.apm.lib.core.leak.LeakWithBaseInfo).
package com.ctrip.apm.lib.core.leak;

import com.ctrip.apm.lib.core.BaseInfo;

public class LeakWithBaseInfo extends BaseInfo {
    public String leakRef;
    public String leakTrace;
    public long retainedHeapSizeBytes;

    @Override
    public String toString() {
        return super.toString() + ", leakRef=" + leakRef + ", retainedHeapSizeBytes=" + retainedHeapSizeBytes + ", leakTrace=" + leakTrace;
    }
}
