/*
 * Contract for a step that rewrites a Shark request in place.
 */
package com.ctrip.ibu.localization.shark

interface SharkFilter {

    fun process(request: SharkFilterManager.SharkRequest)
}
