/*
 * Holds only compile-time string constants: one slash-separated path, one key name and six page
 * names, so every user of a value shares one spelling of it.
 */
package com.ctrip.minotro.aphone.router.constant

object CRNPageName {

    const val routerPath: String = "/crn/router"

    const val moduleNameKey: String = "moduleName"

    const val salePromotionPage: String = "salePromotion"

    const val settingPage: String = "setting"

    const val orderDetailPage: String = "orderDetail"

    const val sendOrderPage: String = "sendOrder"

    const val investAccountPage: String = "InvestAccountPage"

    const val orderOperationGuidePage: String = "orderOperationGuide"

}
