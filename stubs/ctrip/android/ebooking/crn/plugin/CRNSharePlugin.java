// Stands in for the CRN container's share plugin (ctrip.android.ebooking.crn.plugin.CRNSharePlugin): registered
// under its name; sharing to other apps is a host service and is not offered here.
package ctrip.android.ebooking.crn.plugin;

import ctrip.android.reactnative.plugins.CRNPlugin;

public class CRNSharePlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Share";
    }
}
