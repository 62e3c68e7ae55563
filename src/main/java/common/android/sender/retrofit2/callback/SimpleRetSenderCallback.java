package common.android.sender.retrofit2.callback;

import android.content.Context;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

/**
 * <pre>
 * @describe : Return result Callback only onSuccess method
 * 返回结果Callback只有onSuccess方法
 *
 * </pre>
 *
 */
public abstract class SimpleRetSenderCallback<Rsp extends IRetResponse> implements IRetSenderCallback<Rsp> {


    /**
     * 请求完成
     *
     * @return 成功true，失败false
     */
    @Override
    public boolean onComplete(Context context) {
        // Default no-op, so subclasses need only implement onSuccess. Unlike RetSenderCallback,
        // there is no target and no isDestroy check.
        return false;
    }

    /**
     * 请求失败
     *
     * @return 成功true，失败false
     */
    @Override
    public boolean onFail(Context context, RetApiException exception) {
        // A failure is ignored and false is returned unless overridden.
        return false;
    }

}
