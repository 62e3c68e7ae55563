/*
 * Five log levels, usable as the level argument of toLogString.
 */
package com.android.kotlinEx

enum class Level{
    V, D, E, I, W
}
