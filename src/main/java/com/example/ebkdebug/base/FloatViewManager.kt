/*
 * A singleton exposing add, taking a FloatIntent, plus showAll and hideAll.
 */
package com.example.ebkdebug.base

object FloatViewManager {

    fun add(floatIntent: FloatIntent) {
    }

    fun showAll() {
    }

    fun hideAll() {
    }
}
