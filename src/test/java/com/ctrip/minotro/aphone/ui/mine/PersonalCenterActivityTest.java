/*
 * Tests of the personal center screen, its name, password and telephone editors and its gender
 * chooser, all read and written through the API test server. openCenter logs in and waits until
 * the account field shows the login name. editorOf taps a row and builds the editor the tap
 * started. account finds a user's record in the server snapshot, so each test compares what the
 * screens show with what the server holds. The name and password tests finish by writing the old
 * values back through save, which calls the sender directly rather than going through the screens.
 */
package com.ctrip.minotro.aphone.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.Hotel.MinoTro.sender.EbkSender;
import com.Hotel.MinoTro.sender.EbkSenderCallback;
import com.Hotel.MinoTro.sender.model.entity.EbkUserInfoEntity;
import com.Hotel.MinoTro.sender.model.response.SetEbkUserInfoResponseType;
import com.android.common.utils.encryption.MyMd5;
import com.ctrip.minotro.aphone.SettingsFlow;
import com.ctrip.minotro.aphone.TestServers;
import com.ebkMSK.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import com.ctrip.minotro.aphone.Wait;

/** P2–P6: the personal center and its editors read and write the profile on the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    /**
     * The personal center under test, set by openCenter.
     */
    private PersonalCenterActivity center;

    /** Logs in from the app's start and opens the personal center as the Mine page's avatar does. */
    private void openCenter(String user, String pwd) throws Exception {
        SettingsFlow.login(user, pwd);
        // The name expected on screen is read from the server record for this login before the
        // screen opens.
        String shownName = account(user).get("userName").getAsString();
        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        // The account field is filled once the profile arrives, so the test waits on it; the name
        // must be there by then.
        Wait.until(() -> user.contentEquals(text(center, R.id.personal_account_tv)));
        assertEquals(shownName, text(center, R.id.personal_name_tv));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T editorOf(int row) throws Exception {
        // Clears the queue first so the intent taken is the one this row's tap started.
        shadowOf(center).clearNextStartedActivities();
        center.findViewById(row).performClick();
        return SettingsFlow.open(shadowOf(center).getNextStartedActivity());
    }

    /**
     * Scans the server's accounts for the login name; a missing name throws an AssertionError
     * carrying that name.
     */
    private static JsonObject account(String loginName) {
        for (com.google.gson.JsonElement a : TestServers.api().snapshot().getAsJsonArray("accounts")) {
            if (loginName.equals(a.getAsJsonObject().get("loginName").getAsString())) return a.getAsJsonObject();
        }
        throw new AssertionError(loginName);
    }

    @Test
    public void centerShowsTheProfileAndANameEditShowsThereWhenSaved() throws Exception {
        openCenter("hostlin", "Sea-view2024");
        assertEquals("hostlin", text(center, R.id.personal_account_tv));
        assertEquals("lin.mei@seaview-homestay.example", text(center, R.id.personal_email_tv));

        PersonalCenterEditCommonActivity editor = editorOf(R.id.personal_name_layout);
        // The editor opens filled with the name the center shows.
        assertEquals(text(center, R.id.personal_name_tv), text(editor, R.id.comm_edit));
        ((TextView) editor.findViewById(R.id.comm_edit)).setText("Lin Meihua");
        // Saving is the title bar's menu text; the test waits for the editor to finish before
        // reading the server.
        editor.getTitleBar().getMenuTextView().performClick();
        Wait.until(editor::isFinishing);

        assertEquals("Lin Meihua", account("hostlin").get("userName").getAsString());
        assertEquals("Lin Meihua", text(center, R.id.personal_name_tv));
        // Only userName is set here and changePwd is false.
        EbkUserInfoEntity seed = new EbkUserInfoEntity();
        seed.userName = "Lin Mei";
        save(seed, false); // later tests read the seed's name
    }

    @Test
    public void passwordEditorChecksTheEntriesAndTheServerTheOldPassword() throws Exception {
        openCenter("hostchen", "Garden#77");
        PersonalCenterEditPasswordActivity editor = editorOf(R.id.personal_password_layout);

        // Local checks in order: a confirmation that differs, an all-digit password judged too
        // simple, and "qq123456" judged too weak; each shows its own toast.
        enter(editor, "Garden#77", "Harbour#88", "Harbour#89");
        assertEquals(editor.getString(R.string.change_password_confirm_failed), ShadowToast.getTextOfLatestToast());
        enter(editor, "Garden#77", "12345678", "12345678");
        assertEquals(editor.getString(R.string.change_password_typeSimple), ShadowToast.getTextOfLatestToast());
        enter(editor, "Garden#77", "qq123456", "qq123456");
        assertEquals(editor.getString(R.string.change_password_low), ShadowToast.getTextOfLatestToast());
        // A wrong old password passes the local checks and goes to the server. The test waits
        // until the toast is no longer the last local one, meaning the server answered, and the
        // editor must stay open.
        enter(editor, "Wrong#pass1", "Harbour#88", "Harbour#88");
        Wait.until(() -> !editor.getString(R.string.change_password_low).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(editor.isFinishing());

        enter(editor, "Garden#77", "Harbour#88", "Harbour#88");
        Wait.until(editor::isFinishing);
        assertEquals(editor.getString(R.string.change_password_successful), ShadowToast.getTextOfLatestToast());
        // Puts the account back on its first password for the other tests that log in as this
        // user.
        restorePassword("Harbour#88", "Garden#77");
    }

    /**
     * Fills the old, new and confirm fields, taps submit and runs the main looper so the click's
     * posted work, toasts included, is done on return.
     */
    private static void enter(PersonalCenterEditPasswordActivity editor, String old, String pwd, String confirm) {
        ((TextView) editor.findViewById(R.id.change_password_old_edit)).setText(old);
        ((TextView) editor.findViewById(R.id.change_password_new_edit)).setText(pwd);
        ((TextView) editor.findViewById(R.id.change_password_confirm_edit)).setText(confirm);
        editor.findViewById(R.id.submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void restorePassword(String current, String original) {
        EbkUserInfoEntity info = new EbkUserInfoEntity();
        // Both passwords are sent as MyMd5 hashes, with changePwd true.
        info.oldPwd = MyMd5.MD5(current);
        info.pwd = MyMd5.MD5(original);
        save(info, true);
    }

    private static void save(EbkUserInfoEntity info, boolean changePwd) {
        // A one-element array lets the anonymous callback set a flag that the wait's lambda reads.
        boolean[] done = {false};
        EbkSender.INSTANCE.setEbkUserInfo(RuntimeEnvironment.getApplication(), info, changePwd, new EbkSenderCallback<SetEbkUserInfoResponseType>() {
            @Override
            public boolean onSuccess(Context context, @NonNull SetEbkUserInfoResponseType response) {
                done[0] = true;
                return false;
            }
        });
        // Blocks until onSuccess has run, so the server holds the change when save returns.
        Wait.until(() -> done[0]);
    }

    @Test
    public void telephoneEditorSplitsAndJoinsTheNumber() throws Exception {
        openCenter("hostlin", "Sea-view2024");
        String before = account("hostlin").get("telphone").getAsString();
        PersonalCenterEditTelephoneActivity editor = editorOf(R.id.personal_telephone_layout);
        // two parts are read as area code and number, three as area code, number and extension
        String[] parts = before.split("-");
        assertEquals(parts[0], text(editor, R.id.change_telephone_areaCode));
        assertEquals(parts[parts.length - 1], text(editor, parts.length == 3 ? R.id.change_telephone_ext : R.id.change_telephone_number));

        ((TextView) editor.findViewById(R.id.change_telephone_areaCode)).setText("0591");
        ((TextView) editor.findViewById(R.id.change_telephone_number)).setText("7770202");
        ((TextView) editor.findViewById(R.id.change_telephone_ext)).setText("12");
        editor.getTitleBar().getMenuTextView().performClick();
        Wait.until(editor::isFinishing);

        // The three fields are joined with hyphens on the server and on the center.
        assertEquals("0591-7770202-12", account("hostlin").get("telphone").getAsString());
        assertEquals("0591-7770202-12", text(center, R.id.personal_telephone_tv));
    }

    @Test
    public void genderChoiceIsSavedAndShown() throws Exception {
        openCenter("hostlin", "Sea-view2024");
        center.findViewById(R.id.personal_gender_layout).performClick();
        // The chooser is the latest dialog Robolectric saw, the one the gender row's tap opened.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.male_tv).performClick();
        Wait.until(() -> center.getString(R.string.male).equals(text(center, R.id.personal_gender_tv)));

        // Choosing male stores "M" on the server and closes the chooser.
        assertEquals("M", account("hostlin").get("gender").getAsString());
        assertFalse(chooser.isShowing());
    }
}
