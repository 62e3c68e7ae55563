// Stand-in for the CRN container's activity hook type (ctrip.android.reactnative.CRNActivityShadow): nothing is hooked by default.
package ctrip.android.reactnative;

import android.app.Activity;
import android.os.Bundle;

public class CRNActivityShadow {
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }
}
