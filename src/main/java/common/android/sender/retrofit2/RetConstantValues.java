/*
 * Numeric error codes for failures found on the client side, in a block from 8192 to 8198;
 * RetBaseObserver turns them into strings, so ERR_CODE_TIMEOUT is stored in RetApiException as
 * code "8195".
 */
package common.android.sender.retrofit2;

public class RetConstantValues {

    /**
     * 未知错误，错误码
     */
    public static final int ERR_CODE = 8192;

    /**
     * SSL建立连接失败错误码
     */
    public static final int ERR_CODE_SSL = 8193;

    /**
     * 网络异常错误码
     */
    public static final int ERR_CODE_NETWORK = 8194;

    /**
     * 请求超时错误码
     */
    public static final int ERR_CODE_TIMEOUT = 8195;

    /**
     * JSON解析异常错误码
     */
    public static final int ERR_CODE_FROM_JSON = 8196;

    /**
     * 解析数据为空时返回错误码
     */
    public static final int ERR_CODE_FROM_EMPTY = 8197;

    /**
     * Http 请求包含的错误码
     */
    public static final int ERR_CODE_HTTP_EXCEPTION = 8198;
}
