/*
 * A Material TabLayout that can read tab titles from a titles XML attribute or rebuild its tabs
 * from code. The one- and two-argument constructors both delegate to the three-argument one. That
 * constructor resolves the styled attributes with EbkTabLayoutStyle as the default, recycles the
 * TypedArray, and calls setTabs when titles are present.
 */
package com.braralix.ebk.ui

import android.content.Context
import android.util.AttributeSet
import com.ctrip.ebk.ui.R
import com.google.android.material.tabs.TabLayout

class EbkTabLayout : TabLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.EbkTabLayoutStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.EbkTabLayout,
                defStyleAttr,
                R.style.EbkTabLayoutStyle
        )
        val resourceId = typedArray.getTextArray(R.styleable.EbkTabLayout_titles)
        //回收
        typedArray.recycle()
        resourceId?.let {
            setTabs(*it)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * 同时设置多个Tabs
     */
    fun setTabs(vararg tabTitles: CharSequence) {
        // An empty call keeps the existing tabs. Otherwise removeAllTabs runs first, so calling
        // setTabs("A","B") twice leaves two tabs, not four.
        if (tabTitles.isNotEmpty()) {
            removeAllTabs() //防止多次调用
            for (i in tabTitles.indices) {
                addTab(newTab().setText(tabTitles[i]))
            }
        }
    }

    fun setTabs(tabTitles: List<String>) {
        if (tabTitles.isNotEmpty()) {
            removeAllTabs()
            for (title in tabTitles) {
                addTab(newTab().setText(title))
            }
        }
    }
}
