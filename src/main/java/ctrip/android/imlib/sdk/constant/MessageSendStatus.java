package ctrip.android.imlib.sdk.constant;

/**
 * Only an int lookup is offered here; unlike the sibling enums there is no name lookup.
 */
public enum MessageSendStatus {
	UNKNOWN(0), SENDING(1), SENT(2), RCV(3), ERROR(4), TIMEOUT(5),SELF_REVOKE(6);
	int _status = 0;

	MessageSendStatus(int state) {
		this._status = state;
	}

	/**
	 * 根据int值，获得消息发送状态的枚举
	 * 
	 * @param value
	 * @return MessageSendStatus
	 */
	public static MessageSendStatus statusOfValue(int value) {
		// Only 1 to 6 are matched; every other number, including 0, returns UNKNOWN.
		switch (value) {
		case 1:
			return MessageSendStatus.SENDING;
		case 2:
			return MessageSendStatus.SENT;
		case 3:
			return MessageSendStatus.RCV;
		case 4:
			return MessageSendStatus.ERROR;
		case 5:
			return MessageSendStatus.TIMEOUT;
		case 6:
			return MessageSendStatus.SELF_REVOKE;
		}
		return MessageSendStatus.UNKNOWN;
	}

	/**
	 * 获得消息发送状态的数值
	 *
	 * @return int
	 */
	public int getValue() {
		return _status;
	}
}
