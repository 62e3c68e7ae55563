/*
 * Drives the debug menu under Robolectric and checks what each of its rows does. Every test signs
 * in first, opens the menu through the same factory call the Mine page uses, clicks one row, and
 * then checks what that row left behind: static sender fields, stored values, the clipboard, a
 * toast, or the next started activity. Started intents are read from the application's shadow
 * queue, so several tests clear that queue before acting. The static environment and send host are
 * shared by all tests and are put back to production after each one. Small helpers pick an item in
 * the latest alert-dialog sheet and read a row's label.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Hotel.MinoTro.sender.EbkSendConstantValues;
import com.Hotel.MinoTro.sender.EbkSenderHandler;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.common.dialog.app.EbkEditDialogFragment;
import com.android.common.model.EbkEnvironment;
import com.android.common.utils.StorageUtils;
import com.ctrip.minotro.aphone.SettingsFlow;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.aphone.ui.WebActivity;
import com.ctrip.minotro.aphone.ui.login.LoginActivity;
import com.ctrip.minotro.aphone.zxing.ZxingScanActivity;
import com.ctrip.minotro.common.api.ApiConstantValues;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;
import com.example.ebkdebug.netWork.DebugConfig;
import com.example.ebkdebug.ui.login.AccountEntity;
import com.example.ebkdebug.ui.login.AccountType;

import ctrip.android.basebusiness.db.CTStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import com.ctrip.minotro.aphone.Wait;

/** D4–D15: the debug menu (/debug/env) and what its rows do. */
@RunWith(RobolectricTestRunner.class)
public class SettingMainFragmentTest {

    /**
     * Every test needs a signed-in session; the environment-switch test depends on it, because it
     * waits for the stored sender token to become empty.
     */
    @Before
    public void login() throws Exception {
        SettingsFlow.login("hostlin", "Sea-view2024");
    }

    @After
    public void restoreEnvironment() {
        // ENV and SEND_API_HOST are static fields that tests set directly. Resetting both to
        // production keeps a FAT value from one test out of the next test in the same JVM.
        EbkSendConstantValues.ENV = EbkEnvironment.PRD;
        EbkSendConstantValues.SEND_API_HOST = EbkSendConstantValues.PRD_SEND_API_HOST;
    }

