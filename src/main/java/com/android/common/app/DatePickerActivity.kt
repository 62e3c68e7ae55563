/*
 * Hosts a calendar picker that lets the user choose one day, a week or a start-to-end range and
 * returns the choice to the caller. The launcher extensions at the end pack options into intent
 * extras; initViewModel unpacks them into data, and initViews then reads data to set up the title
 * bar and datePickerView. As the view's DatePickerController, the activity supplies year and month
 * bounds and gets each tapped day in onDayOfMonthSelected, which rebuilds the selection and either
 * enables the done button or calls doneAction at once.
 */
package com.android.common.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.common.app.annotation.EbkAddTitleBar
import com.android.common.app.annotation.EbkContentViewRes
import com.android.common.utils.time.TimeUtils
import com.android.common.view.calendarlistview.DatePickerController
import com.android.common.view.calendarlistview.SimpleMonthAdapter.CalendarDay
import com.ebkMSK.app.R
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.common_date_picker.*
import java.util.Calendar

/**
 * Acts as datePickerView's controller, so the view asks the year and month getters for its bounds
 * and reports taps to onDayOfMonthSelected; all selection state is kept in data.
 */
@EbkContentViewRes(R.layout.common_date_picker)
@EbkAddTitleBar
class DatePickerActivity : EbkBaseActivityKt<DatePickerViewModelKt>(), DatePickerController {

    override fun initViewModel() {
        data = DatePickerViewModelKt()
        // Keys here are literals equal to the EXTRA_PICKER_DATE_ constants below, so renaming a
        // constant alone breaks the handoff. A missing year reads as 0, a missing month as -1, and
        // a missing or non-Calendar date as null.
        data.endYear = extras.getInt("Picker_Date_Year_End")
        data.startYear = extras.getInt("Picker_Date_Year_Start")
        data.firstMonth = extras.getInt("Picker_Date_Month_First", -1)
        data.lastMonth = extras.getInt("Picker_Date_Month_Last", -1)
        data.selectEnd = extras.getSerializable("Picker_Date_SelectEnd") as? Calendar
        data.selectBegin = extras.getSerializable("Picker_Date_SelectBegin") as? Calendar
        data.selectedDateEnd = extras.getSerializable("Picker_Date_Select_DateEnd") as? Calendar
        data.selectedDateStart = extras.getSerializable("Picker_Date_Select_DateStart") as? Calendar
        data.isSelectWeek = extras.getBoolean("Picker_Date_Select_Week", false)
        data.isSelectSingle = extras.getBoolean("Picker_Date_Select_Single", false)
        data.isSelfBack = extras.getBoolean("Picker_Date_Select_Self_Back", false)
        data.selectedDescEnd = extras.getString("Picker_Date_Select_Desc_End")
        data.selectedDescStart = extras.getString("Picker_Date_Select_Desc_Start")
        // Launchers without an offsetDay parameter leave this at 0.
        data.offsetDay = extras.getInt("Picker_Date_Select_Week_Offset_Day", 0)
        // Single-day mode always returns on the first pick, so it is forced into self-back mode
        // and never shows the done button.
        if (data.isSelectSingle) {
            data.isSelfBack = true
        }
        // Widens a one-year window: startYear and endYear both equal to Y with neither month set
        // (null or -1) turns endYear into Y+1. A startYear of 0 or -1 skips this.
        if (data.startYear != null && data.endYear != null && data.startYear!! > 0) {
            if (data.endYear == data.startYear && (data.firstMonth == null || data.firstMonth == -1) && (data.lastMonth == null || data.lastMonth == -1)) {
                data.endYear = data.endYear!! + 1//当前只有一年，且没有配置月份，则后推一年
            }
        }
    }

