/*
 * Pairs a PerformType with an optional payload; being Serializable, it can be put in a Bundle.
 */
package com.ctrip.minotro.aphone.ui.settings.DebugSetting

import java.io.Serializable

data class DebugPerformEntity<T>(val type: PerformType,
                                 val data: T?) : Serializable
