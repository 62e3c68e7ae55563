/*
 * Wraps a RecyclerView with a vertical LinearLayoutManager around a SimpleMonthAdapter, which
 * holds the month rows and the selection state. setController builds that adapter, so the other
 * methods here need it to have run first. The selection setters write straight into the adapter's
 * SelectedDays and then redraw all rows. setPosition turns a 1-based month into an adapter row and
 * scrolls there.
 */
package com.android.common.view.calendarlistview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.Locale;

/**
 * A vertical list of months ({@link SimpleMonthAdapter}) whose days can be picked; set up by
 * {@link #setController}. Months are 0-based except in {@link #setPosition}.
 */
public class DayPickerView extends RecyclerView {
    private SimpleMonthAdapter adapter;

    public DayPickerView(Context context) {
        this(context, null);
    }

    public DayPickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayPickerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setController(DatePickerController controller, Locale locale, boolean single,
                              Calendar selectBegin, Calendar selectEnd, String descStart, String descEnd) {
        // Each call builds a new adapter, so any earlier selection is dropped.
        adapter = new SimpleMonthAdapter(getContext(), controller, locale, single, selectBegin, selectEnd, descStart, descEnd);
        setAdapter(adapter);
    }

    public SimpleMonthAdapter.SelectedDays<SimpleMonthAdapter.CalendarDay> getSelectedDays() {
        return adapter.getSelectedDays();
    }

    public void setFirstSelected(Calendar day) {
        if (day != null) {
            // Calendar.MONTH is already 0-based, so the fields pass through unchanged; a null day
            // leaves the selection as it is.
            setFirstSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setFirstSelected(int year, int month, int day) {
        adapter.getSelectedDays().setFirst(new SimpleMonthAdapter.CalendarDay(year, month, day));
        // Redraws every month row, since the old and new selected day may be in different rows.
        adapter.notifyDataSetChanged();
    }

    public void setLastSelected(Calendar day) {
        if (day != null) {
            setLastSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
    }

    public void setLastSelected(int year, int month, int day) {
        adapter.getSelectedDays().setLast(new SimpleMonthAdapter.CalendarDay(year, month, day));
        adapter.notifyDataSetChanged();
    }

    /** Scrolls to the month; month is 1-based here (January = 1). */
    public void setPosition(int year, int month) {
        // positionOf returns -1 for a month outside the shown span, and the check below then skips
        // scrolling; for example, setPosition(2025, 3) looks up 0-based month 2.
        int position = adapter.positionOf(year, month - 1);
        if (position >= 0) {
            scrollToPosition(position);
        }
    }
}
