/*
 * Drives the localized text widgets in a Robolectric activity with the locale set to en_US. A
 * widget given a key and an application id shows the key's translation, and text that is not a key
 * is shown as given. One test puts a translation on the test API server, reloads the locale and
 * waits until the default application resolves it. Another turns the translation editor on,
 * touches a widget and reads the key in the dialog that opens. The editor is switched off after
 * each test.
 */
package com.ctrip.ibu.localization.shark.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ctrip.ibu.localization.LocalizationTestSupport;
import com.ctrip.ibu.localization.Shark;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditViewHandler;
import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor;
import com.ctrip.minotro.aphone.TestServers;
import com.ctrip.minotro.aphone.Wait;
import com.ebkMSK.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

/** L13, L14: the localized widgets show a key's translation; the translation editor shows which key a text came from. */
@RunWith(RobolectricTestRunner.class)
public class I18nWidgetsTest {
    private Activity screen;

    @Before
    public void setUp() {
        LocalizationTestSupport.useLocale("en_US");
        screen = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        // SharkEditor.INSTANCE is shared by every test in the process, so it is turned off here
        // whatever a test left behind.
        SharkEditor.INSTANCE.setEnabled(false);
    }

    /**
     * Builds a text view bound to the application id with the key as its text. The assertions then
     * read back the translation the view shows in its place.
     */
    private I18nTextView text(String key) {
        I18nTextView view = new I18nTextView(screen);
        view.setSharkApplicationId("5219001");
        view.setText(key);
        return view;
    }

    @Test
    public void widgetsShowTheTranslationOfTheirKey() {
        assertEquals("Orders", text("key.ebkms.native.home.order").getText().toString());
        I18nButton button = new I18nButton(screen);
        button.setSharkApplicationId("5219001");
        button.setText("key.ebkms.native.home.room");
        assertEquals("Rooms", button.getText().toString());
        assertEquals("plain text", text("plain text").getText().toString());
    }

    @Test
    public void aWidgetWithoutAnApplicationIdShowsTheDefaultApplicationsTranslation() {
        String app = Shark.getConfig().getDefaultAppid();
        TestServers.api().putTranslation(app, "en-US", "key.ebkms.native.home.guests", "Guests");
        Shark.updateLocales(Collections.singletonList("en_US"));
        // The new translation is not there at once after updateLocales, so the test polls until
        // the default application resolves it before building the widget.
        Wait.until(() -> "Guests".equals(Shark.formatForApp(app, "key.ebkms.native.home.guests")));
        I18nRadioButton guests = new I18nRadioButton(screen);
        guests.setText("key.ebkms.native.home.guests");
        assertEquals("Guests", guests.getText().toString());
    }

    @Test
    public void theEditorShowsTheKeyOfATappedText() {
        SharkEditor.INSTANCE.setEnabled(true);
        LinearLayout root = new LinearLayout(screen);
        I18nTextView order = text("key.ebkms.native.home.order");
        root.addView(order);
        screen.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        SharkEditViewHandler handler = new SharkEditViewHandler(screen, root);
        // Collects the screen's views for the editor. The looper then runs for a second of looper
        // time so posted work completes, and the text must still show its translation afterwards.
        handler.collectAndResetViews(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Orders", order.getText().toString());

        int[] at = new int[2];
        order.getLocationOnScreen(at);
        // A down event one pixel inside the view's top-left corner, in screen coordinates, is the
        // tap on the view.
        handler.handleTouch(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, 0));
        TextView key = ShadowDialog.getLatestDialog().findViewById(R.id.tvSharkKey);
        assertEquals("key.ebkms.native.home.order", key.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
