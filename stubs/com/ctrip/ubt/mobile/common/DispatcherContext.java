// Stand-in for the analytics SDK's context holder (com.ctrip.ubt.mobile.common.DispatcherContext): the set context, else the app's.
package com.ctrip.ubt.mobile.common;

import android.content.Context;

import ctrip.foundation.FoundationContextHolder;

public class DispatcherContext {
    private static final DispatcherContext INSTANCE = new DispatcherContext();
    private volatile Context context;

    public static DispatcherContext getInstance() {
        return INSTANCE;
    }

    public void setContext(Context c) {
        context = c;
    }

    public Context getContext() {
        return context != null ? context : FoundationContextHolder.getContext();
    }
}
