/*
 * Passes each Shark request through one shared chain of filters, in the order they were added.
 * Each filter may rewrite the request's format field in place.
 */
package com.ctrip.ibu.localization.shark

import com.ctrip.ibu.localization.shark.sharkeditor.SharkEditor

class SharkFilterManager private constructor() {

    companion object {

        val instance: SharkFilterManager by lazy { SharkFilterManager() }
    }

    private var chain: FilterChain? = FilterChain()

    /**
     * The formatter is registered first, so SharkEditor runs after arguments have been
     * substituted.
     */
    init {
        addFilter(SharkFormatterFilter.instance)
        addFilter(SharkEditor)
    }

    class SharkRequest(
        var format: String?,
        val description: SharkDescription,
        val source: String,
        vararg val arguments: Any
    )

    class FilterChain {

        private val filters: MutableList<SharkFilter> = ArrayList()

        fun add(filter: SharkFilter) {
            filters.add(filter)
        }

        fun dispatch(request: SharkRequest) {
            filters.forEach { it.process(request) }
        }
    }

    fun addFilter(filter: SharkFilter) {
        chain?.add(filter)
    }

    fun dispatch(request: SharkRequest) {
        chain?.dispatch(request)
    }
}
