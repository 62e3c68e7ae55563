// Stand-in for the CRN container's channel info (ctrip.android.reactnative.packages.CRNChannelEnv).
package ctrip.android.reactnative.packages;

public class CRNChannelEnv {
    public static class ChannelInfo {
        public String sourceId;
        public String allianceId;
        public String sid;
        public String ouid;
    }
}
