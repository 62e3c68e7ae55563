/*
 * A ScrollView whose first child can be dragged past the top or bottom edge and springs back on
 * release. onLayout saves the child's bounds in originalRect. dispatchTouchEvent measures finger
 * travel from touchStartY and, when the drag pulls away from an edge it has reached, lays the
 * child out again at half that distance. resetPosition animates the child back and clears the
 * flags. The child is taken in onFinishInflate, so with no child the view scrolls as usual.
 */
package com.braralix.ebk.ui

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ScrollView

/**
 * <p>
 * 滑到顶部或底部后可继续拖动子布局，松手后回弹
 */
class EbkScrollView : ScrollView {
    /**
     * 滑动的布局
     */
    private var contentView: View? = null

    /**
     * 开始拖动时手指的Y坐标
     */
    private var touchStartY = 0f

    /**
     * 子布局的原始位置
     */
    private val originalRect = Rect()

    /**
     * 判断一开始的状态，是到达顶部
     */
    private var topReached = false

    /**
     * 判断一开始的状态，是否达到底部
     */
    private var bottomReached = false

    /**
     * 判断布局是否已经被拖动
     */
    private var translated = false

    /**
     * 拖动距离的缩放比例
     */
    private val dragFactor = 0.5f

    /**
     * 回归动画的时间
     */
    private val animDuration = 300
    /**
     * Also true when the child is shorter than the viewport plus scrollY, so content that cannot
     * scroll counts as being at the top.
     */
    private val isAtTop: Boolean
        get() = scrollY == 0 || contentView!!.height < height + scrollY

    private val isAtBottom: Boolean
        get() = contentView!!.height <= height + scrollY

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (childCount > 0) {
            contentView = getChildAt(0)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (contentView == null) {
            return
        }
        // Drag offsets are always added to these saved bounds, not to the child's current
        // position, so repeated MOVE events do not pile up.
        originalRect[contentView!!.left, contentView!!.top, contentView!!.right] = contentView!!.bottom
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev)
        }

        // 手指超出范围时回弹并消费事件
        if (ev.y < height && ev.y > 0) {
            val action = ev.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    topReached = isAtTop
                    bottomReached = isAtBottom
                    touchStartY = ev.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // A touch that starts mid-scroll resets its baseline on each MOVE until an
                    // edge is reached, so the pull is measured from where the edge was first hit.
                    if (!topReached && !bottomReached) {
                        touchStartY = ev.y
                        topReached = isAtTop
                        bottomReached = isAtBottom
                    }
                    val currentY = ev.y
                    val touchOffset = (currentY - touchStartY).toInt()
                    if ((topReached && touchOffset > 0) || (bottomReached && touchOffset < 0) || (bottomReached && topReached)) {
                        // At the top edge, a finger 80 px below touchStartY moves the child down
                        // 40 px. The third condition lets content that fits entirely be pulled
                        // both ways.
                        val offset = (touchOffset * dragFactor).toInt()
                        // 滑动的布局
                        contentView!!.layout(originalRect.left, originalRect.top + offset, originalRect.right, originalRect.bottom + offset)
                        translated = true
                    }
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> resetPosition()
                else -> {}
            }
        } else {
            // For a finger outside the view's height, a moved child is sprung back and the event
            // is consumed before ScrollView sees it.
            if (translated) {
                resetPosition()
            }
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * 手指松开，内部布局回到原来的位置
     */
    private fun resetPosition() {
        if (!translated) {
            return
        }

        //回退动画
        val anim: Animation = TranslateAnimation(0f, 0f, contentView!!.top.toFloat(), originalRect.top.toFloat())
        anim.duration = animDuration.toLong()
        contentView!!.startAnimation(anim)
        // The child goes back at once through layout. The animation's Y deltas, from the dragged
        // top to the original top (for example 40 to 0), draw it sliding back.
        contentView!!.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom)
        topReached = false
        bottomReached = false
        translated = false
    }
}
