/*
 * Turns the events of one Retrofit/RxJava request into calls on an IRetSenderCallback while
 * managing an optional loading dialog. onSubscribe keeps the Disposable and shows the dialog,
 * onNext sends each response to onSuccess or onFail by isSuccessful, and onError maps each
 * exception type to a RetApiException with a numeric code. onComplete hides the dialog and fires
 * the callback's onComplete at most once. Cancelling the dialog goes through dispose, which cuts
 * the subscription and completes early only when Params allows cancelling.
 */
package common.android.sender.retrofit2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.orhanobut.logger.Logger;

import common.android.sender.retrofit2.callback.IRetSenderCallback;
import common.android.sender.retrofit2.model.IRetResponse;
import common.android.sender.retrofit2.model.RetSenderOptions;
import common.android.sender.retrofit2.utils.RetNetWorkUtils;
import common.android.sender.retrofit2.utils.RetUtils;
import common.android.sender.retrofit2.widget.RetSendLoadingProgressDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.security.cert.CertPathValidatorException;

import javax.net.ssl.SSLHandshakeException;

/**
 * Retrofit 2 的观察者基类
 *
 * @param <T> 模型数据
 */
public class RetBaseObserver<T extends IRetResponse> implements IRetBaseObserver<T> {

    /**
     * A weak reference keeps a pending request from holding an Activity alive, so every read can
     * return null and callbacks may receive null.
     */
    protected final WeakReference<Context> contextRfc;
    protected final Params params;
    protected final IRetSenderCallback<T> callback;
    protected Disposable disposable;

    protected RetSendLoadingProgressDialog progressDialog;
    /**
     * Set on the first onComplete and never cleared, so a reused observer would not report
     * completion again.
     */
    private boolean isCompleted;

    public RetBaseObserver(Context context, RetSenderOptions senderOptions, IRetSenderCallback<T> callback) {
        this(context, new Params.Builder(senderOptions).build(), callback);
    }

    public RetBaseObserver(Context context, Params params, IRetSenderCallback<T> callback) {
        this.contextRfc = new WeakReference<>(context);
        this.params = params;
        this.callback = callback;
        RetUtils.checkRequire();
        // The fields are assigned before these checks, but a null argument still makes the
        // constructor throw NullPointerException with the given message.
        ObjectHelper.requireNonNull(params, "params is null");
        ObjectHelper.requireNonNull(context, "context is null");
        ObjectHelper.requireNonNull(callback, "callback is null");
    }

    public Context getContext() {
        return contextRfc.get();
    }

