/*
 * Fetches order channel data in the background through the shared API helper, and reports false
 * from isShowToast so no toast is requested for this call.
 */
package com.ctrip.minotro.common.api.loader;

import android.content.Context;

import com.ctrip.minotro.common.api.MinoTroApi;
import com.ctrip.minotro.common.content.MinoTroLoaderCallback;
import com.ctrip.minotro.common.model.ApiResultData;
import com.ctrip.minotro.common.model.GetOrderChannelResultData;

public class GetOrderChannelLoader extends MinoTroLoaderCallback<String, ApiResultData<GetOrderChannelResultData>> {

    public GetOrderChannelLoader(Context context, LoaderCallback<ApiResultData<GetOrderChannelResultData>> callback) {
        super(context, callback);
    }

    @Override
    protected ApiResultData<GetOrderChannelResultData> doInBackground(String... strings) {
        // The string arguments given to execute are ignored; the request depends only on the
        // context.
        return MinoTroApi.getOrderChannel(getContext());
    }

    @Override
    public boolean isShowToast() {
        return false;
    }
}
