/*
 * Default response model that reports success with empty error fields. Subclasses override these
 * three methods from fields the server returns, and clone gives a shallow copy.
 */
package common.android.sender.retrofit2.model;

import com.orhanobut.logger.Logger;

/**
 * 响应基类：默认成功、无错误；子类按服务端返回的状态覆盖
 */
public class RetResponse implements IRetResponse {
    private static final long serialVersionUID = 1L;

    @Override
    public boolean isSuccessful() {
        return true;
    }

    @Override
    public String getErrorCode() {
        return "";
    }

    @Override
    public String getErrorMessage() {
        return "";
    }

    /**
     * Covariant return lets callers clone without a cast.
     */
    @Override
    public RetResponse clone() {
        try {
            // IRetResponse extends Cloneable, so Object.clone does not throw here and the null
            // branch is not reached; fields are copied shallowly.
            return (RetResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            Logger.e(e, "RetResponse clone failed");
            return null;
        }
    }
}
