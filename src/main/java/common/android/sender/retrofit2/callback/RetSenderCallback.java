/*
 * Base class for request callbacks where subclasses supply onSuccess, while onFail and onComplete
 * default to returning false. An optional target object lets isDestroy report whether a result
 * should still be delivered. Two public fields carry a custom failure message and a duration flag,
 * and the code shown only reads them back through getters.
 */
package common.android.sender.retrofit2.callback;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

/**
 * <pre>
 * @describe : Returning result Callback
 * 返回结果回调
 *
 * </pre>
 *
 */
public abstract class RetSenderCallback<Rsp extends IRetResponse> implements IRetSenderCallback<Rsp> {

    public String customerFailedStr;
    public boolean durationLong;

    private Object mTarget;

    public RetSenderCallback() {
        this(null);
    }

    public RetSenderCallback(Object target) {
        mTarget = target;
    }

    /**
     * Returns true only when the target is an Activity that is finishing; a null target or a
     * target of any other type gives false.
     */
    public boolean isDestroy() {
        if (mTarget == null) {
            return false;
        } else if (mTarget instanceof Activity) {
            return ((Activity) mTarget).isFinishing();
        } else {
            return false;
        }
    }

    public String getCustomerFailedStr() {
        return customerFailedStr;
    }

    public boolean isDurationLong() {
        return durationLong;
    }

    /**
     * 请求完成
     *
     * @return 成功true，失败false
     */
    @Override
    public boolean onComplete(Context context) {
        return false;
    }

    /**
     * 请求失败
     *
     * @return 成功true，失败false
     */
    @Override
    public boolean onFail(Context context, RetApiException exception) {
        return false;
    }

    /**
     * 请求成功
     *
     * @return 成功true，失败false
     */
    @Override
    public abstract boolean onSuccess(Context context, @NonNull Rsp response);
}
