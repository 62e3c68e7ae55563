/*
 * Drives the permission flow under Robolectric: PermissionHelper.startJobWithPermission runs a job
 * at once when the permission is held. Otherwise it starts a PermissionHelper screen carrying the
 * asked-for permissions, and the job waits on its own thread until that screen's
 * onRequestPermissionsResult answers. setUp denies CAMERA before every test, so each test starts
 * on the asking path. The tests build the screen from the captured intent, grant or deny, and then
 * pump the main looper until the job's counter moves. PermissionsDispatcher is tested on its own,
 * routing a single result to the matching PermissionListener callback on Host.
 */
package com.android.app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** X12: a job waiting for a permission runs once the permission screen gets it; the results go to the right callback. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    /**
     * The Robolectric application, whose shadow both records started screens and holds the granted
     * or denied state of each permission.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Denying CAMERA here makes the first startJobWithPermission call in each test ask for the
        // permission instead of running the job at once.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void jobRunsAfterThePermissionScreenGetsThePermission() throws Exception {
        // Counts how often the job ran, so one number shows both "not yet" and "exactly once".
        AtomicInteger runs = new AtomicInteger();
        PermissionHelper.startJobWithPermission(runs::incrementAndGet, Manifest.permission.CAMERA);
        // Without the permission the call must only start the screen; the job has not run.
        assertEquals(0, runs.get());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionHelper.class.getName(), asked.getComponent().getClassName());
        // The screen start is captured on the application's shadow, and its "permissions"
        // string-list extra must hold just the one permission asked for.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), asked.getStringArrayListExtra("permissions"));

        // The screen is built from the captured intent, so it reads the same extras the helper put
        // there.
        PermissionHelper screen = Robolectric.buildActivity(PermissionHelper.class, asked).setup().get();
        Thread.sleep(300); // the job's thread is waiting for the answer
        // The shadow grant plus the result callback with request code 1 together stand for the
        // user allowing the request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The screen finishes as soon as it has handled the result.
        assertTrue(screen.isFinishing());
        // Polls at most 50 times, 50 ms apart (about 2.5 s in all), idling the main looper each
        // round so work posted there can run; it stops as soon as the counter moves off 0.
        for (int i = 0; i < 50 && runs.get() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, runs.get());

        PermissionHelper.startJobWithPermission(runs::incrementAndGet, Manifest.permission.CAMERA);
        // Now that CAMERA is held, no screen is started and the counter goes from 1 to 2 before
        // the call returns.
        assertEquals(2, runs.get()); // granted now: runs at once
    }

    /**
     * A plain Thread has no Looper, so this checks that the helper can be called there without
     * throwing. Any throwable is carried out through a one-slot array, because the lambda cannot
     * assign a local variable.
     */
    @Test
    public void aJobAskedForFromAThreadWithoutALooperRunsOnceThePermissionIsGranted() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        Throwable[] thrown = new Throwable[1];
        Thread caller = new Thread(() -> {
            try {
                PermissionHelper.startJobWithPermission(runs::incrementAndGet, Manifest.permission.CAMERA);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        caller.start();
        // join returns although the job has not run yet, so the call does not hold its caller
        // until the answer arrives.
        caller.join();
        assertNull(thrown[0]);

        Intent asked = shadowOf(app).getNextStartedActivity();
        PermissionHelper screen = Robolectric.buildActivity(PermissionHelper.class, asked).setup().get();
        Thread.sleep(300); // the job's thread is waiting for the answer
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        for (int i = 0; i < 50 && runs.get() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, runs.get());
    }

    /**
     * Feeds PermissionsDispatcher four results with request code 7. The results are a grant, a
     * denial while the rationale flag is on, a denial while it is off, and an empty result array.
     * Host records which callback each one reached.
     */
    @Test
    public void resultsReachGrantedRationaleOrDeniedWithTheSettingsDialog() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        String[] camera = {Manifest.permission.CAMERA};
        PermissionsDispatcher.onRequestPermissionsResult(7, camera, new int[]{PackageManager.PERMISSION_GRANTED}, host);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        // With the rationale flag on, a denial goes to onShowRequestPermissionRationale.
        PermissionsDispatcher.onRequestPermissionsResult(7, camera, new int[]{PackageManager.PERMISSION_DENIED}, host);
        // Passes when no dialog exists yet or the latest one is not showing, so a rationale does
        // not open the settings dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        // With the rationale flag off, the denial reaches onPermissionsDenied and also opens the
        // settings dialog.
        PermissionsDispatcher.onRequestPermissionsResult(7, camera, new int[]{PackageManager.PERMISSION_DENIED}, host);
        // The callbacks must come in this order, each receiving the request code unchanged.
        assertEquals(Arrays.asList("granted:7", "rationale:7", "denied:7"), host.calls);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());
        // The dialog's message must be the exact localized text that names the camera permission.
        assertEquals("请在设置-应用-权限中开启：相机", ((TextView) settings.findViewById(android.R.id.message)).getText().toString());
        // An empty results array counts as neither grant nor denial and reaches
        // onPermissionsError, the fourth recorded call.
        PermissionsDispatcher.onRequestPermissionsResult(7, camera, new int[0], host);
        assertEquals("error:7", host.calls.get(3));
    }

    /**
     * The flow is started from a real asking screen this time. Denying with no rationale shows the
     * settings dialog; cancelling the dialog must finish the screen and leave the job unrun.
     */
    @Test
    public void backingOutOfTheSettingsDialogClosesThePermissionScreen() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        PermissionHelper.startJobWithPermission(runs::incrementAndGet, Manifest.permission.CAMERA);
        Intent asked = shadowOf(app).getNextStartedActivity();
        PermissionHelper screen = Robolectric.buildActivity(PermissionHelper.class, asked).setup().get();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling the main looper lets work posted while handling the result run before the dialog
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(settings.isShowing());

        settings.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // The job never ran, because the permission was never granted.
        assertEquals(0, runs.get());
    }

    /**
     * Listener activity that records each callback as "name:code" in arrival order and ignores the
     * other arguments.
     */
    public static class Host extends Activity implements PermissionListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onPermissionsGranted(int code, int[] results, String... p) { calls.add("granted:" + code); }
        @Override public void onPermissionsDenied(int code, int[] results, String... p) { calls.add("denied:" + code); }
        @Override public void onShowRequestPermissionRationale(int code, boolean none, String... p) { calls.add("rationale:" + code); }
        @Override public void onPermissionsError(int code, int[] results, String msg, String... p) { calls.add("error:" + code); }
    }
}
