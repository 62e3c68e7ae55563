package common.android.sender.retrofit2.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import common.android.sender.retrofit2.RetApiException;
import common.android.sender.retrofit2.model.IRetResponse;

/**
 * <pre>
 * @describe : Returning result Callback
 * 返回结果Callback
 *
 * </pre>
 *
 */
public interface IRetSenderCallback<Rsp extends IRetResponse> {

    /**
     * 请求成功
     *
     * @return 成功true，失败false
     */
    boolean onSuccess(Context context, @NonNull Rsp response);

    /**
     * 请求失败
     *
     * @return 成功true，失败false
     */
    boolean onFail(Context context, RetApiException exception);

    /**
     * 请求完成
     *
     * @return 成功true，失败false
     */
    boolean onComplete(Context context);
}