    /**
     * 判断当前对应的 context 是否可用
     */
    public boolean isUnavailable() {
        // Also true for an Activity that is finishing, so dispose sends no completion callback to
        // a closing screen.
        return getContext() == null
                || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing());
    }

    /**
     * 如果可以取消时，则会执行
     */
    @Override
    public void dispose() {
        // Does nothing unless cancelling is allowed and a live subscription exists, so a second
        // cancel, or a cancel before onSubscribe, is ignored.
        if (!params.isCancel || disposable == null || disposable.isDisposed()) return;
        disposable.dispose();
        dismissProgressDialog();
        // Completion is reported only while the context is usable; otherwise the dialog is hidden
        // but the observer stays uncompleted.
        if (!isUnavailable()) {
            onComplete();
        }
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Kept for dispose; onSubscribe is the first Rx event, so the dialog appears before any
        // result arrives.
        this.disposable = disposable;
        showProgressDialog();
    }

    @Override
    public void onNext(T rspObj) {
        // A null response fails with code "8192" and an empty message; a response whose
        // isSuccessful is false fails with its own code and message, is marked isRspCode and
        // carries the response so getRspObj can return it.
        if (rspObj == null || !rspObj.isSuccessful()) {
            if (rspObj == null) {
                callback.onFail(getContext(), new RetApiException(RetConstantValues.ERR_CODE + "", ""));
            } else {
                RetApiException retApiException = new RetApiException(rspObj.getErrorCode(), rspObj.getErrorMessage());
                retApiException.isRspCode = true;
                retApiException.rspObj = rspObj;
                callback.onFail(getContext(), retApiException);
            }
            return;
        }
        callback.onSuccess(getContext(), rspObj);
    }

    @Override
    public void onError(Throwable e) {
        Logger.d(e);
        // Checked in order, first match wins: SSL failures, then HTTP status errors, timeouts,
        // already-built RetApiExceptions, and last anything else under the unknown code.
        if (e instanceof SSLHandshakeException
                || e instanceof CertPathValidatorException) {
            callback.onFail(getContext(), new RetApiException(RetConstantValues.ERR_CODE_SSL + "", e.getMessage()));
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // For example a 503 gives code "8194" with the network-error text, and so does a 404
            // while the device is offline; this branch hands the callback the foundation's shared
            // context instead of the observer's.
            if (code == 502 || code == 503 || code == 504 || !RetNetWorkUtils.isNetworkAvailable(getContext())) { // 502/503/504 网关或服务不可用, 或网络不可用
                callback.onFail(RetSenderFoundation.context, new RetApiException(RetConstantValues.ERR_CODE_NETWORK + "", RetUtils.getString(R.string.error_network)));
            } else { // 其他 HTTP 错误, 如 404 - Not Found 或者 405 - Method Not Allowed
                callback.onFail(getContext(), new RetApiException(RetConstantValues.ERR_CODE_HTTP_EXCEPTION+"", e.getMessage()));
            }
        } else if (e instanceof SocketTimeoutException) {
            String errorMsg = RetUtils.getString(R.string.error_server_timeout);

            callback.onFail(getContext(), new RetApiException(RetConstantValues.ERR_CODE_TIMEOUT + "", errorMsg));
        } else if (e instanceof RetApiException) {
            // Passed through unchanged, so codes and response objects set upstream survive.
            callback.onFail(getContext(), (RetApiException) e);
        } else {
            String errorMsg = ((e == null) ? "" : e.getMessage());
            callback.onFail(getContext(), new RetApiException(RetConstantValues.ERR_CODE + "", errorMsg));
        }
        // RxJava never calls onComplete after onError, so it is called here to hide the dialog and
        // end the callback.
        onComplete();
    }

    @Override
    public void onComplete() {
        if (isCompleted) return;
        isCompleted = true;
        dismissProgressDialog();
        callback.onComplete(getContext());
    }

    @Override
    public void showProgressDialog() {
        // Only an Activity can host the dialog, so a cleared reference or any other kind of
        // context shows nothing.
        if (!params.showProgressDialog || contextRfc.get() == null || !(contextRfc.get() instanceof Activity))
            return;
        // The dialog is built once and reused by later calls; its cancel view is visible only when
        // cancelling is allowed.
        if (progressDialog == null) {
            progressDialog = RetSendLoadingProgressDialog.show((Activity) contextRfc.get(), params.progressMsg, params.isCancel);
            progressDialog.setVisibilityCancelView(params.isCancel);
        }
        if (progressDialog.isShowing()) {
            return;
        }
        // Cancelling the dialog goes through dispose, so the request is cut only when
        // Params.isCancel is true.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                RetBaseObserver.this.dispose();
            }
        });
        // Subscribing on the main thread makes show run on the UI thread even when this is called
        // from a background thread; failures are only logged.
        Observable.just(0)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        progressDialog.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d(throwable);
                    }
                });
    }

    @Override
    public void dismissProgressDialog() {
        // Nothing to do when the dialog was never created, e.g. when showProgressDialog is false
        // or the context is not an Activity.
        if (progressDialog == null) return;
        Observable.just(0)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        progressDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.d(throwable);
                    }
                });
    }

    //region Params
    public static class Params {
        // 是否要显示提示框
        private final boolean showProgressDialog;
        // 提示语
        private final String progressMsg;
        // 是否能取消
        private final boolean isCancel;

        public Params(Builder builder) {
            isCancel = builder.isCancel;
            progressMsg = builder.progressMsg;
            showProgressDialog = builder.showProgressDialog;
        }

        public Builder newBuilder() {
            return new Builder(this);
        }

        public static class Builder {
            private boolean isCancel;
            private String progressMsg;
            private boolean showProgressDialog;

            public Builder() {
            }
            public Builder(RetSenderOptions options) {
                // With null options every field keeps its default: no dialog, no message, not
                // cancellable.
                if(options == null) {
                    return;
                }
                this.isCancel = options.isCancel();
                this.progressMsg = options.progressMsg();
                this.showProgressDialog = options.showProgressDialog();
            }

            /**
             * Copies an existing Params, so newBuilder can derive a variant such as the same
             * settings with the dialog turned off.
             */
            public Builder(Params params) {
                isCancel = params.isCancel;
                progressMsg = params.progressMsg;
                showProgressDialog = params.showProgressDialog;
            }

            public Builder isCancel(boolean handleCancelable) {
                this.isCancel = handleCancelable;
                return this;
            }

            /**
             * 设置是否显示提示框
             *
             * @param showProgressDialog 是否显示提示框
             * @return Builder
             */
            public Builder showProgressDialog(boolean showProgressDialog) {
                this.showProgressDialog = showProgressDialog;
                return this;
            }

            public Params build() {
                return new Params(this);
            }
        }
    }
    //endregion
}
