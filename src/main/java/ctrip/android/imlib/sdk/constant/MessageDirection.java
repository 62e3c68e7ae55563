/*
 * Maps message direction between enum constants, stored ints and constant names. Both lookups fall
 * back to UNKNOW instead of failing, so any stored or parsed value yields a constant.
 */
package ctrip.android.imlib.sdk.constant;

/**
 * 消息方向
 */
public enum MessageDirection {
	UNKNOW(0), SEND(1), RECEIVE(2);
	private int _direction = 0;

	MessageDirection(int stauts) {
		_direction = stauts;
	}

	/**
	 * 根据int值，获得对应的枚举
	 * 
	 * @param value
	 * @return MessageDirection
	 */
	public static MessageDirection directionOfValue(int value) {
		// Only 1 and 2 match; 0, negatives and any other number return UNKNOW.
		switch (value) {
		case 1:
			return MessageDirection.SEND;
		case 2:
			return MessageDirection.RECEIVE;
		}
		return MessageDirection.UNKNOW;
	}

	/**
	 * 根据name值，获得对应的枚举
	 * 
	 * @param value
	 * @return MessageDirection
	 */
	public static MessageDirection directionFromValue(String value) {
		try {
			// valueOf throws on null or an unmatched name, and the catch turns both into UNKNOW.
			return MessageDirection.valueOf(value);
		} catch (Exception e) {
			return MessageDirection.UNKNOW;
		}
	}

	/**
	 * 获取枚举类型的int值
	 * 
	 * @return int
	 */
	public int getValue() {
		return _direction;
	}
}
