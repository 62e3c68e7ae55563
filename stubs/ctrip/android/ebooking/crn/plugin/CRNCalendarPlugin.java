// Stands in for the CRN container's calendar plugin (ctrip.android.ebooking.crn.plugin.CRNCalendarPlugin): registered
// under its name; the native calendar picker it opens is a host part and is not offered here.
package ctrip.android.ebooking.crn.plugin;

import ctrip.android.reactnative.plugins.CRNPlugin;

public class CRNCalendarPlugin implements CRNPlugin {
    @Override
    public String getPluginName() {
        return "Calendar";
    }
}
