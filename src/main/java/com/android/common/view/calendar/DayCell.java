/*
 * Draws one day of a month grid as a cell, with a filled background, the day number, and an
 * optional smaller second line beneath the number. The owner passes in the day, the displayed
 * month, today and the selected day through setData. Each draw works out the colors and the second
 * line from those four calendars, so onDraw must not run before setData. Colors come from static
 * fields that every cell shares. Touches on days of the displayed month end in a call to the
 * registered OnItemClick.
 */
package com.android.common.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.common.R;
import com.android.common.utils.UnitConverterUtils;
import com.android.common.utils.time.DateUtils;
import com.android.common.utils.time.LunarCalendar;
import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class DayCell extends View {
    public static int ANIM_ALPHA_DURATION = 100;
    /**
     * Day-number text size in sp, converted to pixels on every draw; the subtitle uses a fixed 10
     * sp instead.
     */
    private final static int fTextSize = 13;
    private OnItemClick itemClick = null;
    private Calendar dayCalendar;
    private Calendar todayCalendar;
    private Calendar monthCalendar;
    private Calendar selectedCalendar;
    private Paint pt = new Paint();
    private Paint subtitlePt = new Paint();
    private RectF rect = new RectF();
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL, and IsViewFocused treats a held
     * touch like keyboard focus.
     */
    private boolean bTouchedDown = false;

    public DayCell(Context context, int width, int height) {
        super(context);
        setFocusable(true);
        setLayoutParams(new LinearLayout.LayoutParams(width, height));

        // These assignments write the static color fields, so each new cell resets the palette for
        // every cell, and a value set on them before a cell is built is overwritten.
        unPresentMonth_FontColor = 0;
        isPresentMonth_FontColor = Color.BLACK;
        isWeekend_FontColor = getResources().getColor(R.color.red);
        Calendar_DayBgColor = 0;

        isHoliday_BgColor = 0;
        isToday_BgColor = 0;
        isHoliday_FontColor = getResources().getColor(R.color.daycell_holiday_font);
        isSelected_BgColor = getContext().getResources().getColor(R.color.daycell_selected_bg);
    }

    public Calendar getDate() {
        return dayCalendar;
    }

    public void setData(Calendar date, Calendar mDisplayDate, Calendar today, Calendar Selected) {
        // The date is cloned because MonthView passes one iterator that it keeps advancing;
        // without the copy every cell would hold the same calendar and show its final date. The
        // other three calendars are kept as given and read at draw time.
        dayCalendar = (Calendar) date.clone();
        todayCalendar = today;
        monthCalendar = mDisplayDate;
        selectedCalendar = Selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        rect.set(0, 0, getWidth(), getHeight());
        // Shrinks the drawing area by one pixel on each side, leaving a gap between neighbouring
        // backgrounds; for a 155-pixel cell the rect spans 1 to 154, a width of 153.
        rect.inset(1, 1);
        boolean bFocussed = IsViewFocused();
        drawDayView(canvas, bFocussed);
        drawDayNumber(canvas);
    }

    public boolean IsViewFocused() {
        return (this.isFocused() || bTouchedDown);
    }

    private void drawDayView(Canvas canvas, boolean bFocussed) {
        pt.setColor(getColorBkg());
        canvas.drawRect(rect, pt);
    }

    /**
     * Relative labels win over holiday text, so a holiday that falls tomorrow shows the tomorrow
     * label. An empty result makes drawDayNumber choose the single-line layout.
     */
    private String getSubtitle() {
        if (DateUtils.isToday(dayCalendar, todayCalendar)) {
            return getResources().getString(R.string.today);
        }
        if (DateUtils.isTomorrow(dayCalendar, todayCalendar)) {
            return getResources().getString(R.string.tomorrow);
        }
        if (DateUtils.isTheDayAfterTomorrow(dayCalendar, todayCalendar)) {
            return getResources().getString(R.string.after_tomorrow);
        }
        return getHoliday(dayCalendar);
    }

    private boolean isHoliday() {
        String strHoliday = getHoliday(dayCalendar);
        return !TextUtils.isEmpty(strHoliday);
    }


    /**
     * Checks fixed Gregorian dates first, keyed by the zero-based Calendar.MONTH (0 is January, 11
     * is December), then the lunar month and day reported by LunarCalendar. An exception from the
     * lunar conversion is logged and treated as no holiday. When no rule matches the result is an
     * empty string, which isHoliday relies on.
     */
    public static String getHoliday(Calendar calendarDate) {
        int iMonth = calendarDate.get(Calendar.MONTH);
        int iDay = calendarDate.get(Calendar.DAY_OF_MONTH);
        switch (iMonth) {
            case 0:
                if (iDay == 1) {
                    return "元旦";
                }
                break;
            case 1:
                if (iDay == 14) {
                    return "情人节";
                }
                break;
            case 3:
                if (iDay == 5) {
                    return "清明节";
                }
                if (iDay == 1) {
                    return "愚人节";
                }
                break;
            case 4:
                if (iDay == 1) {
                    return "劳动节";
                }
                break;
            case 9:
                if (iDay == 1) {
                    return "国庆节";
                }
                break;
            case 11:
                if (iDay == 25) {
                    return "圣诞节";
                }
                break;
        }
        try {
            // Reached only when no fixed date returned, so a fixed-date label takes precedence
            // over a lunar one on the same day.
            LunarCalendar lunarCalendar = new LunarCalendar(calendarDate);
            if (lunarCalendar.month == 1 && lunarCalendar.day == 1) {
                return "春节";
            }
            if (lunarCalendar.month == 5 && lunarCalendar.day == 5) {
                return "端午节";
            }
            if (lunarCalendar.month == 8 && lunarCalendar.day == 15) {
                return "中秋节";
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        return "";
    }

    public void drawDayNumber(Canvas canvas) {
        String str_day = "" + dayCalendar.get(Calendar.DAY_OF_MONTH);

        // text area
        pt.setTypeface(null);
        // pt was last used by drawDayView to fill the background, so its text attributes and color
        // are set again before drawing text.
        pt.setAntiAlias(true);
        pt.setShader(null);
        pt.setFakeBoldText(false);
        pt.setColor(getFontColor());
        pt.setUnderlineText(false);
        pt.setTextSize(UnitConverterUtils.sp2px(getContext(), fTextSize));
        String subtitle = getSubtitle();
        if (TextUtils.isEmpty(subtitle)) {
            // Centers horizontally as left plus half the width minus half the text width; with
            // left 1, width 153 and text 20 pixels wide, x = 1 + 76 - 10 = 67. Subtracting the
            // negative fontMetrics.top turns the top of the text box into a baseline, placing that
            // top half a line height above the middle.
            int xPosTop = (int) rect.left + ((int) rect.width() >> 1) - ((int) pt.measureText(str_day) >> 1);
            int yPosTop = (int) (rect.top + (rect.bottom - rect.top) / 2 - getTextHeight(pt) / 2 - pt.getFontMetrics().top);
            canvas.drawText(str_day, xPosTop, yPosTop, pt);
        } else {
            subtitlePt.setTypeface(null);
            subtitlePt.setAntiAlias(true);
            subtitlePt.setShader(null);
            subtitlePt.setFakeBoldText(false);
            subtitlePt.setColor(getFontColor());
            subtitlePt.setUnderlineText(false);
            subtitlePt.setTextSize(UnitConverterUtils.sp2px(getContext(), 10));

            int xPosTop = (int) rect.left + ((int) rect.width() >> 1) - ((int) pt.measureText(str_day) >> 1);
            // Centers the two lines as one block: the height left after both line heights is split
            // evenly above and below, and the day number's baseline sits below that top margin.
            int yPosTop = (int) (rect.top + (rect.bottom - rect.top - getTextHeight(pt) - getTextHeight(subtitlePt)) / 2 - pt.getFontMetrics().top);
            canvas.drawText(str_day, xPosTop, yPosTop, pt);
            int xPosTop2 = (int) rect.left + ((int) rect.width() >> 1) - ((int) subtitlePt.measureText(subtitle) >> 1);
            // The subtitle box starts where the day number's box ends, at its baseline plus
            // descent; subtracting the subtitle's negative top gives the subtitle baseline.
            int yPosTop2 = (int) (yPosTop + pt.getFontMetrics().bottom - subtitlePt.getFontMetrics().top);
            canvas.drawText(subtitle, xPosTop2, yPosTop2, subtitlePt);

        }
    }

    /**
     * Full line height from the font's top to bottom metrics, not the bounds of the measured
     * glyphs.
     */
    private int getTextHeight(Paint pt) {
        return (int) (pt.getFontMetrics().bottom - pt.getFontMetrics().top);
    }

    /**
     * Days outside the displayed month stay transparent whatever their selection; inside it,
     * selection outranks today.
     */
    public int getColorBkg() {
        int color;
        if (!isCurrentMonth()) {
            color = Color.TRANSPARENT;
        } else {
            if (isSelected()) {
                color = isSelected_BgColor;
            } else if (DateUtils.isToday(dayCalendar, todayCalendar)) {
                color = isToday_BgColor;
            } else {
                color = Calendar_DayBgColor;
            }
        }
        return color;

    }

    /**
     * Checks run in priority order (outside the month, disabled, selected, weekend, holiday, then
     * normal), so a holiday on a Saturday takes the weekend color.
     */
    private int getFontColor() {
        int color;
        if (!isCurrentMonth()) {
            color = unPresentMonth_FontColor;
        } else if (!isEnabled()) {
            color = Color.rgb(200, 200, 200);
        } else if (isSelected()) {
            color = Color.WHITE;

        }
        // 假期
        else if (isWeekend()) {
            color = isWeekend_FontColor;
        } else if (isHoliday()) {
            color = isHoliday_FontColor;
        } else {

            color = isPresentMonth_FontColor;
        }

        return color;
    }

    /**
     * Static, so one palette serves all cells in the process, and the constructor reassigns it.
     */
    public static int isPresentMonth_FontColor, isWeekend_FontColor, Calendar_DayBgColor, unPresentMonth_FontColor,
            isToday_BgColor, isHoliday_FontColor, isHoliday_BgColor, isSelected_BgColor;

    /**
     * monthCalendar is the displayed month from setData; leading and trailing days from
     * neighbouring months fail this check, which makes them transparent, colored with
     * unPresentMonth_FontColor and untouchable.
     */
    private boolean isCurrentMonth() {
        return dayCalendar.get(Calendar.MONTH) == monthCalendar.get(Calendar.MONTH);
    }

    private boolean isWeekend() {
        // 获取周几
        int iDayInWeek = dayCalendar.get(Calendar.DAY_OF_WEEK);
        if ((iDayInWeek == Calendar.SATURDAY) || (iDayInWeek == Calendar.SUNDAY)) {
            return true;
        }
        return false;
    }

    /**
     * Selection is computed only by matching day, month and year against selectedCalendar, so the
     * View's own selected flag plays no part, and setSelected below does nothing.
     */
    @Override
    public boolean isSelected() {
        if (selectedCalendar == null) {
            return false;
        }
        return ((dayCalendar.get(Calendar.DAY_OF_MONTH) == selectedCalendar.get(Calendar.DAY_OF_MONTH)) && (dayCalendar
                .get(Calendar.MONTH) == selectedCalendar.get(Calendar.MONTH)) && (dayCalendar.get(Calendar.YEAR) == selectedCalendar
                .get(Calendar.YEAR)));
    }

    /**
     * Called from doItemClick when a touch on a current-month cell is released.
     */
    public interface OnItemClick {
        void OnClick(DayCell v);
    }

    public void setItemClick(OnItemClick c) {
        itemClick = c;
    }

    public void doItemClick() {
        if (itemClick != null) {
            itemClick.OnClick(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false drops the whole gesture for neighbouring-month days, so they never
        // receive ACTION_UP and never click.
        if (!isCurrentMonth()) {
            return false;
        }
        boolean b = false;
        // Returning true for ACTION_DOWN is what lets the view receive the later ACTION_UP; other
        // actions such as ACTION_MOVE return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            b = true;
            bTouchedDown = true;
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            b = true;
            bTouchedDown = false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            b = true;
            bTouchedDown = false;
            doItemClick();
        }
        return b;
    }

    @Override
    public void setSelected(boolean selected) {
    }


}
