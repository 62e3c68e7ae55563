/*
 * Supplies a no-op complete and a fail that returns false, so subclasses implement only the
 * remaining callback methods.
 */
package com.ctrip.minotro.common.api.loader;

import com.ctrip.minotro.common.model.ApiResult;

public abstract class LoaderCallback<Result extends ApiResult> implements ILoaderCallback<Result> {
    @Override
    public void complete() {

    }

    @Override
    public boolean fail(int rcode, String resultErrMsg) {
        return false;
    }
}
