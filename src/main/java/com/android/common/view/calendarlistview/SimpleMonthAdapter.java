/*
 * Builds one RecyclerView row per month from the controller's span, each a grid of a title, a
 * weekday header and six week rows of seven cells. Binding computes that month's days, shades the
 * selected first and last days and the days between them, and enables only days within
 * [selectBegin, selectEnd]. A tap on an enabled day goes to onDayTapped, which updates
 * selectedDays, rebinds every row and then reports the day to the controller. DayPickerView also
 * writes to selectedDays directly.
 */
package com.android.common.view.calendarlistview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One row per month, from the controller's start year and first month to its end year and last
 * month (January and December when it gives none or one outside 0..11). A tapped day updates the selection (single: the one day; range: first, then last, then a
 * new first) and is then reported to the controller. Days outside [selectBegin, selectEnd] can't be
 * tapped.
 */
public class SimpleMonthAdapter extends RecyclerView.Adapter<SimpleMonthAdapter.MonthHolder> {

    private static final int COLOR_SELECTED = Color.parseColor("#2681FF");
    private static final int COLOR_RANGE = Color.parseColor("#D9E8FF");
    private static final int COLOR_DISABLED = Color.parseColor("#CCCCCC");

    private final Context context;
    private final DatePickerController controller;
    private final Locale locale;
    private final boolean single;
    private final CalendarDay selectBegin;
    private final CalendarDay selectEnd;
    private final String descStart;
    private final String descEnd;
    private final SelectedDays<CalendarDay> selectedDays = new SelectedDays<>();
    private final int firstYear;
    private final int firstMonth;
    private final int count;

    public SimpleMonthAdapter(Context context, DatePickerController controller, Locale locale, boolean single,
                              Calendar selectBegin, Calendar selectEnd, String descStart, String descEnd) {
        this.context = context;
        this.controller = controller;
        this.locale = locale == null ? Locale.getDefault() : locale;
        this.single = single;
        // Copied into CalendarDay at construction, so later changes to the passed Calendar objects
        // do not move the tappable range; null means no bound on that side.
        this.selectBegin = selectBegin == null ? null : new CalendarDay(selectBegin);
        this.selectEnd = selectEnd == null ? null : new CalendarDay(selectEnd);
        this.descStart = descStart;
        this.descEnd = descEnd;
        firstYear = controller.getStartYear();
        firstMonth = month(controller.getFirstMonth(), Calendar.JANUARY);
        int lastMonth = month(controller.getLastMonthMonth(), Calendar.DECEMBER);
        // Counts months inclusively and never goes below zero: start 2024 January (0) to end 2025
        // December (11) gives 1*12 + 11 - 0 + 1 = 24 rows; an end before the start gives 0.
        count = Math.max(0, (controller.getEndYear() - firstYear) * 12 + lastMonth - firstMonth + 1);
    }

    /** A month the controller gives, or the default when it gives none or one outside 0..11. */
    private static int month(Integer month, int unset) {
        return month == null || month < Calendar.JANUARY || month > Calendar.DECEMBER ? unset : month;
    }

    public SelectedDays<CalendarDay> getSelectedDays() {
        return selectedDays;
    }

    /** Row of the month (0-based), or -1 when it is not shown. */
    public int positionOf(int year, int month) {
        // Inverse of the row order used in onBindViewHolder: with first month 2024 January, (2025,
        // 2) maps to 12 + 2 - 0 = 14.
        int p = (year - firstYear) * 12 + month - firstMonth;
        return p >= 0 && p < count ? p : -1;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @NonNull
    @Override
    public MonthHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The child order (title at 0, weekday header at 1, week rows from 2) is what
        // onBindViewHolder relies on when it indexes cells.
        LinearLayout month = new LinearLayout(context);
        month.setOrientation(LinearLayout.VERTICAL);
        month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        month.addView(title);
        LinearLayout header = row();
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        // The header runs Sunday to Saturday, matching the lead computed from DAY_OF_WEEK in
        // onBindViewHolder; getShortWeekdays is indexed by the Calendar day constants, so index 0
        // is not read.
        for (int d = Calendar.SUNDAY; d <= Calendar.SATURDAY; d++) {
            header.addView(cell(names[d]));
        }
        month.addView(header);
        // Six rows cover any month, since a 31-day month starting on Saturday reaches the sixth
        // week.
        for (int w = 0; w < 6; w++) {
            LinearLayout week = row();
            for (int d = 0; d < 7; d++) {
                week.addView(cell(""));
            }
            month.addView(week);
        }
        return new MonthHolder(month, title);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private TextView cell(String text) {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER);
        t.setPadding(0, 16, 0, 16);
        t.setText(text);
        t.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return t;
    }