    /** The debug menu as the Mine page's "my settings" row opens it. */
    private MySettingsActivity openMenu() throws Exception {
        // Clearing the queue first makes the read below return the menu's own intent, not an
        // activity that was started during login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        EbkActivityFactory.openDebugActivity();
        // The menu is started by the factory, so its intent is taken from the queue and then
        // turned into a running activity.
        return SettingsFlow.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Clicks the item at position in the most recently shown AlertDialog, and fails if no dialog
     * was shown. It then idles the main looper so the click handler has run before the caller
     * asserts.
     */
    private static void chooseInSheet(int position) {
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(sheet);
        shadowOf(sheet).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String label(Activity menu, int id) {
        // Reads the text of the first TextView inside the row with the given id; tests use it to
        // see a row's title after a setting changes.
        return SettingsFlow.find(menu.findViewById(id), TextView.class).getText().toString();
    }

    @Test
    public void withADebugAccountTheMenuSwitchesAndOpensLoginFilledWithIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Navigating with an account extra, instead of opening the menu plainly, makes the menu go
        // on to start the login screen.
        ARouter.getInstance().build("/debug/env")
                .withSerializable("account", new AccountEntity("hostchen", "Garden#77", AccountType.PRODUCT, "", ""))
                .navigation();
        SettingsFlow.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The menu's own intent was used up by open above, so the next one in the queue is what
        // the menu started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // For a PRODUCT account the stored custom-API value ends up as PRD.
        assertEquals("PRD", Storage.getString(EbkSenderHandler.KEY_CUSTOM_API));
        Activity login = SettingsFlow.open(next);
        assertEquals("hostchen", ((TextView) login.findViewById(R.id.user_edit)).getText().toString());
        assertEquals("Garden#77", ((TextView) login.findViewById(R.id.password_edit)).getText().toString());
    }

    @Test
    public void environmentSwitchResetsTheHostsAsTheCodeSaysAndLogsOut() throws Exception {
        // Starting in FAT with a non-production host shows that the switch rewrites the hosts
        // rather than leaving them as they were.
        EbkSendConstantValues.ENV = EbkEnvironment.FAT;
        EbkSendConstantValues.SEND_API_HOST = "http://fat.host.invalid/";
        MySettingsActivity menu = openMenu();

        menu.findViewById(R.id.envSettings_Layout).performClick();
        chooseInSheet(2); // FAT

        // updateEnv ends every switch on the production hosts
        assertEquals(EbkEnvironment.PRD, EbkSendConstantValues.ENV);
        assertEquals(EbkSendConstantValues.PRD_SEND_API_HOST, EbkSendConstantValues.SEND_API_HOST);
        assertEquals(ApiConstantValues.PRD_API_HOST, ApiConstantValues.API_HOST);
        // The chosen environment is still kept as the custom environment, even though the static
        // fields were put back to production.
        assertEquals(EbkEnvironment.FAT, EbkSenderHandler.getCustomEnvironment());
        // The token may be cleared after the click returns, so the test polls until it is empty
        // before it reads the started login screen.
        Wait.until(() -> TextUtils.isEmpty(Storage.getSenderToken(menu)));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = SettingsFlow.follow(next);
        assertEquals(LoginActivity.class, login.getClass());
    }

    @Test
    public void subEnvironmentsAreKeptWhereTheSenderReadsThem() throws Exception {
        MySettingsActivity menu = openMenu();
        menu.findViewById(R.id.subEnvSettings_Layout).performClick();
        SettingsFlow.fillEditDialog(menu, "fat38");
        menu.findViewById(R.id.subEnvForOrderSettings_Layout).performClick();
        SettingsFlow.fillEditDialog(menu, "fat66");
        menu.findViewById(R.id.subEnvForIMSettings_Layout).performClick();
        chooseInSheet(1); // fat9
        menu.findViewById(R.id.botSettings_Layout).performClick();
        SettingsFlow.fillEditDialog(menu, "bastion.invalid");

        // Each row label shows the value that was entered, inside parentheses after the row title.
        assertEquals("subEnv 路由(fat38)", label(menu, R.id.subEnvSettings_Layout));
        assertEquals("临时堡垒机(bastion.invalid)", label(menu, R.id.botSettings_Layout));
        assertEquals("bastion.invalid", DebugConfig.INSTANCE.getBOT_HOS());
        // in a test environment the sender routes by them
        EbkSendConstantValues.ENV = EbkEnvironment.FAT;
        EbkSendConstantValues.SEND_API_HOST = "http://fat.host.invalid/";
        // These getters are read only after ENV has been set to FAT; the After hook sets it back
        // to production.
        assertEquals("fat38", EbkSenderHandler.getSubEnv());
        assertEquals("fat66", EbkSenderHandler.getSubEnvOfOrder());
        assertEquals("fat9", EbkSenderHandler.getSubEnvOfIM());
    }

    @Test
    public void blankEditDialogButtonsShowCancelAndOk() throws Exception {
        MySettingsActivity menu = openMenu();
        menu.findViewById(R.id.crnEnv_Layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The edit dialog is found as the EbkEditDialogFragment among the menu's fragments, and
        // its EditText is located inside that fragment's view.
        EditText edit = SettingsFlow.find(menu.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EbkEditDialogFragment).findFirst().get().requireView(), EditText.class);
        // The button row is the last child of the EditText's parent. Its buttons sit at indexes 0
        // and 2; index 1 is not checked.
        ViewGroup card = (ViewGroup) edit.getParent(), row = (ViewGroup) card.getChildAt(card.getChildCount() - 1);
        assertEquals("取消", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("确定", ((TextView) row.getChildAt(2)).getText().toString());
    }

    @Test
    public void rnDevServerAddressPointsTheBundleUrlAtIt() throws Exception {
        MySettingsActivity menu = openMenu();
        menu.findViewById(R.id.crnEnv_Layout).performClick();
        // The typed address becomes a bundle URL on port 5389 with the path index.android.bundle.
        // The row label then shows the bare address.
        SettingsFlow.fillEditDialog(menu, "192.0.2.7");

        assertEquals("http://192.0.2.7:5389/index.android.bundle", Storage.readStringFromApp("ebk_crn_local_url"));
        assertEquals("crnEnv ip地址: 192.0.2.7", label(menu, R.id.crnEnv_Layout));
    }

    @Test
    public void schemeTesterRunsTheTypedLinkAndTheScannedOne() throws Exception {
        MySettingsActivity menu = openMenu();
        menu.findViewById(R.id.scheme_Layout).performClick();
        SettingsFlow.fillEditDialog(menu, "https://help.example/typed");
        // The typed link opens WebActivity, and the link is passed unchanged in the url extra.
        Intent typed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("https://help.example/typed", typed.getStringExtra("url"));

        menu.findViewById(R.id.scan_Layout).performClick();
        // The scan row starts the scanner from the menu, so its intent is read from the menu's
        // shadow and not the application's.
        Intent scan = shadowOf(menu).getNextStartedActivity();
        ZxingScanActivity scanner = SettingsFlow.open(scan);
        // Calling onDecoded sets the scanner's result. receiveResult then delivers that result to
        // the menu as if the scanner had returned it.
        scanner.onDecoded("https://help.example/scanned");
        shadowOf(menu).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The scanned link is both copied to the clipboard and opened in a web page.
        assertEquals("https://help.example/scanned", clipboard());
        Intent scanned = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://help.example/scanned", scanned.getStringExtra("url"));
    }

    @Test
    public void tokenInfoCopiesTheChosenValue() throws Exception {
        MySettingsActivity menu = openMenu();
        menu.findViewById(R.id.tokenInfo_Layout).performClick();
        chooseInSheet(0); // Token: ...

        // Item 0 of the token sheet copies exactly the stored sender token.
        assertEquals(Storage.getSenderToken(menu), clipboard());
    }

    @Test
    public void debugRnToolsOpenTheirPages() throws Exception {
        MySettingsActivity menu = openMenu();
        // Clearing again here, because opening the menu queued a start of its own.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        menu.findViewById(R.id.wifi_Layout).performClick();
        Intent wifi = SettingsFlow.nextStarted(menu);
        // The RN pages are recognised only by their names appearing somewhere in the intent
        // extras.
        assertTrue(String.valueOf(wifi.getExtras()).contains("WifiTest"));
        menu.findViewById(R.id.switchAccount_Layout).performClick();
        Intent switchAccount = SettingsFlow.nextStarted(menu);
        assertTrue(String.valueOf(switchAccount.getExtras()).contains("AccountPage"));
    }

    @Test
    public void checksShowTheStatusBarHeightAndAskForIWork() throws Exception {
        MySettingsActivity menu = openMenu();
        menu.findViewById(R.id.statusbar_Layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The status-bar row shows the height as a toast made only of digits.
        assertTrue(ShadowToast.getTextOfLatestToast().matches("\\d+"));
        menu.findViewById(R.id.iwork_Layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When the required app is not installed, the row shows a toast asking for it to be
        // installed.
        assertEquals("请先安装iWork", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void routeTableShowsTheProgramsRoutesAsLinks() throws Exception {
        MySettingsActivity menu = openMenu();
        menu.findViewById(R.id.router_Layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = menu.findViewById(R.id.expandableList);
        ExpandableListAdapter routes = list.getExpandableListAdapter();

        // every group opens and lists its routes
        java.util.List<String> links = new java.util.ArrayList<>();
        // Group and child views are built straight from the adapter without expanding the list, so
        // every route is read whatever is shown on screen.
        for (int g = 0; g < routes.getGroupCount(); g++) {
            String group = SettingsFlow.find(routes.getGroupView(g, true, null, list), TextView.class).getText().toString();
            for (int c = 0; c < routes.getChildrenCount(g); c++) {
                View row = routes.getChildView(g, c, false, null, list);
                // Each entry is the group title, a space, then the child's URL text; the checks
                // below look up entries in that form.
                links.add(group + " " + ((TextView) row.findViewById(R.id.child_url)).getText());
            }
        }
        assertTrue(links.toString(), links.contains("setting ctripebkms://wireless/setting/language"));
        assertTrue(links.toString(), links.contains("homepage ctripebkms://wireless/homepage/comment"));
        assertTrue(links.toString(), links.contains("crn ctripebkms://wireless/crn/router"));
        assertTrue(links.toString(), links.contains("debug ctripebkms://wireless/debug/env"));
    }

    @Test
    public void webUrlLogListsThePagesTheWebScreenLoaded() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Opening a web page first gives the log an entry to list.
        ARouter.getInstance().build("/web/common").withString("url", "https://help.example/logged").navigation();
        SettingsFlow.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MySettingsActivity menu = openMenu();
        menu.findViewById(R.id.weburls_Layout).performClick();
        WebUrlsActivity log = SettingsFlow.open(shadowOf(menu).getNextStartedActivity());

        RecyclerView list = log.findViewById(R.id.webUrls_rv);
        // The RecyclerView gets no layout pass in the test, so it is measured and laid out by hand
        // on a 1080x1920 area to create its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView url = list.getChildAt(i).findViewById(R.id.url);
            // Rows without a url view are skipped, and the rest are read as the URL, a space, then
            // the tag.
            if (url != null) texts.add(url.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.url_tag)).getText());
        }
        assertTrue(texts.toString(), texts.contains("https://help.example/logged 首地址"));
    }

    @Test
    public void rnStorageKeyManagerListsAndDeletesKeys() throws Exception {
        // Seeds a key in the EBK_HOTEL domain so the manager has something to list.
        CTStorage.getInstance().set("EBK_HOTEL", "lastOrderTab", "unprocessed", 0);
        MySettingsActivity menu = openMenu();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        menu.findViewById(R.id.crn_storage_key_manager).performClick();
        CRNStorageKeysManager keys = SettingsFlow.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The adapter may fill after the activity starts, so the test waits until at least one key
        // appears.
        Wait.until(() -> keys.getMAdapter().getItemCount() > 0);
        RecyclerView list = keys.findViewById(R.id.crnStorageKeysManagerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("lastOrderTab", ((TextView) row.findViewById(R.id.tvCRNStorageKeyName)).getText().toString());

        // A long click on the row followed by context item 1 must remove the key from both storage
        // and the adapter.
        row.performLongClick();
        keys.onContextItemSelected(new RoboMenuItem(1)); // 删除
        assertEquals(null, CTStorage.getInstance().get("EBK_HOTEL", "lastOrderTab", null));
        assertEquals(0, keys.getMAdapter().getItemCount());
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip as text; if nothing has been copied,
        // getPrimaryClip returns null and this throws.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
