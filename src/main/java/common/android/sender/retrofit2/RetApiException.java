/*
 * Carries a string error code beside the message, so request failures of every kind reach
 * callbacks as one exception type; failed responses also carry the server's response object.
 */
package common.android.sender.retrofit2;

import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.model.IRetResponse;
import common.android.sender.retrofit2.utils.RetUtils;

/**
 * 接口功能实现发生错误
 *
 */
public class RetApiException extends RuntimeException {
    private static final long serialVersionUID = 9557976354104451L;
    public String code;
    /* 是否为响应码异常 */
    public boolean isRspCode;
    // 接口响应失败时，把接口响应结果的 Obj 保存起来
    public Object rspObj;

    public String sendMethodCode;

    public RetApiException() {
    }

    /**
     *
     * @param message 错误提示语
     */
    public RetApiException(String message) {
        // Without a code it falls back to the unknown-error code, so code becomes "8192".
        this(RetConstantValues.ERR_CODE + "", message);
    }

    /**
     *
     * @param code 错误码
     * @param message 错误提示语
     */
    public RetApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    /**
     *
     * @return 异常的提示语
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * 匹配此异常是否包含传入的错误码
     * @param code 错误码
     * @return 是否一样
     */
    public boolean codeEquals(String code) {
        // A null or whitespace-only argument never matches, even when this.code is also null.
        return !RetUtils.isNullOrWhiteSpace(code) && code.equals(this.code);
    }

    /**
     *
     * @return 返回服务端相应的错误码数据模型
     */
    public <T extends IRetResponse> T getRspObj() {
        // Returns null when no response object was attached, as for failures that did not come
        // from a response.
        try {
            if (rspObj != null) {
                return (T) rspObj;
            }
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }


}