    @Override
    public void onBindViewHolder(@NonNull MonthHolder holder, int position) {
        Calendar c = Calendar.getInstance(locale);
        c.clear();
        // clear() drops the time fields so the date is exactly day 1 of firstMonth; add rolls
        // month overflow into the year, so firstMonth 10 plus position 3 gives February of the
        // next year.
        c.set(firstYear, firstMonth, 1);
        c.add(Calendar.MONTH, position);
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        holder.title.setText(new SimpleDateFormat("yyyy MMMM", locale).format(c.getTime()));
        // Blank cells come before day 1: a month starting on Wednesday (DAY_OF_WEEK 4) gives lead
        // 3, so cell 3 shows day 1.
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 42; i++) {
            // Cell i is in week row i / 7, offset by the title and header rows, and in column i %
            // 7.
            TextView cell = (TextView) ((ViewGroup) holder.month.getChildAt(2 + i / 7)).getChildAt(i % 7);
            int day = i - lead + 1;
            // Holders are reused for other months, so the listener and background from the
            // previous bind are reset before each cell is filled.
            cell.setOnClickListener(null);
            cell.setBackgroundColor(Color.TRANSPARENT);
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setEnabled(false);
                continue;
            }
            CalendarDay cd = new CalendarDay(year, month, day);
            boolean enabled = (selectBegin == null || cd.compareTo(selectBegin) >= 0) && (selectEnd == null || cd.compareTo(selectEnd) <= 0);
            String desc = null;
            if (cd.equals(selectedDays.getFirst())) {
                cell.setBackgroundColor(COLOR_SELECTED);
                desc = descStart;
            } else if (cd.equals(selectedDays.getLast())) {
                cell.setBackgroundColor(COLOR_SELECTED);
                desc = descEnd;
            } else if (selectedDays.getFirst() != null && selectedDays.getLast() != null
                    && cd.compareTo(selectedDays.getFirst()) * cd.compareTo(selectedDays.getLast()) < 0) {
                // Reached when the day lies strictly between first and last: each compareTo gives
                // -1, 0 or 1, so the product is negative only when the day is after one end and
                // before the other, in whichever order they were tapped.
                cell.setBackgroundColor(COLOR_RANGE);
            }
            // A non-empty start or end label goes on a second line under the day number.
            cell.setText(desc == null || desc.isEmpty() ? String.valueOf(day) : day + "\n" + desc);
            cell.setEnabled(enabled);
            cell.setTextColor(enabled ? Color.BLACK : COLOR_DISABLED);
            if (enabled) {
                cell.setOnClickListener(v -> onDayTapped(cd));
            }
        }
    }

    /** Takes the tapped day into the selection, redraws, and tells the controller. */
    public void onDayTapped(CalendarDay day) {
        // Single mode replaces the one selected day. In range mode a tap sets last only while
        // first is set and last is not; otherwise it starts a new range, so a third tap becomes a
        // new first. last may be before first, and binding shades the span either way.
        if (single) {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        } else if (selectedDays.getFirst() != null && selectedDays.getLast() == null) {
            selectedDays.setLast(day);
        } else {
            selectedDays.setFirst(day);
            selectedDays.setLast(null);
        }
        // Rebinds all rows before the controller call, so selectedDays is already updated when the
        // controller hears of the tap.
        notifyDataSetChanged();
        controller.onDayOfMonthSelected(day.year, day.month, day.day);
    }

    static class MonthHolder extends RecyclerView.ViewHolder {
        final LinearLayout month;
        final TextView title;

        MonthHolder(LinearLayout month, TextView title) {
            super(month);
            this.month = month;
            this.title = title;
        }
    }

    /** A day: year, month (0-based) and day of month. */
    public static class CalendarDay implements Serializable, Comparable<CalendarDay> {
        private static final long serialVersionUID = 1L;
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public CalendarDay(Calendar calendar) {
            this(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        /** The day at 00:00 local time. */
        public Date getDate() {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month, day);
            return c.getTime();
        }

        @Override
        public int compareTo(CalendarDay o) {
            // Packs a date into one sortable int: month * 32 + day is at most 383, below 400, so
            // months and years never overlap; 2024-03-05 (month 2) gives 809600 + 64 + 5 = 809669.
            return Integer.compare(year * 400 + month * 32 + day, o.year * 400 + o.month * 32 + o.day);
        }

        @Override
        public boolean equals(Object o) {
            // Equality uses the same key as compareTo and hashCode, so equal days hash alike.
            return o instanceof CalendarDay && compareTo((CalendarDay) o) == 0;
        }

        @Override
        public int hashCode() {
            return year * 400 + month * 32 + day;
        }

        @Override
        public String toString() {
            return year + "-" + (month + 1) + "-" + day;
        }
    }

    /** The first and last day of a selection; either may be null. */
    public static class SelectedDays<K> implements Serializable {
        private static final long serialVersionUID = 1L;
        private K first;
        private K last;

        public K getFirst() {
            return first;
        }

        public void setFirst(K first) {
            this.first = first;
        }

        public K getLast() {
            return last;
        }

        public void setLast(K last) {
            this.last = last;
        }
    }
}
