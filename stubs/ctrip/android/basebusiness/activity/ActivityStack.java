// Stand-in for the maker's activity-stack helper (ctrip.android.basebusiness.activity.ActivityStack): the
// page handle the CRN container passes back, and the window animation an intent asks for.
package ctrip.android.basebusiness.activity;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class ActivityStack {
    /** Int extras an intent may carry: animation resources for the started and the leaving screen. */
    public static final String EXTRA_ENTER_ANIM = "ActivityStack.enterAnim";
    public static final String EXTRA_EXIT_ANIM = "ActivityStack.exitAnim";

    /** A weak handle on one activity. */
    public static class ActivityProxy {
        private final WeakReference<Activity> activity;

        public ActivityProxy(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        public Activity getActivity() {
            return activity.get();
        }
    }

    public static void overrideWindowAnim(Intent intent, Activity activity) {
        if (intent == null || activity == null) return;
        if (!intent.hasExtra(EXTRA_ENTER_ANIM) && !intent.hasExtra(EXTRA_EXIT_ANIM)) return;
        activity.overridePendingTransition(intent.getIntExtra(EXTRA_ENTER_ANIM, 0), intent.getIntExtra(EXTRA_EXIT_ANIM, 0));
    }
}
