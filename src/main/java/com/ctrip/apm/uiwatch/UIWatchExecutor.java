/*
 * Decides, on background threads, whether an activity's window shows a rendered page by sampling
 * pixels of its drawing cache. submitWatch queues a RealWatch that polls the decor view every 100
 * ms, up to 147 times. In each poll the cache is enabled and read, then disabled, through
 * runnables posted with ThreadUtils while the worker waits on latches. Sixty sampled pixels must
 * pass three tests for the page to count as rendered, and that ends the watch through
 * Watch.finishWatch. detectPageType separately labels a view tree by its children's class names
 * for timeout reports.
 */
package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class UIWatchExecutor {
    /**
     * Watch arms each watch's timeout with this value. The polling loop sleeps 147 × 100 ms = 14.7
     * s in total, which fits just inside it, although each poll also spends time capturing and
     * sampling.
     */
    static final long watchTimeoutMillis = 15 * 1000;
    private static final String crnBlankPageName = "CRNBlankPage";
    // 轮询间隔时间，100ms
    private static final long pollIntervalMillis = 100;
    private static final long maxPollCount = 147;
    /**
     * sampleBitmapPixels splits this 2:1: 40 samples from the top half of the bitmap and 20 from
     * the bottom half, so the top is sampled twice as densely.
     */
    private static final int pixelSampleCount = 60;
    // 空白像素颜色值
    private static final int blankPixelColor = 0xffebebeb;
    ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "UIWatchExecutor uiwatchExecutor:" + UIWatchExecutor.this);
        }
    });

    void submitWatch(final Activity activity) {
        executor.submit(new RealWatch(activity));
    }

    /**
     * 判断指定视图是否已完成渲染
     *
     * @param entry 渲染数据上下文实体
     * @param view  目标视图
     * @return 渲染完成 true
     */
    private static boolean isPageRendered(final WatchEntry entry, final View view) {
        try {
            // The cache is read through ThreadUtils.post while this pool thread blocks on the
            // latch. The holder carries the bitmap back across threads, and a capture that throws
            // leaves it null, which makes the check below return false.
            CountDownLatch drawCacheHolderCountLatch = new CountDownLatch(1);
            final DrawCacheHolder drawCacheHolder = new DrawCacheHolder();
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        view.setDrawingCacheEnabled(true);
                        drawCacheHolder.bitmap = view.getDrawingCache();
                    } catch (Exception e) {
                        drawCacheHolder.bitmap = null;
                    }
                    drawCacheHolderCountLatch.countDown();
                }
            });

            drawCacheHolderCountLatch.await();

            Bitmap drawCache = drawCacheHolder.bitmap;

            if (drawCache == null || drawCache.isRecycled()) {
                return false;
            }

            boolean isViewRendered = false;

            try {
                entry.isBackground();
                // All three tests must pass. With 60 samples that means at most 23 pixels of the
                // blank colour, no colour on 42 or more samples, and at least 4 distinct colours.
                // Any exception leaves the result false.
                int[] sampledPixels = sampleBitmapPixels(drawCache);
                isViewRendered = hasFewBlankPixels(sampledPixels) &&
                        hasLowColorRepetition(sampledPixels) &&
                        hasEnoughDistinctColors(sampledPixels);
            } catch (Exception e) {
                // 采样异常视为未渲染
            }

            entry.checkTimes++;

            final CountDownLatch clearCacheLatch = new CountDownLatch(1);
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        view.setDrawingCacheEnabled(false);
                    } catch (Exception e) {
                        drawCacheHolder.bitmap = null;
                    }
                    clearCacheLatch.countDown();
                }
            });
            // 等待主线程清除绘制缓存
            clearCacheLatch.await();
            return isViewRendered;
        } catch (Exception e) {
            // ThreadUtils.post 等任何可能发生的异常
            return false;
        }
    }

    /**
     * Lets the posted capture runnable hand the bitmap to the waiting pool thread; the latch's
     * countDown/await pair orders the write before the read.
     */
    public static class DrawCacheHolder {
        Bitmap bitmap;
    }

    /**
     * 采样Bitmap像素：在图像上半部分从随机起点按等间距采样40个点，
     * 再在下半部分以相同的随机偏移按等间距采样20个点
     *
     * @param bitmap 待采样图像
     * @return sampledColors
     */
    private static int[] sampleBitmapPixels(Bitmap bitmap) {
        // Indices are linear, row-major positions. For 1080×1920 (2,073,600 pixels, half
        // 1,036,800), pass1Step = 1,036,800/40 = 25,920 and pass2Step = 1,036,800/20 = 51,840, and
        // the random start lies in [0, 25,920). The first pass reads start + 0…39 × 25,920, all in
        // the top half. The second reads start + 1,036,800 + 0…19 × 51,840, which stays below
        // 2,073,600.
        int[] pixels = new int[pixelSampleCount];
        int bitmapWidth = bitmap.getWidth();
        int bitmapPixelSize = bitmapWidth * bitmap.getHeight();
        int pass1Step = (bitmapPixelSize / 2) / (pixelSampleCount / 3 * 2);
        int pass2Step = (bitmapPixelSize / 2) / (pixelSampleCount / 3);
        int pass0Index = (int) (0 + 0.5 * pass2Step * Math.random());

        for (int cycle = 0; cycle < pixelSampleCount / 3 * 2; cycle++) {
            int index0 = pass0Index + cycle * pass1Step;
            // The variable named y holds the column and x the row, and getPixel takes (column,
            // row), so the call is consistent. Example: index 25,920 in a 1080-wide bitmap gives
            // column 0, row 24.
            int y = index0 % bitmapWidth;
            int x = index0 / bitmapWidth;
            pixels[cycle] = bitmap.getPixel(y, x);
        }

        for (int cycle = 0; cycle < pixelSampleCount / 3; cycle++) {
            int index1 = pass0Index + (bitmapPixelSize / 2) + cycle * pass2Step;
            int y = index1 % bitmapWidth;
            int x = index1 / bitmapWidth;
            pixels[(pixelSampleCount / 3 * 2) + cycle] = bitmap.getPixel(y, x);
        }
        return pixels;
    }


    /**
     * @param pixels 颜色采样值数组
     * @return 存在较少空白色（0xFFEBEBEB）点 true,否则false
     */
    private static boolean hasFewBlankPixels(int[] pixels) {
        int sampleBlankPixelCount = 0;
        for (int i = 0, size = pixels.length; i < size; i++) {
            if (pixels[i] == blankPixelColor)//使用==对比基础类型的值区别于String
                sampleBlankPixelCount++;
        }
        // 空白色采样点少于40%为非空白页面
        return sampleBlankPixelCount < (0.40 * pixels.length);
    }

    /**
     * @param pixels 颜色采样值数组
     * @return 出现次数最多的颜色少于70% true,否则false
     */
    private static boolean hasLowColorRepetition(int[] pixels) {
        // SparseIntArray.get returns 0 for an unseen colour, so a first occurrence counts 1. With
        // 60 samples, the test fails once one colour reaches 42 (0.70 × 60).
        SparseIntArray colors = new SparseIntArray();
        int maxRepeatCount = 0;
        for (int pixel : pixels) {
            int repeatCount = colors.get(pixel) + 1;
            colors.put(pixel, repeatCount);
            if (repeatCount > maxRepeatCount) {
                maxRepeatCount = repeatCount;
            }
        }
        return maxRepeatCount < (0.70 * pixels.length);
    }

    /**
     * @param pixels 颜色采样值数组
     * @return 存在足够多不同颜色的像素点 true,否则false
     */
    private static boolean hasEnoughDistinctColors(int[] pixels) {
        if (pixels == null) {
            return false;
        }
        Set<Integer> distinctColors = new HashSet();
        for (int pixel : pixels) {
            distinctColors.add(pixel);
        }
        if (Watch.debugEnabled) {
            Log.d("UIWatchDebug", "====共" + distinctColors.size() + "个像素值");
        }
        return distinctColors.size() > 3;
    }

    // 加载中页面
    private static final String loadingPageName = "LoadingPage";
  // 错误码页面
    private static final String errorCodePageName = "ErrorCodePage";

    /**
     * Walks children in index order and stops at the first decisive child. A class name containing
     * loadingview or loadinglayout (any case) gives LoadingPage, and one containing crn gives
     * CRNBlankPage. The first other ViewGroup child is descended into and its result returned even
     * when empty, so later siblings are never examined.
     */
    static String detectPageType(View view) {
        if (view != null && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                if (childView == null) {
                    continue;
                }
                if(childView.getClass().getName().toLowerCase().contains("loadingview") || childView.getClass().getName().toLowerCase().contains("loadinglayout")) {
                    return loadingPageName;
                } else if (childView.getClass().getName().toLowerCase().contains("crn")) {
                    return crnBlankPageName;
                } else if (childView instanceof ViewGroup){
                    return detectPageType(childView);
                }
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * Exits at once unless an entry is already registered for the activity's hash. After 147
     * unrendered polls it returns without finishing, leaving the watch open.
     */
    private static class RealWatch implements Runnable {
        private final WeakReference<Activity> activityRef;

        public RealWatch(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            Activity activity = activityRef.get();
            if (activity != null) {
                int currentActivityHashCode = activity.hashCode();
                WatchEntry entry = Watch.getInstance().getEntry(currentActivityHashCode);
                if (entry == null) {
                    return;
                }
                long checkCount = 0;
                boolean isPageRendered = false;
                while (checkCount++ < maxPollCount) {
                    try {
                        Thread.sleep(pollIntervalMillis);
                        isPageRendered = isPageRendered(entry, activity.getWindow().getDecorView());
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        isPageRendered = false;
                    }
                    // Checked after every poll, so a watch finished elsewhere (timeout, load
                    // failure, leaving the page) stops this thread within one interval.
                    if (!entry.isActive()) {
                        return;
                    }
                    if (isPageRendered) {
                        Watch.getInstance().finishWatch(currentActivityHashCode);
                        return;
                    }
                }
            }
        }
    }
}
