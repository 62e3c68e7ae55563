/*
 * Drives both web containers under Robolectric: a WebFragment added to a bare activity, and an
 * H5Container activity started with an intent. The first test reads the shadow WebView to see
 * which URL was loaded. It then invokes the progress and page-finished callbacks by hand and
 * checks the progress bar. The second test checks that the intent extras reach the fragment's
 * arguments. It also checks the settings H5Global applies to a WebView, and that its callback
 * script carries the JSON result Base64-encoded between double quotes.
 */
package com.ctrip.minotro.aphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ctrip.minotro.aphone.ui.h5.H5Container;
import com.ctrip.minotro.aphone.ui.h5.H5Fragment;
import com.ctrip.minotro.aphone.ui.h5.H5WebView;
import com.ctrip.minotro.aphone.ui.h5.util.H5Global;
import com.ebkMSK.app.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** W10 the embeddable web fragment, W11 the H5 container, its WebView set-up and callback script. */
@RunWith(RobolectricTestRunner.class)
public class WebContainersTest {

    @Test
    public void w10_webFragmentLoadsItsUrlAndFollowsProgress() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views exist when findViewById
        // is called just below.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebFragment.newInstance("https://pages.example.com/rules")).commitNow();
        View root = host.findViewById(android.R.id.content);
        WebView view = root.findViewById(R.id.hWebView);
        assertEquals("https://pages.example.com/rules", shadowOf(view).getLastLoadedUrl());
        // Robolectric does not load pages, so the chrome client's callback is invoked directly; a
        // progress of 40 must show up as the bar's value.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(40, ((android.widget.ProgressBar) root.findViewById(R.id.progress)).getProgress());
        // Finishing the page must hide the bar completely, as GONE rather than INVISIBLE.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://pages.example.com/rules");
        assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void w11_h5ContainerHandsItsPageToTheFragment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Container.class)
                .putExtra(H5Fragment.KEY_LOAD_URL, "https://pages.example.com/h5").putExtra(H5Fragment.KEY_URL_TITLE, "H5")
                .putExtra(H5Fragment.KEY_HIDE_NAVBAR, true);
        H5Container container = Robolectric.buildActivity(H5Container.class, intent).setup().get();
        // By the time setup returns, the container must have added its fragment under
        // FRAGMENT_TAG; otherwise the lookup yields null and the next line throws.
        H5Fragment fragment = (H5Fragment) container.getSupportFragmentManager().findFragmentByTag(H5Fragment.FRAGMENT_TAG);
        assertEquals("https://pages.example.com/h5", fragment.getArguments().getString(H5Fragment.KEY_LOAD_URL));
        assertTrue(fragment.getArguments().getBoolean(H5Fragment.KEY_HIDE_NAVBAR));

        // A fresh H5WebView is configured directly, apart from the one inside the fragment, so
        // only configureWebView's own settings are checked.
        H5WebView web = new H5WebView(container);
        H5Global.configureWebView(container, web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        JSONObject result = new JSONObject().put("id", 1);
        String script = H5Global.buildCallbackScript(result);
        // Keeps the text between the first and last double quote, so for a script shaped like
        // call("XYZ") it yields XYZ; decoding it must give back result.toString(), here {"id":1}.
        String encoded = script.substring(script.indexOf('"') + 1, script.lastIndexOf('"'));
        assertEquals(result.toString(), new String(Base64.decode(encoded, Base64.NO_WRAP)));
    }
}
