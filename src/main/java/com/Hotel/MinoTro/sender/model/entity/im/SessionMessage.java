/*
 * Serializable record of one chat message in a session. It holds the message ids, body and type,
 * sender and receiver ids, group and thread, status and creation time, mostly as text.
 */
package com.Hotel.MinoTro.sender.model.entity.im;

import java.io.Serializable;

public class SessionMessage implements Serializable {

	private static final long serialVersionUID = -3098267357566502720L;
	public long   sessionId;
	public String msgId;
	public String msgBody;
	public String msgType;
	public String uid;
	public String userNickNam;
	public String fromId;
	public String subject;
	public String transDesc;
	public String threadId;
	public String eid;
	public String groupId;
	public String status;
	public String createTime;
	public String bizType;
	public String toId;

}
