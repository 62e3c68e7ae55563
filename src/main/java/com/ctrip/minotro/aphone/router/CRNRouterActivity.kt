/*
 * Trampoline activity reached through the /crn/router path. It receives a module name and order
 * data as router-injected extras, maps the name to one EbkCRNJumpHelper page, then finishes itself
 * at once. An unrecognized or missing module name opens nothing, and the activity still closes.
 */
package com.ctrip.minotro.aphone.router

import android.os.Bundle

import com.Hotel.MinoTro.sender.model.crn.IMSettingRequest
import com.Hotel.MinoTro.sender.model.crn.OrderDetailRequest
import com.Hotel.MinoTro.sender.model.entity.order.OrderDetailEntity
import com.Hotel.MinoTro.sender.model.entity.order.OrderListEntity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.android.common.app.EbkBaseActivityKtFinal
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper

@Route(path = "/crn/router")
class CRNRouterActivity : EbkBaseActivityKtFinal() {

    @JvmField
    @Autowired(name = "moduleName")
    var paramName = ""

    /**
     * Defaults to an empty entity, so a missing extra still yields a request built from that
     * entity's default fields.
     */
    @JvmField
    @Autowired(name = "orderListEntity")
    var orderListEntity = OrderListEntity()

    @JvmField
    @Autowired(name = "orderDetailEntity")
    var orderDetailEntity = OrderDetailEntity()

    @JvmField
    @Autowired(name = "requestExtParam")
    var requestExtParam: String? = ""

    /**
     * Nullable with -1 as its default; routeModule also maps null to -1.
     */
    @JvmField
    @Autowired(name = "operateType")
    var operateType: Int? = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        routeModule()
    }

    private fun routeModule() {
        when (paramName) {
            "setting" -> {
                EbkCRNJumpHelper.jumpSetting(
                    this@CRNRouterActivity,
                    IMSettingRequest()
                )
            }
            "orderDetail" -> {
                // Built from orderListEntity; the source type is turned into its string form, and
                // a null stays null.
                EbkCRNJumpHelper.jumpOrderDetail(
                    this@CRNRouterActivity,
                    OrderDetailRequest(
                        formID = orderListEntity.formId,
                        hotel = orderListEntity.hotel,
                        orderSource = orderListEntity.sourceType?.toString(),
                        sourceType = orderListEntity.ctripSourceType
                    )
                )
            }
            "orderOperationGuide" -> {
                // Unlike orderDetail, this case reads orderDetailEntity and also forwards the
                // operate type.
                EbkCRNJumpHelper.jumpOrderOperationGuidePage(
                    this@CRNRouterActivity,
                    OrderDetailRequest(
                        formID = orderDetailEntity.formID,
                        hotel = orderDetailEntity.hotelID,
                        orderSource = orderDetailEntity.sourceType?.toString(),
                        sourceType = orderDetailEntity.ctripSourceType,
                        operateType = operateType ?: -1
                    )
                )
            }
            "salePromotion" -> {
                EbkCRNJumpHelper.jumpPromotionMainPage(
                    this@CRNRouterActivity,
                    requestExtParam
                )
            }
        }
        // Runs after every branch, including no match, so the activity closes right after
        // launching its target.
        finish()
    }
}
