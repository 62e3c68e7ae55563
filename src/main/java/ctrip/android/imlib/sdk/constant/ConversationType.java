package ctrip.android.imlib.sdk.constant;

/**
 * 会话类型
 */
public enum ConversationType {
	/**
	 * 普通会话
	 */NORMAL(0),
	/**
	 * 单人会话
	 */CHAT(1),
	/**
	 * 群组会话
	 */GROUP_CHAT(2);
	/**
	 * Every constant passes its value to the constructor, so the -1 initializer is always
	 * overwritten.
	 */
	int _type = -1;

	ConversationType(int state) {
		_type = state;
	}

	/**
	 * 根据会话类型的数值，获得会话类型的枚举
	 * 
	 * @param value
	 * @return {@link ConversationType}
	 */
	public static ConversationType typeOfValue(int value) {
		// Any number other than 0, 1 or 2 falls back to NORMAL.
		switch (value) {
		case 0:
			return ConversationType.NORMAL;
		case 1:
			return ConversationType.CHAT;
		case 2:
			return ConversationType.GROUP_CHAT;
		}
		return ConversationType.NORMAL;
	}

	/**
	 * 根据name值，获得会话类型的枚举
	 * 
	 * @param value
	 * @return {@link ConversationType}
	 */
	public static ConversationType typeOfValue(String value) {
		try {
			// The name must match a constant exactly; an unknown name or null throws here and
			// yields NORMAL.
			return ConversationType.valueOf(value);
		} catch (Exception e) {
			return ConversationType.NORMAL;
		}

	}

	/**
	 * 获得会话类型的数值
	 * 
	 * @return int
	 */
	public int getValue() {
		return _type;
	}

}
