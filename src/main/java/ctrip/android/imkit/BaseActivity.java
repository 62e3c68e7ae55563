/*
 * Base activity that gives subclasses generic view lookup by id and a helper that adds a fragment
 * through FragmentExChangeManager on the support fragment manager.
 */
package ctrip.android.imkit;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import ctrip.android.imkit.fragment.BaseFragment;
import ctrip.android.imkit.manager.FragmentExChangeManager;

public class BaseActivity extends AppCompatActivity {
    public <T extends View> T $(View view, @IdRes int resId) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the result is assigned.
        return (T) view.findViewById(resId);
    }

    public <T extends View> T $(Activity activity, @IdRes int resId) {
        return (T) activity.findViewById(resId);
    }

    protected void addFragment(final BaseFragment fragment) {
        FragmentExChangeManager.addFragment(getSupportFragmentManager(), fragment, false);
    }
}
