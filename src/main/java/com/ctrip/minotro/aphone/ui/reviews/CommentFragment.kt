/*
 * Shows third-party guest comments in a paged XRecyclerView, with a channel tab row at the top and
 * a filter tab row at the bottom. initViews builds the filter tabs and the list, then
 * loadService(false) runs the has-comment request. applyHasCommentMapping answers it: on first
 * load it builds the channel tabs, then it writes the current channel's counts into the filter tab
 * titles and selects a filter tab, and that selection's listener fetches pages through
 * requestThreePartCommentList. applyCommentListToView flattens each page into row models in
 * data.uiViewModels and keeps the raw comments in data.models, and the adapter is redrawn when the
 * request completes. Current channel, filter, page index, hasMore, firstLoad and both tab
 * listeners are kept in data, which every step reads and writes.
 */
package com.ctrip.minotro.aphone.ui.reviews

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.Hotel.MinoTro.sender.EbkSender
import com.Hotel.MinoTro.sender.EbkSenderCallback
import com.Hotel.MinoTro.sender.model.entity.comment.CommentCountModel
import com.Hotel.MinoTro.sender.model.request.comment.GetHasThreePartCommentRequestType
import com.Hotel.MinoTro.sender.model.request.comment.GetThreePartCommentListRequestType
import com.Hotel.MinoTro.sender.model.response.comment.GetHasThreePartCommentResponseType
import com.Hotel.MinoTro.sender.model.response.comment.GetThreePartCommentListResponseType
import com.android.app.helper.RecyclerViewHelper
import com.android.common.app.EbkBaseFragmentKt
import com.android.common.app.annotation.EbkContentViewRes
import com.android.common.utils.StatusBarUtils
import com.android.common.utils.UnitConverterUtils
import com.android.common.widget.CircleView
import com.ebkMSK.app.R
import com.google.android.material.tabs.TabLayout
import common.android.sender.retrofit2.RetApiException
import common.xrecyclerview.XRecyclerView

@EbkContentViewRes(R.layout.reviews_comment_fragment)
class CommentFragment : EbkBaseFragmentKt<CommentViewModelKt>() {


    //region init
    override fun initViewModel() {
        // Creates the CommentViewModelKt held in data; initViews hands its uiViewModels and models
        // lists to the adapter, and every request reads and writes its channel, paging and
        // listener fields.
        data = CommentViewModelKt()
    }
    //endregion


    //region initViews
    override fun initViews(view: View) {
        super.initViews(view)
        requireView().run {
            run {
                // mapOf keeps insertion order, so the filter tabs appear as UN_REPLY,
                // NEED_PROMOTION, PIC, ALL; each title starts at (0) until applyHasCommentMapping
                // writes real counts, and each tab's tag is its SlideType, which is how
                // typeSlideListener and the title loop recognise it.
                val channelMap: Map<GetThreePartCommentListRequestType.SlideType, String> = mapOf(
                        GetThreePartCommentListRequestType.SlideType.UN_REPLY to "${getString(R.string.comment_un_reply)}(0)", // 未回复
                        GetThreePartCommentListRequestType.SlideType.NEED_PROMOTION to "${getString(R.string.comment_un_complete)}(0)", // 待补充
                        GetThreePartCommentListRequestType.SlideType.PIC to "${getString(R.string.comment_has_img)}(0)", // 有图
                        GetThreePartCommentListRequestType.SlideType.ALL to "${getString(R.string.comment_all)}(0)" // 所有
                )

                channelMap.forEach {
                    val key = it.key
                    val value = it.value

                    // Inflated with the TabLayout as parent but not attached, so layout params
                    // resolve while the view is attached only through tab.customView.
                    val view = layoutInflater.inflate(R.layout.reviews_comment_bottom_slide_item, findViewById<TabLayout>(R.id.reviewCommentBottomSlide_tl), false)
                    val tab = findViewById<TabLayout>(R.id.reviewCommentBottomSlide_tl).newTab()
                    view.findViewById<TextView>(R.id.item_tv).setText(value)

                    tab.customView = view
                    tab.tag = key
                    // The first addTab on an empty TabLayout selects that tab, but no listener is
                    // attached yet, so this selection starts no request.
                    findViewById<TabLayout>(R.id.reviewCommentBottomSlide_tl).addTab(tab)
                }
            }
            findViewById<XRecyclerView>(R.id.reviewCommentList_rv).run {
                layoutManager = LinearLayoutManager(requireContext())
                setShowEmptyHint(true)
                setPullRefreshEnabled(true)
                setLoadingMoreEnabled(true)
                adapter = CommentAdapter(requireContext(), this@CommentFragment, data.uiViewModels, data.models)
                // Load-more continues paging with loadService(true); pull-to-refresh passes false,
                // which restarts from the has-comment request.
                setLoadingMoreListener(object : XRecyclerView.LoadingListener {
                    override fun onLoading() {
                        loadService(true)
                    }
                })
                setPullRefreshListener(object : XRecyclerView.LoadingListener {
                    override fun onLoading() {
                        loadService(false)
                    }
                })
            }
            data.rv = findViewById(R.id.reviewCommentList_rv)

            // The first load goes through the has-comment request, not the list request: the list
            // is only fetched once a filter tab gets selected.
            loadService(false)
        }
    }
    //endregion


