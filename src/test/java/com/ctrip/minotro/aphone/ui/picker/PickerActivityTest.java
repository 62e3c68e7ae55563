/*
 * Tests of the list picker screen, started with a title, the items Double, Twin and Suite, and
 * index 1 already selected. pick checks that the third row reads "Suite" and then clicks the given
 * position. Picking index 2 must set RESULT_OK with 2 in the result intent. Picking the
 * preselected index 1 must leave the result at RESULT_CANCELED.
 */
package com.ctrip.minotro.aphone.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ebkMSK.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** G8: the list picker shows the items and returns the index picked; the one already chosen returns nothing. */
@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest {

    private PickerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerActivity.class)
                .putExtra(PickerActivity.EXTRA_TITLE, "Room type")
                .putExtra(PickerActivity.EXTRA_ARRAY, new ArrayList<>(Arrays.asList("Double", "Twin", "Suite")))
                .putExtra(PickerActivity.EXTRA_SELECTED_INDEX, 1);
        return Robolectric.buildActivity(PickerActivity.class, intent).setup().get();
    }

    private static void pick(PickerActivity screen, int position) {
        ListView list = screen.findViewById(R.id.picker_listview);
        // Builds row 2 through the adapter and checks its text, so the list holds the items in the
        // order given before any click.
        assertEquals("Suite", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.picker_text)).getText().toString());
        // performItemClick with a freshly made row view calls the list's item click listener as a
        // tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    @Test
    public void returnsTheIndexPicked() {
        PickerActivity screen = open();
        pick(screen, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default of -1 tells a missing extra apart from a real index 0.
        assertEquals(2, shadowOf(screen).getResultIntent().getIntExtra(PickerActivity.EXTRA_SELECTED_INDEX, -1));
    }

    @Test
    public void theSameChoiceReturnsNothing() {
        PickerActivity screen = open();
        pick(screen, 1);
        // RESULT_CANCELED is also an activity's default result, so this passes only if no OK
        // result was set.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
