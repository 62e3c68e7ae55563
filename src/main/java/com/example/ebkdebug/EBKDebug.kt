/*
 * A singleton object exposing an init entry point that takes an Android Context.
 */
package com.example.ebkdebug

import android.content.Context

object EBKDebug {

    fun init(context: Context) {
    }

}
