package com.ctrip.minotro.common.model.view

/**
 * Base of the view models of the Kotlin screens; it has the state and copying of EbkViewModel.
 */
open class EbkViewModelKt : EbkViewModel()
