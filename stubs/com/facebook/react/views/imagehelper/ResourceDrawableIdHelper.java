// Stand-in for React Native's drawable lookup (com.facebook.react.views.imagehelper.ResourceDrawableIdHelper): holds the
// container's local-source handler the app installs.
package com.facebook.react.views.imagehelper;

public class ResourceDrawableIdHelper {
    private static Object crnLocalSourceHandler;

    public static void setCRNLocalSourceHandler(Object handler) {
        crnLocalSourceHandler = handler;
    }

    public static Object getCRNLocalSourceHandler() {
        return crnLocalSourceHandler;
    }
}
