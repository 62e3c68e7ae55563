// Stand-in for the CRN container's fragment hook type (ctrip.android.reactnative.CRNFragmentShadow): nothing is hooked by default.
package ctrip.android.reactnative;

import androidx.fragment.app.Fragment;

public class CRNFragmentShadow {
    public void onViewCreated(Fragment fragment) {
    }
}
