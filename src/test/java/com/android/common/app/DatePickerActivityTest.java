/*
 * Opens DatePickerActivity the way the app does: startDatePickerActivity runs on a host activity,
 * and the screen is then built from the intent that call started. open's three flags choose
 * single-day, range or week mode. A day is chosen by binding one month page of the DayPickerView's
 * adapter by hand and clicking its enabled day cell. Results are read back as Calendar extras from
 * the screen's result intent.
 */
package com.android.common.app;

import static com.android.common.app.DatePickerActivityKt.EXTRA_PICKER_DATE_SELECTED_END;
import static com.android.common.app.DatePickerActivityKt.EXTRA_PICKER_DATE_SELECTED_START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.common.view.calendarlistview.DayPickerView;
import com.android.common.view.calendarlistview.SimpleMonthAdapter;
import com.ebkMSK.app.R;
import com.minotro.common.widget.EBKTitleBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.ctrip.minotro.aphone.ui.home.SignedIn;

import java.util.Calendar;

/** G9: the date picker, opened by its launchers, returns one day, a range (start before end) or a week. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerActivityTest {
    /**
     * Serves as both year bounds passed to the launcher and as the year of every month looked up.
     */
    private static final int YEAR = 2026;

    @Before
    public void logIn() throws Exception {
        // Runs SignedIn.as with fixed test credentials before each test, so every picker opens in
        // that state.
        SignedIn.as("hostlin", "Sea-view2024");
    }

    /**
     * Passes the single, selfBack and week flags to the launcher and leaves the other optional
     * arguments null. The intent captured from the host carries exactly the extras the launcher
     * set.
     */
    private DatePickerActivity open(boolean single, boolean selfBack, boolean week) {
        Activity host = Robolectric.setupActivity(Activity.class);
        DatePickerActivityKt.startDatePickerActivity(host, "Stay", YEAR, YEAR, null, null, null, null, null, null,
                single, selfBack, week, 7, 0);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DatePickerActivity.class, started).setup().get();
    }

    /**
     * Clicks a day without scrolling the list: it creates a month view holder directly from the
     * adapter, binds it to the position of that month, and clicks the matching day cell in it.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void tap(DatePickerActivity screen, int month, int day) {
        DayPickerView view = screen.findViewById(R.id.datePickerView);
        RecyclerView.Adapter adapter = view.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(view, 0);
        // positionOf maps a year and month to an adapter position, so the holder shows that
        // month's days.
        adapter.onBindViewHolder(holder, ((SimpleMonthAdapter) adapter).positionOf(YEAR, month));
        // If no enabled cell shows this day, find returns null and the click fails with a
        // NullPointerException.
        find((ViewGroup) holder.itemView, String.valueOf(day)).performClick();
    }

    /**
     * Depth-first search for an enabled TextView whose first text line equals the day number; a
     * cell with a second line still matches. Disabled cells are skipped, and null means no match.
     */
    private static View find(ViewGroup group, String day) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof ViewGroup) {
                View found = find((ViewGroup) v, day);
                if (found != null) return found;
            } else if (v instanceof TextView && v.isEnabled() && ((TextView) v).getText().toString().split("\n")[0].equals(day)) {
                return v;
            }
        }
        return null;
    }

    /**
     * Reads the extra from the result the screen set, cast back to the Calendar it was stored as.
     */
    private static Calendar extra(DatePickerActivity screen, String key) {
        return (Calendar) shadowOf(screen).getResultIntent().getSerializableExtra(key);
    }

    private static String day(Calendar c) {
        // MONTH is zero-based, so 1 is added, and there is no zero padding: March 14 becomes
        // "2026-3-14".
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    @Test
    public void aSingleDayReturnsAtOnce() {
        DatePickerActivity screen = open(true, false, false);
        tap(screen, Calendar.MARCH, 14);
        // In single mode the first tap ends the screen without a confirming click.
        assertTrue(screen.isFinishing());
        assertEquals("2026-3-14", day(extra(screen, EXTRA_PICKER_DATE_SELECTED_START)));
    }

    @Test
    public void aRangeReturnsStartBeforeEndOnDone() {
        DatePickerActivity screen = open(false, false, false);
        TextView done = ((EBKTitleBarView) screen.findViewById(R.id.ebkTitleBar)).getMenuTextView();
        tap(screen, Calendar.MARCH, 20);
        // One day of a range is not enough, so the title bar's done text stays disabled.
        assertFalse(done.isEnabled());
        tap(screen, Calendar.MARCH, 12);
        assertTrue(done.isEnabled());
        done.performClick();
        // The days were tapped later-first, yet the result puts the earlier day (12) as start and
        // the later one (20) as end.
        assertEquals("2026-3-12", day(extra(screen, EXTRA_PICKER_DATE_SELECTED_START)));
        assertEquals("2026-3-20", day(extra(screen, EXTRA_PICKER_DATE_SELECTED_END)));
    }

    @Test
    public void aWeekReturnsItsFirstAndLastDay() {
        // With selfBack and week both on, one tap both selects the week and finishes the screen.
        DatePickerActivity screen = open(false, true, true);
        tap(screen, Calendar.DECEMBER, 16);
        assertTrue(screen.isFinishing());
        Calendar start = extra(screen, EXTRA_PICKER_DATE_SELECTED_START);
        Calendar end = extra(screen, EXTRA_PICKER_DATE_SELECTED_END);
        // Start and end are 6 days apart, 6 × 86,400,000 ms, giving a seven-day span.
        assertEquals(6, (end.getTimeInMillis() - start.getTimeInMillis()) / 86_400_000L);
        // The tapped day lies inside the week, so its first day is on or before December 16.
        assertTrue(!start.after(new java.util.GregorianCalendar(YEAR, Calendar.DECEMBER, 16)));
    }

    @Test
    public void aPickerForOneYearAlsoShowsTheNextYear() {
        DatePickerActivity screen = open(true, false, false);
        DayPickerView view = screen.findViewById(R.id.datePickerView);
        // Even with both year bounds set to 2026, the adapter has a non-negative position for
        // December 2027.
        assertTrue(((SimpleMonthAdapter) view.getAdapter()).positionOf(YEAR + 1, Calendar.DECEMBER) >= 0);
    }
}
