/*
 * Holds the settings for one calendar: the visible date range, the date shown first, optional
 * preselected dates, per-month and per-day config maps, four display switches, selection and
 * layout modes, and the two selection listeners. Both constructors are private, so instances come
 * from the nested Builder or from getDefaultOptions, which builds with nothing set. build() fills
 * in missing dates, passes each of the start, end and current dates through
 * CtripCalendarUtil.setCalendarTimtTo0, repairs an end before the start and a current date outside
 * the range, and sets defaults for the enums before copying every builder field. clone() gives the
 * copy its own Calendar objects but shares the maps and the listeners.
 */
package ctrip.android.ui.calendar;

import ctrip.android.ui.calendar.model.DayConfig;
import ctrip.android.ui.calendar.model.MonthSubTitleModel;
import ctrip.android.util.CtripCalendarUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Map;

/**
 * Options config
 */
public class CtripCalendarOptions implements Serializable, Cloneable {

    public static final String TAG = "CtripCalendarOptions";
    // the default number of months
    public static final int MONTH_TOTAL_DAFAULT = 12;

    // generated the version id
    private static final long serialVersionUID = -7060211212354464481L;

    //Date range
    private Calendar startCalendar;
    /**
     * Last date of the range. build() resets it to start plus MONTH_TOTAL_DAFAULT months when it
     * is missing or lies before the start.
     */
    private Calendar endCalendar;

    // current month window maximum display
    private Calendar currentCalendar;
    // set on the theme price range query start time
    private Calendar selectCalendarStart;
    //End time
    private Calendar selectCalendarEnd;
    //Configure the margin of the title
    private Map<String, MonthSubTitleModel> monthTitleConfigs;
    //When the order of the theme price range query configuration information
    private Map<String, DayConfig> dayConfigs;

    //Whether show the domestic or international collocation
    private boolean isInland;
    //Whether the show the date under the theme tips icon
    private boolean showVacationIcon;
    //Whether the show today theme words
    private boolean isShowToday;
    //Whether the show a four lines the day
    private boolean isFourLines;

    //Date selection type（Single day、double selected date）
    private DateSelectType dateSelectType;

    //The month mode（Curr month centered、Monthly sliding）
    private MonthDisPlayType monthDisplayType;

    //Calendar pattern
    private CalendarStyle calendarStyle;

    //Single select callback
    private CtripCalendarDateSingleSelectListener dateSingleSelectListener;
    //Multiple selection time callback
    private CtripCalendarDateDoubleSelectListener dateDoubleSelectListener;


    /**
     * build() picks SINGLE when none was set; isSingleSelect and isDoubleSelect compare against
     * this value.
     */
    public enum DateSelectType {
        /**
         * Single select time
         */
        SINGLE,
        /**
         * Multiple selection time
         */
        DOUBLE,
    }

    /**
     * build() picks CENTER when none was set.
     */
    public enum MonthDisPlayType {
        /**
         * Current display mode
         */
        CENTER,
        /**
         * Sliding mode display
         */
        HORIZONTAL_SCROLL,
        /**
         * Sliding mode display with subtitles
         */
        HORIZONTAL_SCROLL_SUBTITLE,
    }

    /**
     * The only value, and the one build() picks when none was set.
     */
    public enum CalendarStyle {
        /**
         * fixed width, Horizontal
         */
        HORIZONTAL;
    }

    /**
     * Deep-copies only the dates, so moving a date on the clone leaves this object's Calendar
     * objects unchanged.
     */
    @Override
    public CtripCalendarOptions clone() throws CloneNotSupportedException {
        // super.clone() copies the fields shallowly, so the maps, enums, flags and listeners stay
        // shared with the source. The Calendar fields are replaced next.
        CtripCalendarOptions options = (CtripCalendarOptions) super.clone();
        // Each date is copied only when set; a null date stays null from the shallow copy.
        if (startCalendar != null) options.startCalendar = (Calendar) this.startCalendar.clone();
        if (endCalendar != null) options.endCalendar = (Calendar) this.endCalendar.clone();
        if (currentCalendar != null)
            options.currentCalendar = (Calendar) this.currentCalendar.clone();
        if (selectCalendarStart != null)
            options.selectCalendarStart = (Calendar) this.selectCalendarStart.clone();
        if (selectCalendarEnd != null)
            options.selectCalendarEnd = (Calendar) this.selectCalendarEnd.clone();
        return options;
    }

    //******************The outside get
    public Calendar getStartCalendar() {
        return startCalendar;
    }

