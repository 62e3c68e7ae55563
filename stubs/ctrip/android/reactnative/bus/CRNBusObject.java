// Stand-in for the CRN container's bus endpoint (ctrip.android.reactnative.bus.CRNBusObject), host
// "reactnative": "reactnative/START_CRN_CONTAINER" (url[, tag]) opens the URL in a CRNBaseActivity.
// Answers true when a page was started.
package ctrip.android.reactnative.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ctrip.android.bus.BusObject;
import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.android.reactnative.CRNURL;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.CtripURLUtil;

public class CRNBusObject extends BusObject {
    public CRNBusObject(String host) {
        super(host);
    }

    @Override
    public Object doDataJob(Context context, String bizName, Object... params) {
        if (!"reactnative/START_CRN_CONTAINER".equalsIgnoreCase(bizName)) return null;
        String url = params != null && params.length > 0 && params[0] instanceof String ? (String) params[0] : null;
        if (!CtripURLUtil.isCRNURL(url)) return false;
        Context c = context != null ? context : FoundationContextHolder.getContext();
        if (c == null) return false;
        Intent intent = new Intent(c, CRNBaseActivity.class);
        intent.putExtra(CRNBaseActivity.INTENT_COMPONENT_NAME, url);
        intent.putExtra(CRNBaseActivity.EXTRA_PAGE_RECORDED, true);
        CRNInstanceManager.recordOpenedPage(new CRNURL(url));
        if (!(c instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
        return true;
    }
}
