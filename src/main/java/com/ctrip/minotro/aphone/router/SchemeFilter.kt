/*
 * Routes an incoming scheme string to a screen. Web links go straight to the web route, and other
 * schemes first pass checks on whether HomeActivity is on the activity stack and whether a sender
 * token is stored. handleScheme then tests the string against a fixed list of path fragments in
 * order, and the first match opens its page through ARouter, EbkActivityFactory, EbkFlutterFactory
 * or EbkCRNJumpHelper. Anything unmatched goes to ARouter as a parsed Uri. parseParams pulls query
 * values for the branches that need them, and finishSchemeActivity closes the caller after most
 * branches.
 */
package com.ctrip.minotro.aphone.router

import android.app.Activity
import android.net.Uri
import com.Hotel.MinoTro.sender.model.crn.OrderDetailRequestV2
import com.Hotel.MinoTro.sender.model.crn.OrderOperateRequestV2
import com.Hotel.MinoTro.sender.model.crn.OrderSearchRequestV2
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.minotro.aphone.manager.ActivityStack
import com.ctrip.minotro.aphone.manager.EbkActivityFactory
import com.ctrip.minotro.aphone.manager.EbkFlutterFactory
import com.ctrip.minotro.aphone.ui.WebActivity
import com.ctrip.minotro.aphone.ui.home.activity.HomeActivity
import com.ctrip.minotro.common.storage.Storage
import com.ctrip.minotro.crn.sender.EbkCRNJumpHelper
import java.net.URLDecoder

object SchemeFilter
{
    // Drops every underscore from the name, so "order_detail" gives "/rn_orderdetail/main.js".
    fun getRnBundlePath(bundleName : String) : String
    {
        val newName = "/rn_${bundleName.replace("_", "")}"
        return "${newName}/main.js"
    }

