/*
 * Substitutes request arguments into text with String.format, and reports formatting failures
 * instead of throwing.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.util.SharkTrace

internal class SharkFormatterFilter private constructor() : SharkFilter {

    companion object {

        val instance: SharkFormatterFilter by lazy { SharkFormatterFilter() }
    }

    override fun process(request: SharkFilterManager.SharkRequest) {
        val key: String = request.description.key
        // Skipped when there are no arguments or the first is null, and the format then stays
        // unchanged.
        if (request.arguments.isNotEmpty() && request.arguments.firstOrNull() != null) {
            try {
                // For "key." keys the resolved text is formatted, so "%d items" with 3 gives "3
                // items". Any other key is itself used as the format string. On an exception,
                // format keeps its previous value.
                if (key.startsWith("key.")) {
                    request.format = request.format?.let { String.format(it, *request.arguments) }
                } else {
                    request.format = String.format(key, *request.arguments)
                }
            } catch (e: Exception) {
                //warning: format有问题
                SharkTrace.reportFormatError(
                    request.description.appId,
                    key,
                    request.description.locale,
                    request.source,
                    request.arguments
                )
            }
        }
    }
}