    override fun initViews() {
        super.initViews()

        //非选取单日 不能返回，需要使用右上角finish按钮回传值
        if (!data.isSelectSingle && !data.isSelfBack) {
            // In range mode without self-back the menu item becomes the done button, starting
            // disabled; in this mode the result is only sent from this click.
            titleBar?.setCancelDoneModel(this@DatePickerActivity, R.string.done)
            titleBar?.menuTextView?.setOnClickListener { doneAction() }
            titleBar?.menuTextView?.isEnabled = false
        }

        // Hands the view the single-mode flag, the selectable bounds selectBegin and selectEnd and
        // the start and end descriptions, any of which may be null.
        datePickerView.setController(this, data.locale, data.isSelectSingle,
                data.selectBegin, data.selectEnd, data.selectedDescStart, data.selectedDescEnd)

        datePickerView.setFirstSelected(data.selectedDateStart)
        datePickerView.setLastSelected(data.selectedDateEnd)
        // Scrolls to the month of the preselected start, else the preselected end, else today.
        // Calendar.MONTH is zero-based, so the +1 turns MONTH 2 into 3 for setPosition.
        if (data.selectedDateStart != null) {
            datePickerView.setPosition(data.selectedDateStart!![Calendar.YEAR], data.selectedDateStart!![Calendar.MONTH] + 1)
        } else if (data.selectedDateEnd != null) {
            datePickerView.setPosition(data.selectedDateEnd!![Calendar.YEAR], data.selectedDateEnd!![Calendar.MONTH] + 1)
        } else {
            val todayCalendar = Calendar.getInstance(data.locale)
            todayCalendar.timeInMillis = System.currentTimeMillis()

            TimeUtils.formatDayTime(todayCalendar)
            datePickerView.setPosition(todayCalendar[Calendar.YEAR], todayCalendar[Calendar.MONTH] + 1)
        }

        // Runs after the preselection is applied, so a caller that passed both a start and an end
        // in range mode gets an enabled done button at once.
        updateDoneButtonEnabled()
    }

    private fun doneAction() {
        // Strips the time of day in place on the Calendars held in data, so both returned values
        // sit at midnight.
        data.selectedDateStart?.run {
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.MILLISECOND] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
        }
        data.selectedDateEnd?.run {
            this[Calendar.HOUR_OF_DAY] = 0
            this[Calendar.MILLISECOND] = 0
            this[Calendar.MINUTE] = 0
            this[Calendar.SECOND] = 0
        }

        val intent = Intent()
        // A missing end or start counts as 0, which keeps the swap below from running; that extra
        // is then put as null.
        val endTime = data.selectedDateEnd?.timeInMillis ?: 0L
        val beginTime = data.selectedDateStart?.timeInMillis ?: 0L
        intent.putExtra("Picker_Date_Select_DateEnd", data.selectedDateEnd)
        intent.putExtra("Picker_Date_Select_DateStart", data.selectedDateStart)
        // Reverses a backward range: if the start is day 10 and the end is day 3, the caller
        // receives start day 3 and end day 10.
        if (endTime > 0 && beginTime > 0 && endTime < beginTime) {
            intent.putExtra("Picker_Date_Select_DateStart", data.selectedDateEnd)
            intent.putExtra("Picker_Date_Select_DateEnd", data.selectedDateStart)
        }

        val time = TimeUtils.formatMilliseconds(data.selectedDateStart?.timeInMillis ?: 0L, "yyyy-MM-dd HH:mm:ss")
        Logger.d(time)