    // Checks run top to bottom and each branch returns, so earlier tests win; a string containing
    // "/tabswitch" never reaches the path branches further down.
    fun handleScheme(context: Activity, uriStr: String)
    {
        val uriScheme = uriStr

        // Any string starting with "http" goes to the web route before the home and login checks,
        // and the calling activity is not finished on this path.
        if(uriScheme.startsWith("http") || uriScheme.startsWith("https"))
        {
            ARouter.getInstance().build("/web/common").withString("url", uriScheme).navigation()
            return
        }

        //首页未启动，需要自动打开
        if(!ActivityStack.Instance().exist4Class(HomeActivity::class.java))
        {
            // The scheme is kept in Storage before the launch route opens; once the home screen
            // exists it is reset to an empty string below.
            Storage.setOutUrlScheme(uriScheme)

            //启动splash页面
            ARouter.getInstance().build("/launch/launch").navigation()
            finishSchemeActivity(context)
            return
        }

        Storage.setOutUrlScheme("")

        //当前未登录，则直接打开登录页面
        if(Storage.getSenderToken(context) == null || Storage.getSenderToken(context) == "")
        {
            ARouter.getInstance().build("/login/login").navigation()
            finishSchemeActivity(context)
            return
        }

        //URL不符合格式需要过滤掉
        if(!(uriScheme.startsWith("/") || uriScheme.startsWith("ctrip")))
        {
            finishSchemeActivity(context)
            return
        }

        //schemes tabswitch，需要跳转到首页，并切换到指定的tab显示
        if(uriScheme.contains("/tabswitch"))
        {
            var currentTab = ""
            val paramsMap = parseParams(uriScheme)
            if(paramsMap.containsKey("currentTab"))
            {
                // currentTab stays empty when the query lacks that key, and the empty value is
                // still passed to the home route.
                currentTab = "${paramsMap["currentTab"]}"
            }

            ARouter.getInstance().build("/home/home").withString("currentTab", currentTab).navigation()
            finishSchemeActivity(context)
            return
        }

        // When Scheme.handleUri returns true the method stops without calling
        // finishSchemeActivity.
        if(Scheme.handleUri(context, uriScheme))
            return

        if (uriScheme.isEmpty()){
            return
        }

        // These tests use contains, so a fragment may sit anywhere, even inside a query value, and
        // the first listed match wins.
        if(uriScheme.contains("/homepage/event"))
        {
            EbkActivityFactory.openSalePromotion(uriScheme)

            finishSchemeActivity(context)
            return
        }
        if(uriScheme.contains("/statistics/cashRecharge"))
        {
            EbkActivityFactory.openInvestAccount()

            finishSchemeActivity(context)
            return
        }

        if(uriScheme.contains("/mine/autoOrderSetting"))
        {
            EbkFlutterFactory.openAutoOrder(context)
            finishSchemeActivity(context)
            return
        }
        //打开网页，url参数需要解码
        if(uriScheme.contains("/web/web"))
        {
            var url = ""
            val paramsMap = parseParams(uriScheme)
            if(paramsMap.containsKey("url"))
            {
                url = "${paramsMap["url"]}"
            }
            val builder = WebActivity.Params.Builder()
            builder.title("")
            try {
                // decode throws IllegalArgumentException on malformed escapes such as a trailing
                // "%", and then only the filter activity closes.
                builder.url(URLDecoder.decode(url, "UTF-8"))
            } catch (e: IllegalArgumentException) {
                finishSchemeActivity(context)
                return
            }
            EbkActivityFactory.openWebActivity(context, builder.build())
            finishSchemeActivity(context)
            return
        }
        if(uriScheme.contains("/statistics/festival"))
        {
            EbkCRNJumpHelper.jumpFestivalPage(context)
            finishSchemeActivity(context)
            return
        }
        if (uriScheme.contains("/order/detail")) {
            val paramsMap = parseParams(uriScheme)
            // Missing keys default to 0 or an empty string; present values go through toLong and
            // toInt, so "formID=12&hotel=3" gives 12 and 3.
            val formId = paramsMap["formID"]?.toLong() ?: 0L
            val hotel = paramsMap["hotel"]?.toInt() ?: 0
            val orderSource = paramsMap["orderSource"] ?: ""
            val sourceType = paramsMap["sourceType"] ?: ""
            val orderDetailRequest = OrderDetailRequestV2( formId, hotel, orderSource, sourceType)
            EbkCRNJumpHelper.jumpOrderDetailPage(context, orderDetailRequest)
            finishSchemeActivity(context)
            return
        }
        if(uriScheme.contains("/order/operate")){
            val paramsMap = parseParams(uriScheme)
            val formId = paramsMap["formID"]?.toLong() ?: 0L
            val hotel = paramsMap["hotel"]?.toInt() ?: 0
            val orderSource = paramsMap["orderSource"] ?: ""
            val sourceType = paramsMap["sourceType"] ?: ""
            val operateType =  paramsMap["operateType"]?.toInt() ?: 0
            val orderOperateRequest = OrderOperateRequestV2( formId, hotel, orderSource, sourceType,operateType)
            EbkCRNJumpHelper.jumpOrderOperatePage(context, orderOperateRequest)
            finishSchemeActivity(context)
            return
        }
        if(uriScheme.contains("/order/Search")){
            // Only channelArr is read, passed on as text and empty when absent.
            val channelArr = parseParams(uriScheme)["channelArr"] ?: ""
            val orderSearchRequest = OrderSearchRequestV2(channelArr)
            EbkCRNJumpHelper.jumpOrderSearchPage(context, orderSearchRequest)
            finishSchemeActivity(context)
            return
        }
        if (uriScheme.contains("/homepage/comment")) {
            EbkCRNJumpHelper.jumpCommentPage(context)
            finishSchemeActivity(context)
            return
        }
        if (uriScheme.contains("/homepage/financial")) {
            EbkCRNJumpHelper.jumpSettlementPage(context)
            finishSchemeActivity(context)
            return
        }

        val uri = Uri.parse(uriScheme)

        // The callback closes the filter activity whether the route is found (onArrival) or not
        // (onLost).
        ARouter.getInstance().build(uri).navigation(context, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                finishSchemeActivity(context)
            }

            override fun onLost(postcard: Postcard?) {
                finishSchemeActivity(context)
            }
        })
    }

    private fun finishSchemeActivity(context: Activity)
    {
        // Only a SchemeFilterActivity is finished, so a caller passing another Activity stays
        // open.
        if (context is SchemeFilterActivity) {
            context.finish()
        }
    }

    // Without "url=", the query after the first "?" is split on "&" and then "=", so "a?x=1&y="
    // gives x="1" and y="". With "url=", the query is not split on every "&", which keeps an
    // embedded URL's own separators inside one value.
    private fun parseParams(url: String): HashMap<String, String>
    {
        val params = HashMap<String, String>()

        if(url.indexOf("url=") == -1)
        {
            val paramsArray = url.split(Regex("\\?")).dropLastWhile { it.isEmpty() }.toTypedArray()
            if(paramsArray.size > 1)
            {
                val listArray = paramsArray[1].split(Regex("&")).dropLastWhile { it.isEmpty() }.toTypedArray()
                listArray.forEach{
                    // dropLastWhile removes trailing empty pieces, so "y=" becomes ["y"] and
                    // getOrElse supplies the empty value.
                    val param = it.split(Regex("=")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (param.isNotEmpty()) params[param[0]] = param.getOrElse(1) { "" }
                }
            }
        }
        else
        {
            val startIndex = url.indexOf("?")
            if( startIndex == -1)
            {
                return params
            }

            val content = url.substring(startIndex + 1)
            val listArray = java.util.ArrayList<String>()
            // When "pmsn=" appears after the first character, the content is cut once at the first
            // "&", so "url=abc&pmsn=7" gives url="abc" and pmsn="7".
            if(content.indexOf("pmsn=") > 0)
            {
                val ampIndex = content.indexOf("&")
                listArray.add(content.substring(0, ampIndex))

                val ampIdx1 = content.indexOf("&") + 1
                listArray.add(content.substring(ampIdx1))
            }
            else
            {
                listArray.add(content)
            }

            listArray.forEach{
                // Cutting at the first "=" keeps any later "=" in the value, so "url=a?b=c" gives
                // "a?b=c".
                val keyIdx = it.indexOf("=")
                val key = it.substring(0, keyIdx)

                val valueIdx = it.indexOf("=") + 1
                val value = it.substring(valueIdx)

                params[key] = value
            }
        }

        return params
    }
}
