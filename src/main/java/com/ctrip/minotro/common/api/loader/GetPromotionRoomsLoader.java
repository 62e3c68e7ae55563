/*
 * Fetches promotion rooms in the background and passes the result to the callback through the base
 * loader, which turns failures into fail() and successes into success().
 */
package com.ctrip.minotro.common.api.loader;

import android.content.Context;

import com.ctrip.minotro.common.api.MinoTroApi;
import com.ctrip.minotro.common.content.MinoTroLoaderCallback;
import com.ctrip.minotro.common.model.GetPromotionRoomsResult;
import com.ebkMSK.app.R;
import com.orhanobut.logger.Logger;

public class GetPromotionRoomsLoader extends MinoTroLoaderCallback<Object, GetPromotionRoomsResult> {

    public GetPromotionRoomsLoader(Context context, ILoaderCallback<GetPromotionRoomsResult> pr) {
        // Passing a log event leaves toasts on and the progress dialog off, and logs the duration
        // under this event.
        super(context, R.string.log_GetPromotionRoomsViewModel, pr);
    }

    @Override
    protected GetPromotionRoomsResult doInBackground(Object... objects) {
        // Any exception gives null, which the base class reports as a failure with code -1.
        try {
            return MinoTroApi.getPromotionRooms(getContext());
        } catch (Exception e) {
            Logger.d(e);
        }
        return null;
    }

}
