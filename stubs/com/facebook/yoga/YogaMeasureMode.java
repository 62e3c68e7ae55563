// Stand-in for Yoga's measure mode (com.facebook.yoga.YogaMeasureMode).
package com.facebook.yoga;

public enum YogaMeasureMode { UNDEFINED, EXACTLY, AT_MOST }
