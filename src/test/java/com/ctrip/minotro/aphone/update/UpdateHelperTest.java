/*
 * Drives the in-app update flow under Robolectric. A version is published on the test API server,
 * `UpdateHelper.check` records a `CheckService` start, and the test runs that service's intent by
 * hand; the `UpdateDialog` it shows is clicked, which records a `DownloadService` start, and the
 * test runs that too. The static `nextVersion` counter gives every published version a higher code
 * than the one before. `setUp` signs in, resets the stored downloading flag and opens
 * `HotelListActivity` to host the dialogs. The end of a download is found by polling that flag
 * back to false, after which the saved file, the toast or the install intent is checked.
 */
package com.ctrip.minotro.aphone.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.common.utils.ExternalStorage;
import com.ctrip.minotro.aphone.AppSession;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.ui.hotel.HotelListActivity;
import com.ctrip.minotro.aphone.view.dialog.MyProgressMessageDialog;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.ebkMSK.server.EbkApiServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import com.ctrip.minotro.aphone.Wait;

/** V1 checking for a new version, V2 downloading and installing it (forced or optional), V3 the APK cache. */
@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

    /** Each test publishes a version newer than any published before it. */
    private static int nextVersion = 100;
    private final Application app = RuntimeEnvironment.getApplication();
    private HotelListActivity screen;

    @Before
    public void setUp() throws Exception {
        AppSession.login("hostlin", "Sea-view2024");
        // The download tests poll this flag back to false to know a download ended, so it must
        // start each test from a known value rather than one left by an earlier test.
        Storage.writeBooleanSync(app, UpdateHelper.isDownloading_Key, false);
        // `setup()` takes the activity through create, start and resume, so it can host the update
        // dialog that the check shows.
        screen = Robolectric.buildActivity(HotelListActivity.class).setup().get();
    }

    /** Runs the service that the app started last, as the system would. */
    private void runStartedService(Class<?> service) {
        // Robolectric only records service starts; this loop drains recorded intents until one
        // names the wanted class, discarding any others, and if none matches the intent ends null
        // and the assertion below fails.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !service.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(service.getSimpleName() + " started", intent);
        // The recorded start does not run the service, so it is built and its `onHandleIntent`
        // called directly on the test thread.
        if (service == CheckService.class) Robolectric.buildIntentService(CheckService.class, intent).create().get().onHandleIntent(intent);
        else Robolectric.buildIntentService(DownloadService.class, intent).create().get().onHandleIntent(intent);
    }

    private UpdateDialog offered() throws Exception {
        // Starting the check only records the `CheckService` intent; the service runs on the next
        // line and its answer shows the dialog, which is awaited rather than read at once.
        new UpdateHelper(screen).check(false);
        runStartedService(CheckService.class);
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        return (UpdateDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void anOptionalVersionIsOfferedDownloadedFromTheServerAndHandedToTheInstaller() throws Exception {
        // The code is kept so the expected package bytes can be rebuilt from it further down.
        int code = nextVersion++;
        TestServers.api().publishVersion(code, "2.0.0", "Optional release", false);
        UpdateDialog dialog = offered();
        assertEquals("2.0.0", Storage.getNewVersionName());
        // An optional version leaves the close icon visible, unlike the forced case below, where
        // it is `GONE`.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_close_image).getVisibility());

        dialog.findViewById(R.id.update_btn).performClick();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification channel must exist once the update button starts the download, before
        // `DownloadService` has run.
        assertNotNull(nm.getNotificationChannel(UpdateHelper.NOTIFY_CHANNEL));
        runStartedService(DownloadService.class);

        // The default of true keeps the wait going while the key is absent; only a stored false
        // ends it.
        Wait.until(() -> Storage.readBoolean(app, UpdateHelper.isDownloading_Key, true) == false);
        File apk = new File(ExternalStorage.getExternalCacheDir(app), "minoTro.apk");
        JsonObject v = new JsonObject();
        v.addProperty("verCode", code);
        v.addProperty("verName", "2.0.0");
        // The server derives its package from `verCode` and `verName`, so the same JSON rebuilds
        // the expected bytes and the saved file must match them byte for byte.
        assertArrayEquals(EbkApiServer.packageOf(v), Files.readAllBytes(apk.toPath()));
        Intent install;
        // Other activities may have been started before the installer, so starts are skipped until
        // a `VIEW` intent; running out of starts gives null and throws here.
        do {
            install = shadowOf(app).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A content URI, not a file URI, is what hands the APK to the installer.
        assertEquals("content", install.getData().getScheme());
    }

    @Test
    public void aForcedVersionHidesCloseAndDownloadsUnderAProgressDialog() throws Exception {
        TestServers.api().publishVersion(nextVersion++, "2.1.0", "Forced release", true);
        UpdateDialog dialog = offered();
        // A forced version hides the close icon, so the dialog cannot be dismissed without
        // updating.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_close_image).getVisibility());
        dialog.findViewById(R.id.update_btn).performClick();
        // After the click the progress dialog, not the update dialog, is the latest one shown.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof MyProgressMessageDialog);
        assertTrue(progress.isShowing());
    }

    @Test
    public void aFailedDownloadIsNotReportedAsCompleted() throws Exception {
        TestServers.api().publishVersion(nextVersion++, "2.2.0", "Optional release", false);
        offered().findViewById(R.id.update_btn).performClick();
        Intent download;
        do {
            // Same search as `runStartedService`, but the intent is kept so its URL can be changed
            // before the service runs.
            download = shadowOf(app).getNextStartedService();
        } while (!DownloadService.class.getName().equals(download.getComponent().getClassName()));
        // Points the download at a local port with no listener, so the connection fails.
        download.putExtra("EXTRA_URL", "http://127.0.0.1:1/minoTro.apk"); // nothing listens there
        Robolectric.buildIntentService(DownloadService.class, download).create().get().onHandleIntent(download);

        // The flag returns to false on failure too, so this wait ends on either outcome.
        Wait.until(() -> Storage.readBoolean(app, UpdateHelper.isDownloading_Key, true) == false);
        // The latest toast must be the failure message, not a completion message.
        assertEquals(app.getString(R.string.update_download_notification_msg2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCacheDownloadsAUrlOnceAndFindsItAgain() throws Exception {
        String url = TestServers.api().getBaseUrl() + "download/ebkmsk-1.1.0.apk";
        // Resets the boolean stored under the URL as its key, so a value left by an earlier run
        // cannot satisfy the wait below.
        Storage.writeBooleanSync(app, url, false);
        // `download` must answer true; the file itself arrives later, hence the wait on
        // `isCached`.
        assertTrue(new CacheHelper(app).download(url));
        Wait.until(() -> CacheHelper.isCached(url));
        // A non-empty file at the cached path shows bytes were written, not just a mark set.
        assertTrue(new File(CacheHelper.getCachedPath(url)).length() > 0);
    }
}
