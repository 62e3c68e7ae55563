/*
 * Calls the "Calendar" plugin's openIntervalCalendar through CRNPluginManager from a bare
 * FragmentActivity, then builds the calendar screen that the call started. The month views are
 * found by tags of the form "year-month", and the day cells by walking the view tree. Taps on the
 * cells send the chosen interval back through the callback. Other tests refresh the fragment with
 * a later range and check that CtripCalendarOptions keeps a current date that falls on the end
 * day.
 */
package ctrip.android.ui.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableNativeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ctrip.android.reactnative.manager.CRNPluginManager;

/**
 * C21: an RN page calls the calendar plugin registered at start; the interval calendar shows the months from the
 * min to the max date, and a left then a right tap answer the interval to the page and close the calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class CRNIntervalCanlendarFragmentTest {

    @Test
    public void pickIntervalFromRnPage() {
        Activity page = Robolectric.setupActivity(FragmentActivity.class);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("id", "stay");
        params.putString("minDate", "2030-03-05");
        params.putString("maxDate", "2030-04-20");
        List<Object[]> answers = new ArrayList<>();
        // True means the plugin took the call. Each callback invocation adds its argument array to
        // answers.
        assertTrue(CRNPluginManager.get().callFunction(page, "Calendar", "openIntervalCalendar", params, answers::add));

        Intent started = shadowOf(page).getNextStartedActivity();
        Activity calendar = Robolectric.buildActivity(calendarClass(started), started).setup().get();
        View root = calendar.findViewById(android.R.id.content);
        // March and April fall between the min and max dates and are shown. May lies past the
        // April 20 max and is not.
        assertNotNull(root.findViewWithTag("2030-3"));
        assertNotNull(root.findViewWithTag("2030-4"));
        assertNull(root.findViewWithTag("2030-5"));

        List<TextView> days = new ArrayList<>();
        collectDays(root, days);
        // March's 31 days plus April's 30. Cells before the min or after the max still count,
        // because collectDays keeps every cell with text.
        assertEquals(31 + 30, days.size());
        days.get(3).performClick(); // March 4 is before the min date: not selectable
        assertTrue(answers.isEmpty());
        // Index 0 is March 1, so index 9 is March 10, the left date, and index 11 is March 12, the
        // right date.
        days.get(9).performClick();
        days.get(11).performClick();

        // Only the right tap answers, and it answers once. The first element holds the status and
        // the second holds the interval.
        assertEquals(1, answers.size());
        assertEquals(0, ((ReadableMap) answers.get(0)[0]).getInt("status"));
        ReadableMap interval = (ReadableMap) answers.get(0)[1];
        assertEquals("2030-03-10", interval.getString("leftDate"));
        assertEquals("2030-03-12", interval.getString("rightDate"));
        // The calendar closes itself after answering.
        assertTrue(calendar.isFinishing());
    }

    @Test
    public void refreshingWithALaterRangeShowsItsMonths() {
        Activity page = Robolectric.setupActivity(FragmentActivity.class);
        WritableNativeMap params = new WritableNativeMap();
        params.putString("id", "stay");
        params.putString("minDate", "2030-03-05");
        params.putString("maxDate", "2030-04-20");
        CRNPluginManager.get().callFunction(page, "Calendar", "openIntervalCalendar", params, answers -> { });
        Intent started = shadowOf(page).getNextStartedActivity();
        FragmentActivity calendar = (FragmentActivity) Robolectric.buildActivity(calendarClass(started), started).setup().get();
        // The fragment is found in the content container of the calendar activity.
        CRNIntervalCanlendarFragment fragment =
                (CRNIntervalCanlendarFragment) calendar.getSupportFragmentManager().findFragmentById(android.R.id.content);

        CtripCalendarModel later = new CtripCalendarModel();
        later.setId("stay");
        Calendar min = Calendar.getInstance();
        min.set(2030, Calendar.AUGUST, 1);
        Calendar max = Calendar.getInstance();
        max.set(2030, Calendar.SEPTEMBER, 15);
        later.setmMinDate(min);
        later.setmMaxDate(max);
        // Refreshing replaces the months in place: March and April go, and August and September
        // appear.
        fragment.refreshCalendarData(later);

        View root = calendar.findViewById(android.R.id.content);
        assertNull(root.findViewWithTag("2030-3"));
        assertNull(root.findViewWithTag("2030-4"));
        assertNotNull(root.findViewWithTag("2030-8"));
        assertNotNull(root.findViewWithTag("2030-9"));
    }

    @Test
    public void currentDateOnTheEndDayIsKeptWhateverItsTimeOfDay() {
        Calendar start = Calendar.getInstance();
        start.set(2030, Calendar.MARCH, 5);
        Calendar end = Calendar.getInstance();
        end.set(2030, Calendar.APRIL, 20);
        Calendar current = Calendar.getInstance();
        // start and end keep the time of day that getInstance gave them, so 15:30 on April 20 can
        // lie after end in milliseconds. The builder must still keep the date April 20.
        current.set(2030, Calendar.APRIL, 20, 15, 30);
        CtripCalendarOptions options = new CtripCalendarOptions.Builder()
                .setStartCalendar(start).setEndCalendar(end).setCurrentCalendar(current).build();
        assertEquals(Calendar.APRIL, options.getCurrentCalendar().get(Calendar.MONTH));
        assertEquals(20, options.getCurrentCalendar().get(Calendar.DATE));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> calendarClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The day cells of the week rows, in date order. */
    private static void collectDays(View v, List<TextView> days) {
        if (v instanceof CtripWeekViewBase) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView cell = (TextView) ((ViewGroup) v).getChildAt(i);
                // Cells without text are blank padding outside the month and are skipped.
                if (cell.getText().length() > 0) days.add(cell);
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectDays(((ViewGroup) v).getChildAt(i), days);
        }
    }
}
