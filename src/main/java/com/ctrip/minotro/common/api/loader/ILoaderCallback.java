package com.ctrip.minotro.common.api.loader;

import com.ctrip.minotro.common.model.ApiResult;

/**
 * Result callback of a web API loader: success with the result, or fail with the result code and
 * message; complete follows either.
 *
 * @param <Result> the loader's result type
 */
public interface ILoaderCallback<Result extends ApiResult> {

    void success(Result result);

    /**
     * @return true when the failure was handled here
     */
    boolean fail(int rcode, String resultErrMsg);

    void complete();
}
