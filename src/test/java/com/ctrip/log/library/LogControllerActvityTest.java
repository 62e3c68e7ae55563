/*
 * Opens LogControllerActvity, types a tag and clicks the add button. It then checks through the
 * LogController singleton that the tag is enabled and one row was added, and that the uncheck-all
 * button disables the tag.
 */
package com.ctrip.log.library;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** D16: the log tag switches: a tag added is on, "uncheck all" turns every tag off. */
@RunWith(RobolectricTestRunner.class)
public class LogControllerActvityTest {

    @Test
    public void addedTagIsOnUntilAllAreUnchecked() {
        LogControllerActvity screen = Robolectric.buildActivity(LogControllerActvity.class).setup().get();
        ViewGroup tags = screen.findViewById(R.id.content);
        // Rows are counted before the tag is added, because the screen may already list tags.
        int before = tags.getChildCount();
        ((EditText) screen.findViewById(R.id.tag)).setText("EbkChat");
        screen.findViewById(R.id.addtag).performClick();

        assertTrue(LogController.getInstance().isEnabled("EbkChat"));
        assertTrue(tags.getChildCount() == before + 1);
        screen.findViewById(R.id.unchecked_all).performClick();
        assertFalse(LogController.getInstance().isEnabled("EbkChat"));
    }
}
