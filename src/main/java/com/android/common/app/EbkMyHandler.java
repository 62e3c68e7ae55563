/*
 * A Handler that holds its Context only through a weak reference, so queued messages don't keep
 * that context reachable; subclasses reach it through contextRfc.
 */
package com.android.common.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class EbkMyHandler extends Handler {

    /**
     * get() may return null once the context has been collected, so callers must check it before
     * use.
     */
    protected final WeakReference<Context> contextRfc;


    public EbkMyHandler(@NonNull Context context) {
        // Constructors without a Looper bind to the calling thread's looper.
        super();
        contextRfc = new WeakReference<>(context);
    }



    public EbkMyHandler(@NonNull Context context, Callback callback) {
        super(callback);
        contextRfc = new WeakReference<>(context);
    }

    public EbkMyHandler(@NonNull Context context, Looper looper) {
        super(looper);
        contextRfc = new WeakReference<>(context);
    }

    public EbkMyHandler(@NonNull Context context, Looper looper, Callback callback) {
        super(looper, callback);
        contextRfc = new WeakReference<>(context);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
