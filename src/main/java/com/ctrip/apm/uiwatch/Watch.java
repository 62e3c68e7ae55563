/*
 * Tracks one render watch per activity, keyed by hashCode, and decides when each page counts as
 * rendered. startWatch adds the activity's hash to a shared static set, arms a 15 s timeout and
 * picks a route by page type. H5 pages, and CRN pages without drawListener, use UIWatchExecutor's
 * pixel sampling after the first layout; other pages are scanned through posted runnables for
 * visible TextViews or registered view classes. The scan, sampling, failure, leave and timeout
 * paths end in finishWatch. It clears the hash, deactivates the entry, cancels the timeout and
 * notifies the WatchCallback, after which finish and record calls for that entry do nothing.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Watch {
    public static boolean debugEnabled = false;
    public static final String LOG_TAG = "CTUIWatch";
    //Activity生命周期hashCode
    static Set<Integer> watchingActivityHashes = Collections.synchronizedSet(new HashSet<Integer>());
    /**
     * These may be null; getWatchType skips null sets and null elements.
     */
    static Set<Class> h5Classes;
    static Set<Class> crnClasses;
    //已注册支持的View类型
    public static List<Class> watchedViewClasses = new ArrayList<>();
    /**
     * collectViews stops after 5 qualifying TextViews, and 2 are enough for a scan pass to finish
     * the watch.
     */
    private static final int maxScanTextViews = 5;
    private static final int minTextCount = 2;
    private static final int defaultScanLimit = 5;
    private static final Watch instance = new Watch();
    private WatchEntryCollector entries = new WatchEntryCollector();
    private WatchCallback callback;
    /**
     * Substring filters on an entry's URL; a match makes finishWatch and the record methods ignore
     * that entry.
     */
    private final HashSet<String> ignoredKeywords = new HashSet<>();
    UIWatchExecutor executor = new UIWatchExecutor();
    /**
     * Static, so a single provider reorders children in every scan; see sortChildViews.
     */
    private static ReOrderProvider reOrderProvider;

    /**
     * 提供View次序调整
     */
    public interface ReOrderProvider {
        /**
         * Returns the sort key for the child at position. Larger keys are visited first, and a
         * null key makes the scan drop that whole group.
         */
        Integer getChildOrder(ViewGroup parent, int position);
    }

    public static void setReOrderProvider(ReOrderProvider reOrderProvider) {
        Watch.reOrderProvider = reOrderProvider;
    }

    private Watch() {

    }

    void addIgnoredKeywords(Set<String> keywords) {
        if (null != keywords) {
            ignoredKeywords.addAll(keywords);
        }
    }

    static Watch getInstance() {
        return instance;
    }

    /**
     * Activity当前正在检测是否已渲染
     *
     * @param activity Activity
     * @return activity is watching
     */
    public static boolean isWatching(Activity activity) {

        if (watchingActivityHashes.contains(activity.hashCode())) {
            LogUtil.i(LOG_TAG, activity.getClass().getName() + " is watching");
            return true;
        }
        return false;
    }

    void setWatching(int activityHashCode, boolean isWatching) {
        if (isWatching) {
            watchingActivityHashes.add(activityHashCode);
        } else {
            watchingActivityHashes.remove(activityHashCode);
        }
    }


    /**
     * Activities annotated with UIWatchIgnore, or already in the watching set, are skipped. With
     * onlyCheckWatch the activity is marked and its entry typed, but no timeout or detection
     * starts.
     */
    void startWatch(final Activity activity, boolean onlyCheckWatch, boolean drawListener, boolean paintListener, boolean isFinishWhenPaint, CTUIWatch.StartWatchCallback callback) {
        if (activity.getClass().isAnnotationPresent(UIWatchIgnore.class)) {
            LogUtil.i(LOG_TAG, activity.getClass().getName() + " is UIWatchIgnore");
            return;
        }
        if (isWatching(activity)) {
            LogUtil.i(LOG_TAG, activity.getClass().getName() + " is watching");
            return;
        }

        setWatching(activity.hashCode(), true);
        String type = getWatchType(activity.getClass());
        WatchEntry entry = entries.get(activity.hashCode());
        entry.setPageType(type);
        // Each watch starts without a report sender, and the failure and timeout handlers report
        // only if one has been set since.
        entry.setLogRenderSender((CTUIWatch.LogRenderSender) null);
        if (onlyCheckWatch) {
            return;
        }
        if (null != this.callback) {
            this.callback.onWatchStart();
        }
        entry.cancelTimeout();
        entry.scheduleTimeout(UIWatchExecutor.watchTimeoutMillis, new TimeoutCheck(activity, executor));

        // H5页面，或未开启绘制扫描的CRN页面，等待布局完成后检测
        boolean paintListenerForH5 = StringUtil.equalsIgnoreCase(type, "H5") || (StringUtil.equalsIgnoreCase(type, "CRN") && !drawListener);
        boolean paintListenerForH5ByUser = StringUtil.equalsIgnoreCase(type, "H5") && isFinishWhenPaint;

        if (null != callback) {
            callback.onStarted();
        }
        // H5 with isFinishWhenPaint goes to onWatchReady, which starts no detection, so other
        // callers such as the timeout must end the watch. Other H5 pages, and CRN with
        // drawListener false, wait for layout and then sample pixels. CRN with drawListener true
        // and Native pages use the view scan.
        if (paintListenerForH5ByUser ) {
            onWatchReady();
        } else if (paintListenerForH5) {
            waitForLayoutThenWatch(activity);
        } else {
            scheduleScan(entry, activity, paintListener, drawListener);
        }
    }

    /**
     * 等待页面布局完成才进行检测
     */
    public void waitForLayoutThenWatch(final Activity activity) {
        // Submits the pixel-sampling watch on the first global layout and then unregisters, so
        // each call yields at most one RealWatch.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                executor.submitWatch(activity);
                activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 调度扫描
     *
     * @param entry      满足渲染检测条件的渲染数据上下文实体
     * @param activity   Activity
     * @param paintScan  是否注册OnDrawListener记录首次绘制时间
     * @param drawScan   绘制后是否执行文本扫描，否则直接结束检测
     */
    public void scheduleScan(final WatchEntry entry, final Activity activity, boolean paintScan, final boolean drawScan) {
        final Rect rect = getScanRect(entry);
        // Each pass returns quietly once the activity has left the watching set or the entry
        // reports its render already checked. Otherwise it collects views inside rect, records
        // counts and logs up to 10 characters of each text joined by _,_. It finishes when
        // collectViews hit a limit or at least 2 texts were found, and otherwise reposts itself 60
        // ms later.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!watchingActivityHashes.contains(activity.hashCode()) || entry.isRenderChecked()) {
                    return;
                }
                final List<TextView> textViews = new ArrayList<>();
                final List<View> watchViews = new ArrayList<>();
                Watch.getInstance().incrementDrawCount(activity.hashCode());
                boolean textLimit = collectViews(rect, activity.getWindow().getDecorView(), textViews, watchViews);

                recordViewCounts(activity.hashCode(), textViews.size(), watchViews.size());
                if (textViews.size() > 0) {
                    Map<String, String> logMap = new HashMap<>();
                    StringBuilder textBuller = new StringBuilder();
                    for (TextView textView : textViews) {
                        textBuller.append(abbreviateText(textView.getText().toString())).append("_,_");
                    }
                    String scanTexts = textBuller.toString();
                    LogUtil.i(LOG_TAG, "scanTextViews:" + scanTexts);
                    logMap.put("scanTexts", scanTexts);
                    entry.addExtParams(logMap);
                }
                // Example: one TextView and no registered view give textLimit false and 1 < 2, so
                // another pass follows.
                if (textLimit || textViews.size() >= minTextCount) {
                    // 页面可提供额外的上报信息
                    if (activity instanceof CTUIWatchInfoProvider) {
                        CTUIWatchInfoProvider infoProvider = (CTUIWatchInfoProvider) activity;
                        entry.addExtParams(infoProvider.getExtraInfo());
                    }
                    Watch.getInstance().finishWatch(activity.hashCode());
                } else {
                    ThreadUtils.postDelayed(this, 60);
                }
            }
        };
        // With paintScan, a one-shot draw listener records the first draw time. The scan, or an
        // immediate finish when drawScan is false, runs after decorView.post and then
        // ThreadUtils.post, behind the decor view's queued work, with the end time recorded just
        // before the scan.
        if (paintScan) {
            final ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {

                @Override
                public void onDraw() {
                    LogUtil.e("UIWatch", "onDrawListener");
                    Watch.getInstance().recordFirstDraw(activity.hashCode());
                    final ViewTreeObserver.OnDrawListener listener = this;
                    // 绘制回调中不能直接移除监听，抛到下一次消息中移除
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(listener);
                        }
                    });
                }
            };
            activity.getWindow().getDecorView().getViewTreeObserver().addOnDrawListener(drawListener);
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (drawScan) {
                                Watch.getInstance().recordEndTime(activity.hashCode());
                                runnable.run();
                            } else {
                                Watch.getInstance().finishWatch(activity.hashCode());
                            }
                        }
                    });
                }
            });
        } else {
            // Without paintScan, drawScan is ignored and the first pass is queued rather than run
            // inline.
            ThreadUtils.post(runnable);
        }
    }

    /**
     * The rect spans the full screen width and trims renderRatio of the height from the top and
     * viewportRatio from the bottom. Example: height 2000 with ratios 0.1 and 0.2 gives top 200
     * and bottom 1600. The size comes from the application context's display metrics.
     */
    public static Rect getScanRect(WatchEntry entry) {
        DisplayMetrics displayMetrics = FoundationContextHolder.getContext().getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int topHeight = (int) (entry.getRenderRatio() * screenHeight);
        int bottomHeight = (int) (entry.getViewportRatio() * screenHeight);
        Rect rect = new Rect();
        rect.top = topHeight;
        rect.bottom = screenHeight - bottomHeight;
        rect.left = 0;
        rect.right = screenWidth;
        return rect;
    }

    /**
     * 判断指定视图是否可见 ①视图所在窗口有焦点
     * ②其getGlobalVisibleRect需要与检测区域有相交
     *
     * @param rect 屏幕显示区域
     * @param view 目标视图
     * @return 满足上述①②条件 true,否则false
     */
    private boolean isViewVisible(Rect rect, View view) {
        // collectViews applies this to every node, so a window without focus ends the scan at the
        // decor view.
        if (!view.hasWindowFocus()) {
            return false;
        }
        Rect globalVisibleRect = new Rect();
        view.getGlobalVisibleRect(globalVisibleRect);
        return Rect.intersects(globalVisibleRect, rect);
    }

    /**
     * 判断View是会出现在待检测区域
     *
     * @param rect 待检测区域
     * @param view 目标视图
     * @return 与检测区域相交且处于展示状态 true,否则false
     */
    private boolean isViewInRect(Rect rect, View view) {
        Rect globalVisibleRect = new Rect();
        view.getGlobalVisibleRect(globalVisibleRect);
        // Unlike isViewVisible, this ignores window focus but needs isShown and a non-empty
        // visible part.
        return Rect.intersects(globalVisibleRect, rect) && isShownAndVisible(view);
    }

    /**
     * 注册特殊控件，被注册的控件仅控件展示即认为是页面展示
     *
     * @param viewType
     */
    public static void registerWatchedClass(Class viewType) {
        watchedViewClasses.add(viewType);
    }

    /**
     * view先序排列调整 实现方式"用TreeMap对View进行重新排序"
     *
     * @param viewGroup 父视图
     * @return 按次序降序排列的子视图，ReOrderProvider返回null时为null
     */
    private Map<Integer, View> sortChildViews(ViewGroup viewGroup) {
        // Keys are child indices, or the provider's keys when one is set, and the TreeMap yields
        // the largest key first. Example without a provider: children 0, 1, 2 come out as 2, 1, 0,
        // last-added first. Iteration runs downward, so on a duplicate key the lower-index child
        // replaces the other.
        System.currentTimeMillis();
        Map<Integer, View> viewMap = new TreeMap<Integer, View>(new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                return compareDescending((Integer) obj1, (Integer) obj2);
            }

            public int compareDescending(Integer obj1, Integer obj2) {
                return obj2.compareTo(obj1);
            }
        });
        // 倒序遍历子视图
        for (int index = viewGroup.getChildCount() - 1; index >= 0; index--) {
            int resultIndex = index;
            if (null != reOrderProvider) {
                try {
                    Integer nIndex = reOrderProvider.getChildOrder(viewGroup, index);
                    if (null == nIndex) {
                        // A null key drops the whole group; collectViews then returns false for
                        // it.
                        return null;
                    }
                    resultIndex = nIndex;
                } catch (Exception e) {
                    // 异常时沿用原始次序
                }
            }
            viewMap.put(resultIndex, viewGroup.getChildAt(index));
        }
        return viewMap;
    }

    /**
     * 收集屏幕文本
     *
     * @param rect       收集范围
     * @param decorView  当前扫描的视图
     * @param textViews  收集结果
     * @param watchViews 已注册控件的收集结果
     * @return true:达到检测条件，false:未达到检测条件
     */
    private boolean collectViews(Rect rect, View decorView, List<TextView> textViews, List<View> watchViews) {
        // Depth-first, visiting the children each group sorts first before the others. A node
        // failing isViewVisible is pruned with its subtree. True is returned once 5 TextViews are
        // held or a registered view is found, and it propagates up, stopping the traversal.
        if (!isViewVisible(rect, decorView)) {
            return false;
        }
        if (textViews.size() >= maxScanTextViews) {
            return true;
        }
        if (decorView instanceof TextView) {
            TextView text = (TextView) decorView;
            CharSequence subText = text.getText();
            String textContent = subText.toString();
            // Counts only TextViews inside rect, shown, with at least 2 characters.
            if (isViewInRect(rect, decorView) && textContent.length() > 1) {
                textViews.add(text);
            }
            if (textViews.size() >= maxScanTextViews) {
                return true;
            }
        } else if (decorView instanceof ViewGroup) {
            List<Rect> coveredRects = new ArrayList<>();
            Map<Integer, View> subViews = sortChildViews((ViewGroup) decorView);
            if (subViews == null) {
                return false;
            }
            for (View view : subViews.values()) {
                Rect globalRect = new Rect();
                view.getGlobalVisibleRect(globalRect);
                // A child whose visible rect lies wholly inside an opaque, shown sibling visited
                // earlier is skipped as covered.
                if (!coveredRects.isEmpty()) {
                    boolean isContinue = false;
                    for (Rect rect1 : coveredRects) {
                        if (rect1.contains(globalRect)) {
                            isContinue = true;
                            break;
                        }
                    }
                    if (isContinue) {
                        continue;
                    }
                }
                if (collectViews(rect, view, textViews, watchViews)) {
                    return true;
                }
                // A sibling becomes a cover only after its own subtree was scanned, and only if
                // its background reports alpha 255.
                if (null != view.getBackground()
                        && view.getBackground().getAlpha() == 255
                        && view.isShown()) {
                    coveredRects.add(globalRect);
                }
            }
        }
        // List.contains compares exact classes, so subclasses of a registered class do not
        // qualify; TextViews and ViewGroups are tested too.
        if (watchedViewClasses.contains(decorView.getClass())) {
            if (isViewInRect(rect, decorView)) {
                watchViews.add(decorView);
                return true;
            }
        }
        return false;
    }

    /**
     * 判断视图是否展示
     *
     * @param view 目标视图
     * @return
     */
    private boolean isShownAndVisible(View view) {
        if (!view.isShown()) {
            return false;
        }
        // getGlobalVisibleRect returns false when no part of the view is visible.
        return view.getGlobalVisibleRect(new Rect());
    }


    WatchEntry getEntry(int activityHashCode) {
        return entries.get(activityHashCode);
    }

    /**
     * Shares checkTimes with UIWatchExecutor's sampling; here each scan pass adds one.
     */
    void incrementDrawCount(int activityHashCode) {
        WatchEntry entry = getEntry(activityHashCode);
        entry.checkTimes++;
    }

    void putEntry(int activityHashCode, WatchEntry entry) {
        entries.put(activityHashCode, entry);
    }

    void setCallback(WatchCallback callback) {
        this.callback = callback;
    }

    void onCrnLoadFail(Activity activity) {
        if (null == activity) {
            return;
        }
        WatchEntry entry = Watch.getInstance().getEntry(activity.hashCode());
        if (null == entry) {
            return;
        }
        // The error type is set before finishWatch so the callback sees it. report(true) runs
        // whenever a sender exists, even if finishWatch returned early for an inactive entry.
        entry.setErrorType("crn-load-fail");
        finishWatch(activity.hashCode());
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().report(true);
        }
    }

    void onH5LoadFail(Activity activity) {
        if (null == activity) {
            return;
        }
        WatchEntry entry = Watch.getInstance().getEntry(activity.hashCode());
        if (null == entry) {
            return;
        }
        entry.setErrorType("h5-load-fail");
        finishWatch(activity.hashCode());
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().report(true);
        }
    }

    void onUserLeavePage(Activity activity) {
        if (null == activity) {
            return;
        }
        int activityHashCode = activity.hashCode();
        WatchEntry entry = getEntry(activityHashCode);
        if (null == entry) {
            return;
        }
        entry.setErrorType("user-leave-page");
        finishWatch(activityHashCode);
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().report(true);
        }
    }

    /**
     * 超时时间结束
     */
    void onWatchTimeout(int activityHashCode, String exceptionPage) {
        WatchEntry entry = getEntry(activityHashCode);
        if (null == entry) {
            return;
        }
        entry.setErrorType("check-time-out");
        // exceptionPage comes from detectPageType: LoadingPage, CRNBlankPage or empty.
        entry.setExceptionPage(exceptionPage);
        finishWatch(activityHashCode);
        if (entry.getLogRenderSender() != null) {
            entry.getLogRenderSender().report(true);
        }
    }

    /**
     * Synchronized, so concurrent finishers run one at a time; the first to pass the guard
     * deactivates the entry, making later calls no-ops. Entries with no class name, an ignored URL
     * or no start time fail the guard and stay in the watching set.
     */
    synchronized void finishWatch(int activityHashCode) {
        WatchEntry entry = getEntry(activityHashCode);
        if (entry == null || !entry.isActive() || TextUtils.isEmpty(entry.getClassName()) || containsIgnoredKeyword(entry.getUrl()) || entry.getStartTime() <= 0) {
            return;
        }
        setWatching(activityHashCode, false);
        entry.setActive(false);
        entry.cancelTimeout();
        entry.setFinishTime(System.currentTimeMillis());
        if (null != callback) {
            callback.onWatchFinished(entry);
        }
        LogUtil.i(LOG_TAG, entry.toString());
    }

    void removeEntry(int activityHashCode) {
        entries.delete(activityHashCode);
    }

    void recordFirstDraw(int activityHashCode) {
        WatchEntry entry = getEntry(activityHashCode);
        // Same guard as finishWatch, so times are recorded only for an active entry that would be
        // reported.
        if (entry == null || !entry.isActive() || TextUtils.isEmpty(entry.getClassName()) || containsIgnoredKeyword(entry.getUrl()) || entry.getStartTime() <= 0) {
            return;
        }
        entry.setDrawTime(System.currentTimeMillis());
    }

    void recordEndTime(int activityHashCode) {
        WatchEntry entry = getEntry(activityHashCode);
        if (entry == null || !entry.isActive() || TextUtils.isEmpty(entry.getClassName()) || containsIgnoredKeyword(entry.getUrl()) || entry.getStartTime() <= 0) {
            return;
        }
        entry.setPostAndDrawTime(System.currentTimeMillis());
    }

    void recordViewCounts(int activityHashCode, int textViewCount, int watchViewCount) {
        WatchEntry entry = getEntry(activityHashCode);
        if (entry == null || !entry.isActive() || TextUtils.isEmpty(entry.getClassName()) || containsIgnoredKeyword(entry.getUrl()) || entry.getStartTime() <= 0) {
            return;
        }
        entry.setViewCounts(textViewCount, watchViewCount);
    }

    /**
     * H5 sets are checked before CRN sets, and isAssignableFrom also matches subclasses, so a
     * class in both gets H5.
     */
    String getWatchType(Class<?> activityClass) {
        if (null != h5Classes) {
            for (Class cls : h5Classes) {
                if (null != cls && cls.isAssignableFrom(activityClass)) {
                    return "H5";
                }
            }
        }
        if (null != crnClasses) {
            for (Class cls : crnClasses) {
                if (null != cls && cls.isAssignableFrom(activityClass)) {
                    return "CRN";
                }
            }
        }
        return "Native";
    }

    public void onWatchReady() {
        // Do nothing
    }

    /**
     * Keeps the first 10 chars; shorter or null input is returned unchanged.
     */
    public String abbreviateText(String text) {
        if (null != text && text.length() > 10) {
            text = text.substring(0, 10);
        }
        return text;
    }

    public boolean containsIgnoredKeyword(String url) {
        if (url == null) {
            return false;
        }

        for (String keyword :
                ignoredKeywords) {
            if (keyword != null && url.contains(keyword)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Holds the activity weakly, so nothing is reported if it was collected before the timeout
     * fires; otherwise the window's views are labelled and the watch ends as a timeout.
     */
    private static class TimeoutCheck implements Runnable {
        private final WeakReference<Activity> activityRef;
        private UIWatchExecutor executor;

        public TimeoutCheck(Activity activity, UIWatchExecutor executor) {
            this.activityRef = new WeakReference<>(activity);
            this.executor = executor;
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity != null) {
                Watch.getInstance().onWatchTimeout(activity.hashCode(), UIWatchExecutor.detectPageType(activity.getWindow().getDecorView()));
            }
        }
    }
}