        // RESULT_OK is set on every path here, including when both dates are null.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getStartYear(): Int {
        // A startYear of 0 or below, such as the launcher default -1, falls back to ten years
        // before the current year.
        return if (data.startYear != null && data.startYear!! > 0)
            data.startYear!!
        else
            Calendar.getInstance(data.locale)[Calendar.YEAR] - 10

    }

    override fun getEndYear(): Int {
        // endYear is only used when startYear is also positive; endYear passed alone with the
        // default startYear of -1 gives ten years after the current year instead.
        return if (data.startYear != null && data.endYear != null && data.startYear!! > 0 && data.endYear!! > 0) {
            data.endYear!!
        } else
            Calendar.getInstance(data.locale)[Calendar.YEAR] + 10
    }

    override fun getFirstMonth(): Int? {
        return data.firstMonth
    }

    override fun getLastMonthMonth(): Int? {
        // Out-of-range values, -1 included, only produce a log entry through the thrown-and-caught
        // exception; the value is returned unchanged either way.
        if (data.lastMonth != null && (data.lastMonth!! > 11 || data.lastMonth!! < 0)) {
            try {
                throw Exception("建议月份不要大于11,小于0,否则会参数会无效。Calendar.JANUARY=0,Calendar.DECEMBER=11")
            } catch (e: Exception) {
                Logger.e(e.message ?: "")
            }
        }
        return data.lastMonth
    }

    override fun onDayOfMonthSelected(year: Int, month: Int, day: Int) {
        // selectedDays holds the view's current first and last picked days; it is read before the
        // fields below are cleared.
        val c = datePickerView.selectedDays

        // Both ends are cleared and rebuilt on each tap, so nothing from the previous selection
        // survives unless the view still reports it in c.
        data.selectedDateEnd = null
        data.selectedDateStart = null


        //单选
        if (data.isSelectSingle) {
            // The tapped day is only used here when the view has no first day; otherwise the
            // branch below sets the start. month is zero-based, matching Calendar.set.
            if (c.first == null) {
                data.selectedDateStart = Calendar.getInstance(data.locale)
                data.selectedDateStart!!.set(year, month, day, 0, 0, 0)
                datePickerView.setFirstSelected(year, month, day)
                datePickerView.invalidate()
            }
        }

        // Week mode ignores the view's own picks and expands the tapped day to the pair
        // TimeUtils.getWeekCalendar returns for offsetDay, marking its first and second days as
        // start and end.
        if (data.isSelectWeek) {
            val cal = Calendar.getInstance(data.locale)
            cal.set(year, month, day, 0, 0, 0)
            val weekInfo = TimeUtils.getWeekCalendar(cal, data.offsetDay, true)

            data.selectedDateStart = weekInfo.first
            datePickerView.setFirstSelected(weekInfo.first[Calendar.YEAR], weekInfo.first[Calendar.MONTH], weekInfo.first[Calendar.DAY_OF_MONTH])

            data.selectedDateEnd = weekInfo.second
            datePickerView.setLastSelected(weekInfo.second[Calendar.YEAR], weekInfo.second[Calendar.MONTH], weekInfo.second[Calendar.DAY_OF_MONTH])
            datePickerView.invalidate()
        } else {
            if (c != null) {
                // Copies the view's first and last CalendarDay dates into new Calendars, so each
                // end is set only if the view reports a date for it.
                val firstDate = c.first as? CalendarDay
                if (c.first != null && firstDate?.date != null) {
                    data.selectedDateStart = Calendar.getInstance(data.locale)
                    data.selectedDateStart!!.time = firstDate.date
                }

                val lastDate = c.last as? CalendarDay
                if (c.last != null && lastDate?.date != null) {
                    data.selectedDateEnd = Calendar.getInstance(data.locale)
                    data.selectedDateEnd!!.time = lastDate.date
                }
            }
        }
        updateDoneButtonEnabled()
        // Single mode returns at once; self-back mode returns after any week tap or once both ends
        // carry dates, so a tap that leaves one end open only updates the state.
        if (data.isSelectSingle) {
            doneAction()
        } else if (data.isSelfBack) {
            if (data.isSelectWeek || (c.first != null && (c.first as CalendarDay).date != null
                            && c.last != null && (c.last as CalendarDay).date != null)) {
                doneAction()
            }
        }

    }

    private fun updateDoneButtonEnabled() {
        // Enabled only outside single mode with both ends set; when titleBar is null nothing
        // changes.
        if (!data.isSelectSingle && data.selectedDateStart != null && data.selectedDateEnd != null) {
            titleBar?.menuTextView?.isEnabled = true
        } else {
            titleBar?.menuTextView?.isEnabled = false

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replaces the title only when the extra holds non-blank text; a null or whitespace-only
        // title keeps the existing one.
        val titleText = extras.getString("Picker_Date_Select_Title")
        if (titleText != null && titleText.isNotBlank()) {
            title = titleText
        }
    }
}


/**
 * Keys shared by the launchers below and by the literal strings in initViewModel and doneAction,
 * whose values must stay equal to these.
 */
const val EXTRA_PICKER_DATE_TYPE = "extra_picker_date_type"
const val EXTRA_PICKER_DATE_SELECTED_DESC_START = "Picker_Date_Select_Desc_Start"
const val EXTRA_PICKER_DATE_SELECTED_DESC_END = "Picker_Date_Select_Desc_End"
/**
 * The same two keys carry the preselected dates in and the chosen dates back out in the result
 * intent.
 */