    public Calendar getEndCalendar() {
        return endCalendar;
    }

    public Calendar getCurrentCalendar() {
        return currentCalendar;
    }

    public Calendar getSelectCalendarStart() {
        return selectCalendarStart;
    }

    public Calendar getSelectEndCalendar() {
        return selectCalendarEnd;
    }

    public Map<String, MonthSubTitleModel> getMonthTitleConfigs() {
        return monthTitleConfigs;
    }

    public Map<String, DayConfig> getDayConfigs() {
        return dayConfigs;
    }

    /**
     * Options from build() always have a select type, and the enum has two values, so for them
     * exactly one of isSingleSelect and isDoubleSelect is true.
     */
    public boolean isSingleSelect() {
        return dateSelectType == DateSelectType.SINGLE;
    }

    public boolean isDoubleSelect() {
        return dateSelectType == DateSelectType.DOUBLE;
    }

    public boolean isInland() {
        return isInland;
    }

    public boolean isShowVacationIcon() {
        return showVacationIcon;
    }

    public boolean isShowToday() {
        return isShowToday;
    }

    public boolean isFourLines() {
        return isFourLines;
    }

    public DateSelectType getDateSelectType() {
        return dateSelectType;
    }

    public MonthDisPlayType getMonthDisplayType() {
        return monthDisplayType;
    }

    public CalendarStyle getCalendarStyle() {
        return calendarStyle;
    }

    public CtripCalendarDateSingleSelectListener getDateSingleSelectListener() {
        return dateSingleSelectListener;
    }

    public CtripCalendarDateDoubleSelectListener getDateDoubleSelectListener() {
        return dateDoubleSelectListener;
    }


    private CtripCalendarOptions() {
    }

    /**
     * Copies references, not contents, so the options and the builder hold the same Calendar and
     * Map instances. A second build() on the same builder hands those instances out again.
     */
    private CtripCalendarOptions(Builder builder) {
        //canvas
        this.startCalendar = builder.startCalendar;
        this.endCalendar = builder.endCalendar;
        this.currentCalendar = builder.currentCalendar;

        this.selectCalendarStart = builder.selectCalendarStart;
        this.selectCalendarEnd = builder.selectCalendarEnd;

        this.monthTitleConfigs = builder.monthTitleConfigs;
        this.dayConfigs = builder.dayConfigs;

        this.isInland = builder.isInland;
        this.showVacationIcon = builder.showVacationIcon;
        this.isShowToday = builder.isShowToday;

        this.isFourLines = builder.isFourLines;

        this.dateSelectType = builder.dateSelectType;
        this.monthDisplayType = builder.monthDisplayType;
        this.calendarStyle = builder.calendarStyle;

        this.dateSingleSelectListener = builder.dateSingleSelectListener;
        this.dateDoubleSelectListener = builder.dateDoubleSelectListener;
    }


    /**
     * Creating a Builder  brief calendar config
     */
    public static class Builder {
        //canvas
        private Calendar startCalendar;
        private Calendar endCalendar;
        private Calendar currentCalendar;

        //select
        private Calendar selectCalendarStart;
        private Calendar selectCalendarEnd;

        private Map<String, MonthSubTitleModel> monthTitleConfigs;
        private Map<String, DayConfig> dayConfigs;

        //switch
        private boolean isInland = true;
        /**
         * Like isInland above, these switches start as true, so a builder that is never told
         * otherwise turns all four on.
         */
        private boolean showVacationIcon = true;
        private boolean isShowToday = true;
        private boolean isFourLines = true;

        /**
         * Left null here; build() chooses SINGLE, CENTER and HORIZONTAL for any of these still
         * unset.
         */
        private DateSelectType dateSelectType;
        private MonthDisPlayType monthDisplayType;
        private CalendarStyle calendarStyle;

        //callback
        private CtripCalendarDateSingleSelectListener dateSingleSelectListener;
        private CtripCalendarDateDoubleSelectListener dateDoubleSelectListener;

        /*************************set*******************************************/
        public Builder setStartCalendar(Calendar startCalendar) {
            // The caller's Calendar is kept, not copied, and build() then passes it to
            // setCalendarTimtTo0.
            this.startCalendar = startCalendar;
            return this;
        }

        public Builder setEndCalendar(Calendar endCalendar) {
            // The caller's instance is kept; build() overwrites its time when it lies before the
            // start date.
            this.endCalendar = endCalendar;
            return this;
        }

