// Stand-in for the maker's activity shadow contract (ctrip.android.basebusiness.activity.ActivityShadow): CtripBaseActivity
// hands each lifecycle step to the shadow class the app installs.
package ctrip.android.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

public interface ActivityShadow {
    void onCreate(CtripBaseActivity activity, Bundle savedInstanceState);
    void onActivityCreated(CtripBaseActivity activity, Bundle savedInstanceState);
    void onResume(CtripBaseActivity activity);
    void onWindowFocusChanged(CtripBaseActivity activity, boolean hasFocus);
    void onActivityResumed(CtripBaseActivity activity);
    void onActivityStarted(CtripBaseActivity activity);
    void onActivityPaused(CtripBaseActivity activity);
    void onPause(CtripBaseActivity activity);
    void onActivityStopped(CtripBaseActivity activity);
    Bundle onSaveInstanceState(CtripBaseActivity activity, Bundle outState);
    void onActivityDestroyed(CtripBaseActivity activity);
    boolean onKeyDown(CtripBaseActivity activity, int keyCode, KeyEvent event);
    void onFinish(CtripBaseActivity activity);
    void saveUserRecord(CtripBaseActivity activity);
    void goHome(CtripBaseActivity activity, int index);
    ArrayList<String> getDialogFragmentTags();
    Object supportBaseDataByType(int type);
    void setNeedRemoveCacheBean(boolean needRemoveCacheBean);
    void onPrepareOptionsMenu(CtripBaseActivity activity, Menu menu);
    void onOptionsMenuClosed(CtripBaseActivity activity, Menu menu);
    void onCreateOptionsMenu(CtripBaseActivity activity, Menu menu);
    void onOptionsItemSelected(CtripBaseActivity activity, MenuItem item);
    void onActivityResult(CtripBaseActivity activity, int requestCode, int resultCode, Intent data);
}
