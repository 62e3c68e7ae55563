/*
 * Exposes a fixed debug label and converts any value to its toString text.
 */
package com.android.kotlinEx

private val debugLabel = "DEBUG"

fun getDebugLabel(): String {
    return debugLabel
}

fun Any.toLogString(prefix: String = "EBK_DEBUG", level: Level = Level.D): String {
    return this.toString()
}
