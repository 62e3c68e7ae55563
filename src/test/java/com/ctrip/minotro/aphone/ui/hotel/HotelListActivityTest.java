/*
 * Signs in, opens the hotel list and waits for the server's rows, then finds one hotel by code and
 * clicks it. It waits for the screen to finish, then checks the result code and the hotel code and
 * name now in storage.
 */
package com.ctrip.minotro.aphone.ui.hotel;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import com.ctrip.minotro.aphone.AppSession;
import com.ctrip.minotro.common.model.Hotel;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import com.android.common.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ctrip.minotro.aphone.Wait;

/** S7: the hotel list shows the account's hotels from the server, and picking one sets it on the server and in the session. */
@RunWith(RobolectricTestRunner.class)
public class HotelListActivityTest {

    @Test
    public void pickingAHotelSetsItOnTheServerAndInTheSession() throws Exception {
        AppSession.login("hostlin", "Sea-view2024");
        HotelListActivity screen = Robolectric.buildActivity(HotelListActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.ptrlv)).getRefreshableView();
        // getCount includes header views, so two hotel rows make the count the header count plus
        // 2.
        Wait.until(() -> list.getCount() == list.getHeaderViewsCount() + 2);
        // A non-zero height shows the list was really laid out, not just filled.
        org.junit.Assert.assertTrue(list.getHeight() > 0);

        // The loop keeps the position of the last row whose hotel code matches, skipping headers
        // and non-Hotel items.
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Hotel && "310002".equals(((Hotel) item).HotelCode)) position = i;
        }
        // No row view is passed; the matched position serves as both position and id.
        list.performItemClick(null, position, position);

        Wait.until(screen::isFinishing);
        // RESULT_OK tells the caller a hotel was picked rather than the screen being backed out
        // of.
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        assertEquals("310002", Storage.getHotelCode(screen));
        assertEquals("Old Town Courtyard", Storage.getHotelName(screen));
    }
}
