package ctrip.android.sotp;

import ctrip.android.basebusiness.sotp.models.ResponseModel;

/**
 * Looks up the result of a finished service call by its token.
 */
public abstract class CtripSOTPProvider {

    public CtripSOTPProvider() {
    }

    public abstract ResponseModel getResponseModel(String token);
}
