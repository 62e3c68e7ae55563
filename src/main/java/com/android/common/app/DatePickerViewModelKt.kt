/*
 * Holds date-picker state as mutable fields: nullable year and month bounds, a begin and end
 * selection range, the chosen dates with their text, week and single selection flags, and a day
 * offset starting at 0.
 */
package com.android.common.app

import com.ctrip.minotro.common.model.view.EbkViewModelKt
import java.util.Calendar

class DatePickerViewModelKt : EbkViewModelKt() {

    var startYear: Int? = null
    var endYear: Int? = null

    var firstMonth: Int? = null
    var lastMonth: Int? = null

    var selectBegin: Calendar? = null
    var selectEnd: Calendar? = null
    var isSelectWeek: Boolean = false

    var selectedDateStart: Calendar? = null
    var selectedDateEnd: Calendar? = null

    var selectedDescStart: String? = null
    var selectedDescEnd: String? = null

    var isSelectSingle: Boolean = false
    var isSelfBack: Boolean = false

    var offsetDay = 0
}
