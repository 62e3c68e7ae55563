package ctrip.android.crnmap;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The native view a CRN page uses to show a map. Pages register the business types they use and
 * the Google map key (CRNMapViewV3BizTypePlugin); each view keeps the business type it is shown
 * for.
 */
public class CRNMapProxyView extends FrameLayout {
    private static final Set<String> registeredBizTypes = Collections.synchronizedSet(new LinkedHashSet<String>());
    private static volatile String googleKey;

    private String bizType;

    public CRNMapProxyView(Context context) {
        super(context);
    }

    public static void registerBizType(String bizType) {
        if (bizType != null && bizType.length() > 0) {
            registeredBizTypes.add(bizType);
        }
    }

    public static void registerKey(String key) {
        googleKey = key;
    }

    public static boolean isBizTypeRegistered(String bizType) {
        return bizType != null && registeredBizTypes.contains(bizType);
    }

    public static String getGoogleKey() {
        return googleKey;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }
}