const val EXTRA_PICKER_DATE_SELECTED_START = "Picker_Date_Select_DateStart"//已选择时间
const val EXTRA_PICKER_DATE_SELECTED_END = "Picker_Date_Select_DateEnd"//已选择时间
const val EXTRA_PICKER_DATE_SELECT_BEGIN = "Picker_Date_SelectBegin"//选择开始时间
const val EXTRA_PICKER_DATE_SELECT_END = "Picker_Date_SelectEnd"//选择截至时间
/**
 * Read back as firstMonth and lastMonth, -1 when absent; getLastMonthMonth expects a Calendar
 * month from 0 to 11.
 */
const val EXTRA_PICKER_DATE_MONTH_FIRST = "Picker_Date_Month_First"//间隔几个月
const val EXTRA_PICKER_DATE_MONTH_LAST = "Picker_Date_Month_Last"//间隔几个月
const val EXTRA_PICKER_DATE_SELECT_WEEK = "Picker_Date_Select_Week"//是否选择周
const val EXTRA_PICKER_DATE_SELECT_WEEK_OFFSET_DAY = "Picker_Date_Select_Week_Offset_Day"//选择周偏移量
const val EXTRA_PICKER_DATE_YEAR_START = "Picker_Date_Year_Start"//开始年份
const val EXTRA_PICKER_DATE_YEAR_END = "Picker_Date_Year_End"//结束年份
const val EXTRA_PICKER_DATE_SELECT_Title = "Picker_Date_Select_Title"//title
const val EXTRA_PICKER_DATE_SELECT_SINGLE = "Picker_Date_Select_Single"//单选or多选
const val EXTRA_PICKER_DATE_SELECT_SELF_BACK = "Picker_Date_Select_Self_Back"//自我撤回

/**
 * Launches the picker for a result; this overload sends both descriptions but no week offset, so
 * offsetDay is read as 0. Default years of -1 make the picker span ten years either side of the
 * current one.
 */
fun Activity.startDatePickerActivity(
        title: String? = null,
        startYear: Int = -1,
        endYear: Int = -1,
        firstMonth: Int? = null,
        lastMonth: Int? = null,
        selectBegin: Calendar? = null,
        selectEnd: Calendar? = null,
        selectedDateStart: Calendar? = null,
        selectedDateEnd: Calendar? = null,
        isSelectSingle: Boolean = false,
        isSelfBack: Boolean = false,
        isSelectWeek: Boolean = false,
        requestCode: Int = 0,
        selectedDescStart: String? = null,
        selectedDescEnd: String? = null) {
    Intent(this, DatePickerActivity::class.java).apply {
        putExtra(EXTRA_PICKER_DATE_SELECT_Title, title)
        putExtra(EXTRA_PICKER_DATE_YEAR_END, endYear)
        putExtra(EXTRA_PICKER_DATE_YEAR_START, startYear)
        // A null month is stored as a null extra and read back as -1.
        putExtra(EXTRA_PICKER_DATE_MONTH_FIRST, firstMonth)
        putExtra(EXTRA_PICKER_DATE_MONTH_LAST, lastMonth)
        putExtra(EXTRA_PICKER_DATE_SELECT_END, selectEnd)
        putExtra(EXTRA_PICKER_DATE_SELECT_BEGIN, selectBegin)
        putExtra(EXTRA_PICKER_DATE_SELECTED_END, selectedDateEnd)
        putExtra(EXTRA_PICKER_DATE_SELECTED_START, selectedDateStart)
        putExtra(EXTRA_PICKER_DATE_SELECT_WEEK, isSelectWeek)
        putExtra(EXTRA_PICKER_DATE_SELECT_SINGLE, isSelectSingle)
        putExtra(EXTRA_PICKER_DATE_SELECT_SELF_BACK, isSelfBack)
        putExtra(EXTRA_PICKER_DATE_SELECTED_DESC_END, selectedDescEnd)
        putExtra(EXTRA_PICKER_DATE_SELECTED_DESC_START, selectedDescStart)
        // Inside apply, this is the Intent, and startActivityForResult belongs to the receiver
        // Activity, so the result comes back to it with requestCode.
        startActivityForResult(this, requestCode)
    }
}

/**
 * Fragment variant: builds the Intent from the fragment's activity and sends every extra,
 * including offsetDay and both descriptions.
 */
