/*
 * Kinds of action a DebugPerformEntity can carry; only LOGIN exists.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

enum class PerformType{
    LOGIN
}
