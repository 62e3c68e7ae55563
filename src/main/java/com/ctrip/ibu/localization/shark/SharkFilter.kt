package com.ctrip.ibu.localization.shark

internal interface SharkFilter {

    fun process(request: SharkFilterManager.SharkRequest)
}
