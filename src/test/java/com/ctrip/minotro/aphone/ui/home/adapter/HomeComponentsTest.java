/*
 * Exercises three home screen views on their own, each inside a bare Activity that setUp builds
 * after signing the host in. The survey card is clicked and the intent it starts is read back
 * through the Robolectric shadow. The module grid is bound through its adapter by hand and its
 * icon drawn to a recording canvas, so the badge text can be read. The tip overlay is laid out,
 * drawn and then fed synthetic touches at computed points, and a stored flag confirms the tap.
 */
package com.ctrip.minotro.aphone.ui.home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ctrip.minotro.aphone.ui.WebActivity;
import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ctrip.minotro.aphone.ui.home.card.QuestionnaireCard;
import com.ctrip.minotro.aphone.ui.home.model.CornerMarkType;
import com.ctrip.minotro.aphone.ui.home.model.IndexTabItem;
import com.ctrip.minotro.aphone.ui.home.view.TipsView;
import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import com.ctrip.minotro.aphone.Wait;

/** H8–H10: the questionnaire card, the module grid and the tip overlay (components nothing in the program places yet). */
@RunWith(RobolectricTestRunner.class)
public class HomeComponentsTest {

    private Activity screen;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts with this host's session and token in
        // storage.
        SignedIn.as("hostlin", "Sea-view2024");
        // A plain Activity is enough as a context and as the shadow that records started
        // activities; no app screen is involved.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void h8_questionnaireCardOpensTheSurveyWithTheSessionToken() {
        QuestionnaireCard card = new QuestionnaireCard(screen);
        // performClick on a view with no listener starts nothing, so the click waits until the
        // card has attached its listener.
        Wait.until(card::hasOnClickListeners);
        card.performClick();
        Intent survey = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), survey.getComponent().getClassName());
        // The expected URL ends with whatever token the sign-in stored, read back from Storage
        // rather than hard-coded.
        assertEquals("https://survey.example/ebkmsk/calendar&sToken=" + Storage.getSToken(), survey.getStringExtra(WebActivity.EXTRA_URL));
        assertEquals("How do you like the new calendar?", survey.getStringExtra(WebActivity.EXTRA_TITLE));
    }

    @Test
    public void h9_moduleGridShowsTitlesAndCornerBadges() {
        IndexTabItem orders = new IndexTabItem();
        orders.title = "Orders";
        orders.badgeType = CornerMarkType.NUMBER;
        orders.badgeCount = 120;
        MainTabRecyclerAdapter adapter = new MainTabRecyclerAdapter(screen);
        adapter.setData(Collections.singletonList(orders));
        // The holder is created with a throwaway FrameLayout as parent and view type 0, then bound
        // to position 0, the single item set above.
        MainTabRecyclerAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Orders", holder.titleTv.getText().toString());
        // Gives the icon the same 120 by 120 bounds as the bitmap below, so its draw pass runs at
        // a known size.
        holder.itemIcon.layout(0, 0, 120, 120);
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        holder.itemIcon.draw(canvas);
        org.robolectric.shadows.ShadowLegacyCanvas drawn = org.robolectric.shadow.api.Shadow.extract(canvas);
        // The badge text is the last text the icon draws; a count of 120 must appear as "99+", not
        // as "120".
        assertEquals("99+", drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text);
    }

    @Test
    public void h10_tipOverlayCallsBackWhenItsTipIsTapped() {
        // Cleared first so the final assertion shows the tap itself set the flag.
        Storage.setTipsClicked(false);
        TipsView tips = new TipsView(screen);
        boolean[] clicked = {false};
        tips.setImageClickListener(v -> clicked[0] = true);
        tips.setCircleLocation(new int[]{400, 600, 500, 700});
        // Laid out at full screen size and drawn once, so the taps below arrive after a layout and
        // a draw pass, as on a device.
        tips.layout(0, 0, 1080, 1920);
        tips.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        // Decoding the same drawable gives the tip bitmap's height, which sets the tap's y
        // coordinate.
        Bitmap tip = BitmapFactory.decodeResource(screen.getResources(), R.drawable.circle_tips);

        tips.dispatchTouchEvent(down(10, 10)); // outside the tip: nothing
        assertFalse(clicked[0]);
        // With the location starting at 400, 600 the tap lands at x 400 and y 600 minus half the
        // tip height; for a 40 pixel bitmap that is y 580.
        tips.dispatchTouchEvent(down(400, 600 - tip.getHeight() / 2f)); // the tip sits above the hole, centred on its left edge
        assertTrue(clicked[0]);
        assertTrue(Storage.isCircleTipsClicked());
    }

    /**
     * Down time and event time are equal and meta state is 0, giving a fresh single-pointer press.
     */
    private static MotionEvent down(float x, float y) {
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, y, 0);
    }
}
