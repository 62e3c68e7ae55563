/*
 * Stand-in for the Kotlin Android Extensions' synthetic view of layout common_date_picker (the
 * plugin is gone from Kotlin 2): the one view the app uses, looked up by its id.
 */
package kotlinx.android.synthetic.main.common_date_picker

import android.app.Activity
import com.android.common.view.calendarlistview.DayPickerView
import com.ebkMSK.app.R

val Activity.datePickerView: DayPickerView
    get() = findViewById(R.id.datePickerView)
