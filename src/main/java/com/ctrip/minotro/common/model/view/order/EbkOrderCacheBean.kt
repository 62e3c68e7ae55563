/*
 * Holds the order-list state for the order screens: reusable query requests, the loaded orders for
 * two list modes, and the current filter choices. It also builds the option lists for the filter
 * action sheets. A boolean unArrive flag picks between the not-yet-checked-in request and list and
 * the unfiltered all-orders request and list. Callers must therefore pass the same flag to
 * getOrderListReq, getOrderList and setOrderList for a request and its results to match. Filter
 * options are built by comparing each localized label from a string array against individual
 * string resources, and filterChannelType decides whether the status options include the changed
 * status.
 */
package com.ctrip.minotro.common.model.view.order

import androidx.core.util.Pair
import com.Hotel.MinoTro.sender.model.entity.order.AllicanceName
import com.Hotel.MinoTro.sender.model.entity.order.EbkOrderListFilterEntity
import com.Hotel.MinoTro.sender.model.entity.order.FormType
import com.Hotel.MinoTro.sender.model.entity.order.OrderListEntity
import com.Hotel.MinoTro.sender.model.entity.order.OrderQueryCondition
import com.Hotel.MinoTro.sender.model.entity.order.QueryCustemFilter
import com.Hotel.MinoTro.sender.model.entity.order.QueryDateType
import com.Hotel.MinoTro.sender.model.entity.order.QueryOrderByField
import com.Hotel.MinoTro.sender.model.entity.order.QueryOrderStatus
import com.Hotel.MinoTro.sender.model.entity.order.QueryPageData
import com.Hotel.MinoTro.sender.model.request.order.QueryOrderListRequest
import com.Hotel.MinoTro.sender.model.request.order.QueryUnProcessOrderListRequest
import com.android.common.model.ActionSheetChooseEntity
import com.android.common.model.EbkKeyValue
import com.android.common.utils.StringUtils
import com.android.common.utils.getStringArrayEx
import com.android.common.utils.getStringEx
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper
import com.ctrip.minotro.common.model.view.EbkViewModelKt
import com.ebkMSK.app.R
import java.util.Calendar

class EbkOrderCacheBean : EbkViewModelKt() {

    var currFilterEntity: EbkOrderListFilterEntity? = null
    var todayArrivalSelect = false
    var filterQueryDate4Type: EbkKeyValue<QueryDateType>? = null
    var filterQueryDate4Date: EbkKeyValue<Pair<Calendar, Calendar>>? = null
    /**
     * Starts as "C"; any other value makes getFilterStatusList drop the changed-status option.
     */
    var filterChannelType = "C"

