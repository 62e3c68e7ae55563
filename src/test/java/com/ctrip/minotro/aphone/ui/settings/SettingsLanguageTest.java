/*
 * Drives the language picker from the login screen through to the app restart. Before each test it
 * saves the default Locale, the stored language code and the localization manager's locale, and it
 * writes all three back afterwards, because choosing a language changes each of them. The test
 * taps a row in the dialog's list, then checks the saved code, both locales and the clear-task
 * restart intent, and finally follows the restart to check the label shown.
 */
package com.ctrip.minotro.aphone.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.minotro.aphone.LauncherActivity;
import com.ctrip.minotro.aphone.SettingsFlow;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** D1: the language chosen on the login screen is saved, the locales follow, and the app restarts in it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLanguageTest {

    /**
     * Values taken before each test so that restore can put back what choosing a language
     * overwrites.
     */
    private Locale locale;
    private String code;
    private String ibuLocale;

    @Before
    public void keep() {
        locale = Locale.getDefault();
        code = Storage.readString(RuntimeEnvironment.getApplication(), "Language_Country_Code");
        ibuLocale = IBULocaleManager.getInstance().getCurrentLocale().getLocale();
    }

    @After
    public void restore() {
        // The sync write stores the code right away, so the next test starts from the restored
        // value.
        Storage.writeStringSync(RuntimeEnvironment.getApplication(), "Language_Country_Code", code);
        Locale.setDefault(locale);
        IBULocaleManager.getInstance().getCurrentLocale().setLocale(ibuLocale);
    }

    @Test
    public void choosingALanguageSavesItAndRestartsTheAppInIt() throws Exception {
        Activity login = SettingsFlow.startApp();
        login.findViewById(R.id.settingsLanguageBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up by its fragment tag LD on the login activity.
        SettingsLanguageDialog dialog = (SettingsLanguageDialog) ((LoginActivity) login)
                .getSupportFragmentManager().findFragmentByTag("LD");
        assertNotNull(dialog);
        // The list is the dialog view's second child, and it is laid out by hand so the view
        // holder at position 2 exists.
        RecyclerView list = (RecyclerView) ((SettingsLanguageView) dialog.getView()).getChildAt(1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // 日本語
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ja-JP", Storage.readString(login, "Language_Country_Code"));
        assertEquals(Locale.JAPAN, Locale.getDefault());
        assertTrue(IBULocaleManager.getInstance().getCurrentLocale().getLocale().startsWith("ja"));
        Intent restart = SettingsFlow.nextStarted(login);
        assertEquals(LauncherActivity.class.getName(), restart.getComponent().getClassName());
        // The CLEAR_TASK flag shows the restart replaces the task instead of stacking the launcher
        // on top of login.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // Following the restart leads to a screen whose language label shows the chosen language.
        Activity next = SettingsFlow.follow(restart);
        assertEquals("日本語", ((TextView) next.findViewById(R.id.settingsLanguage_tv)).getText().toString());
    }
}