fun EbkBaseFragment<*>.startDatePickerActivity(
        title: String? = null,
        startYear: Int = -1,
        endYear: Int = -1,
        firstMonth: Int? = null,
        lastMonth: Int? = null,
        selectBegin: Calendar? = null,
        selectEnd: Calendar? = null,
        selectedDateStart: Calendar? = null,
        selectedDateEnd: Calendar? = null,
        isSelectSingle: Boolean = false,
        isSelfBack: Boolean = false,
        isSelectWeek: Boolean = false,
        requestCode: Int = 0,
        offsetDay: Int = 0,
        selectedDescStart: String? = null,
        selectedDescEnd: String? = null) {
    Intent(activity, DatePickerActivity::class.java).apply {
        putExtra(EXTRA_PICKER_DATE_SELECT_Title, title)
        putExtra(EXTRA_PICKER_DATE_YEAR_END, endYear)
        putExtra(EXTRA_PICKER_DATE_YEAR_START, startYear)
        putExtra(EXTRA_PICKER_DATE_MONTH_FIRST, firstMonth)
        putExtra(EXTRA_PICKER_DATE_MONTH_LAST, lastMonth)
        putExtra(EXTRA_PICKER_DATE_SELECT_END, selectEnd)
        putExtra(EXTRA_PICKER_DATE_SELECT_BEGIN, selectBegin)
        putExtra(EXTRA_PICKER_DATE_SELECTED_END, selectedDateEnd)
        putExtra(EXTRA_PICKER_DATE_SELECTED_START, selectedDateStart)
        putExtra(EXTRA_PICKER_DATE_SELECT_WEEK, isSelectWeek)
        putExtra(EXTRA_PICKER_DATE_SELECT_SINGLE, isSelectSingle)
        putExtra(EXTRA_PICKER_DATE_SELECT_SELF_BACK, isSelfBack)
        putExtra(EXTRA_PICKER_DATE_SELECT_WEEK_OFFSET_DAY, offsetDay)
        putExtra(EXTRA_PICKER_DATE_SELECTED_DESC_END, selectedDescEnd)
        putExtra(EXTRA_PICKER_DATE_SELECTED_DESC_START, selectedDescStart)
        startActivityForResult(this, requestCode)
    }
}

/**
 * Activity variant with offsetDay but no description parameters, so both descriptions reach the
 * view as null.
 */
fun Activity.startDatePickerActivity(
        title: String? = null,
        startYear: Int = -1,
        endYear: Int = -1,
        firstMonth: Int? = null,
        lastMonth: Int? = null,
        selectBegin: Calendar? = null,
        selectEnd: Calendar? = null,
        selectedDateStart: Calendar? = null,
        selectedDateEnd: Calendar? = null,
        isSelectSingle: Boolean = false,
        isSelfBack: Boolean = false,
        isSelectWeek: Boolean = false,
        requestCode: Int = 0,
        offsetDay: Int = 0) {
    Intent(this, DatePickerActivity::class.java).apply {
        putExtra(EXTRA_PICKER_DATE_SELECT_Title, title)
        putExtra(EXTRA_PICKER_DATE_YEAR_END, endYear)
        putExtra(EXTRA_PICKER_DATE_YEAR_START, startYear)
        putExtra(EXTRA_PICKER_DATE_MONTH_FIRST, firstMonth)
        putExtra(EXTRA_PICKER_DATE_MONTH_LAST, lastMonth)
        putExtra(EXTRA_PICKER_DATE_SELECT_END, selectEnd)
        putExtra(EXTRA_PICKER_DATE_SELECT_BEGIN, selectBegin)
        putExtra(EXTRA_PICKER_DATE_SELECTED_END, selectedDateEnd)
        putExtra(EXTRA_PICKER_DATE_SELECTED_START, selectedDateStart)
        putExtra(EXTRA_PICKER_DATE_SELECT_WEEK, isSelectWeek)
        putExtra(EXTRA_PICKER_DATE_SELECT_SINGLE, isSelectSingle)
        putExtra(EXTRA_PICKER_DATE_SELECT_SELF_BACK, isSelfBack)
        putExtra(EXTRA_PICKER_DATE_SELECT_WEEK_OFFSET_DAY, offsetDay)
        startActivityForResult(this, requestCode)
    }
}
