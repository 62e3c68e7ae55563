/*
 * A mutable row model for the conversation list that carries partner, thread, last-message and
 * operator fields. Rows match each other by partner id, ignoring case. Rows sort with pinned
 * partners first and then by newest activity, where pinned means the partner id appears in
 * Constants.mTops. clone gives a shallow copy, so a caller can change a row without touching the
 * original.
 */
package ctrip.android.imkit.viewmodel;

import android.text.TextUtils;

import ctrip.android.imkit.utils.Constants;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class ChatListModel implements Cloneable, Comparable<ChatListModel> {
    private String partnerId;
    private String ownerId;
    private String type;
    private String title;
    private String avatarUrl;
    private String createTime;
    private String lastActivityTime;
    private boolean isBlock;
    private String message;
    private int unReadCount;
    private String threadId;
    private String threadSubTitle;
    private String threadLinkUrl;
    /**
     * Tracking, title and request fields start as "" rather than null, so readers can concatenate
     * or compare them before any setter runs.
     */
    private String trace_code = "";
    private String serviceTitle = "";
    private String batchCode = "";
    private String requestID = "";
    private long msgID = 0;
    private String bizType = "";
    private String postTime = "";
    private String linkUrl = "";
    private String nickName;
    private boolean remindMe;
    /**
     * Defaults to true, and stays true unless a caller turns it off.
     */
    private boolean needSender = true;
    private int conversationBizType;
    /**
     * Stays null until set, unlike opCategory, which starts as UNKNOWN.
     */
    private ChatOPStatus opStatus;
    private ChatOPCategory opCategory = ChatOPCategory.UNKNOWN;
    /**
     * Backs isTop/setTop only. compareTo ignores this flag and checks Constants.mTops instead.
     */
    private boolean isTop;


    public String getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastActivityTime() {
        return lastActivityTime;
    }

    public void setLastActivityTime(String lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getThreadId() {
        return threadId;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public String getThreadLinkUrl() {
        return threadLinkUrl;
    }

    public void setThreadLinkUrl(String url) {
        this.threadLinkUrl = url;
    }

    public String getThreadSubTitle() {
        return threadSubTitle;
    }

    /**
     * Non-empty input is wrapped in parentheses, so "VIP" is stored as "(VIP)". Null or "" is
     * stored unchanged. Pass the raw text, because a value that is already wrapped gets wrapped
     * again, giving "((VIP))".
     */
    public void setThreadSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            subTitle = "(" + subTitle + ")";
        }
        this.threadSubTitle = subTitle;
    }

    /**
     * Two rows are equal when their partner ids match without regard to case, so "Ab1" equals
     * "aB1". Any other object falls back to Object identity.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof ChatListModel) {
            ChatListModel model = (ChatListModel) o;
            return this.getPartnerId().equalsIgnoreCase(model.getPartnerId());
        }
        return super.equals(o);
    }

    /**
     * Object.clone makes a shallow field-by-field copy. Because the class implements Cloneable,
     * the catch branch is not reached and the copy is returned. Strings and enum values are shared
     * between the original and the copy.
     */
    @Override
    public ChatListModel clone() {
        ChatListModel ret = null;
        try {
            ret = (ChatListModel) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * A row counts as pinned only if its partner id is in the shared Constants.mTops collection.
     * Changing that collection changes the sort order of rows that are already built.
     */
    private boolean isTopMsg(ChatListModel model) {
        return Constants.mTops.contains(model.getPartnerId());
    }

    /**
     * A pinned row always sorts before an unpinned one. Rows in the same group sort by
     * lastActivityTime descending, after StringUtil.toLong converts it. For example, two unpinned
     * rows with times 100 and 200 give 1 for the 100 row, so the row at 200 comes first. Equal
     * times, or a null argument, give 0.
     */
    @Override
    public int compareTo(ChatListModel objectT) {
        if (objectT == null)
            return 0;
        long timeT = StringUtil.toLong(lastActivityTime);
        long timeTT = StringUtil.toLong(objectT.lastActivityTime);

        if (isTopMsg(this)) {
            return isTopMsg(objectT) ? (timeT < timeTT ? 1 : (timeT > timeTT ? -1 : 0)) : -1;
        } else {
            return isTopMsg(objectT) ? 1 : (timeT < timeTT ? 1 : (timeT > timeTT ? -1 : 0));
        }
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isRemindMe() {
        return remindMe;
    }

    public void setRemindMe(boolean remindMe) {
        this.remindMe = remindMe;
    }

    public boolean isNeedSender() {
        return needSender;
    }

    public void setNeedSender(boolean needSender) {
        this.needSender = needSender;
    }


    public String getTrace_code() {
        return trace_code;
    }

    public void setTrace_code(String trace_code) {
        this.trace_code = trace_code;
    }


    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getRequestID() {
        return requestID;
    }

    public void setRequestID(String requestID) {
        this.requestID = requestID;
    }

    public long getMsgID() {
        return msgID;
    }

    public void setMsgID(long msgID) {
        this.msgID = msgID;
    }


    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getServiceTitle() {
        return serviceTitle;
    }

    public void setServiceTitle(String serviceTitle) {
        this.serviceTitle = serviceTitle;
    }

    public int getConversationBizType() {
        return conversationBizType;
    }

    public void setConversationBizType(int conversationBizType) {
        this.conversationBizType = conversationBizType;
    }

    public ChatOPStatus getOpStatus() {
        return opStatus;
    }

    public void setOpStatus(ChatOPStatus opStatus) {
        this.opStatus = opStatus;
    }

    public ChatOPCategory getOpCategory() {
        return opCategory;
    }

    public void setOpCategory(ChatOPCategory opCategory) {
        this.opCategory = opCategory;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }
}
