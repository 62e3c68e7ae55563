package ctrip.android.imlib.sdk.constant;

/**
 * 消息状态
 */
public enum MessageStatus {
	/**
	 * 无状态
	 */NORMAL(0),
	/**
	 * 消息正在发送
	 */SENDING(1),
	/**
	 * 消息发送完成
	 */SENT(2),
	/**
	 * 下行消息
	 */RCV(3),
	/**
	 * 错误消息
	 */ERROR(4),
	/**
	 * 下载附件
	 */DOWNLOADING(5),
	/**
	 * 正在播放
	 */PLAYING(6),
	/**
	 * 播放完成
	 */PLAYED(7),
	/**
	 * 取消播放
	 */PLAYCANCELED(8),

	/**
	 * 我自己手动撤回
	 */ MINEREVOKE(9),
	/**
	 * 别人 主动撤回
	 */ OTHERREVOKE(10),
	/**
	 * 系统自动撤回
	 */ SYSTEMREVOKE(11);

	/**
	 * Set only by the constructor; values must stay unique for statusOfValue to map each one back.
	 */
	int _status;

	MessageStatus(int status) {
		_status = status;
	}

	/**
	 * 根据int值，获得对应的枚举
	 * 
	 * @param value
	 * @return MessageStatus
	 */
	public static MessageStatus statusOfValue(int value) {
		// Matched numbers run from 0 to 11; anything else returns NORMAL.
		switch (value) {
		case 0:
			return MessageStatus.NORMAL;
		case 1:
			return MessageStatus.SENDING;
		case 2:
			return MessageStatus.SENT;
		case 3:
			return MessageStatus.RCV;
		case 4:
			return MessageStatus.ERROR;
		case 5:
			return MessageStatus.DOWNLOADING;
		case 6:
			return MessageStatus.PLAYING;
		case 7:
			return MessageStatus.PLAYED;
		case 8:
			return MessageStatus.PLAYCANCELED;
		case 9:
			return MessageStatus.MINEREVOKE;
		case 10:
			return MessageStatus.OTHERREVOKE;
		case 11:
			return MessageStatus.SYSTEMREVOKE;
		}
		return MessageStatus.NORMAL;
	}

	/**
	 * 获得枚举的int值
	 * 
	 * @return int
	 */
	public int getValue() {
		return _status;
	}
}
