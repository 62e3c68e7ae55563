// Stand-in for the maker's activity business hook (ctrip.android.component.dialog.CtripActivityBusinessProvider).
package ctrip.android.component.dialog;

import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;

public interface CtripActivityBusinessProvider {
    void onCreate(CtripBaseActivity activity, Bundle savedInstanceState);

    void onActivityCreated(CtripBaseActivity activity, Bundle savedInstanceState);

    void onActivityResumed(CtripBaseActivity activity);
}
