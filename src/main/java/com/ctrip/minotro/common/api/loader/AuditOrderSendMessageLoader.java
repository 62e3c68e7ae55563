/*
 * Sends an audit message in the background and shows a success toast when the server accepts it.
 * doInBackground takes the audit id, message text and extra data from positional parameters, and
 * onPostExecute first defers to the parent class, acting only when that returns false.
 */
package com.ctrip.minotro.common.api.loader;

import android.content.Context;

import com.android.common.utils.toast.ToastUtils;
import com.ctrip.minotro.common.api.MinoTroApi;
import com.ctrip.minotro.common.content.MinoTroLoaderCallback;
import com.ctrip.minotro.common.model.ApiResult;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

public class AuditOrderSendMessageLoader extends MinoTroLoaderCallback<Object, ApiResult> {
    public AuditOrderSendMessageLoader(Context context, ILoaderCallback<ApiResult> callback) {
        super(context, R.string.log_send_message, callback);
    }

    @Override
    protected ApiResult doInBackground(Object... params) {
        try {
            // Parameters must arrive as an Integer, a String and a String in that order; a wrong
            // type or too few values throws, is logged, and the method yields null.
            int auditId = (int) params[0];
            String message = (String) params[1];
            String extData = (String) params[2];
            return MinoTroApi.sendAuditMessage(getContext(), auditId, message, extData);
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }

    @Override
    protected boolean onPostExecute(ApiResult result) {
        if (super.onPostExecute(result)) {
            return true;
        }
        if (result.isSuccess()) {
            ToastUtils.show(getContext(), R.string.audit_send_msg_success);
        }
        return true;
    }
}
