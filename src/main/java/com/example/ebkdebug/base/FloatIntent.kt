/*
 * Pairs a FloatBaseView class and Bundle with a launch mode (SINGLE_INSTANCE by default) and
 * bottom-end gravity.
 */
package com.example.ebkdebug.base

import android.os.Bundle
import android.view.Gravity

class FloatIntent(val targetClass: Class<out FloatBaseView>, val bundle: Bundle = Bundle()) {
    var mode = LaunchMode.SINGLE_INSTANCE
    var gravity = Gravity.BOTTOM or Gravity.END
}
