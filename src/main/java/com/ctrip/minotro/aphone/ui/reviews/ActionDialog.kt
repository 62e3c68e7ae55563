/*
 * Bottom sheet offering edit, delete and cancel for one reply to a comment. The companion factory
 * copies fields from the comment and reply models into a set-reply request and a delete-reply
 * request. The dialog itself only ever sends the delete request; the set request is kept as a
 * property. Edit and a successful delete set the inherited flags before dismissing, so a caller
 * checking isEdited or isDeleted after dismissal can tell which action closed it.
 */
package com.ctrip.minotro.aphone.ui.reviews

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.Hotel.MinoTro.sender.EbkSender
import com.Hotel.MinoTro.sender.EbkSenderCallback
import com.Hotel.MinoTro.sender.model.entity.comment.CommentDetailModel
import com.Hotel.MinoTro.sender.model.request.comment.DeleteCommentReplyRequestType
import com.Hotel.MinoTro.sender.model.request.comment.SetCommentReplyRequestType
import com.Hotel.MinoTro.sender.model.response.comment.DeleteCommentReplyResponseType
import com.android.common.dialog.app.EbkDialogCallBackContainer
import com.android.common.dialog.app.EbkDialogHandleEvent
import com.android.common.dialog.model.EbkDialogType
import com.android.common.utils.toast.ToastUtils
import com.ebkMSK.app.R
import common.android.sender.retrofit2.model.IRetResponse

class ActionDialog(
    val ctx: Context,
    val req: SetCommentReplyRequestType,
    val delReq: DeleteCommentReplyRequestType,
    layoutRes: Int = R.layout.reviews_comment_dialog_action
) : BottomDialog(ctx, layoutRes) {

    companion object {
        /**
         * The set request mixes ids: commentid, orderid, sourceid and suserid come from the
         * comment, while content and fbcommentid come from the reply.
         */
        fun create(ctx: Context, dto: CommentDetailModel, rm: CommentAdapter.ReplyViewHolder.ReplyModel): ActionDialog {
            val request = SetCommentReplyRequestType().apply {
                content = rm.content
                commentid = dto.commentid
                fbcommentid = rm.id
                orderid = dto.orderid
                sourceid = dto.sourceid
                suserid = dto.userid
            }

            val deleteRequest = DeleteCommentReplyRequestType()
            // The delete request's commentid is the reply's id, not the comment's; its sourceid is
            // copied from the set request, which took it from the comment.
            deleteRequest.commentid = rm.id
            deleteRequest.replytoken = rm.replytoken
            deleteRequest.sourceid = request.sourceid

            return ActionDialog(ctx, request, deleteRequest)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        this.findViewById<TextView>(R.id.dialog_edit).setOnClickListener {
            // The flag is set before dismiss so it is already true when dismissal handling runs.
            edited = true
            dismiss()
        }

        // Delete first asks for confirmation, and the network call is sent only from the positive
        // callback. ctx is cast to ReviewsActivity to show that prompt, so any other Context
        // throws ClassCastException here.
        this.findViewById<TextView>(R.id.dialog_delete).setOnClickListener {
            val container = EbkDialogCallBackContainer()
            container.positiveClickCallBack = object : EbkDialogHandleEvent {
                override fun callBack() {
                    EbkSender.deleteCommentReply(ctx, delReq, object : EbkSenderCallback<DeleteCommentReplyResponseType>() {
                        override fun onSuccess(context: Context?, response: DeleteCommentReplyResponseType): Boolean {
                            return onDeleteSuccess(context, response as DeleteCommentReplyResponseType)
                        }

                        fun onDeleteSuccess(context: Context?, rspObj: DeleteCommentReplyResponseType): Boolean {
                            ToastUtils.show(context, this@ActionDialog.context.getString(R.string.comment_dialog_delete_success))

                            // Set only on a successful response; a failed delete leaves the dialog
                            // open with both flags false.
                            deleted = true
                            this@ActionDialog.dismiss()
                            return false
                        }
                    })
                }
            }

            (ctx as ReviewsActivity).showDialog(
                container,
                EbkDialogType.EXCUTE,
                "delete",
                this@ActionDialog.context.getString(R.string.cancel),
                this@ActionDialog.context.getString(R.string.confirm_result),
                null,
                this@ActionDialog.context.getString(R.string.comment_dialog_delete_tip))
        }

        // Cancel dismisses without touching either flag, so both stay false.
        this.findViewById<TextView>(R.id.dialog_cancel).setOnClickListener {
            this.dismiss()
        }
    }
}
