/*
 * Bundles one chat session's list entry, session info, customer member and display title, and
 * orders sessions so the most recently active one comes first.
 */
package com.Hotel.MinoTro.sender.model.entity.im;

import com.android.common.utils.NumberUtils;

import ctrip.android.ebooking.chat.sender.model.ImSessionInfo;
import ctrip.android.imkit.viewmodel.ChatListModel;
import ctrip.android.imlib.sdk.model.IMGroupMember;

import java.io.Serializable;

public class EbkSessionMessage implements Serializable, Comparable<EbkSessionMessage> {


	private static final long serialVersionUID = 7528086083370772226L;
	public ChatListModel   chat;
	public ImSessionInfo   sessionInfo;
	public IMGroupMember customerInfo;
	public String          title;

	/**
	 * 按最后活动时间倒序排列
	 */
	@Override
	public int compareTo(EbkSessionMessage lastMessage2) {
		// A null chat on either side, or a null other message, counts as time -1, so such sessions
		// sort after any with a larger time.
		long t1 = chat != null ? NumberUtils.parseLong(chat.getLastActivityTime(), -1L)
				: -1L;
		long t2 = lastMessage2 != null
				&& lastMessage2.chat != null ? NumberUtils.parseLong(lastMessage2.chat.getLastActivityTime(), -1L)
						: -1L;
		// Larger time sorts first: t1 = 200 and t2 = 100 returns -1, which puts this session ahead
		// of the other.
		if (t1 < t2) {
			return 1;
		} else if (t1 > t2) {
			return -1;
		} else {
			return 0;
		}
	}

}
