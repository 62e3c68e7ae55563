/*
 * Shows a comment screen as one flat RecyclerView list of UiViewModel rows, building one of five
 * row layouts from each row's type code. Each view holder casts the row's dto to the type it
 * expects and skips binding when the cast fails. Expand and collapse state lives in the row's
 * isSelected flag: a tap flips it and asks the adapter to rebind, so the state survives holder
 * recycling. Reply and floor rows open dialogs, and when a dismissed dialog reports isDeleted()
 * they clear the fragment's data and request the comment list again. Floor rows can also contact
 * the guest over chat with a two-step request.
 */
package com.ctrip.minotro.aphone.ui.reviews

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.Hotel.MinoTro.sender.model.entity.comment.CommentDetailModel
import com.Hotel.MinoTro.sender.model.entity.comment.PictureModel
import com.Hotel.MinoTro.sender.model.entity.comment.QReplyViewViewModel
import com.Hotel.MinoTro.sender.model.entity.comment.ReplayModel
import com.Hotel.MinoTro.sender.model.request.comment.GetThreePartCommentListRequestType
import com.Hotel.MinoTro.sender.model.response.comment.GetThreePartCommentListResponseType
import com.android.common.dialog.app.EbkDialogCallBackContainer
import com.android.common.dialog.app.EbkDialogHandleEvent
import com.android.common.dialog.model.EbkDialogType
import com.android.common.universalimageloader.AsyncImageView
import com.android.common.utils.getStringEx
import com.android.common.utils.StringUtils
import com.android.common.utils.time.TimeUtils
import com.android.common.utils.toast.ToastUtils
import com.android.common.widget.CircleView
import com.ctrip.minotro.aphone.manager.EbkAppGlobal
import com.ctrip.minotro.aphone.manager.EbkHotelInfoHelper
import com.ctrip.minotro.aphone.ui.gallery.PreviewImagesActivity
import com.ctrip.minotro.common.storage.Storage
import com.ebkMSK.app.R

import common.android.sender.retrofit2.callback.RetSenderCallback

import ctrip.android.ebooking.chat.EbkChatHelper
import ctrip.android.ebooking.chat.sender.EbkChatSender
import ctrip.android.ebooking.chat.sender.PostImContactGuestV2RequestType
import ctrip.android.ebooking.chat.sender.PostImContactGuestV2ResponseType
import ctrip.android.ebooking.chat.util.EbkChatStorage
import ctrip.android.imlib.sdk.constant.ConversationType

/**
 * Adapter over uiViewModels, one entry per visible row; models holds comment details that
 * ReplyViewHolder indexes by a row's position field. Holders get these list references when they
 * are created, so reassigning either var later does not reach holders that already exist.
 */
