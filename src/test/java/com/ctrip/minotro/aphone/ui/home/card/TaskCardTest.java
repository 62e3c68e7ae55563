package com.ctrip.minotro.aphone.ui.home.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.minotro.aphone.ui.home.SignedIn;
import com.ebkMSK.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.ctrip.minotro.aphone.Wait;

/** H7: the task card shows the hotel's order totals and only its tasks that are not completed, from the server. */
@RunWith(RobolectricTestRunner.class)
public class TaskCardTest {

    @Test
    public void showsTheOpenTasksOfTheHostsHotel() {
        SignedIn.as("hostlin", "Sea-view2024"); // hotel 310001: two pending tasks and a completed one
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TaskCard card = new TaskCard(host);
        RecyclerView tasks = card.findViewById(R.id.task_card_rv);

        Wait.until(() -> tasks.getAdapter().getItemCount() > 0);

        assertEquals(2, tasks.getAdapter().getItemCount());
        assertEquals('¥', card.mTaskCardOrdAmount.getText().charAt(0));
        card.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        card.layout(0, 0, 1080, card.getMeasuredHeight()); // binds the rows: each colours its shape background
        assertTrue(tasks.getChildCount() > 0);
    }
}
