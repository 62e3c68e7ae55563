/*
 * Adds a result callback on top of the base loader. Each constructor picks the matching base setup
 * and then stores the callback. onPostExecute lets the base log, dismiss the dialog and handle
 * errors first, and reports to the callback only afterwards.
 */
package com.ctrip.minotro.common.content;

import android.content.Context;

import androidx.annotation.StringRes;

import com.android.common.utils.NumberUtils;
import com.ctrip.minotro.common.api.loader.ILoaderCallback;
import com.ctrip.minotro.common.model.ApiResult;

/**
 * Passes the base outcome to the callback: fail() then complete() when the base handled a failure,
 * success() then complete() otherwise.
 */
public abstract class MinoTroLoaderCallback<Param, Result extends ApiResult> extends MinoTroLoader<Param, Result> {

    /**
     * May be null, in which case results are handled only by the base class.
     */
    private ILoaderCallback<Result> callback;

    public MinoTroLoaderCallback(Context context, ILoaderCallback<Result> callback) {
        super(context);
        setCallback(callback);
    }

    public MinoTroLoaderCallback(Context context, @StringRes int logResId, ILoaderCallback<Result> callback) {
        super(context, logResId);
        setCallback(callback);
    }

    public MinoTroLoaderCallback(Context context, boolean isShowToast, boolean isShowProgressDialog, ILoaderCallback<Result> callback) {
        super(context, isShowToast, isShowProgressDialog);
        setCallback(callback);
    }

    public MinoTroLoaderCallback(Context context, boolean isShowToast, boolean isShowProgressDialog, @StringRes int logResId, ILoaderCallback<Result> callback) {
        super(context, isShowToast, isShowProgressDialog, logResId);
        setCallback(callback);
    }

    /**
     * Returns this so the call can be chained; the field is read only in onPostExecute, so a later
     * replacement still takes effect.
     */
    public MinoTroLoaderCallback setCallback(ILoaderCallback<Result> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected boolean onPostExecute(Result result) {
        // True also covers a screen that is gone or finishing, or a UK-expired auto-login, so the
        // callback then gets fail() even for a successful result.
        boolean failReturn = super.onPostExecute(result);

        if (failReturn) {
            if (callback != null) {
                if (result != null) {
                    // -1 is the fallback passed for Rcode parsing.
                    callback.fail(NumberUtils.parseInt(result.Rcode, -1), result.Msg);
                } else {
                    // A null result reports -1 with resultErrMsg, which is empty when toasts are
                    // disabled.
                    callback.fail(-1, resultErrMsg);
                }
                callback.complete();
            }
            return true;
        }
        if (callback != null) {
            callback.success(result);
            callback.complete();
        }
        // False lets a subclass go on with its own success handling, as the send-message loader
        // does with its toast.
        return false;
    }
}
