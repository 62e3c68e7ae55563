/*
 * Caps a ScrollView's height at a size read from the FitHeightScrollerView_maxHeight layout
 * attribute. Content shorter than the cap keeps its own height, and longer content scrolls.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import com.ctrip.ibu.localization.android.R

/**
 * 自适应最大高度的ScrollView
 */
class FitHeightScrollerView : ScrollView {
  /**
   * This value is in pixels. It stays 0 when the view is built from code or when the attribute is
   * absent.
   */
  private var maxHeight = 0f

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    initAttributes(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    initAttributes(context, attrs)
  }

  private fun initAttributes(context: Context, attrs: AttributeSet) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.FitHeightScrollerView)
    maxHeight = a.getDimension(R.styleable.FitHeightScrollerView_maxHeight, 0f)
    a.recycle()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    var heightMeasureSpec = heightMeasureSpec
    // The parent's height spec is dropped and replaced by AT_MOST maxHeight, so with maxHeight 0
    // the view measures to zero height.
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight.toInt(), MeasureSpec.AT_MOST)
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }
}
