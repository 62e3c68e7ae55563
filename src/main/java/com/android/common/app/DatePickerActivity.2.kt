package com.android.common.app

import android.app.Activity
import android.content.Intent
import java.util.Calendar

/**
 * Keys are the extra names sent to DatePickerActivity; changing a value changes the name the
 * picker must read.
 */
const val EXTRA_PICKER_DATE_TYPE = "extra_picker_date_type"
const val EXTRA_PICKER_DATE_SELECTED_DESC_START = "Picker_Date_Select_Desc_Start"
const val EXTRA_PICKER_DATE_SELECTED_DESC_END = "Picker_Date_Select_Desc_End"
const val EXTRA_PICKER_DATE_SELECTED_START = "Picker_Date_Select_DateStart"//已选择时间
const val EXTRA_PICKER_DATE_SELECTED_END = "Picker_Date_Select_DateEnd"//已选择时间
const val EXTRA_PICKER_DATE_SELECT_BEGIN = "Picker_Date_SelectBegin"//选择开始时间
const val EXTRA_PICKER_DATE_SELECT_END = "Picker_Date_SelectEnd"//选择截至时间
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
 * Activity launcher with description strings but no week offset; this overload never puts
 * EXTRA_PICKER_DATE_SELECT_WEEK_OFFSET_DAY.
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
        // Years default to -1 and are always sent, so an unset year arrives as -1 rather than as a
        // missing extra.
        putExtra(EXTRA_PICKER_DATE_YEAR_END, endYear)
        putExtra(EXTRA_PICKER_DATE_YEAR_START, startYear)
        // Months are nullable, so an omitted month is stored as a null extra under its key.
        putExtra(EXTRA_PICKER_DATE_MONTH_FIRST, firstMonth)
        putExtra(EXTRA_PICKER_DATE_MONTH_LAST, lastMonth)
        // Calendar is Serializable, so each date goes through the Serializable putExtra overload,
        // and null is stored as well.
        putExtra(EXTRA_PICKER_DATE_SELECT_END, selectEnd)
        putExtra(EXTRA_PICKER_DATE_SELECT_BEGIN, selectBegin)
        putExtra(EXTRA_PICKER_DATE_SELECTED_END, selectedDateEnd)
        putExtra(EXTRA_PICKER_DATE_SELECTED_START, selectedDateStart)
        putExtra(EXTRA_PICKER_DATE_SELECT_WEEK, isSelectWeek)
        putExtra(EXTRA_PICKER_DATE_SELECT_SINGLE, isSelectSingle)
        putExtra(EXTRA_PICKER_DATE_SELECT_SELF_BACK, isSelfBack)
        putExtra(EXTRA_PICKER_DATE_SELECTED_DESC_END, selectedDescEnd)
        putExtra(EXTRA_PICKER_DATE_SELECTED_DESC_START, selectedDescStart)
        // Inside apply, this is the Intent; the default request code 0 still returns a result
        // because it is not negative.
        startActivityForResult(this, requestCode)
    }
}

/**
 * Fragment launcher, the only one that sends both the week offset and the description strings.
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
    // The Intent is built on the fragment's host activity.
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
 * Activity launcher that sends the week offset but no description strings.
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
