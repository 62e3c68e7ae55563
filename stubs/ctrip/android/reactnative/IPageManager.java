// Stand-in for the CRN container's page manager hook (ctrip.android.reactnative.IPageManager).
package ctrip.android.reactnative;

import ctrip.android.basebusiness.activity.ActivityStack;

import org.json.JSONObject;

public interface IPageManager {
    void popPageWithCallback(ActivityStack.ActivityProxy activityProxy, String callbackId, JSONObject result);
}
