package ctrip.android.imlib.sdk.constant;

/**
 * 消息类型,包含文本，图片，语音，视频，文件，混合
 *参与人申请: 1001
 *参与人删除:1002
 *参与人被删除:1003
 *群配置:1004
 *个人配置:1005
 *退出群聊:1006
 *跨站享单登录:1008
 *用户MAM消息读取指令1021
 *群聊MUC消息读取指令1022
 *MAM消息回执指令1023
 */
public enum MessageType {
	/**
	 * 文本消息
	 */TEXT(0),
	/**
	 * 图片消息
	 */IMAGE(1),
	/**
	 * 混合消息(类似于HTML)
	 */MIXED(2),
	/**
	 * 视频消息
	 */VIDEO(3),
	/**
	 * 语音消息
	 */AUDIO(4),
	/**
	 * 文件消息
	 */FILE(5),
	/**
	 * 位置消息
	 */LOCATION(6),
	/**
	 * 自定义消息
	 */CUSTOM(7),
	/**
	 * 表情消息
	 */EMOJI(8),
	/**
	 * 提醒消息
	 */REMIND(9),

	/**
	 * 模版消息
	 */ TEMPLETE(10),

	/**邀请成员*/
    MUC_INVITE(1001),
	/**参与人删除*/
	MUC_QUIT(1002),
	/**参与人被删除*/
	MUC_KICK(1003),
	/**设置群配置*/
	MUC_CONFIG(1004),
	/**设置个人配置*/
	MUC_USER_CONFIG(1005),
	/**群聊解散*/
	MUC_DIMISS(1006),
	/**自定义系统消息*/
	SYS_CUSTOM(1007),
	/**跨站享单登录*/
	OFFSITE_LOGIN(1008),
	/**用户MAM消息读取指令*/
	MAM_READ(1021),
	/**群聊MUC消息读取指令*/
	MUC_READ(1022),
	/**MAM消息回执指令*/
	MAM_RECEIPT(1023),
	/**
	 * 未知
	 */UNKNOW(-1);

	/**
	 * Values are not contiguous: 0..10 for content messages, 1001 and up for group and system
	 * commands, -1 for UNKNOW.
	 */
	int _type;

	MessageType(int state) {
		_type = state;
	}

	/**
	 * 根据int值，得到消息类型的枚举
	 * 
	 * @param value
	 * @return {@link MessageType}
	 */
	public static MessageType typeOfValue(int value) {
		// Only the listed numbers are matched and any other returns UNKNOW, so a constant added
		// above also needs a case here to be read back from its number.
		switch (value) {
		case 0:
			return MessageType.TEXT;
		case 1:
			return MessageType.IMAGE;
		case 2:
			return MessageType.MIXED;
		case 3:
			return MessageType.VIDEO;
		case 4:
			return MessageType.AUDIO;
		case 5:
			return MessageType.FILE;
		case 6:
			return MessageType.LOCATION;
		case 7:
			return MessageType.CUSTOM;
		case 8:
			return MessageType.EMOJI;
		case 9:
			return MessageType.REMIND;
		case 10:
			return MessageType.TEMPLETE;

		case 1001:
			return MessageType.MUC_INVITE;
		case 1002:
			return MessageType.MUC_QUIT;
		case 1003:
			return MessageType.MUC_KICK;
		case 1004:
			return MessageType.MUC_CONFIG;
		case 1005:
			return MessageType.MUC_USER_CONFIG;
		case 1006:
			return MessageType.MUC_DIMISS;
		case  1007:
			return MessageType.SYS_CUSTOM;
		case  1008:
			return MessageType.OFFSITE_LOGIN;
		case  1021:
			return MessageType.MAM_READ;
		case  1022:
			return MessageType.MUC_READ;
		case  1023:
			return MessageType.MAM_RECEIPT;

		}
		return MessageType.UNKNOW;
	}

	/**
	 * 根据name值，得到消息类型的枚举
	 * 
	 * @param value
	 * @return {@link MessageType}
	 */
	public static MessageType typeOfValue(String value) {
		try {
			// An unknown or null name returns UNKNOW, not TEXT.
			return MessageType.valueOf(value);
		} catch (Exception e) {
			return MessageType.UNKNOW;
		}

	}

	/**
	 * 获得消息类型的数值
	 * 
	 * @return int
	 */
	public int getValue() {
		return _type;
	}
}
