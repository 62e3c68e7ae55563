/*
 * Robolectric tests for the notice detail screen and the notice list adapter. The first test signs
 * in through the chat test server and starts the detail screen through the same factory call the
 * app uses. It then waits for the server's title and checks that the screen's WebView client swaps
 * the link's "[token]" marker for the stored session token. The second test feeds three notices
 * straight to the adapter and reads which rows show their date. The @After method calls
 * ChatTestServer.closeScreens after every test.
 */
package com.ctrip.minotro.aphone.ui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Hotel.MinoTro.sender.model.entity.TendencyInfoEntity;
import com.ctrip.minotro.aphone.manager.EbkActivityFactory;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.ChatTestServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ctrip.minotro.aphone.Wait;

/** M6: a notice opened as the app opens it shows its title and date from the server and opens its links with the session token; the list shows each day's date once. */
@RunWith(RobolectricTestRunner.class)
public class NoticeDetailsActivityTest {

    /**
     * JUnit runs this after every test, failing ones included, so whatever
     * ChatTestServer.closeScreens tears down is reset before the next test.
     */
    @After
    public void closeScreens() {
        ChatTestServer.closeScreens();
    }

    @Test
    public void aNoticeShowsItsContentFromTheServer() {
        ChatTestServer.signedInWithChat();
        // The factory needs an activity to start from; the intent it starts is then taken from
        // that activity's shadow to build the detail screen with the app's own extras.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EbkActivityFactory.openNoticeDetailsActivity(from, 302);

        NoticeDetailsActivity notice = Robolectric.buildActivity(NoticeDetailsActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        TextView title = notice.findViewById(R.id.noticeTitle_tv);
        // The title comes from the server after the screen is set up, so the test polls for it
        // instead of asserting at once.
        Wait.until(() -> "Winter promotion opens".equals(title.getText().toString()));
        assertEquals("2026-12-14", notice.<TextView>findViewById(R.id.noticeTime_tv).getText().toString());

        WebView web = notice.findViewById(R.id.noticeContent_web);
        // A true return means the client handled the link itself instead of letting the WebView
        // load it as given; the next line checks that the URL it loaded carries Storage.getToken()
        // where "[token]" stood.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://help.example.com/a?t=[token]"));
        assertEquals("https://help.example.com/a?t=" + Storage.getToken(), shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Sets only the title and createDate, the two fields this test's rows need.
     */
    private static TendencyInfoEntity notice(String title, String date) {
        TendencyInfoEntity entity = new TendencyInfoEntity();
        entity.title = title;
        entity.createDate = date;
        return entity;
    }

    @Test
    public void theListShowsEachDaysDateOnlyAtItsFirstNotice() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NoticeAdapter notices = new NoticeAdapter(host);
        notices.setData(Arrays.asList(notice("a", "2026-12-14"), notice("b", "2026-12-14"), notice("c", "2026-12-12")));
        // The date index is rebuilt from the data just set, before any row is drawn.
        notices.rebuildDateIndex();

        FrameLayout parent = new FrameLayout(host);
        int[] shown = new int[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = notices.getView(i, null, parent).findViewById(R.id.noticeTime_tv).getVisibility();
        }
        // Positions 0 and 1 share 2026-12-14, so only 0 shows it and 1 is GONE; position 2 starts
        // 2026-12-12 and shows it again. Comparing the Arrays.toString forms gives a readable
        // message on failure.
        assertEquals(Arrays.toString(new int[]{View.VISIBLE, View.GONE, View.VISIBLE}), Arrays.toString(shown));
    }
}
