// Stand-in for the analytics SDK's message priority (com.ctrip.ubt.mobile.common.UBTPriorityType).
package com.ctrip.ubt.mobile.common;

public enum UBTPriorityType { REALTIME, NORMAL }
