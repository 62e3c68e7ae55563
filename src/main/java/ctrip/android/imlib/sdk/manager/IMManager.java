package ctrip.android.imlib.sdk.manager;

import android.content.Context;

/**
 * Base of the chat SDK's managers. onStartIMManager (or setContext) gives it the application context;
 * doOnStart starts its work; reset stops it and lets go of what it holds.
 */
public abstract class IMManager {
    protected Context ctx;

    public void onStartIMManager(Context context) {
        setContext(context);
    }

    public void setContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            this.ctx = app != null ? app : context;
        }
    }

    public Context getContext() {
        return ctx;
    }

    public abstract void doOnStart();

    public abstract void reset();
}