    val unProcessOrderList = ArrayList<OrderListEntity>()
    /**
     * Created eagerly, unlike the three request properties below, and the same instance is kept
     * for the object's lifetime.
     */
    val orderListReqForUnProcess = QueryUnProcessOrderListRequest()
    /**
     * Built on first access, after which the same instance is returned, so edits such as advancing
     * pageInfo.pageIndex persist across calls. It asks for valid forms of any date type and status
     * that are not yet checked in, ordered by arrival and starting at page 0.
     */
    val orderListReqForUnArrive: QueryOrderListRequest by lazy {
        QueryOrderListRequest().apply {
            orderQueryCondition = OrderQueryCondition()
            orderQueryCondition.queryDateType = QueryDateType.ALL
            orderQueryCondition.formType = FormType.Valid
            orderQueryCondition.queryOrderStatus = QueryOrderStatus.All
            orderQueryCondition.queryCustemFilter = QueryCustemFilter.UnCheckIn
            orderQueryCondition.pageInfo = QueryPageData()
            orderQueryCondition.pageInfo.pageIndex = 0
            orderQueryCondition.pageInfo.orderBy = QueryOrderByField.Arrival
        }
    }
    /**
     * Identical to the unarrived request except for the TodayCheckIn custom filter.
     * getOrderListReq never returns it, so it is reached only through this property.
     */
    val orderListReqForTodayCheckIn: QueryOrderListRequest by lazy {
        QueryOrderListRequest().apply {
            orderQueryCondition = OrderQueryCondition()
            orderQueryCondition.queryDateType = QueryDateType.ALL
            orderQueryCondition.formType = FormType.Valid
            orderQueryCondition.queryOrderStatus = QueryOrderStatus.All
            orderQueryCondition.queryCustemFilter = QueryCustemFilter.TodayCheckIn
            orderQueryCondition.pageInfo = QueryPageData()
            orderQueryCondition.pageInfo.pageIndex = 0
            orderQueryCondition.pageInfo.orderBy = QueryOrderByField.Arrival
        }
    }
    /**
     * Covers all form types with no custom filter. Unlike the other two requests it sets no
     * orderBy, so the sort order is whatever QueryPageData holds by default.
     */
    val orderListReqForAll: QueryOrderListRequest by lazy {
        QueryOrderListRequest().apply {
            orderQueryCondition = OrderQueryCondition()
            orderQueryCondition.queryDateType = QueryDateType.ALL
            orderQueryCondition.formType = FormType.All
            orderQueryCondition.queryOrderStatus = QueryOrderStatus.All
            orderQueryCondition.queryCustemFilter=QueryCustemFilter.None
            orderQueryCondition.pageInfo = QueryPageData()
            orderQueryCondition.pageInfo.pageIndex = 0
        }
    }


    /**
     * These backing lists are handed out directly by getOrderList, so any change a caller makes to
     * the returned list changes the cached list.
     */
    private val orderListForAll = ArrayList<OrderListEntity>()
    private val orderListForUnArrive = ArrayList<OrderListEntity>()

    /**
     * With the default false this returns the all-orders request; the today-check-in request is
     * never selected here.
     */
    fun getOrderListReq(unArrive: Boolean = false): QueryOrderListRequest {
        return if (unArrive) {
            orderListReqForUnArrive
        } else {
            orderListReqForAll
        }
    }

    fun getOrderList(unArrive: Boolean = false): ArrayList<OrderListEntity> {
        return if (unArrive) {
            orderListForUnArrive
        } else {
            orderListForAll
        }
    }

    /**
     * When clear is true, the chosen list is emptied before adding, so clear=true with a list
     * replaces its content and clear=false appends to it. A null or empty list adds nothing:
     * clear=true with null just empties the list, and clear=false with null leaves it unchanged.
     */
    fun setOrderList(unArrive: Boolean = false, clear: Boolean = false, list: List<OrderListEntity>? = null) {
        if (clear) {
            if (unArrive) {
                orderListForUnArrive.clear()
            } else {
                orderListForAll.clear()
            }
        }

        if (list?.isNotEmpty() == true) {
            if (unArrive) {
                orderListForUnArrive.addAll(list)
            } else {
                orderListForAll.addAll(list)
            }
        }
    }

