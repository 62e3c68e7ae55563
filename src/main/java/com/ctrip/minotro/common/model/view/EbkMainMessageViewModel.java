/*
 * Holds message screen state: IM account info, session lists, hotel staff status, cached group
 * members and the chat list. setChatListData loads the chat list, and getSessionMessage joins the
 * sessions of one business type with those chats and with cached or fetched group members. Both
 * methods synchronize on lock, which guards the chat list while it is rebuilt and read.
 */
package com.ctrip.minotro.common.model.view;

import com.Hotel.MinoTro.sender.model.entity.im.EbkSessionMessage;
import com.Hotel.MinoTro.sender.model.response.im.GetIMAccountInfoResponseType;
import com.android.common.utils.StringUtils;
import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;
import com.ctrip.minotro.common.storage.Storage;

import ctrip.android.ebooking.chat.EbkChatGroupHelper;
import ctrip.android.ebooking.chat.sender.GetHotelStaffStatusInfoResponseType;
import ctrip.android.ebooking.chat.sender.GetImSessionListByGroupIdResponseType;
import ctrip.android.ebooking.chat.sender.GetImSessionListResponseType;
import ctrip.android.ebooking.chat.sender.model.ImSessionInfo;
import ctrip.android.ebooking.chat.util.EbkChatStorage;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMGroupMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EbkMainMessageViewModel extends EbkViewModel implements Serializable {
    private static final long serialVersionUID = 504269986277941025L;
    public final Object lock = new Object();
    /**
     * Cache of group members keyed by customer uid, filled by successful fetches in
     * getSessionMessage.
     */
    public final HashMap<String, IMGroupMember> groupMembers = new HashMap<>();
    public GetIMAccountInfoResponseType imAccountInfoRsp;
    public GetImSessionListResponseType sessionListResponseType;
    public int clientWhitelistingStatus = 0;
    /**
     * Sessions from by-group lookups, merged into the list for the matching business type in
     * getSessionMessage.
     */
    public List<GetImSessionListByGroupIdResponseType> newSessionResponseTypes = new CopyOnWriteArrayList<>();
    public GetHotelStaffStatusInfoResponseType hotelStaffInfo;

    private final List<ChatListModel> chatListData = Collections.synchronizedList(new ArrayList<ChatListModel>());
    public final List<String> chatListListenerMessageId = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Rebuilds the list from scratch and skips nulls. Because the list is cleared first, the merge
     * branch applies only to duplicates within datas: a later equal item replaces the earlier one
     * but keeps its op status and category. The result is sorted by the model's natural order.
     */
    public final void setChatListData(List<ChatListModel> datas) {
        synchronized (lock) {
            chatListData.clear();
            for (ChatListModel item : datas) {
                if (item == null) continue;
                if (chatListData.contains(item)) {
                    int index = chatListData.indexOf(item);
                    item.setOpStatus(chatListData.get(index).getOpStatus());
                    item.setOpCategory(chatListData.get(index).getOpCategory());
                    chatListData.set(index, item);
                } else {
                    chatListData.add(item);
                }
            }
            if (!chatListData.isEmpty()) {
                Collections.sort(chatListData);
            }
        }
    }

    /**
     * Returns one message per session of bizType, or an empty list when there is no session
     * response or no matching session.
     */
    public List<EbkSessionMessage> getSessionMessage(final String bizType) {
        synchronized (lock) {
            final List<EbkSessionMessage> result = new ArrayList<>();
            if (sessionListResponseType == null) {
                return result;
            }
            List<ImSessionInfo> sessionList = sessionListResponseType.getSessionList(bizType);
            for (GetImSessionListByGroupIdResponseType type : newSessionResponseTypes) {
                if (bizType.equals(type.getSessionInfos().bizType)) {
                    // Extra sessions of the same type are appended to the list returned by
                    // getSessionList.
                    sessionList.add(type.getSessionInfos());
                }
            }
            if (sessionList.isEmpty()) {
                return result;
            }
            Collections.sort(chatListData);
            final EbkMainMessageViewModel model = this;

            Stream.of(sessionList).forEach((ImSessionInfo item) -> {
                // Pairs the session with the first chat whose partner id equals the session's
                // group id.
                Optional<ChatListModel> temp = Stream.of(model.chatListData).filter((ChatListModel obj) ->
                        obj != null && item != null && StringUtils.isEquals(item.groupId, obj.getPartnerId())
                ).findFirst();
                final EbkSessionMessage m = new EbkSessionMessage();
                m.sessionInfo = item;
                m.customerInfo = model.groupMembers.get(m.sessionInfo.customerUid);
                m.chat = temp != null && temp.isPresent() ? temp.get() : null;
                if (m.customerInfo == null) {
                    // Members missing from the cache are fetched by customer uid and group id; on
                    // success the member is set on this message and cached, unless its sessionInfo
                    // has been cleared by then.
                    EbkChatGroupHelper.fetchGroupMember(m.sessionInfo.customerUid, m.sessionInfo.groupId, (resultCode, groupMember, error) -> {
                        if (resultCode != IMResultCallBack.ErrorCode.SUCCESS) {
                            return;
                        }
                        m.customerInfo = groupMember;
                        if (m.sessionInfo != null) {
                            model.groupMembers.put(m.sessionInfo.customerUid, groupMember);
                        }
                    });
                }
                // A session with no matching chat still gets an entry in the result, but with both
                // chat and sessionInfo null.
                if (m.chat == null) {
                    m.sessionInfo = null;
                }
                result.add(m);
            });
            return result;
        }
    }

    // 获取商业经理的会话数据
    public EbkSessionMessage getBusManagerSessionMessage() {
        // Takes the first session of the "1383" list, or returns a message whose sessionInfo is
        // null when that list is empty.
        EbkSessionMessage ret = new EbkSessionMessage();
        if (sessionListResponseType != null && sessionListResponseType.getSessionList("1383").size() > 0) {
            ret.sessionInfo = sessionListResponseType.getSessionList("1383").get(0);
        }
        return ret;
    }

    /**
     * True when the stored "isShowCompanyIM" config flag is true or the stored hotel is a company
     * type.
     */
    public static final boolean isShowImViews() {
        return (EbkChatStorage.getEbkConfig("isShowCompanyIM") != null
                && (boolean) EbkChatStorage.getEbkConfig("isShowCompanyIM"))
                || Storage.isHotelCompanyType(EbkAppGlobal.getApplicationContext());
    }

    /**
     * Null when no staff status has been received.
     */
    public String getHotelStaffUid() {
        if (hotelStaffInfo != null && hotelStaffInfo.hotelStaffStatusInfo != null) {
            return hotelStaffInfo.hotelStaffStatusInfo.uid;
        }
        return null;
    }

    public boolean hasIMPermission() {
        if (imAccountInfoRsp != null) {
            return imAccountInfoRsp.hasIMPermission();
        }
        return false;
    }
}
