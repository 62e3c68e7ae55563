/*
 * Process-wide static cache of view models keyed by each model's getKey(). Adding a model whose
 * key is already present replaces the earlier entry. Removing uses the passed model's key, so it
 * drops whichever entry holds that key. Lookups are cast to the caller's requested type.
 */
package com.android.common.app;

import com.ctrip.minotro.common.model.view.EbkViewModel;

import java.util.HashMap;

public class EbkAppController {

    private static final HashMap<String, EbkViewModel> pageBeanMap = new HashMap<>();

    public static <ViewData extends EbkViewModel> void addPageCacheBean(ViewData data) {
        if (data != null) {
            String key = data.getKey();
            pageBeanMap.put(key, data);
        }
    }

    public static <ViewData extends EbkViewModel> void removePageCacheBean(ViewData data) {
        if (data != null) {
            String key = data.getKey();
            pageBeanMap.remove(key);
        }
    }

    public static <ViewData extends EbkViewModel> ViewData getPageCacheBean(String key) {
        EbkViewModel value = pageBeanMap.get(key);
        if (value == null) {
            return null;
        }
        // The cast is unchecked, so a type mismatch surfaces as a ClassCastException where the
        // caller assigns the result.
        return (ViewData) value;
    }

}
