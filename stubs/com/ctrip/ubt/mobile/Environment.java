// Stand-in for the analytics SDK's environment enum (com.ctrip.ubt.mobile.Environment).
package com.ctrip.ubt.mobile;

public enum Environment { DEV, FAT, FWS, LPT, PRD, TEST, UAT }
