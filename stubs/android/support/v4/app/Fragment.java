// Stand-in for the old support library's Fragment (android.support.v4.app), which ARouter 1.5.2 was built
// against and checks a fragment route's instance for; the app's fragments are AndroidX ones.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment {
    public void setArguments(Bundle args) {
    }
}
