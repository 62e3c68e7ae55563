package ctrip.android.minotro.crn;

import android.content.Context;
import android.net.Uri;

import ctrip.android.bus.Bus;
import ctrip.foundation.schema.CtripSchemaUtil;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Schema解析操作管理器
 */

public class CommonSchemaHandler implements CtripSchemaUtil.SchemaHandler {
    @Override
    public boolean openUrl(Context context, String url, String tag) {
        // A null or empty URL is rejected before parsing.
        if (StringUtil.emptyOrNull(url)) {
            return false;
        }

        boolean canHandleURL = false;

        final Uri uri = Uri.parse(url);
        if(CtripURLUtil.isCRNURL(url)){
            Object response = Bus.callData(context, "reactnative/START_CRN_CONTAINER",url,tag);
            // Only a Boolean response counts; null or any other type leaves the result false.
            if(response!=null && response instanceof Boolean)
            {
                canHandleURL = (boolean)response;
            }
        }else if(url.toLowerCase().startsWith("ctrip://")) {

        }else if (uri != null && url.toLowerCase().startsWith("http") || url.toLowerCase().startsWith("http")) {

        }else if(url.toLowerCase().startsWith("/")) {

        }

        return canHandleURL;
    }
}
