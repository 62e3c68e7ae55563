package ctrip.android.imlib.sdk.constant;

/**
 * 用户类型
 */
public enum UserType {
	/**
	 * 普通用户
	 */NORMAL(0),
	/**
	 * 认证用户
	 */AUTH(1),
	/**
	 * 系统
	 */SYSTEM(2); 
	int _type;

	UserType(int status) {
		_type = status;
	}

	/**
	 * 根据int值，获得对应的枚举
	 * 
	 * @param type
	 * @return UserType
	 */
	public static UserType typeOfValue(int type) {
		// 0 and every unlisted number map to NORMAL. There is no getValue, so code outside this
		// package cannot read _type.
		switch (type) {
		case 1:
			return UserType.AUTH;
		case 2:
			return UserType.SYSTEM;
		}
		return UserType.NORMAL;
	}
}
