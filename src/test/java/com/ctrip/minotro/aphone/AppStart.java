package com.ctrip.minotro.aphone;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ctrip.android.ebooking.chat.ChatTestServer;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ebkMSK.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app under Robolectric as Android would, from the manifest's
 * application class and launcher, or from the link in the system property "link" (an intent that the
 * manifest's filters resolve), with the API server replacement running, follows the screens it opens, then prints the screen it reaches (the activity,
 * its title and the visible texts) and saves a picture of it to target/start/screen.png.
 * With the system properties "login.user" and "login.pwd" ({@code ./start --login <name> <password>}) it signs in
 * on the login screen as a user would and follows the screens on from there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServers.api();
        if (Boolean.getBoolean("chat")) {
            // ./start --chat: the chat server replacement runs, and the remote config turns chat on
            ChatTestServer.chat();
            CtripMobileConfigManager.putMobileConfig("MSConfig", "{\"isShowCompanyIM\":true}");
            EbkAppGlobal.fetchMobileConfig();
        }
        String link = System.getProperty("link", "");
        Intent intent;
        if (link.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = resolve(link);
        }
        Activity screen = follow(intent, System.getProperty("login.user"), System.getProperty("login.pwd", ""));
        report(screen);
    }

    /** The link as a VIEW intent to the screen whose intent filter matches it best (e.g. a path prefix over the scheme alone). */
    public static Intent resolve(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (found.isEmpty()) throw new IllegalArgumentException("No screen of the app opens " + link);
        ResolveInfo best = found.get(0);
        for (ResolveInfo r : found) if (r.match > best.match) best = r;
        intent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
        return intent;
    }

    /** Starts the screen the intent names and each screen it goes on to, as the system would. */
    public static Activity follow(Intent intent) throws Exception {
        return follow(intent, null, null);
    }

    /**
     * As {@link #follow(Intent)}; when a user name is given and the login screen is reached, types the name and
     * password into its fields, presses its login button and follows the screens on.
     */
    public static Activity follow(Intent intent, String user, String pwd) throws Exception {
        List<ActivityController<? extends Activity>> started = new ArrayList<>();
        Activity current = proceed(start(intent, started), started);
        if (user != null && current instanceof LoginActivity) {
            ((TextView) current.findViewById(R.id.user_edit)).setText(user);
            ((TextView) current.findViewById(R.id.password_edit)).setText(pwd);
            current.findViewById(R.id.login_button).performClick();
            current = proceed(current, started);
        }
        return current;
    }

    /** Follows the screens that the started ones open, until none opens another; returns the one on top. */
    private static Activity proceed(Activity current, List<ActivityController<? extends Activity>> started) throws Exception {
        for (int step = 0; step < 20; step++) {
            Intent next = null;
            // the app's network replies come on other threads: wait for them a few seconds of real time
            for (long end = System.currentTimeMillis() + 4000; next == null && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                next = nextStarted(started);
                if (next == null) Thread.sleep(20);
            }
            if (next == null) break;
            if (next.getComponent() == null) {
                List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(next, 0);
                if (found.isEmpty()) break;
                next.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            }
            current = start(next, started);
        }
        // the last screen that is still open is the one on top
        List<Activity> open = activities(started);
        for (int i = open.size() - 1; i >= 0; i--) {
            if (!open.get(i).isFinishing()) return open.get(i);
        }
        return current;
    }

    private static Intent nextStarted(List<ActivityController<? extends Activity>> started) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (Activity a : activities(started)) {
            if (next == null) next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent, List<ActivityController<? extends Activity>> started) throws Exception {
        // a singleTask screen that is open gets the intent (onNewIntent) and comes to the top, as on Android
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        for (ActivityController<? extends Activity> c : new ArrayList<>(started)) {
            if (info != null && info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && !c.get().isFinishing()
                    && c.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                started.remove(c);
                started.add(c);
                return c.newIntent(intent).get();
            }
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private static List<Activity> activities(List<ActivityController<? extends Activity>> started) {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : started) list.add(c.get());
        return list;
    }

    static void report(Activity screen) throws Exception {
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Title: " + screen.getTitle());
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("Texts: " + texts);
        View root = screen.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/screen.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
