/*
 * A week-day picker. The inflated layout holds rows of day boxes, and the box at row i, column j
 * stands for day i * 4 + j, so the first cell (day 0) is skipped and row 1, column 2 is day 6.
 * checkedDays is the state shared by box clicks, the all button and getCheckedPosition.
 * getCheckedPosition returns the days above 0 that are marked true, in HashMap order.
 */
package com.android.common.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import com.android.app.helper.EbkFoundationContextHolder
import com.android.common.R
import com.annimon.stream.Stream

/**
 * context!! throws if the argument is null and EbkFoundationContextHolder also gives null; entries
 * of checkedPosition at or below zero are ignored.
 */
@SuppressLint("ViewConstructor")
class EbkChooserWeekView(context: Context? = EbkFoundationContextHolder.getContext(), checkedPosition: List<Int>? = null, disabledPosition: List<Int>? = null) : LinearLayoutCompat(context!!) {

    /**
     * Maps a day number to its selection state; day 0 is removed after each change, so it never
     * counts.
     */
    private val checkedDays = HashMap<Int, Boolean>()

    private val allButton: View
    private val weekBoxLayout: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.chooser_week_checkbox, this, true)
        checkedDays.clear()
        checkedPosition?.forEach{ if (it > 0) checkedDays[it] = true }

        allButton = findViewById<View>(R.id.all_btn)
        weekBoxLayout = findViewById<LinearLayout>(R.id.weekBox_layout)

        allButton.setOnClickListener { toggleAll() }

        val len1 = weekBoxLayout.childCount

        for (i in 0..len1 - 1){

            val len2 = (weekBoxLayout.getChildAt(i) as LinearLayout).childCount

            for (j in 0..len2 - 1){

                val day = i * 4 + j
                val box = (weekBoxLayout.getChildAt(i) as LinearLayout).getChildAt(j)

                if (day == 0) {
                } else if (disabledPosition != null && disabledPosition.contains(day)){
                    // Disabled days are dropped from the map and left unselected, which overrides
                    // checkedPosition.
                    box.isEnabled = false
                    box.isSelected = false
                    checkedDays.remove(day)
                } else {
                    box.isEnabled = true
                    box.isSelected = checkedDays.getOrElse(day){ false }
                    box.setOnClickListener {
                        checkedDays.remove(0)
                        val selected = !box.isSelected

                        checkedDays[day] = selected
                        box.isSelected = selected

                        if (box.isSelected) {
                            // 七天全部选中时同步选中“全选”
                            allButton.isSelected = Stream.of(checkedDays).filter { it.value }.count() == 7L

                        } else allButton.isSelected = false
                    }
                }
            }
        }
    }

    /**
     * 获取所有选中了得position
     * @return List<Int>
     */
    fun getCheckedPosition() : List<Int> = checkedDays.filterValues{ it }
            .filterKeys{ it > 0 }.keys.toSet().toList()

    /**
     * 全选
     */
    private fun toggleAll(){
        // Flips the all button and copies its new state to every cell except day 0, disabled cells
        // included.
        allButton.isSelected = !allButton.isSelected

        Stream.range(0, weekBoxLayout.childCount)
                .forEach { i ->

            val len2 = (weekBoxLayout.getChildAt(i) as LinearLayout?)?.childCount ?: 0

            // Rows that are null or have no children are skipped.
            if ((weekBoxLayout.getChildAt(i) as LinearLayout?) == null || len2 <= 0)
                return@forEach

            Stream.range(0, len2).forEach {

                val day = i * 4 + it

                if (day != 0){
                    checkedDays[day] = allButton.isSelected
                    (weekBoxLayout.getChildAt(i) as LinearLayout).getChildAt(it).isSelected = allButton.isSelected
                }
            }
        }

        checkedDays.remove(0)
    }
}
