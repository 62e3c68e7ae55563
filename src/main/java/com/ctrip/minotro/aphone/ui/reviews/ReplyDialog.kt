/*
 * Bottom dialog for writing a reply to a comment and sending it with EbkSender.setCommentReply.
 * The two factories fill a SetCommentReplyRequestType from a comment: either blank with
 * fbcommentid 0, or prefilled from an existing reply with its id. onCreate puts request.content in
 * the edit field and wires the send button. dismiss() asks for confirmation while the field holds
 * text. forceDismiss() closes the dialog outright, and both the success callback and the
 * confirmation's positive button use it.
 */
package com.ctrip.minotro.aphone.ui.reviews

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView

import com.Hotel.MinoTro.sender.EbkSender
import com.Hotel.MinoTro.sender.EbkSenderCallback
import com.Hotel.MinoTro.sender.model.entity.comment.CommentDetailModel
import com.Hotel.MinoTro.sender.model.request.comment.SetCommentReplyRequestType
import com.Hotel.MinoTro.sender.model.response.comment.SetCommentReplyResponseType
import com.android.common.dialog.app.EbkDialogCallBackContainer
import com.android.common.dialog.app.EbkDialogHandleEvent
import com.android.common.dialog.model.EbkDialogType
import com.android.common.hui.utils.HUIKeyboardHelper
import com.android.common.utils.StringUtils
import com.android.common.utils.toast.ToastUtils
import com.ebkMSK.app.R

import common.android.sender.retrofit2.RetApiException
import common.android.sender.retrofit2.model.IRetResponse

class ReplyDialog constructor(val ownerContext: Context,val request: SetCommentReplyRequestType,layoutId:Int = R.layout.reviews_comment_dialog_reply) :
    BottomDialog(ownerContext,layoutId) {

    companion object{
        /**
         * New reply: empty content and fbcommentid 0, with the comment, order, source and user ids
         * copied from dto.
         */
        fun createFromDetail(ctx: Context,dto: CommentDetailModel):ReplyDialog{
            val req = SetCommentReplyRequestType();
            req.content = "";
            req.commentid = dto.commentid;
            req.fbcommentid = 0L;
            req.orderid = dto.orderid;
            req.sourceid = dto.sourceid;
            req.suserid = dto.userid;
            return ReplyDialog(ctx,req);
        }

        /**
         * Edit of an existing reply: content and fbcommentid come from reply, and the other ids
         * come from dto.
         */
        fun createFromReply(ctx: Context,dto: CommentDetailModel,reply:CommentAdapter.ReplyViewHolder.ReplyModel):ReplyDialog{
            val req = SetCommentReplyRequestType();
            req.content = reply.content;
            req.commentid = dto.commentid
            req.fbcommentid = reply.id
            req.orderid = dto.orderid
            req.sourceid = dto.sourceid;
            req.suserid = dto.userid;
            return ReplyDialog(ctx,req)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        findViewById<EditText>(R.id.dialog_edit_text).setText(request.content);

        findViewById<TextView>(R.id.dialog_send_btn).setOnClickListener {
            // Blank or whitespace-only text shows a toast and sends nothing.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.dialog_edit_text).text.toString().trim())) {
                ToastUtils.show(ownerContext,
                    context.getString(R.string.comment_dialog_reply_empty))
                return@setOnClickListener;
            }

            // The trimmed text overwrites request.content before the call, so the request object
            // sent carries it.
            request.content = findViewById<EditText>(R.id.dialog_edit_text).text.toString().trim()
            EbkSender.setCommentReply(
                ownerContext,
                request,
                object : EbkSenderCallback<SetCommentReplyResponseType>() {
                    override fun onSuccess(ctx: Context?, rsp: SetCommentReplyResponseType): Boolean {
                        val rspObj = rsp as SetCommentReplyResponseType
                        return onReplySaved(ctx, rspObj)
                    }

                    fun onReplySaved(ctx: Context?, rspObj: SetCommentReplyResponseType): Boolean {
                        ToastUtils.show(ctx,
                            context.getString(R.string.comment_dialog_reply_success))
                        // Sets the inherited deleted flag and closes through forceDismiss. This
                        // skips the confirmation that dismiss() would show, since the field still
                        // holds text. Returns false.
                        deleted = true
                        forceDismiss()
                        return false
                    }

                    // Shows a failure toast and then leaves further handling to the base callback;
                    // the dialog stays open with its text.
                    override fun onFail(ctx: Context?, e: RetApiException?): Boolean {
                        ToastUtils.show(ctx, context.getString(R.string.comment_dialog_reply_fail))
                        return super.onFail(ctx, e)
                    }
                })
        }
    }

    override fun show() {
        super.show();
        // Runs after super.show() so the dialog is on screen before focus and the keyboard are
        // requested.
        findViewById<EditText>(R.id.dialog_edit_text).isFocusable = true;
        findViewById<EditText>(R.id.dialog_edit_text).requestFocus()
        HUIKeyboardHelper.showKeyboard(findViewById<EditText>(R.id.dialog_edit_text));
    }

    override fun dismiss() {
        // Any non-empty text, whitespace included, opens a confirmation in ReviewsActivity, and
        // only its positive button closes this dialog. ownerContext must be a ReviewsActivity or
        // the cast throws ClassCastException.
        if (!StringUtils.isEmpty(findViewById<EditText>(R.id.dialog_edit_text).text.toString())) {
            val builder = EbkDialogCallBackContainer()
            builder.positiveClickCallBack = object :EbkDialogHandleEvent{
                override fun callBack() {
                    forceDismiss()
                }
            }
            (ownerContext as ReviewsActivity).showDialog(builder,
                EbkDialogType.EXCUTE,
                "relay",
                context.getString(R.string.comment_dialog_reply_continue),
                context.getString(R.string.comment_dialog_reply_cancle),
                null,
                context.getString(R.string.comment_dialog_reply_cancle_tip)
            );
        } else {
            super.dismiss();
        }
    }

    /**
     * Calls BottomDialog's dismiss directly, skipping the text check in dismiss() above.
     */
    fun forceDismiss(){
        super.dismiss();
    }
}
