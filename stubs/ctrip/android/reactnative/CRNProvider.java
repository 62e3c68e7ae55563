// Stand-in for the CRN container's provider (ctrip.android.reactnative.CRNProvider): the plugins the app configured.
package ctrip.android.reactnative;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.reactnative.plugins.CRNPlugin;

public class CRNProvider {
    public static List<CRNPlugin> providePlugins() {
        List<CRNPlugin> out = new ArrayList<>();
        CRNConfig.CRNContextConfig c = CRNConfig.getContextConfig();
        if (c != null && c.getExtCRNPlugins() != null) {
            for (CRNPlugin p : c.getExtCRNPlugins()) if (p != null) out.add(p);
        }
        return out;
    }
}