        public Builder setCurrentCalendar(Calendar currentCalendar) {
            // The caller's instance is kept; build() overwrites it with the start time when it
            // falls outside the range.
            this.currentCalendar = currentCalendar;
            return this;
        }

        public Builder setSelectCalendarStart(Calendar selectCalendarStart) {
            this.selectCalendarStart = selectCalendarStart;
            return this;
        }

        public Builder setSelectCalendarEnd(Calendar selectCalendarEnd) {
            this.selectCalendarEnd = selectCalendarEnd;
            return this;
        }

        public Builder setMonthTitleConfigs(Map<String, MonthSubTitleModel> monthTitleConfigs) {
            this.monthTitleConfigs = monthTitleConfigs;
            return this;
        }

        public Builder setDayConfigs(Map<String, DayConfig> dayConfigs) {
            this.dayConfigs = dayConfigs;
            return this;
        }

        public Builder setInland(boolean isInland) {
            this.isInland = isInland;
            return this;
        }

        public Builder setShowVacationIcon(boolean showVacationIcon) {
            this.showVacationIcon = showVacationIcon;
            return this;
        }

        public Builder setShowToday(boolean isShowToday) {
            this.isShowToday = isShowToday;
            return this;
        }

        public Builder setIsFourLines(boolean isFourLines) {
            this.isFourLines = isFourLines;
            return this;
        }

        public Builder setDateSelectType(DateSelectType dateSelectType) {
            this.dateSelectType = dateSelectType;
            return this;
        }

        public Builder setMonthDisplayType(MonthDisPlayType monthDisplayType) {
            this.monthDisplayType = monthDisplayType;
            return this;
        }

        public Builder setCalendarStyle(CalendarStyle calendarStyle) {
            this.calendarStyle = calendarStyle;
            return this;
        }

        //callback
        public Builder setDateSingleSelectListener(CtripCalendarDateSingleSelectListener dateSingleSelectListener) {
            this.dateSingleSelectListener = dateSingleSelectListener;
            return this;
        }

        //callback
        public Builder setDateDoubleSelectListener(CtripCalendarDateDoubleSelectListener dateDoubleSelectListener) {
            this.dateDoubleSelectListener = dateDoubleSelectListener;
            return this;
        }

        /*********************create*************************/
        public CtripCalendarOptions build() {

            // A missing start is the moment build() runs.
            if (startCalendar == null) {
                startCalendar = Calendar.getInstance();
            }
            // Runs before end and current are derived from start, because both copy start's time
            // with setTime.
            CtripCalendarUtil.setCalendarTimtTo0(startCalendar);
            // A missing end becomes start plus 12 months. For example, a start of 15 March gives
            // an end of 15 March the following year.
            if (endCalendar == null) {
                endCalendar = Calendar.getInstance();
                endCalendar.setTime(startCalendar.getTime());
                endCalendar.add(Calendar.MONTH, MONTH_TOTAL_DAFAULT);
            }
            // An end before the start is replaced by the same 12-month default rather than
            // rejected. before() is strict, so an end equal to the start is kept, which gives a
            // one-day range.
            if (endCalendar.before(startCalendar)) {
                endCalendar.setTime(startCalendar.getTime());
                endCalendar.add(Calendar.MONTH, MONTH_TOTAL_DAFAULT);
            }
            CtripCalendarUtil.setCalendarTimtTo0(endCalendar);

            // A missing current date opens the calendar on the start date.
            if (currentCalendar == null) {
                currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(startCalendar.getTime());
            }
            CtripCalendarUtil.setCalendarTimtTo0(currentCalendar);
            // Both bounds are inclusive because before() is strict. With a range of 1 Jan to 1 Jan
            // of the next year, a current date of 5 Feb of the next year falls back to the start.
            if (currentCalendar.before(startCalendar) || endCalendar.before(currentCalendar)) {
                currentCalendar.setTime(startCalendar.getTime());
            }

            if (dateSelectType == null) {
                dateSelectType = DateSelectType.SINGLE;
            }
            if (monthDisplayType == null) {
                monthDisplayType = MonthDisPlayType.CENTER;
            }
            if (calendarStyle == null) {
                calendarStyle = CalendarStyle.HORIZONTAL;
            }

            // All defaults are in place at this point, so the constructor only copies fields.
            return new CtripCalendarOptions(this);
        }
    }

    /**
     * Get the default config object
     */
    public static CtripCalendarOptions getDefaultOptions() {
        // Gives a range from today to 12 months later, current date today, single select, centered
        // month, horizontal style, all four switches on, and no configs or listeners.
        return new Builder().build();
    }

}
