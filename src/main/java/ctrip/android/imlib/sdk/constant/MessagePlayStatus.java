/*
 * Converts play status between enum constants, their stored ints and their names. Unmatched ints
 * or names resolve to UNPLAY, so neither lookup throws.
 */
package ctrip.android.imlib.sdk.constant;

/**
 * 消息播放状态
 */
public enum MessagePlayStatus {
	/**
	 * 消息未播放
	 */UNPLAY(0),
	/**
	 * 消息播放完成
	 */PLAY(1),
	/**
	 * 播放中
	 */PLAYING(2);
	int _type = 0;

	MessagePlayStatus(int state) {
		_type = state;
	}

	/**
	 * 根据int值，获得消息播放的枚举
	 * 
	 * @param value
	 * @return MessagePlayStatus
	 */
	public static MessagePlayStatus statusOfValue(int value) {
		// Example: statusOfValue(2) gives PLAYING, while 3 or -1 falls through to UNPLAY.
		switch (value) {
		case 0:
			return MessagePlayStatus.UNPLAY;
		case 1:
			return MessagePlayStatus.PLAY;
		case 2:
			return MessagePlayStatus.PLAYING;
		}
		return MessagePlayStatus.UNPLAY;
	}

	/**
	 * 根据name值，获得消息播放的枚举
	 * 
	 * @param value
	 * @return MessagePlayStatus
	 */
	public static MessagePlayStatus statusOfValue(String value) {
		try {
			// A null or misspelled name makes valueOf throw, which the catch below turns into
			// UNPLAY.
			return MessagePlayStatus.valueOf(value);
		} catch (Exception e) {
			return MessagePlayStatus.UNPLAY;
		}
	}

	/**
	 * 获得消息播放的数值
	 * 
	 * @return int
	 */
	public int getValue() {
		return _type;
	}
}
