/*
 * Maps the read and revoke states of a message between enum constants, stored ints and names. Any
 * unmatched input resolves to UNREAD, so a bad value reads as unread instead of failing.
 */
package ctrip.android.imlib.sdk.constant;

/**
 * 消息读取状态
 */
public enum MessageReceivedStatus {
	/**
	 * 消息未读
	 */UNREAD(0),
	/**
	 * 消息已读
	 */READ(1),
	OTHER_REVOKE(2),
	SYSTEM_REVOKE(3);

	int _type = 0;

	MessageReceivedStatus(int state) {
		_type = state;
	}

	/**
	 * 根据int值，获得消息读取状态的枚举
	 *
	 * @param value
	 * @return {@link MessageReceivedStatus}
	 */
	public static MessageReceivedStatus statusOfValue(int value) {
		// Cases 0 to 3 match the four constants; 4 or any other number falls back to UNREAD.
		switch (value) {
			case 0:
				return MessageReceivedStatus.UNREAD;
			case 1:
				return MessageReceivedStatus.READ;
			case 2:
				return MessageReceivedStatus.OTHER_REVOKE;
			case 3:
				return MessageReceivedStatus.SYSTEM_REVOKE;
		}
		return MessageReceivedStatus.UNREAD;
	}

	/**
	 * 根据name值，获得消息读取状态的枚举
	 *
	 * @param value
	 * @return {@link MessageReceivedStatus}
	 */
	public static MessageReceivedStatus statusOfValue(String value) {
		try {
			// A null or unknown name also yields UNREAD through the catch.
			return MessageReceivedStatus.valueOf(value);
		} catch (Exception e) {
			return MessageReceivedStatus.UNREAD;
		}
	}

	/**
	 * 获得消息读取状态的数值
	 *
	 * @return int
	 */
	public int getValue() {
		return _type;
	}
}
