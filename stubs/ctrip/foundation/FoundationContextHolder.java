// Stand-in for the maker's context holder (ctrip.foundation.FoundationContextHolder): holds the app
// context/application and tracks when the app went to the background (-1 while in the foreground).
package ctrip.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class FoundationContextHolder {
    public static Context context;
    private static Application application;
    private static volatile long appOnBackgroundTime = -1;
    private static int startedActivities = 0;

    public static Context getContext() {
        if (context == null && application != null) return application;
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application app) {
        if (app == application) return;
        application = app;
        if (app == null) return;
        if (context == null) context = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { }
            @Override public void onActivityStarted(Activity a) {
                startedActivities++;
                appOnBackgroundTime = -1;
            }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) {
                if (startedActivities > 0) startedActivities--;
                if (startedActivities == 0) appOnBackgroundTime = System.currentTimeMillis();
            }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
    }

    /** Time (ms) the app went to the background, or -1 while it is in the foreground. */
    public static long getAppOnBackgroundTime() {
        return appOnBackgroundTime;
    }
}
