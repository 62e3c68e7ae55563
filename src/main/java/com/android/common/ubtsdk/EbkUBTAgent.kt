/*
 * Wraps one analytics agent singleton. initUBTMobileAgent maps this module's Environment enum onto
 * the agent's environment of the same name. It turns on debug logging for every environment except
 * PRD. The other methods forward page views, events, traces, metrics and monitor records to the
 * same getInstance() singleton that initUBTMobileAgent configures. Most of them drop the call when
 * the page name, event id or tag is null or blank, so callers can pass unchecked strings.
 */
package com.android.common.ubtsdk

import android.content.Context
import com.ctrip.ubt.mobile.UBTInitiator
import com.ctrip.ubt.mobile.UBTMobileAgent
import com.orhanobut.logger.Logger

object EbkUBTAgent{

    fun initUBTMobileAgent(context: Context,appId: String, clientCode:String,enable: Boolean,env:Environment) {
        // Each local constant picks the agent's constant with the same name, and all seven
        // branches pass the same other four arguments.
        when(env){
            Environment.FAT-> UBTMobileAgent.getInstance().init(context, appId, clientCode, enable, com.ctrip.ubt.mobile.Environment.FAT)
            Environment.FWS-> UBTMobileAgent.getInstance().init(context, appId, clientCode, enable, com.ctrip.ubt.mobile.Environment.FWS)
            Environment.UAT-> UBTMobileAgent.getInstance().init(context, appId, clientCode, enable, com.ctrip.ubt.mobile.Environment.UAT)
            Environment.LPT-> UBTMobileAgent.getInstance().init(context, appId, clientCode, enable, com.ctrip.ubt.mobile.Environment.LPT)
            Environment.TEST-> UBTMobileAgent.getInstance().init(context, appId, clientCode, enable, com.ctrip.ubt.mobile.Environment.TEST)
            Environment.DEV-> UBTMobileAgent.getInstance().init(context, appId, clientCode, enable, com.ctrip.ubt.mobile.Environment.DEV)
            Environment.PRD-> UBTMobileAgent.getInstance().init(context, appId, clientCode, enable, com.ctrip.ubt.mobile.Environment.PRD)
        }
        // Debug logs stay on for FAT, FWS, UAT, LPT, TEST and DEV, and only PRD turns them off.
        UBTInitiator.getInstance().setNeedDebugLog(env != Environment.PRD)
        // Runs after init, so the vid read here comes from the agent that was just configured.
        Logger.d("%s %s",env,UBTMobileAgent.getInstance().vid)

    }


    fun setGlobalVars(params: Map<String, Any?>? = null) {
        UBTMobileAgent.getInstance().setGlobalVars(params)
    }

    /**
     * Returns 0 without calling the agent when pageName is null, empty or whitespace, for example
     * "  " gives 0; otherwise it returns the int from the agent's startPageView.
     */
    fun startPageView(pageName : String? = null): Int {
        return if(pageName.isNullOrBlank()) 0
        else UBTMobileAgent.getInstance().startPageView(pageName)
    }

    fun startPageView(pageName : String? = null, properties: Map<String, Any?>? = null): Int {
        return if(pageName.isNullOrBlank()) 0
        else UBTMobileAgent.getInstance().startPageView(pageName, properties)
    }

    /**
     * A null monitor is ignored. The cost is totalInterval divided by 1000f, so 2500 gives 2.5.
     * That cost and the monitor.trackMonitor() payload are sent under "o_task_success" or
     * "o_task_fail", depending on isSuccess.
     */
    fun trackMonitor(monitor: EbkUBTTaskMonitor? = null, isSuccess:Boolean) {
        if(monitor == null) return

        val cost = monitor.totalInterval / 1000f
        if(isSuccess){
            UBTMobileAgent.getInstance().trackMonitor("o_task_success",cost,monitor.trackMonitor())
        } else {
            UBTMobileAgent.getInstance().trackMonitor("o_task_fail",cost,monitor.trackMonitor())
        }
    }

    fun sendEvent(type: String, controlName: String? = null, actionName:String? = null, properties: Map<String, Any?>? = null) {
        UBTMobileAgent.getInstance().sendEvent(type, controlName, actionName,  properties)
    }

    /**
     * Sends action as the event type, with the fixed control name "control" and the fixed action
     * name "click".
     */
    fun logCode(action: String, properties: Map<String, Any?>? = null) {
       sendEvent(action, "control","click", properties)
    }
    /**
     * Uses the fixed type "click". actionCode goes in the agent's controlName slot and controlName
     * goes in its actionName slot.
     */
    fun sendClickEvent(actionCode: String? = null, controlName: String? = null, properties: Map<String, Any?>? = null) {
        sendEvent("click", actionCode, controlName, properties)
    }

    /**
     * A blank eventId returns without tracing, and description is passed on as given.
     */
    fun logTrace(eventId: String?, description: Any) {
        if(eventId.isNullOrBlank()) return
        UBTMobileAgent.getInstance().trace(eventId, description)
    }
    fun logRealtimeTrace(eventId: String?, basicDataMap: HashMap<String, String>? = null) {
        if(eventId.isNullOrBlank()) return
        // Calls the trace overload that takes a fixed short as its third argument, after the same
        // blank-id guard as logTrace.
        UBTMobileAgent.getInstance().trace(eventId, basicDataMap, 0x63.toShort())
    }

    /**
     * 日志
     */
    fun logMetrics(tag: String?, value: Number = 0.0, element: HashMap<String, String>? = null) {
        // logMetrics and logMonitor share the blank-tag guard and the 0.0 default. This one sends
        // through sendMetric, while logMonitor uses trackMonitor, the same call the monitor path
        // above makes.
        if(tag.isNullOrBlank()) return
        UBTMobileAgent.getInstance().sendMetric(tag, value, element)
    }
    fun logMonitor(tag: String?, value: Number = 0.0, element: HashMap<String, String>? = null) {
        if(tag.isNullOrBlank()) return
        UBTMobileAgent.getInstance().trackMonitor(tag, value, element)
    }
}
