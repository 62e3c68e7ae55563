package com.ctrip.minotro.aphone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ctrip.minotro.aphone.manager.ActivityStack;
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Steps the settings tests share: start the app, log in through its login screen, follow screens, fill dialogs. */
public final class SettingsFlow {

    private SettingsFlow() {
    }

    /** Starts the app from its launcher, as AppStart does, and returns the screen it reaches (login without a session). */
    public static Activity startApp() throws Exception {
        TestServers.api();
        // a home left open by an earlier test is closed, as a logout closes it
        ActivityStack.Instance().pop(HomeActivity.class);
        if (!TextUtils.isEmpty(Storage.getSenderToken(RuntimeEnvironment.getApplication()))) {
            Storage.logoutAndClearSession(RuntimeEnvironment.getApplication());
            Wait.until(() -> TextUtils.isEmpty(Storage.getSenderToken(RuntimeEnvironment.getApplication()))
                    && Storage.getSToken() == null);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return AppStart.follow(launch);
    }

    /** Starts the screen the intent names and each screen it goes on to (AppStart.follow). */
    public static Activity follow(Intent intent) throws Exception {
        return AppStart.follow(intent);
    }

    /** From the app's start, logs in with the account on the login screen; returns when the session is saved. */
    public static LoginActivity login(String user, String pwd) throws Exception {
        LoginActivity login = (LoginActivity) startApp();
        ((TextView) login.findViewById(R.id.user_edit)).setText(user);
        ((TextView) login.findViewById(R.id.password_edit)).setText(pwd);
        login.findViewById(R.id.login_button).performClick();
        Wait.until(() -> !TextUtils.isEmpty(Storage.getSenderToken(login)));
        return login;
    }


    /** The next screen the activity (or the application) started, or null. */
    public static Intent nextStarted(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen an intent names, as the system would, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Types into the edit dialog the screen shows and presses its confirm button. */
    public static void fillEditDialog(FragmentActivity screen, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) {
                EditText edit = find(f.getView(), EditText.class);
                if (edit == null) continue;
                edit.setText(text);
                ViewGroup row = (ViewGroup) ((ViewGroup) edit.getParent()).getChildAt(((ViewGroup) edit.getParent()).getChildCount() - 1);
                row.getChildAt(row.getChildCount() - 1).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no edit dialog shown");
    }

    /** The first view of the type in the tree. */
    public static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
