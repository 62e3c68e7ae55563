// Stand-in for the old support library's ActivityOptionsCompat (android.support.v4.app), which ARouter 1.5.2 was
// built against; the app passes no activity options through ARouter.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    public Bundle toBundle() {
        return null;
    }
}
