package ctrip.android.ebooking.crn.plugin;

import ctrip.android.reactnative.plugins.CRNPlugin;

/**
 * Base of the app's plugins for CRN pages. A plugin is known to pages by its class name without the
 * "Plugin" ending (e.g. EbkURLPlugin is "EbkURL").
 */
public class EbkCRNPlugin implements CRNPlugin {
    private static final String SUFFIX = "Plugin";

    @Override
    public String getPluginName() {
        String name = getClass().getSimpleName();
        return name.endsWith(SUFFIX) && name.length() > SUFFIX.length() ? name.substring(0, name.length() - SUFFIX.length()) : name;
    }
}
