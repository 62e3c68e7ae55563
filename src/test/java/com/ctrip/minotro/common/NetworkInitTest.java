/*
 * Exercises the framework network clients that `NetworkInit` configures against the test API
 * server, whose base address comes from the `ebk.send.api.host` system property. `setUp` starts
 * that server and marks the app debuggable, so the URL policy honours the `test_soa_base_url`
 * preference. Each test sends an asynchronous HTTP, download or SOTP request and stores the
 * callback's outcome in a one-element array. It then polls until that slot is set and checks it.
 */
package com.ctrip.minotro.common;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;

import com.Hotel.MinoTro.sender.model.response.GetEbkUserInfoResponseType;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ctrip.minotro.aphone.ui.home.SignedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.zip.ZipFile;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPRequest;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.httpv2.params.DefaultCTHTTPUrlPolicy;
import ctrip.android.network.NetworkConfigManager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.comm.SOTPClient;
import ctrip.business.filedownloader.DefaultDownloadConfig;
import ctrip.business.filedownloader.DownloadCallback;
import ctrip.business.filedownloader.DownloadException;
import ctrip.business.filedownloader.FileDownloader;
import ctrip.business.filedownloader.FileTypePolicy;
import ctrip.foundation.sp.SharedPreferenceUtil;

/** X4: the framework network stack as NetworkInit sets it up, against the API server replacement. */
@RunWith(RobolectricTestRunner.class)
public class NetworkInitTest {
    /**
     * Request paths are appended to this value without a separator.
     */
    private static final String API = System.getProperty("ebk.send.api.host");

    @Before
    public void setUp() {
        // Called to start the server; the returned object is not needed here.
        TestServers.api();
        // not a release package: NetworkInit installs its URL policy with the test_soa_base_url preference
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void soaRequestGoesToThePolicysBaseWithTheSessionHeaderAndItsAnswerIsRead() {
        // Directs SOA requests to the server's `soa2` path under the API host.
        SharedPreferenceUtil.putString("test_soa_base_url", API + "restapi/soa2/");
        SignedIn.as("hostlin", "Sea-view2024"); // saving the login runs NetworkInit.init3 with the new token
        // A one-element array lets the anonymous callback store its outcome: the response bean on
        // success or the exception on error, so an error surfaces as a `ClassCastException` at the
        // assertion.
        Object[] result = {null};
        // The relative service path is resolved by the installed URL policy against its base URL.
        CTHTTPClient.getInstance().sendRequest(new CTHTTPRequest<>("14003/bjjson/getEbkUserinfo", new HashMap<>(),
                GetEbkUserInfoResponseType.class), new CTHTTPCallback<GetEbkUserInfoResponseType>() {
            public void onResponse(CTHTTPResponse<GetEbkUserInfoResponseType> response) { result[0] = response.responseBean; }
            public void onError(CTHTTPError<GetEbkUserInfoResponseType> error) { result[0] = error.exception; }
        });
        Wait.until(() -> result[0] != null);
        // the server knows the caller only by the token header
        assertEquals("Lin Mei", ((GetEbkUserInfoResponseType) result[0]).userInfo.userName);
    }

    @Test
    public void urlPolicyFallsBackToTheApiHostWhenThePreferenceIsEmpty() {
        // `init3` installs the policy; with no preference stored in this test, its base URL is the
        // API host itself.
        NetworkInit.init3();
        DefaultCTHTTPUrlPolicy policy = (DefaultCTHTTPUrlPolicy) NetworkConfigManager.getInstance().getHttpConfigOptions().getUrlPolicy();
        assertEquals(API, policy.getBaseUrl(false));
        // The same policy object then returns the new preference, which shows it reads the
        // preference on each call rather than when installed.
        SharedPreferenceUtil.putString("test_soa_base_url", API + "test/");
        assertEquals(API + "test/", policy.getBaseUrl(false));
    }

    @Test
    public void downloadTaskFetchesAPackageTheServerHolds() throws Exception {
        // The file type policy below maps every URL to this path, so success must report exactly
        // this path.
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pkg/ebkmsk-1.1.0.apk");
        Object[] result = {null};
        FileDownloader.getInstance().enqueue(new DefaultDownloadConfig.Builder().setUrl(API + "download/ebkmsk-1.1.0.apk")
                .setFileTypePolicy(new FileTypePolicy() {
                    public String generateFilePath(String url) { return target.getPath(); }
                }).setCallback(new DownloadCallback() {
                    public void onError(DownloadException e) { result[0] = e; }
                    public void onProgress(long currentBytes, long totalBytes) { }
                    public void onSuccess(String path) { result[0] = path; }
                }).build());
        // `onSuccess` stores the path and `onError` the exception, so an error fails the equality
        // check below.
        Wait.until(() -> result[0] != null);
        assertEquals(target.getPath(), result[0]);
        // An APK is a zip; opening it and reading `version.properties` shows the archive arrived
        // whole and carries version code 3 and name 1.1.0.
        try (ZipFile zip = new ZipFile(target)) {
            String properties = new String(zip.getInputStream(zip.getEntry("version.properties")).readAllBytes(), StandardCharsets.UTF_8);
            assertEquals("versionCode=3\nversionName=1.1.0\n", properties);
        }
    }

    @Test
    public void sotpRequestWhoseTaskCannotBeBuiltAnswersWithAnError() {
        // no request bean: the task fails to initialize, and the caller must still get an answer
        Object[] result = {null};
        // The callback keeps only the error argument, so the wait ends only if an error is
        // delivered.
        SOTPClient.getInstance().sendSOTPRequest(BusinessRequestEntity.getInstance(), (response, error) -> result[0] = error);
        Wait.until(() -> result[0] != null);
        // The error's message must name the missing request bean as the cause.
        assertEquals("no request bean", ((SOTPClient.SOTPError) result[0]).errorInfo);
    }
}
