/*
 * Holds the comment list's state: paging (pageIdx, hasMore), the chosen channel and slide type
 * (CTRIP and ALL at first), two tab listeners, the RecyclerView, and lists of row view models and
 * comment models. clean() returns all of this to its starting state.
 */
package com.ctrip.minotro.aphone.ui.reviews

import androidx.recyclerview.widget.RecyclerView

import com.Hotel.MinoTro.sender.model.entity.comment.CommentDetailModel
import com.Hotel.MinoTro.sender.model.request.comment.GetThreePartCommentListRequestType
import com.ctrip.minotro.common.model.view.EbkViewModelKt
import com.google.android.material.tabs.TabLayout

class CommentViewModelKt :EbkViewModelKt(){

    var hasMore:Boolean ;

    var rv:RecyclerView? = null;
    var typeSlideListener: TabLayout.OnTabSelectedListener? = null;
    var channelSlideListener: TabLayout.OnTabSelectedListener? = null;

    var uiViewModels:ArrayList<UiViewModel> = ArrayList();
    var models :ArrayList<CommentDetailModel> = ArrayList();

    var curChannel:GetThreePartCommentListRequestType.Channel =
        GetThreePartCommentListRequestType.Channel.CTRIP;
    var curSlideType: GetThreePartCommentListRequestType.SlideType =
        GetThreePartCommentListRequestType.SlideType.ALL;

    init {
        pageIdx = 1;
        hasMore = true;
    }

    /**
     * Resets paging to page 1 and refreshes the adapter so the emptied lists show at once; the
     * refresh is skipped when rv or its adapter is null.
     */
    override fun clean(){
        uiViewModels.clear()
        models.clear()
        pageIdx = 1;
        hasMore = true;
        rv?.adapter?.notifyDataSetChanged();
    }
}