    fun getFilterStatusList(): List<ActionSheetChooseEntity<QueryOrderStatus>> {
        // the "changed" status is only offered for channel type "C"
        val names = getStringArrayEx(R.array.order_FilterStatus_Array)
                .filter { if (filterChannelType != "C") !StringUtils.isEquals(it, getStringEx(R.string.order_FilterStatus_Changed)) else true }
        return names
                .map {
                    // Each label starts as QueryOrderStatus.All and is overwritten by whichever
                    // check below matches. The not-limited label and any label matching no
                    // resource both end up as All. Matching is by localized text, so array entries
                    // must equal the individual strings exactly.
                    ActionSheetChooseEntity<QueryOrderStatus>(it, QueryOrderStatus.All).apply {
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_FilterStatus_NotLimited))) {
                            contentObj = QueryOrderStatus.All
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_FilterStatus_UnProcess))) {
                            contentObj = QueryOrderStatus.Unprocess
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_FilterStatus_Confirm))) {
                            contentObj = QueryOrderStatus.Accepted
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_FilterStatus_Changed))) {
                            contentObj = QueryOrderStatus.Changed
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_FilterStatus_Reject))) {
                            contentObj = QueryOrderStatus.Rejected
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_FilterStatus_Cancel))) {
                            contentObj = QueryOrderStatus.Canceled
                        }
                    }

                }
                .toList()
    }

    fun getFilterTypeList(): List<ActionSheetChooseEntity<FormType>> {
        return getStringArrayEx(R.array.order_FilterType_Array)
                .map {
                    // Uses the same default-then-overwrite scheme with FormType.All. The last
                    // check compares against the generic cancel string rather than an order_type
                    // resource.
                    ActionSheetChooseEntity<FormType>(it, FormType.All).apply {
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_type_not_limited))) {
                            contentObj = FormType.All
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_type_new))) {
                            contentObj = FormType.N
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_type_modify))) {
                            contentObj = FormType.M
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_type_delay))) {
                            contentObj = FormType.D
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.cancel))) {
                            contentObj = FormType.C
                        }
                    }
                }
                .toList()
    }

    fun getFilterBusinessList(): List<ActionSheetChooseEntity<List<Int>>> {
        val list = ArrayList<ActionSheetChooseEntity<List<Int>>>()
        // The result is checked for the codes "HTL", "HPP", "PKG" and "COP". "HTL" and "HPP" share
        // a single option whose hotel ids cover both codes.
        val chooseHotelBelongTo = EbkHotelInfoHelper.getChooseHotelBelongTo()
        if (chooseHotelBelongTo.contains("HTL") || chooseHotelBelongTo.contains("HPP")) {
            ActionSheetChooseEntity<List<Int>>(getStringEx(R.string.order_FilterBusiness_HTLorHPP)).apply {
                contentObj = EbkHotelInfoHelper.getChooseHotelIdsForHotelBelongTo("HTL", "HPP")
                list.add(this)
            }
        }
        if (chooseHotelBelongTo.contains("PKG")) {
            ActionSheetChooseEntity<List<Int>>(getStringEx(R.string.order_FilterBusiness_Pkg)).apply {
                contentObj = EbkHotelInfoHelper.getChooseHotelIdsForHotelBelongTo("PKG")
                list.add(this)
            }
        }
        if (chooseHotelBelongTo.contains("COP")) {
            ActionSheetChooseEntity<List<Int>>(getStringEx(R.string.order_FilterBusiness_Cop)).apply {
                contentObj = EbkHotelInfoHelper.getChooseHotelIdsForHotelBelongTo("COP")
                list.add(this)
            }
        }
        // A single business option offers no real choice, so the list is emptied. For example, HTL
        // plus PKG gives two entries, and the not-limited entry with all chosen hotel ids is
        // inserted at index 0, giving three. HTL plus HPP alone gives one entry, so the result is
        // empty.
        if (list.size < 2) {
            list.clear()
        } else {
            ActionSheetChooseEntity<List<Int>>(getStringEx(R.string.order_FilterBusiness_NotLimited)).apply {
                contentObj = EbkHotelInfoHelper.getChooseHotelIds()
                list.add(0, this)
            }
        }
        return list
    }

    fun getFilterWebsiteList(): List<ActionSheetChooseEntity<AllicanceName>> {
        return getStringArrayEx(R.array.order_FilterWebsite_Array)
                .map {
                    // No default is passed here, so a label that matches none of the three strings
                    // keeps whatever contentObj the constructor sets.
                    ActionSheetChooseEntity<AllicanceName>(it).apply {
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_type_qunar))) {
                            contentObj = AllicanceName.qunar
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_type_elong))) {
                            contentObj = AllicanceName.elong
                        }
                        if (StringUtils.isEquals(it, getStringEx(R.string.order_type_ctrip))) {
                            contentObj = AllicanceName.ctrip
                        }
                    }
                }
                .toList()
    }

}
