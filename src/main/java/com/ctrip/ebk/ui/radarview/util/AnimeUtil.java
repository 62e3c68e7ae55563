/*
 * Drives value animations for a RadarView, keeping at most one ValueAnimator per RadarData in a
 * map and holding the view only through a weak reference. A zoom scales each entry of the data's
 * own value list in place, from zero up to its starting value, and redraws the view on every
 * frame. Each animator removes its own map entry when it ends, so the isAnimating queries report
 * true only between start and end.
 */
package com.ctrip.ebk.ui.radarview.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.ctrip.ebk.ui.radarview.RadarData;
import com.ctrip.ebk.ui.radarview.RadarView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AnimeUtil {

    /**
     * Weak, so a running animator does not keep the view alive; once the view is cleared, the next
     * frame ends the animation.
     */
    private WeakReference<RadarView> viewRef;

    private HashMap<RadarData, ValueAnimator> animators;

    public AnimeUtil(RadarView view) {
        viewRef = new WeakReference<>(view);
        animators = new HashMap<>();
    }

    public void animate(AnimeType type, int time, RadarData data) {
        switch (type) {
            case ZOOM:
                startZoomAnimation(time, data);
            case ROTATE: {

                break;
            }
        }
    }

    public boolean isAnyAnimating() {
        for (ValueAnimator animator : animators.values()) {
            boolean started = animator.isStarted();
            if (started) {
                return true;
            }
        }
        return false;
    }

    public boolean isAnimating(RadarData data) {
        ValueAnimator animator = animators.get(data);
        return animator != null && animator.isStarted();
    }

    private void startZoomAnimation(int time, RadarData data) {
        int length = 1;
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, length);
        // The earlier animator is ended before the copy is taken because end() jumps it to
        // fraction 1, which restores the full values, so the copy holds full values rather than a
        // partly scaled list.
        ValueAnimator previous = animators.get(data);
        if (previous != null) {
            previous.end();
        }
        final List<Float> values = data.getValues();
        final List<Float> valuesCopy = new ArrayList<>(values);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                RadarView radarView = viewRef.get();
                if (radarView == null) {
                    valueAnimator.end();
                    return;
                }
                // Each frame sets entry i to its copied value times the fraction, e.g. a copy of 8
                // at fraction 0.5 gives 4; the caller's list is changed in place, not replaced.
                float value = Float.parseFloat(animation.getAnimatedValue().toString());
                for (int i = 0; i < values.size(); i++) {
                    values.set(i, valuesCopy.get(i) * value);
                }
                radarView.invalidate();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animators.remove(data);
            }
        });
        valueAnimator.setDuration(time).start();
        // A second call for the same data ends the earlier animator first, then replaces the map
        // entry.
        animators.put(data, valueAnimator);
    }

    public enum AnimeType {
        ZOOM, ROTATE
    }

}
