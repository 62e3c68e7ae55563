/*
 * Opens the screen for a tapped message category: Ask and Completed start their own activities,
 * and every other type opens a chat detail with the bean's chat model, session info, type and
 * stored title. Completed and the five numbered types also record a click through ubtTriggerClick
 * with a string resource, while unlisted types trace only when the chat model reports unread
 * messages.
 */
package com.ctrip.minotro.aphone.ui.message;

import android.app.Activity;
import android.content.Intent;

import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.model.view.bean.MessageBean;
import com.ebkMSK.app.R;

import ctrip.android.ebooking.chat.EbkChatHelper;

public class MessageHelper {
    public static void openMessageByType(Activity activity, MessageBean bean){
        // A switch on a String throws NullPointerException when bean.type is null, so the bean
        // must carry a type.
        switch (bean.type) {
            case "Ask":
                activity.startActivity(new Intent(activity, AskActivity.class));
                break;
            case "Completed":
                activity.startActivity(new Intent(activity, com.ctrip.minotro.aphone.ui.message.CompletedMessageActivity.class));
                EbkAppGlobal.ubtTriggerClick(R.string.im_completed_message);
                break;
            case "1854":
                EbkChatHelper.startChatDetail(activity, bean.getChatModel(), bean.getSessionInfo(), "1854", bean.title);
                EbkAppGlobal.ubtTriggerClick(R.string.im_sessionlist_room);
                break;

            case "1853":
                EbkChatHelper.startChatDetail(activity, bean.getChatModel(), bean.getSessionInfo(), "1853", bean.title);
                EbkAppGlobal.ubtTriggerClick(R.string.im_sessionlist_order);
                break;

            case "1856":
                EbkChatHelper.startChatDetail(activity, bean.getChatModel(), bean.getSessionInfo(), "1856", bean.title);
                EbkAppGlobal.ubtTriggerClick(R.string.im_sessionlist_finance);
                break;

            case "1855":
                EbkChatHelper.startChatDetail(activity, bean.getChatModel(), bean.getSessionInfo(), "1855", bean.title);
                EbkAppGlobal.ubtTriggerClick(R.string.im_sessionlist_advice);
                break;

            case "1857":
                EbkChatHelper.startChatDetail(activity, bean.getChatModel(), bean.getSessionInfo(), "1857", bean.title);
                EbkAppGlobal.ubtTriggerClick(R.string.im_sessionlist_other);
                break;

            // Any other type is passed through unchanged as the session type, e.g. "1356" reaches
            // startChatDetail as "1356".
            default:
                EbkChatHelper.startChatDetail(activity, bean.getChatModel(), bean.getSessionInfo(), bean.type, bean.title);

                // The trace fires only for a non-null chat model with an unread count above zero,
                // and sends a null session id when session info is absent.
                if (bean.getChatModel() != null && bean.getChatModel().getUnReadCount() > 0) {
                    EbkChatHelper.ubtTrace(R.string.ebk_im_session_noreadmsg_click, bean.getSessionInfo() != null ? bean.getSessionInfo().sessionId : null);
                }
                break;
        }
    }
}
