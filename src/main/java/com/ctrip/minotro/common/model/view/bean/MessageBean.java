package com.ctrip.minotro.common.model.view.bean;

import com.Hotel.MinoTro.sender.model.entity.EbkMessageText;
import com.Hotel.MinoTro.sender.model.entity.im.EbkSessionMessage;
import com.android.common.utils.HashCodeHelper;
import com.android.common.utils.NumberUtils;
import com.android.common.utils.StringUtils;
import com.android.common.utils.time.TimeUtils;
import com.ctrip.minotro.aphone.manager.EbkAppGlobal;

import ctrip.android.ebooking.chat.EbkChatConversationHelper;
import ctrip.android.ebooking.chat.sender.model.ImSessionInfo;
import ctrip.android.ebooking.chat.sender.model.TagEnum;
import ctrip.android.imkit.viewmodel.ChatListModel;

import java.io.Serializable;

public class MessageBean implements Serializable {
	private static final long serialVersionUID = -1793880272130944422L;

	public static final String TYPE_ASK = "Ask";
	public static final String TYPE_COMPLETED = "Completed";

	public final String type;
	public String title;
	public EbkMessageText messageText;
	public EbkSessionMessage sessionMessage;
	public boolean isEnabled;

	public MessageBean(String type) {
		this.type = type;
	}

	/**
	 * Returns empty for zero or negative counts and "99+" above 99, so 120 gives "99+" and 5 gives
	 * "5".
	 */
	public String getUnReadeCountStr(int count) {
		if (count <= 0) {
			return "";
		} else if (count > 99) {
			return "99+";
		} else {
			return "" + count;
		}
	}

	/**
	 * A missing session or chat counts as zero unread, so the badge is empty.
	 */
	public String getSessionUnReadeCountStr() {
		int count = sessionMessage == null || sessionMessage.chat == null ? 0 : sessionMessage.chat.getUnReadCount();
		return getUnReadeCountStr(count);
	}

	/**
	 * Returns null when the time is blank, fails to parse (falls back to -1) or is not positive.
	 */
	public String getSessionLastActivityTime() {
		String lastActivityTime = sessionMessage == null || sessionMessage.chat == null ? null
				: sessionMessage.chat.getLastActivityTime();
		if (StringUtils.isNullOrWhiteSpace(lastActivityTime)) {
			return null;
		} else {
			long time = NumberUtils.parseLong(lastActivityTime, -1);
			if (time <= 0) {
				return null;
			} else {
				return TimeUtils.toCustomTimeSimple(EbkAppGlobal.getApplicationContext(), time);
			}
		}
	}


	public TagEnum getClientStatusTag() {
		if (getSessionInfo() != null) {
			return getSessionInfo().tag;
		} else {
			return TagEnum.Default;
		}
	}

	/**
	 * Ask returns the largest long and Completed the smallest, so those rows fall outside any real
	 * timestamp when ordering.
	 */
	public long getSessionLastActivityTimeNum() {
		if (type.equals(TYPE_ASK)) {
			return Long.MAX_VALUE;
		} else if (type.equals(TYPE_COMPLETED)) {
			return Long.MIN_VALUE;
		}

		String lastActivityTime = sessionMessage == null || sessionMessage.chat == null ? null
				: sessionMessage.chat.getLastActivityTime();

		// A blank time gives 0 and unparsable text gives -1; both fall below any positive time.
		if (StringUtils.isNullOrWhiteSpace(lastActivityTime)) {
			return 0;
		} else {
			return NumberUtils.parseLong(lastActivityTime, -1);
		}
	}

	public String getSessionLastMessage() {
		if (sessionMessage == null) {
			return null;
		}

		return EbkChatConversationHelper.buildSenderLastMessage(sessionMessage.chat);
	}

	public ChatListModel getChatModel() {
		return sessionMessage != null ? sessionMessage.chat : null;
	}

	public ImSessionInfo getSessionInfo() {
		return sessionMessage != null ? sessionMessage.sessionInfo : null;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		
		if (getClass() != o.getClass()) {
			return false;
		}

		// For these two types, rows are equal when their session group ids match. A missing
		// session throws, and the catch falls back to identity.
		if (type.equals("1356") || type.equals("1357")) {
			try {
				return StringUtils.isEquals(sessionMessage.sessionInfo.groupId, ((MessageBean) o).sessionMessage.sessionInfo.groupId);
			} catch (Exception e) {
				return super.equals(o);
			}
		} else {
			// Other types compare by type alone.
			try {
				return StringUtils.isEquals(type, ((MessageBean) o).type);
			} catch (Exception e) {
				return super.equals(o);
			}
		}
	}

	@Override
	public int hashCode() {
		// The hash depends only on type.
		return type == null ? super.hashCode() : HashCodeHelper.getInstance().appendObj(type).hashCode();
	}

}