    //region loadService
    override fun loadService(refresh: Boolean) {
        // true fetches the next page for the current channel and filter; false clears data,
        // scrolls to the top and re-reads the channel mapping and counts, which then selects a
        // filter tab and so reloads the list.
        if (refresh)
            requestThreePartCommentList()
        else
            requestHasThreePartComment(false)
    }
    //endregion


    //region removeSlideListeners
    private fun removeSlideListeners() {
        if (data.channelSlideListener != null)
            requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl).removeOnTabSelectedListener(data.channelSlideListener!!)
        requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl).removeOnTabSelectedListener(data.typeSlideListener!!)
    }
    //endregion


    //region initSlidesListener
    private fun addSlideListeners() {
        // Listeners are created only if missing and kept in data. Both route onTabSelected into
        // onTabReselected, so tapping the already-selected tab, or calling select() on it, reloads
        // exactly like switching to it.
        if (data.channelSlideListener == null) {
            data.channelSlideListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    when (tab?.tag) {
                        is GetThreePartCommentListRequestType.Channel -> {
                            // Switching channel re-runs the has-comment request; that refreshes
                            // the unreply dots and counts and then selects a filter tab, whose
                            // listener loads the list for the new channel.
                            data.curChannel = tab.tag as GetThreePartCommentListRequestType.Channel
                            requestHasThreePartComment()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    onTabReselected(tab)
                }
            }
        }
        if (data.typeSlideListener == null) {
            data.typeSlideListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                    when (tab?.tag) {
                        is GetThreePartCommentListRequestType.SlideType -> {
                            data.curSlideType = tab.tag as GetThreePartCommentListRequestType.SlideType
                            // clean() runs before the request because requestThreePartCommentList
                            // reads data.hasMore and data.pageIdx and appends into
                            // data.uiViewModels and data.models.
                            data.clean()
                            requestThreePartCommentList()
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    onTabReselected(tab)
                }
            }
        }
        requireView().run {
            // Attached only after the channel tabs were added, so the automatic selection of the
            // first tab added does not fire them.
            findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl).addOnTabSelectedListener(data.channelSlideListener!!)
            findViewById<TabLayout>(R.id.reviewCommentBottomSlide_tl).addOnTabSelectedListener(data.typeSlideListener!!)
        }
    }
    //endregion


    //region mock & pre
    // 是否有评论
    private fun mockHasThreePartComment(): GetHasThreePartCommentResponseType {
        return GetHasThreePartCommentResponseType.mock()
    }

    private fun mockThreePartCommentList(sourceId: Int): GetThreePartCommentListResponseType {
        return GetThreePartCommentListResponseType.mock(sourceId)
    }

    private fun preHasThreePartComment(rspObj: GetHasThreePartCommentResponseType): GetHasThreePartCommentResponseType {
        return GetHasThreePartCommentResponseType.pre(rspObj)
    }

    private fun preThreePartCommentList(rspObj: GetThreePartCommentListResponseType, sourceId: Int): GetThreePartCommentListResponseType {
        // After the shared pre step, flags each comment body that exceeds 8 estimated lines, and
        // each reply (the replaymodeldetail and every qreplylist entry) that exceeds 3, storing
        // the result in isCommentMaxLines.
        return GetThreePartCommentListResponseType.pre(rspObj, sourceId).apply {
            run {
                commentlist.forEach {
                    it.isCommentMaxLines = isExceedingMaxLines(it.content, 8)
                    it.replaymodeldetail.isCommentMaxLines = isExceedingMaxLines(it.replaymodeldetail.replaycontent, 3)
                    it.qreplylist.forEach { qreply ->
                        qreply.isCommentMaxLines = isExceedingMaxLines(qreply.replycontent, 3)
                    }
                }
            }
        }
    }
    //endregion






    private fun isExceedingMaxLines(s: String, maxLines: Int): Boolean {
        // Estimates lines without measuring text: it assumes each character is as wide as the 14sp
        // text size and that text spans the screen width minus 30dp. Example: if 14sp is 42px and
        // 30dp is 90px on a 1080px screen, (1080 - 90) / 42 = 23 characters per line.
        val textSizePx = UnitConverterUtils.sp2px(context, 14F)
        val charsPerLine = (StatusBarUtils.getScreenWidth(context) - UnitConverterUtils.dip2px(context, 30F)) / textSizePx // 计算每行字符数

        val textLength = s.length // 评论总的字符数

        var lines = 0
        // With line breaks each segment is rounded up to whole lines: segments of 30 and 10
        // characters at 23 per line give 2 + 1 = 3 lines, and an empty segment between two breaks
        // adds 0.
        if (s.contains("\n")) {
            s.split("\n").let { segments ->
                for (i in segments.indices) {
                    lines += segments[i].length / charsPerLine
                    if (segments[i].length % charsPerLine > 0)
                        lines++
                }
            }
        } else
            lines = textLength / charsPerLine

        // Without line breaks the count is rounded down, so text filling exactly maxLines lines
        // plus part of another is caught by the second check: at 23 per line and maxLines 8, 200
        // characters give 8 lines with 16 left over, so true, while 184 give exactly 8, so false.
        // Segmented text was already rounded up, hence that check excludes it.
        return if (lines > maxLines)
            true
        else if (lines == maxLines && !s.contains("\n") && textLength % charsPerLine > 0)
            true // 最后一行超出一个字符 则该评论可扩展全文
        else
            false
    }


    /**
     * Flattens one page into row models appended to data.uiViewModels; each row records channel,
     * type, payload, group index and its own position, which is the list size when it is added. It
     * does not redraw: onComplete in requestThreePartCommentList calls notifyDataSetChanged.
     */
    private fun applyCommentListToView(rspObj: GetThreePartCommentListResponseType?) {
            if (rspObj == null) return
            // seperator
            if (data.uiViewModels.size == 0)
                // Only when no rows exist yet, that is for the first page shown, a BORD row is
                // added first, with group -1 since it belongs to no comment, and the whole
                // response as payload.
                data.uiViewModels.add(UiViewModel(data.curChannel, UiViewModel.Type.BORD, rspObj, -1, data.uiViewModels.size))
            // add list
            for (i in 0 until rspObj.commentlist.size) {
                // For the ELONG channel each comment's sourceid is overwritten with the ELONG code
                // before the comment is wrapped or stored.
                if (data.curChannel == GetThreePartCommentListRequestType.Channel.ELONG)
                    rspObj.commentlist[i].sourceid = GetThreePartCommentListRequestType.Channel.ELONG.code.toInt()

                // groupPos is the index this comment gets in data.models once the addAll below
                // runs, which holds only while the addAll stays after this loop. Example: with 20
                // models already stored, the page's third comment gets group 22.
                val groupPos = data.models.size + i // to know which group
                val item = rspObj.commentlist[i]
                // caption
                data.uiViewModels.add(UiViewModel(data.curChannel, UiViewModel.Type.MAIN, item, groupPos, data.uiViewModels.size))
                // pic
                for (picIndex in 0 until item.picturelist.size step 4)
                    // One PIC row per block of up to four pictures, carrying the whole picture
                    // list and the block's start index: 9 pictures give rows starting at 0, 4 and
                    // 8.
                    data.uiViewModels.add(UiViewModel(data.curChannel, UiViewModel.Type.PIC, item.picturelist, groupPos, data.uiViewModels.size, picIndex))
                // reply | qreplylist for qunar, replaymodeldetail for other. show and pass
                when (data.curChannel) {
                    // QUNAR replies come as a list and each gets its own REPLY row with its index;
                    // CTRIP and ELONG have at most one reply, in replaymodeldetail; other channels
                    // get no REPLY row.
                    GetThreePartCommentListRequestType.Channel.QUNAR -> {
                        for (qreplyIndex in 0 until item.qreplylist.size)
                            data.uiViewModels.add(UiViewModel(data.curChannel, UiViewModel.Type.REPLY, item.qreplylist[qreplyIndex], groupPos, data.uiViewModels.size, qreplyIndex))
                    }
                    GetThreePartCommentListRequestType.Channel.CTRIP, GetThreePartCommentListRequestType.Channel.ELONG -> {
                        if (!item.replayModelDetailIsNull())
                            data.uiViewModels.add(UiViewModel(data.curChannel, UiViewModel.Type.REPLY, item.replaymodeldetail, groupPos, data.uiViewModels.size))
                    }
                }
                // floor: reply entry or IM contact with the guest
                if (item.canReply() || item.enableShowImContactGuest)
                    // A FLOOR row is added when the comment can be replied to or IM contact with
                    // the guest is enabled; otherwise the group ends with its last reply or
                    // picture row.
                    data.uiViewModels.add(UiViewModel(data.curChannel, UiViewModel.Type.FLOOR, item, groupPos, data.uiViewModels.size))
            }

            if (rspObj.commentlist != null)
                data.models.addAll(rspObj.commentlist)

            run {
                val rv = view?.findViewById<XRecyclerView>(R.id.reviewCommentList_rv)
                // The adapter is pointed at data.uiViewModels again after each page.
                if (rv?.adapter != null)
                    (rv.adapter as CommentAdapter).uiViewModels = data.uiViewModels
            }
    }

    /**
     * Runs data.clean(), scrolls to the top and redraws before the request, so rows from the
     * previous channel or refresh are not shown while it runs.
     */
    private fun requestHasThreePartComment(refresh: Boolean = true) {
        data.clean()
        view?.findViewById<XRecyclerView>(R.id.reviewCommentList_rv)?.scrollToPosition(0)
        view?.findViewById<XRecyclerView>(R.id.reviewCommentList_rv)?.adapter?.notifyDataSetChanged()

        EbkSender.getHasThreePartComment(requireContext(), GetHasThreePartCommentRequestType(), object : EbkSenderCallback<GetHasThreePartCommentResponseType>(requireContext()) {
            override fun onSuccess(context: Context?, rspObj: GetHasThreePartCommentResponseType): Boolean {
                val rsp = preHasThreePartComment(rspObj)
                applyHasCommentMapping(rsp, refresh)

                return false
            }

            override fun onFail(context: Context?, e: RetApiException?): Boolean {
                // On failure only the refresh or load indicator is stopped; the list stays as
                // clean() left it.
                RecyclerViewHelper.complete(view?.findViewById<XRecyclerView>(R.id.reviewCommentList_rv), data.hasMore)
                return super.onFail(context, e)
            }
        })
    }

    fun requestThreePartCommentList() {
        // With no pages left the request is skipped and the load-more footer is told nothing more
        // is available.
        if (!data.hasMore) {
            RecyclerViewHelper.complete(view?.findViewById<XRecyclerView>(R.id.reviewCommentList_rv), data.hasMore)
            return
        }

        // The page index is data.pageIdx, which each successful response advances.
        val req = GetThreePartCommentListRequestType(data.curChannel, data.curSlideType, data.pageIdx)
        EbkSender.getThreePartCommentList(requireContext(), req, object : EbkSenderCallback<GetThreePartCommentListResponseType>(requireContext()) {
            override fun onSuccess(context: Context?, rspObj: GetThreePartCommentListResponseType): Boolean {
                // The channel code is passed to pre as the source id. Paging example: with
                // pagecount 3, a response for page 1 sets pageIdx to 2; a response for page 3, or
                // a pagecount of 0, sets hasMore false so later load-more calls stop at the check
                // above.
                val rsp = preThreePartCommentList(rspObj, data.curChannel.code.toInt()).apply {
                    // page
                    if (pagecount <= currentpageindex)
                        data.hasMore = false
                    else
                        data.pageIdx = currentpageindex + 1
                }
                applyCommentListToView(rsp)

                return false
            }

            override fun onFail(context: Context?, e: RetApiException?): Boolean {
                if (data.uiViewModels.size == 0) {
                    // When nothing is shown yet, a BORD row built from an empty, pre-processed
                    // response is added so the list still has its header row after a failed first
                    // page.
                    data.uiViewModels.add(UiViewModel(data.curChannel, UiViewModel.Type.BORD, GetThreePartCommentListResponseType.pre(GetThreePartCommentListResponseType(), data.curChannel.code.toInt()), -1, data.uiViewModels.size))
                    val _adapter = (view?.findViewById<XRecyclerView>(R.id.reviewCommentList_rv)?.adapter as? CommentAdapter)
                    _adapter?.uiViewModels = data.uiViewModels
                }
                return super.onFail(context, e)
            }

            override fun onComplete(context: Context?): Boolean {
                // Stops the refresh or load-more indicator with the current hasMore and redraws
                // all rows; page requests notify the adapter here, not in onSuccess.
                RecyclerViewHelper.complete(view?.findViewById<XRecyclerView>(R.id.reviewCommentList_rv), data.hasMore)
                view?.findViewById<XRecyclerView>(R.id.reviewCommentList_rv)?.run {
                    this@run.adapter?.notifyDataSetChanged()
                }
                return super.onComplete(context)
            }
        })
    }

    /**
     * On the first call it builds the channel tabs and attaches both listeners, on later calls it
     * only refreshes the unreply dots; then it writes the current channel's counts into the filter
     * titles and selects a filter tab, which triggers the list load. A null response or any null
     * mapping flag changes nothing.
     */
    private fun applyHasCommentMapping(rspObj: GetHasThreePartCommentResponseType?, refresh: Boolean = true) {
        if (rspObj == null) return
        if (rspObj.hasctripmapping == null || rspObj.hasqunarmapping == null || rspObj.haselongmapping == null) return // 异常返回
        // channel slide
        if (data.firstLoad) {
            // The channel row is hidden when no channel is mapped or only CTRIP is, since there is
            // at most one channel to show; its tabs are then never built.
            if (!rspObj.hasctripmapping && !rspObj.hasqunarmapping && !rspObj.haselongmapping) {
                // 全部没有关联 - 隐藏切换条
                requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl)?.run {
                    this.visibility = View.GONE
                }
            } else if (rspObj.hasctripmapping && !rspObj.hasqunarmapping && !rspObj.haselongmapping) {
                // 仅有携程关联 - 隐藏切换条
                requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl)?.run {
                    this.visibility = View.GONE
                }
            } else {
                // 默认携程 全部显示
                requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl)?.run {
                    // Tabs are removed, then added in the order CTRIP, QUNAR, ELONG, each tagged
                    // with its Channel so channelSlideListener can read it; the item_tip dot shows
                    // for channels with unreplied comments.
                    this.removeAllTabs()
                    this.visibility = View.VISIBLE
                }
                if (rspObj.hasctripmapping) {
                    val view = layoutInflater.inflate(R.layout.reviews_comment_slide_item, requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl), false)
                    val tab = requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl).newTab()
                    view.findViewById<TextView>(R.id.item_tv).text = getString(R.string.comment_slide_ctrip)
                    if (rspObj.hasctripunreply)
                        view.findViewById<CircleView>(R.id.item_tip).visibility = View.VISIBLE
                    tab.customView = view
                    tab.tag = GetThreePartCommentListRequestType.Channel.CTRIP
                    requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl)?.addTab(tab)
                }
                if (rspObj.hasqunarmapping) {
                    val view = layoutInflater.inflate(R.layout.reviews_comment_slide_item, requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl), false)
                    val tab = requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl).newTab()
                    view.findViewById<TextView>(R.id.item_tv).text = getString(R.string.comment_slide_qunar)
                    if (rspObj.hasqunarunreply)
                        view.findViewById<CircleView>(R.id.item_tip).visibility = View.VISIBLE
                    tab.customView = view
                    tab.tag = GetThreePartCommentListRequestType.Channel.QUNAR
                    requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl)?.addTab(tab)
                }
                if (rspObj.haselongmapping) {
                    val view = layoutInflater.inflate(R.layout.reviews_comment_slide_item, requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl), false)
                    val tab = requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl).newTab()
                    view.findViewById<TextView>(R.id.item_tv).text = getString(R.string.comment_slide_elong)
                    if (rspObj.haselongunreply)
                        view.findViewById<CircleView>(R.id.item_tip).visibility = View.VISIBLE
                    tab.customView = view
                    tab.tag = GetThreePartCommentListRequestType.Channel.ELONG
                    requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl)?.addTab(tab)
                }
            }

            // Listeners are attached after the channel tabs and before the filter-tab selection
            // below, so that selection fires typeSlideListener and loads the first list.
            addSlideListeners()
        } else {
            // 提示
            run {
                // Later calls keep the existing channel tabs and only toggle each tab's dot from
                // the new unreply flags.
                if (view?.findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl) != null) {
                    (0 until requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl).tabCount).forEach { index ->
                        val tab = requireView().findViewById<TabLayout>(R.id.reviewCommentChannelSlide_tl).getTabAt(index)
                        if (tab != null && tab.tag is GetThreePartCommentListRequestType.Channel) {
                            when (tab.tag) {
                                GetThreePartCommentListRequestType.Channel.CTRIP -> {
                                    if (rspObj.hasctripunreply)
                                        tab.customView?.findViewById<CircleView>(R.id.item_tip)?.run {
                                            this.visibility = View.VISIBLE
                                        }
                                    else
                                        tab.customView?.findViewById<CircleView>(R.id.item_tip)?.run {
                                            this.visibility = View.GONE
                                        }
                                }
                                GetThreePartCommentListRequestType.Channel.QUNAR -> {
                                    if (rspObj.hasqunarunreply)
                                        tab.customView?.findViewById<CircleView>(R.id.item_tip)?.run {
                                            this.visibility = View.VISIBLE
                                        }
                                    else
                                        tab.customView?.findViewById<CircleView>(R.id.item_tip)?.run {
                                            this.visibility = View.GONE
                                        }
                                }
                                GetThreePartCommentListRequestType.Channel.ELONG -> {
                                    if (rspObj.haselongunreply)
                                        tab.customView?.findViewById<CircleView>(R.id.item_tip)?.run {
                                            this.visibility = View.VISIBLE
                                        }
                                    else
                                        tab.customView?.findViewById<CircleView>(R.id.item_tip)?.run {
                                            this.visibility = View.GONE
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }

        // slide title
        var curChannelType: CommentCountModel = rspObj.ctripcount
        // Picks the current channel's count model, defaulting to ctripcount, and overwrites its
        // recommendcommentcount with that channel's unreply count; that field feeds the UN_REPLY
        // title and decides which filter tab is selected. This mutates the response object.
        when (data.curChannel) {
            GetThreePartCommentListRequestType.Channel.CTRIP -> {
                curChannelType = rspObj.ctripcount.apply {
                    this.recommendcommentcount = rspObj.ctripunreplycount
                }
            }
            GetThreePartCommentListRequestType.Channel.QUNAR -> {
                curChannelType = rspObj.qunarcount.apply {
                    this.recommendcommentcount = rspObj.qunarunreplycount
                }
            }
            GetThreePartCommentListRequestType.Channel.ELONG -> {
                curChannelType = rspObj.elongcount.apply {
                    this.recommendcommentcount = rspObj.elongunreplycount
                }
            }
        }
        run {
            if (view?.findViewById<TabLayout>(R.id.reviewCommentBottomSlide_tl) != null) {
                (0 until requireView().findViewById<TabLayout>(R.id.reviewCommentBottomSlide_tl).tabCount).forEach { index ->
                    val tab = requireView().findViewById<TabLayout>(R.id.reviewCommentBottomSlide_tl).getTabAt(index)
                    if (tab != null && tab.tag is GetThreePartCommentListRequestType.SlideType) {
                        when (tab.tag) {
                            // A positive unreply count selects UN_REPLY, exactly 0 selects ALL,
                            // and null selects neither, so then no list request starts. select()
                            // on the tab already selected fires onTabReselected, which
                            // typeSlideListener treats like a new selection, so the list reloads
                            // either way.
                            GetThreePartCommentListRequestType.SlideType.UN_REPLY -> {
                                if ((curChannelType.recommendcommentcount ?: 0) > 0)
                                    tab.select()
                                tab.customView?.findViewById<TextView>(R.id.item_tv)?.run {
                                    this.text = "${getString(R.string.comment_un_reply)}(${curChannelType.recommendcommentcount ?: 0})"
                                }
                            }
                            GetThreePartCommentListRequestType.SlideType.NEED_PROMOTION -> {
                                tab.customView?.findViewById<TextView>(R.id.item_tv)?.run {
                                    this.text = "${getString(R.string.comment_un_complete)}(${curChannelType.notrecommendedcommentcount ?: 0})"
                                }
                            }
                            GetThreePartCommentListRequestType.SlideType.PIC -> {
                                tab.customView?.findViewById<TextView>(R.id.item_tv)?.run {
                                    this.text = "${getString(R.string.comment_has_img)}(${curChannelType.imagecommentcount ?: 0})"
                                }
                            }
                            GetThreePartCommentListRequestType.SlideType.ALL -> {
                                // no unreplied comments: select the ALL slide
                                if (curChannelType.recommendcommentcount != null
                                        && curChannelType.recommendcommentcount == 0)
                                    tab.select()
                                tab.customView?.findViewById<TextView>(R.id.item_tv)?.run {
                                    this.text = "${getString(R.string.comment_all)}(${curChannelType.commentcount ?: 0})"
                                }
                            }
                        }
                    }
                }
            }
        }

        // Cleared only after all of the above, so later responses from pull-to-refresh or channel
        // switches take the dot-update path instead of rebuilding the tabs.
        data.firstLoad = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        fun newInstance(): CommentFragment {
            return CommentFragment()
        }
    }
}
