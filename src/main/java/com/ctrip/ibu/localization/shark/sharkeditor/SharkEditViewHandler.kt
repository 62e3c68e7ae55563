/*
 * Lets a user tap a string on screen to open the Shark edit dialog for it. collectAndResetViews
 * gathers the visible TextViews under rootView, then revertViewDisplay tags each one with its
 * suffixed text and strips the suffix from what is shown. handleTouch later maps a touch point to
 * a collected view and uses its tag to look up SharkEditor.editKeyStores, so touches find nothing
 * until collection has run.
 */
package com.ctrip.ibu.localization.shark.sharkeditor

import android.content.Context
import android.graphics.RectF
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import com.ctrip.ibu.localization.shark.util.I18nViewUtil

class SharkEditViewHandler (
        var context: Context,
        var rootView: ViewGroup)
{

    /**
     * Null before the first collection, and reset to an empty list at the start of each one.
     */
    private var views: List<View>? = null

    /**
     * When direct is true, views are collected at once; otherwise they are collected on the first
     * global layout, and the listener is removed so it fires only once. Either way the suffix is
     * stripped 500 ms later. Handler() binds to the calling thread's Looper, so this must run on a
     * thread that has one.
     */
    fun collectAndResetViews(direct: Boolean) {
        views = ArrayList()
        Log.d("SharkEditor", "collectAndResetViews")
        val ob = rootView.viewTreeObserver
        if(direct) {
            Log.d("SharkEditor", "collectAndResetViews direct")
            views = collectTextViews()
            // 等待页面稳定后，还原展示信息
            Handler().postDelayed({
                revertViewDisplay()
            }, 500)
        } else {
            Log.d("SharkEditor", "collectAndResetViews after views draw")
            ob.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    views = collectTextViews()
                    rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // 等待页面稳定后，还原展示信息
                    Handler().postDelayed({
                        revertViewDisplay()
                    }, 500)
                }
            })
        }
    }

    fun handleTouch(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.rawX
            val y = event.rawY

            var matchView : View? = null
            // When bounds overlap, the last matching view in depth-first collection order wins.
            views?.forEach { view ->
                val bounds = getViewBounds(view)
                if (bounds.contains(x, y)) {
                    matchView = view
                }
            }

            if (matchView is TextView) {
                val key = (matchView as TextView).tag
                if(key is String) {
                    // Only tags that are keys in editKeyStores with a non-empty Shark key open the
                    // dialog.
                    val sharkKey = SharkEditor.editKeyStores[key]?.sharkKey ?: ""
                    if (!TextUtils.isEmpty(sharkKey)) {
                        I18nViewUtil.getInstance().showEditDialog(context, matchView as TextView, key)
                    }
                }
            }
        }
        // Every event is reported as handled, whatever its action or outcome.
        return true
    }

    //region collect views
    private fun collectTextViews(): MutableList<View> {
        val views: MutableList<View> = ArrayList()
        collectChildTextViews(rootView, views)

        return views
    }

    fun revertViewDisplay() {
        Log.d("SharkEditor", "revertViewDisplay")
        views?.forEach{view ->
            if (view is TextView) {
                // The tag is set when there is none or when the text carries a suffix. A later pass
                // over cleaned text keeps the suffixed key instead of overwriting it.
                val string = view.text.toString()
                if (view.tag == null || string != SharkEditor.removeKeySuffix(string)) {
                    Log.d("SharkEditor", "set tag:$string")
                    view.tag = string
                }
                view.text = SpannableString(SharkEditor.removeKeySuffix(view.text.toString()))
                if (view is EditText) {
                    if (view.hint != null) {
                        view.hint = SpannableString(SharkEditor.removeKeySuffix(view.hint.toString()))
                    }
                }
            }
        }
    }

    /**
     * Groups are searched whatever their visibility, but only visible TextViews, EditTexts
     * included, are kept.
     */
    private fun collectChildTextViews(parent: ViewGroup, views: MutableList<View>) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is ViewGroup) {
                collectChildTextViews(child, views)
            } else if (child is TextView && child.visibility == View.VISIBLE) {
                views.add(child)
            }
        }
    }

    private fun getViewBounds(view: View): RectF {
        val location = intArrayOf(0, 0)
        view.getLocationOnScreen(location)
        val x = location[0].toFloat()
        val y = location[1].toFloat()
        // These are screen coordinates, matching event.rawX and rawY; a 50x20 view at (100, 200)
        // gives (100, 200, 150, 220).
        return RectF(x, y, x + view.width, y + view.height)
    }
    //endregion
}
