/*
 * Contract that response models implement, so callers can check for success and read the error
 * code and message.
 */
package common.android.sender.retrofit2.model;

import java.io.Serializable;

/**
 * 接口响应：是否成功，失败时的错误码和错误信息
 */
public interface IRetResponse extends Serializable, Cloneable {

    boolean isSuccessful();

    String getErrorCode();

    String getErrorMessage();
}