class CommentAdapter(val context: Context, val fragment: CommentFragment, var uiViewModels: List<UiViewModel>, var models: List<CommentDetailModel>, ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Picks the layout and holder from the type code that getItemViewType returned. Any code that
     * is not BORD, MAIN, PIC or REPLY, including an unknown one, gets the floor layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when {
            viewType == UiViewModel.Type.BORD.code -> BordViewHolder(LayoutInflater.from(context).inflate(R.layout.reviews_comment_bord_item, parent, false))
            viewType == UiViewModel.Type.MAIN.code -> MainViewHolder(LayoutInflater.from(context).inflate(R.layout.reviews_comment_main_item, parent, false), uiViewModels, this)
            viewType == UiViewModel.Type.PIC.code -> PicViewHolder(LayoutInflater.from(context).inflate(R.layout.reviews_comment_pic_item, parent, false))
            viewType == UiViewModel.Type.REPLY.code -> ReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.reviews_comment_reply_item, parent, false), models, this)
            else -> FloorViewHolder(LayoutInflater.from(context).inflate(R.layout.reviews_comment_floor_item, parent, false), this, context)
        }
    }

    /**
     * The code returned here is the viewType that onCreateViewHolder dispatches on, so a row's
     * type must not change without the item being rebound.
     */
    override fun getItemViewType(position: Int): Int {
        val model = uiViewModels[position]
        return model.type.code
    }

    override fun getItemCount(): Int = uiViewModels.size

    /**
     * Dispatches on the holder class, not the view type. Main and reply holders also get the
     * adapter position so their expand taps can refresh their own row. Only the two-argument
     * overload is overridden, so the "replay" payload from notifyItemRangeChanged still leads to a
     * full rebind here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Log.d("####################", "onBindViewHolder: $position")
        when (holder) {
            is BordViewHolder -> holder.bind(uiViewModels[position])
            is MainViewHolder -> holder.bind(uiViewModels[position], position)
            is PicViewHolder -> holder.bind(uiViewModels[position])
            is ReplyViewHolder -> holder.bind(uiViewModels[position], position)
            is FloorViewHolder -> holder.bind(uiViewModels[position])
        }
    }

    /**
     * Rating summary row, filled from the comment-list response that is carried as the row's dto.
     */
    class BordViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(model: UiViewModel) {
            // A dto that is not a response leaves the views as they were last bound.
            val commentBord = model.dto as? GetThreePartCommentListResponseType

            if (commentBord != null) {
                // A null rating is shown as "0.0", so a missing score looks the same as a real
                // zero.
                view.findViewById<TextView>(R.id.bord_item_rating_all).text = (commentBord.ratingall ?: 0.0).toString()
                // Each sub-rating is its label resource followed by the value: the label plus "%s"
                // is formatted with the rating, so a location rating of 4.5 appends "4.5" to the
                // location label.
                view.findViewById<TextView>(R.id.bord_item_rating_location).text = (getStringEx(R.string.comment_bord_location) + "%s").format((commentBord.ratinglocation ?: 0.0).toString())
                view.findViewById<TextView>(R.id.bord_item_rating_facility).text = (getStringEx(R.string.comment_bord_facility) + "%s").format((commentBord.ratingfacility ?: 0.0).toString())
                view.findViewById<TextView>(R.id.bord_item_rating_room).text = (getStringEx(R.string.comment_bord_health) + "%s").format((commentBord.ratingroom ?: 0.0).toString())
                view.findViewById<TextView>(R.id.bord_item_rating_service).text = (getStringEx(R.string.comment_bord_service) + "%s").format((commentBord.ratingservice ?: 0.0).toString())
                view.findViewById<TextView>(R.id.bord_item_rating_cost).text = (getStringEx(R.string.comment_bord_cost) + "%s").format((commentBord.ratingcost ?: 0.0).toString())
                // The channel decides which sub-ratings are visible. CTRIP and ELONG show all but
                // cost, and QUNAR shows only the overall score. INVISIBLE keeps each hidden view's
                // space in the layout. Any other channel leaves visibility as the previous bind
                // set it.
                when (model.channel) {
                    GetThreePartCommentListRequestType.Channel.CTRIP -> {
                        view.findViewById<TextView>(R.id.bord_item_rating_all).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_location).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_facility).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_room).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_service).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_cost).visibility = View.INVISIBLE
                    }
                    GetThreePartCommentListRequestType.Channel.QUNAR -> {
                        view.findViewById<TextView>(R.id.bord_item_rating_all).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_location).visibility = View.INVISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_facility).visibility = View.INVISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_room).visibility = View.INVISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_service).visibility = View.INVISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_cost).visibility = View.INVISIBLE
                    }
                    GetThreePartCommentListRequestType.Channel.ELONG -> {
                        view.findViewById<TextView>(R.id.bord_item_rating_all).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_location).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_facility).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_room).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_service).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.bord_item_rating_cost).visibility = View.INVISIBLE
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Main comment row with score, user, time, check-in/room line and expandable text. Each
     * successful bind stores position and model.
     */
    class MainViewHolder(val rootView: View, val models: List<UiViewModel>, val adapter: CommentAdapter) : RecyclerView.ViewHolder(rootView) {
        var position = 0 as Int?
        var model = null as UiViewModel?
        var selectedModel = null as UiViewModel?

        fun bind(model: UiViewModel, position: Int) {
            val commentDetail = model.dto as? CommentDetailModel

            if (commentDetail != null) {
                this.position = position
                this.model = model

                // The dto's isCommentMaxLines flag alone decides whether the expand toggle is
                // offered.
                if (commentDetail.isCommentMaxLines) {
                    rootView.findViewById<LinearLayout>(R.id.main_item_more_box).visibility = View.VISIBLE
                } else {
                    rootView.findViewById<LinearLayout>(R.id.main_item_more_box).visibility = View.GONE
                }

                // Empty content removes the text view entirely (GONE) rather than leaving a blank
                // gap.
                if (StringUtils.isEmpty(commentDetail.content)) {
                    rootView.findViewById<TextView>(R.id.main_item_content).visibility = View.GONE
                } else {
                    rootView.findViewById<TextView>(R.id.main_item_content).visibility = View.VISIBLE
                    // When expanded, the row shows unlimited lines and the collapse label. When
                    // collapsed, it is capped at 8 lines with the full-text label.
                    if (model.isSelected) {
                        rootView.findViewById<TextView>(R.id.main_item_content).maxLines = Integer.MAX_VALUE
                        rootView.findViewById<TextView>(R.id.main_item_content).text = commentDetail.content
                        rootView.findViewById<TextView>(R.id.main_item_more_text).text = getStringEx(R.string.collapse)
                    } else {
                        rootView.findViewById<TextView>(R.id.main_item_content).maxLines = 8
                        rootView.findViewById<TextView>(R.id.main_item_content).text = commentDetail.content
                        rootView.findViewById<TextView>(R.id.main_item_more_text).text = getStringEx(R.string.comment_fulltext)
                    }
                }

                // QUNAR gets an empty listener instead of none because setOnClickListener replaces
                // the old one. Without it, a recycled holder would keep a dialog listener bound
                // for another channel.
                if (model.channel == GetThreePartCommentListRequestType.Channel.QUNAR) {
                    rootView.findViewById<CircleView>(R.id.main_item_avg_core).setOnClickListener {}
                } else {
                    rootView.findViewById<CircleView>(R.id.main_item_avg_core).setOnClickListener {
                        // Opens the per-category rating breakdown for this comment's channel.
                        BordRatingDialog.create(adapter.context, model.channel, commentDetail).show()
                    }
                }

                // A missing average score is shown as "0.0" in the circle.
                val core = commentDetail.avgscore?.toString() ?: "0.0"
                rootView.findViewById<CircleView>(R.id.main_item_avg_core).setTitleText(core)
                rootView.findViewById<TextView>(R.id.main_item_username).setText(commentDetail.username)
                // addtime is shown after TimeUtils.formatFromGMTDate converts it from its GMT
                // form.
                rootView.findViewById<TextView>(R.id.main_item_addtime).setText(TimeUtils.formatFromGMTDate(commentDetail.addtime))

                // The check-in part is the check-in string, then the check-in label and a space,
                // or nothing when the string is empty. With check-in "A" and room info "B" the
                // line reads "A" + label + " B". When both are empty, the line is blank.
                val checkintime = if (StringUtils.isEmpty(commentDetail.checkintimestr)) "" else ("%s" + getStringEx(R.string.comment_check_in) + " ").format(commentDetail.checkintimestr
                        ?: "")
                val hotelroominfo = commentDetail.hotelroominfo ?: ""
                rootView.findViewById<TextView>(R.id.main_item_sub).setText(checkintime + hotelroominfo)

                // The tap flips the stored flag and rebinds, and bind then picks the expanded or
                // collapsed branch. notifyItemRangeChanged takes a start and an item count, so
                // position 3 refreshes 4 rows starting at row 3.
                rootView.findViewById<LinearLayout>(R.id.main_item_more_box).setOnClickListener {
                    model.isSelected = !model.isSelected
                    adapter.notifyItemRangeChanged(position, position + 1, "replay")
                }
            }
        }
    }

    /**
     * Shows one row of up to four pictures from the dto's picture list, starting at the row's
     * parentPosition.
     */
    class PicViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(model: UiViewModel) {
            // This is an unchecked cast: only the list type is checked, not its elements.
            val models = model.dto as? List<PictureModel>

            if (models != null) {
                // The filler view shows when at most four pictures remain from parentPosition, so
                // it marks the last picture row. With 6 pictures, parentPosition 4 leaves 2 and
                // shows it, while parentPosition 0 leaves 6 and hides it.
                if (models.size - model.parentPosition <= 4)
                    view.findViewById<View>(R.id.pic_item_floor_empty).visibility = View.VISIBLE
                else view.findViewById<View>(R.id.pic_item_floor_empty).visibility = View.GONE

                // Walks four absolute indices from parentPosition. Indices at or past the list
                // size become empty slots, so with 6 pictures and parentPosition 4, indices 4 and
                // 5 show images and 6 and 7 are hidden.
                for (i in 0 + model.parentPosition until 4 + model.parentPosition) {
                    if (i >= models.size) bindImage(i, true)
                    else bindImage(i, false, models)
                }

            }
        }

        /**
         * The slot is the absolute index mod 4: index 5 goes to slot 1. Rows line up only while
         * parentPosition is a multiple of 4.
         */
        fun bindImage(position: Int, empty: Boolean, models: List<PictureModel>? = null) {
            val img = when (position % 4) {
                0 -> view.findViewById(R.id.pic_item_img_0) as AsyncImageView
                1 -> view.findViewById(R.id.pic_item_img_1) as AsyncImageView
                2 -> view.findViewById(R.id.pic_item_img_2) as AsyncImageView
                else -> view.findViewById(R.id.pic_item_img_3) as AsyncImageView
            }
            // A tap opens the preview screen with every picture path and the absolute index, so
            // the preview starts at the tapped picture within the whole list.
            img.setOnClickListener {
                val intent = Intent(view.context, PreviewImagesActivity::class.java)
                intent.putExtra("EXTRA_IMAGES", models?.map { it.path } as ArrayList<String>)
                intent.putExtra("EXTRA_INDEX", position)
                view.context.startActivity(intent)
            }
            // Empty slots are INVISIBLE rather than GONE, so the filled images keep their grid
            // positions.
            if (empty) {
                img.visibility = View.INVISIBLE
            } else {
                img.visibility = View.VISIBLE
                val model = models!![position]
                // The picture's path is the URL, and the no_pic drawable is passed with it.
                img.setImageUrl(
                        options,       // options
                        model?.path,  // url
                        R.drawable.no_pic)
            }
        }
    }

    /**
     * Reply row. It turns two reply dto types into one ReplyModel, then binds the title,
     * expandable text, status and action menu.
     */
    class ReplyViewHolder(val view: View, val models: List<CommentDetailModel>, val adapter: CommentAdapter) : RecyclerView.ViewHolder(view) {
        var model = null as UiViewModel?
        var position = null as Int?

        fun bind(model: UiViewModel, position: Int) {
            val model2 = model.dto
            // A ReplayModel always enables the action menu and uses replayusername. A
            // QReplyViewViewModel has no username and uses ctripreply as its action flag. Any
            // other dto gives null, and the whole bind is skipped.
            val reply = when (model2) {
                is ReplayModel -> model2.run {
                    ReplyViewHolder.ReplyModel(
                            (TimeUtils.formatFromGMTDate(addtime) ?: ""),
                            (replayusername ?: ""),
                            (replaycontent ?: ""),
                            statusMsg,
                            replaytoken,
                            replayid,
                            true,
                            isCommentMaxLines)
                }
                is QReplyViewViewModel -> model2.run {
                    ReplyViewHolder.ReplyModel(
                            (TimeUtils.formatFromGMTDate(replytime) ?: ""),
                            ("") ?: "",
                            (replycontent ?: ""),
                            statusMsg,
                            replaytoken,
                            (id),
                            ctripreply,
                            isCommentMaxLines)
                }
                else -> null
            }

            if (reply != null) {
                this.model = model
                this.position = position

                // The dto's isCommentMaxLines, copied into expandable, decides whether the
                // more/collapse toggle shows.
                if (reply.expandable) {
                    view.findViewById<LinearLayout>(R.id.reply_item_more_box).visibility = View.VISIBLE
                } else {
                    view.findViewById<LinearLayout>(R.id.reply_item_more_box).visibility = View.GONE
                }

                // When expanded, the row shows unlimited lines, the collapse label and an up
                // arrow. When collapsed, it shows 3 lines, the more label and a down arrow.
                if (model.isSelected) {
                    view.findViewById<TextView>(R.id.reply_item_content).maxLines = Integer.MAX_VALUE
                    view.findViewById<TextView>(R.id.reply_item_content).text = reply.content
                    view.findViewById<TextView>(R.id.reply_item_more_text).text = getStringEx(R.string.collapse)
                    view.findViewById<AppCompatImageView>(R.id.reply_item_more_arrow).setImageResource(R.mipmap.arrow_up_blue)
                } else {
                    view.findViewById<TextView>(R.id.reply_item_content).maxLines = 3
                    view.findViewById<TextView>(R.id.reply_item_content).text = reply.content
                    view.findViewById<TextView>(R.id.reply_item_more_text).text = getStringEx(R.string.more)
                    view.findViewById<AppCompatImageView>(R.id.reply_item_more_arrow).setImageResource(R.mipmap.arrow_down_blue)
                }

                // Title is time, optional bracketed name, replied label and a colon. Time "T" with
                // username "U" gives "T [U] label:", and an empty username gives "T label:".
                view.findViewById<TextView>(R.id.reply_item_title).text = "${reply.addtime}${if ("" == reply.username) " " else " [${reply.username}] "}${getStringEx(R.string.comment_replyed)}:"

                // The status line shows only when the status message is non-empty.
                if (StringUtils.isEmpty(reply.status)) {
                    view.findViewById<TextView>(R.id.reply_item_status_msg).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.reply_item_status_msg).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.reply_item_status_msg).text = reply.status
                }

                // INVISIBLE keeps the action area's space. The click listener below is still
                // attached whether or not it is shown.
                if (reply.actionEnabled) {
                    view.findViewById<RelativeLayout>(R.id.reply_item_action).visibility = View.VISIBLE
                } else {
                    view.findViewById<RelativeLayout>(R.id.reply_item_action).visibility = View.INVISIBLE
                }
                view.findViewById<RelativeLayout>(R.id.reply_item_action)?.setOnClickListener {
                    // The comment is looked up as models[model.position], so the row's own
                    // position field must index the models list. A value out of range throws when
                    // the menu is tapped.
                    ActionDialog.create(view.context, models[model.position], reply).apply {
                        setOnDismissListener {
                            when {
                                // The result is read only from a BottomDialog. isEdited is checked
                                // before isDeleted, so if both are true only the edit dialog
                                // opens.
                                it is BottomDialog -> {
                                    when {
                                        it.isEdited() -> {
                                            // Editing opens a reply dialog pre-filled from this
                                            // reply. When that dialog is dismissed and reports
                                            // isDeleted(), the list is reloaded.
                                            ReplyDialog.createFromReply(view.context, models[model.position], reply).apply {
                                                setOnDismissListener {
                                                    when {
                                                        it is BottomDialog -> {
                                                            if (it.isDeleted()) {
                                                                // The fragment's data is cleared first, then the
                                                                // whole comment list is requested again.
                                                                adapter.fragment.data.clean()
                                                                adapter.fragment.requestThreePartCommentList()
                                                            }
                                                        }
                                                    }
                                                }
                                            }.show()
                                        }
                                        it.isDeleted() -> {
                                            adapter.fragment.data.clean()
                                            adapter.fragment.requestThreePartCommentList()
                                        }
                                    }
                                }
                            }
                        }
                    }.show()
                }

                // Same expand toggle as the main row, with the same start and item-count
                // arguments.
                view.findViewById<LinearLayout>(R.id.reply_item_more_box)?.setOnClickListener {
                    model.isSelected = !model.isSelected
                    adapter.notifyItemRangeChanged(position, position + 1, "replay")
                }
            }
        }

        /**
         * Holds the display form shared by both reply dto types. Both call sites pass
         * actionEnabled explicitly, so its default does not apply there.
         */
        class ReplyModel(val addtime: String,
                         val username: String,
                         val content: String,
                         val status: String,
                         val replytoken: String,
                         val id: Long,
                         val actionEnabled: Boolean = true,
                         val expandable: Boolean
        )
    }

    /**
     * Footer row with the reply and contact-guest actions for one comment.
     */
    class FloorViewHolder(val view: View, val adapter: CommentAdapter, val context: Context) : RecyclerView.ViewHolder(view) {
        fun bind(model: UiViewModel) {
            // A dto that is not a comment detail returns before any view is touched.
            val commentDetail = (model.dto as? CommentDetailModel) ?: return
            val contactClient = view.findViewById(R.id.floor_item_contact_client) as TextView

            // The reply button is shown only when the comment's canReply() is true.
            if (commentDetail.canReply()) {
                view.findViewById<TextView>(R.id.floor_item_reply).visibility = View.VISIBLE
            } else {
                view.findViewById<TextView>(R.id.floor_item_reply).visibility = View.GONE
            }

            // The contact button requires all three: the CTRIP channel, the comment's
            // enableShowImContactGuest flag, and a hotel that is not overseas.
            if (model.channel == GetThreePartCommentListRequestType.Channel.CTRIP && commentDetail.enableShowImContactGuest && !EbkHotelInfoHelper.isOverseasHotel()) {
                contactClient.visibility = View.VISIBLE
            } else {
                contactClient.visibility = View.GONE
            }

            // Opens a reply dialog for the comment. When the dismissed dialog reports isDeleted(),
            // the fragment's data is cleared and the list is requested again.
            view.findViewById<TextView>(R.id.floor_item_reply).setOnClickListener {
                ReplyDialog.createFromDetail(view.context, commentDetail).apply {
                    setOnDismissListener {
                        when {
                            it is BottomDialog -> {
                                if (it.isDeleted()) {
                                    adapter.fragment.data.clean()
                                    adapter.fragment.requestThreePartCommentList()
                                }
                            }
                        }
                    }
                }.show()
            }

            // Sends the contact request first, then records the click event under the
            // contact-client string.
            contactClient.setOnClickListener {
                contactGuest(commentDetail)
                EbkAppGlobal.ubtTriggerClick(R.string.im_contact_client)
            }
        }

        /**
         * First contact request, with startChatNow false. The server's code decides whether to
         * open a chat, ask for confirmation or show its message.
         */
        fun contactGuest(commentDetail: CommentDetailModel) {
            val requestType = PostImContactGuestV2RequestType()
            requestType.customerUid = commentDetail.userid
            requestType.hotelStaffUid = Storage.getUid()
            requestType.hotelStaffNickName = EbkChatStorage.getHotelStaffName()
            requestType.startChatNow = false
            // Both onSuccess overrides pass the response to their own handleResponse, and every
            // branch there returns false.
            EbkChatSender.instance().postImContactGuestV2(context, requestType, object : RetSenderCallback<PostImContactGuestV2ResponseType>() {
                override fun onSuccess(context: Context?, response: PostImContactGuestV2ResponseType): Boolean {
                    return handleResponse(context, response)
                }

                private fun handleResponse(context: Context?, rspObj: PostImContactGuestV2ResponseType): Boolean {
                    when {
                        // "2007": ask for confirmation, then retry with an immediate chat start
                        rspObj.code.contains("2007") -> {
                            // The confirm dialog needs the context to be a ReviewsActivity because
                            // of the cast. Its positive button sends the same request again with
                            // startChatNow true.
                            EbkDialogCallBackContainer().apply {
                                positiveClickCallBack = object : EbkDialogHandleEvent {
                                    override fun callBack() {
                                        val requestType = PostImContactGuestV2RequestType()
                                        requestType.customerUid = commentDetail.userid
                                        requestType.hotelStaffUid = Storage.getUid()
                                        requestType.hotelStaffNickName = EbkChatStorage.getHotelStaffName()
                                        requestType.startChatNow = true
                                        // The retry has no "2007" branch, so a second "2007" code
                                        // falls through to the toast.
                                        EbkChatSender.instance().postImContactGuestV2(context, requestType, object : RetSenderCallback<PostImContactGuestV2ResponseType>() {
                                            override fun onSuccess(context: Context?, response: PostImContactGuestV2ResponseType): Boolean {
                                                return handleResponse(context, response);
                                            }

                                            private fun handleResponse(context: Context?, rspObj: PostImContactGuestV2ResponseType): Boolean {
                                                when {
                                                    // Codes are matched with contains, so any code
                                                    // string holding "1001" or "2000" opens the chat
                                                    // through the open-URL path.
                                                    rspObj.code.contains("1001") || rspObj.code.contains("2000") -> {
                                                        EbkChatHelper.startChatDetailFromOpenUrl(context, rspObj.groupId, commentDetail.username, "1357", null)
                                                    }
                                                    // "2002" opens the group chat detail directly. This
                                                    // needs the callback context to be an Activity
                                                    // because of the cast.
                                                    rspObj.code.contains("2002") -> {
                                                        EbkChatHelper.startChatDetail(context as Activity, rspObj.groupId, commentDetail.username, ConversationType.GROUP_CHAT, null, "1357", true, null, null)
                                                    }
                                                    else -> {
                                                        ToastUtils.show(context, rspObj.msg)
                                                    }
                                                }
                                                return false
                                            }
                                        })
                                    }

                                }
                            }.also {
                                (context as ReviewsActivity).showDialog(it, EbkDialogType.EXCUTE, "postImContactGuest", context.getString(R.string.cancel), context.getString(R.string.contact_client_bt), "", context.getString(R.string.contact_client_tips), true, true)
                            }
                        }
                        // Checked after "2007", so a code containing both "2007" and "2000" takes
                        // the confirmation path.
                        rspObj.code.contains("1001") || rspObj.code.contains("2000") -> {
                            EbkChatHelper.startChatDetailFromOpenUrl(context, rspObj.groupId, commentDetail.username, "1357", null)
                        }
                        // Same direct group-chat opening as in the retry, with the same
                        // requirement that the context be an Activity.
                        rspObj.code.contains("2002") -> {
                            EbkChatHelper.startChatDetail(context as Activity, rspObj.groupId, commentDetail.username, ConversationType.GROUP_CHAT, null, "1357", true, null, null)
                        }
                        else -> {
                            // Any other code shows the server's message as a toast and opens no
                            // chat.
                            ToastUtils.show(context, rspObj.msg)
                        }
                    }
                    return false
                }
            })
        }
    }

    /**
     * Callback for status changes. Callers that omit the extras get pos -1, and isTop and isBottom
     * false.
     */
    interface OnStatusListener {
        fun onChanged(status: Boolean, pos: Int = -1, isTop: Boolean = false, isBottom: Boolean = false)
    }

}
