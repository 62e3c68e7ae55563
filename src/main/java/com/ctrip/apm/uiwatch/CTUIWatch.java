package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.app.Application;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Page display-time watching: the entry point of the app. A page's watch starts when its fragment
 * is created, ends when the page is found drawn (text or registered views on screen), when it times
 * out, or when the user leaves it; the result goes to the WatchCallback given at init.
 */
public class CTUIWatch {
    private static final CTUIWatch instance = new CTUIWatch();

    private CTUIWatchConfig config = new CTUIWatchConfigBuilder().build();

    private CTUIWatch() {
    }

    public static CTUIWatch getInstance() {
        return instance;
    }

    /**
     * Called back when a watch has started.
     */
    public interface StartWatchCallback {
        void onStarted();
    }

    /**
     * Sends a page's render log; report(true) is called when its watch ended without a result
     * (load failure, leave, timeout).
     */
    public interface LogRenderSender {
        void report(boolean finished);
    }

    /**
     * Collects memory use while a page renders.
     */
    public interface LogRenderMemCollector {
    }

    public static class CTUIWatchConfig {
        final boolean enabled;
        final Set<Class> customClasses;
        final Set<String> blockedPages;

        CTUIWatchConfig(boolean enabled, Set<Class> customClasses, Set<String> blockedPages) {
            this.enabled = enabled;
            this.customClasses = customClasses;
            this.blockedPages = blockedPages;
        }
    }

    public static class CTUIWatchConfigBuilder {
        private boolean enabled = false;
        private final Set<Class> customClasses = new HashSet<>();
        private final Set<String> blockedPages = new HashSet<>();

        /** an activity class (and its subclasses) whose pages are React Native (CRN) pages */
        public CTUIWatchConfigBuilder addCustomClass(Class cls) {
            if (cls != null) {
                customClasses.add(cls);
            }
            return this;
        }

        public CTUIWatchConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** activity class names that are never watched */
        public CTUIWatchConfigBuilder setBlockedPages(Set<String> pages) {
            blockedPages.clear();
            if (pages != null) {
                blockedPages.addAll(pages);
            }
            return this;
        }

        public CTUIWatchConfig build() {
            return new CTUIWatchConfig(enabled, Collections.unmodifiableSet(new HashSet<>(customClasses)),
                    Collections.unmodifiableSet(new HashSet<>(blockedPages)));
        }
    }

    public void init(Application application, CTUIWatchConfig config, WatchCallback callback) {
        this.config = config;
        Watch.getInstance().setCallback(callback);
        Set<Class> crn = new HashSet<>();
        if (Watch.crnClasses != null) {
            crn.addAll(Watch.crnClasses);
        }
        crn.addAll(config.customClasses);
        Watch.crnClasses = crn;
    }

    public void registerJSProvider(WebviewWatchExecutor.UIWatchJSProvider provider) {
        WebviewWatchExecutor.getInstance().setJsProvider(provider);
    }

    /**
     * Starts watching the activity's page for the fragment; does nothing when watching is off, the
     * activity is blocked, or the fragment is not watchable.
     */
    public void startWatch(Activity activity, CTUIWatchCustomInterface page, String className,
                           boolean drawListener, boolean paintListener) {
        if (!isWatchable(activity, page)) {
            return;
        }
        WatchEntry entry = Watch.getInstance().getEntry(activity.hashCode());
        if (!entry.isActive()) {
            entry.setClassName(className);
            entry.setStartTime(System.currentTimeMillis());
            entry.setActive(true);
        }
        Watch.getInstance().startWatch(activity, false, drawListener, paintListener, false, null);
    }

    /**
     * The page was left before it was found drawn: its watch ends as "user-leave-page".
     */
    public void pauseWatch(Activity activity, CTUIWatchCustomInterface page, String className) {
        if (!isWatchable(activity, page) || !Watch.isWatching(activity)) {
            return;
        }
        Watch.getInstance().onUserLeavePage(activity);
    }

    /**
     * Ends the activity's watch and forgets its entry.
     */
    public void destroyWatch(Activity activity, CTUIWatchCustomInterface page, String className) {
        if (activity == null) {
            return;
        }
        int hash = activity.hashCode();
        if (Watch.isWatching(activity)) {
            Watch.getInstance().onUserLeavePage(activity);
        }
        Watch.getInstance().setWatching(hash, false);
        Watch.getInstance().removeEntry(hash);
    }

    /**
     * The activity's watch entry (created when missing); null without an activity.
     */
    public WatchEntry getWatchEntry(Activity activity) {
        if (activity == null) {
            return null;
        }
        return Watch.getInstance().getEntry(activity.hashCode());
    }

    private boolean isWatchable(Activity activity, CTUIWatchCustomInterface page) {
        if (activity == null || !config.enabled) {
            return false;
        }
        if (config.blockedPages.contains(activity.getClass().getName())) {
            return false;
        }
        return page == null || page.isWatchable();
    }
}
