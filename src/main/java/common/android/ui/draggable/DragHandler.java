/*
 * Turns vertical touch movement into a pull offset for a container view and animates that offset
 * back afterwards. For each event, trackTouch must run first, then handleDrag, then onTouchEnded.
 * trackTouch records the position and classifies the movement, handleDrag adds a damped share of
 * the vertical movement to offset and scrolls the container by its negative, and onTouchEnded
 * makes the event's position the next start point. On release the offset animates to
 * waitingDistance or 0, and after waitingTime a reset animation returns it to 0, with a listener
 * told of each stage.
 */
package common.android.ui.draggable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * <pre>
 *手势拖动功能的核心逻辑
 * </pre>
 */
public class DragHandler {

    /**
     * Values returned by getDirection; NONE is set when horizontal and vertical movement are
     * equal, as on ACTION_DOWN where both are zero.
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_DOWN = 3;
    public static final int DIRECTION_LEFT = 4;

    /**
     * Reference point for movement, set on ACTION_DOWN and overwritten in onTouchEnded, so deltas
     * normally cover only the movement since the previous event.
     */
    private float startX;
    private float startY;
    private float currentX;
    private float currentY;
    private int direction = DIRECTION_NONE;

    /**
     * Pixels of vertical movement needed before UP or DOWN is set; smaller vertical moves keep the
     * previous direction.
     */
    private static final int DRAG_THRESHOLD = 10;

    /**
     * 释放时间
     */
    private int waitingTime = 0;

    /**
     * Milliseconds for both the release and reset animations.
     */
    private final int animDuration = 500;
    private OnPullStateListener listener;

    /**
     * 感应拖动的距离
     */
    private int effectDistance;
    /**
     * 释放后到效果的距离
     */
    private int waitingDistance;

    /**
     * Current pull distance in pixels; the container is scrolled to -offset, so a positive value
     * moves its children down.
     */
    private int offset;

    /**
     * Both flags are cleared on ACTION_DOWN, so onPullStarted fires once per gesture.
     */
    private boolean reachedEffect = false;
    private boolean pullStarted = false;

    private ValueAnimator releaseAnimator;
    private ValueAnimator resetAnimator;
    private Interpolator releaseInterpolator = new DecelerateInterpolator();
    private Interpolator resetInterpolator;
    private Interpolator mappingInterpolator;

    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            resetOffset();
        }
    };

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object.
     */
    private Handler handler = new Handler();
    private ViewGroup container;

    /**
     * While true, resetOffset does nothing, so a reset never fights a finger that is down.
     */
    private boolean touching;

    public DragHandler() {
        resetInterpolator = new DecelerateInterpolator();
        mappingInterpolator = new DecelerateInterpolator();
    }

    public DragHandler setEffectDistance(int effectDistance) {
        this.effectDistance = effectDistance;
        return this;
    }

    public DragHandler setWaitingDistance(int waitingDistance) {
        this.waitingDistance = waitingDistance;
        return this;
    }

    public DragHandler setWaitingTime(int waitingTime) {
        this.waitingTime = waitingTime;
        return this;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public static DragHandler create() {
        return new DragHandler();
    }

    public int getDeltaY() {
        return (int) (currentY - startY);
    }

    /**
     * Direction compares squared movement: 3 px right and 12 px down gives 9 < 144, and 12 > 10,
     * so DOWN. 3 right and 6 down gives 9 < 36 but 6 ≤ 10, so the direction stays as it was.
     */
    public void trackTouch(MotionEvent ev) {
        currentX = ev.getX();
        currentY = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startX = currentX;
            startY = currentY;
            reachedEffect = false;
            pullStarted = false;
            touching = true;
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            touching = false;
        }

        final float diffX = squaredDiff(currentX, startX);
        final float diffY = squaredDiff(currentY, startY);
        if (diffX > diffY) {
            if (currentX > startX) {
                direction = DIRECTION_RIGHT;
            } else {
                direction = DIRECTION_LEFT;
            }
        } else if (diffX < diffY) {
            if (currentY - startY > DRAG_THRESHOLD) {
                direction = DIRECTION_DOWN;
            } else if (startY - currentY > DRAG_THRESHOLD) {
                direction = DIRECTION_UP;
            }
        } else {
            direction = DIRECTION_NONE;
        }
    }

    /**
     * Makes this event's position the start for the next one, so getDeltaY measures movement per
     * event.
     */
    public void onTouchEnded(MotionEvent ev) {
        startX = ev.getX();
        startY = ev.getY();

        final int action = ev.getActionMasked();
        // On up or cancel, the offset starts returning to 0 unless a reset or release animation is
        // already running.
        if ((action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP)
                && (resetAnimator == null || !resetAnimator.isRunning())
                && (releaseAnimator == null || !releaseAnimator.isRunning())) {
            resetOffset();
        }
    }

    public int getDirection() {
        return direction;
    }

    private void updateOffset(int oldOffset, int newOffset) {
        offset = newOffset;
        if (listener != null) {
            listener.onPullOffsetChanged(oldOffset, offset);
        }
    }

    /**
     * Always returns true. The result is clamped at 0 unless a subclass allows overscroll, so
     * dragging up can close the pull but not push content above its rest position.
     */
    public boolean handleDrag(MotionEvent ev) {
        final float delta = getDeltaY();
        log("onTouchEvent:delta:" + delta);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Finger touched the screen, cancel the release animation
            cancelReleaseAnimation();
        }

        if (!pullStarted) {
            pullStarted = true;
            // The new drag takes the offset over from a running reset animation
            cancelAnimator(resetAnimator);
            if (listener != null) {
                listener.onPullStarted(offset);
            }
        }

        final float mappedValue = getMappedDistance(delta);

        final int oldOffset = offset;
        int newOffset = (int) (offset + mappedValue);
        if (newOffset <= 0 && !canOverscroll(ev))
            newOffset = 0;

        updateOffset(oldOffset, newOffset);


        // Fires on every call below effectDistance and once on crossing it: with effectDistance
        // 100, offsets 50, 120, 130, 90 report false, true, nothing, false.
        boolean thisReachedEffect = offset >= effectDistance;
        if (!reachedEffect || !thisReachedEffect) {
            reachedEffect = thisReachedEffect;

            if (listener != null) {
                listener.onPullStateChanged(reachedEffect, offset);
            }
        }

        container.setScrollY(-offset);
        log("scroll y:" + offset);

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            startReleaseAnimation();
        }
        return true;
    }

    /**
     * 启动松手后动画
     */
    private void startReleaseAnimation() {
        // A release at or past effectDistance settles at waitingDistance, otherwise at 0. With
        // effect 250 and waiting 150, offset 300 animates to 150 and offset 200 animates to 0. The
        // flag captured here is what onPullReleased reports.
        final float startOffset = offset;
        final boolean reachedEffect = startOffset >= effectDistance;
        log("onUpEvent: offset=" + startOffset + ",mEffectDistance =" + effectDistance + ",mWaitingDistance=" + waitingDistance);
        final int flipDistance = reachedEffect ? waitingDistance : 0;
        releaseAnimator = ValueAnimator.ofInt(offset, flipDistance);
        releaseAnimator.setDuration(animDuration);
        releaseAnimator.start();
        releaseAnimator.setInterpolator(releaseInterpolator);
        releaseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int oldOffset = offset;
                updateOffset(oldOffset, (Integer) animation.getAnimatedValue());
                container.setScrollY(-offset);

            }
        });
        // Queues the delayed reset only after the release finishes, so the offset rests at its
        // target for waitingTime.
        releaseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                scheduleReset();
                if (listener != null) {
                    listener.onPullReleased(reachedEffect, offset);
                }
            }
        });
    }

    public void setOnPullStateListener(OnPullStateListener onPullStateListener) {
        listener = onPullStateListener;
    }

    /**
     * Subclasses return true to let handleDrag keep offsets at or below 0.
     */
    protected boolean canOverscroll(MotionEvent event) {
        return false;
    }

    /**
     * A negative waitingTime leaves the offset where the release put it until resetOffset is
     * called directly.
     */
    private void scheduleReset() {
        if (waitingTime >= 0)
            handler.postDelayed(resetRunnable, waitingTime);
    }

    public void cancelScheduledReset() {
        handler.removeCallbacks(resetRunnable);
    }

    /**
     * 重置下拉间隔到最初位置
     */
    public void resetOffset() {
        // Drops any queued reset so it cannot start a second animation later.
        handler.removeCallbacks(resetRunnable);
        if (offset == 0 || touching)
            return;
        resetAnimator = ValueAnimator.ofInt(offset, 0);
        resetAnimator.setDuration(animDuration);
        resetAnimator.setInterpolator(resetInterpolator);
        resetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int oldOffset = offset;
                updateOffset(oldOffset, (Integer) animation.getAnimatedValue());
                container.setScrollY(-offset);
            }
        });
        resetAnimator.start();
    }

    private void cancelReleaseAnimation() {
        cancelAnimator(releaseAnimator);
    }

    /**
     * Listeners are removed before cancel because cancel also triggers onAnimationEnd, which would
     * otherwise schedule a reset and report a release.
     */
    private void cancelAnimator(ValueAnimator animator) {
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
        }
    }

    /**
     * Damps movement as the pull grows. Input falls from about 1 at offset 0 to 0 at three
     * quarters of the measured height, and the decelerate curve 1-(1-x)^2 turns it into a gain.
     * With height 1000 and offset 375, input is 0.5 and gain 0.75, so a 20 px move adds 15. At
     * offset 750 the gain is 0.
     */
    private int getMappedDistance(float delta) {
        int adjustedOffset = offset == 0 ? 1 : offset;
        float input = 1f - adjustedOffset / (container.getMeasuredHeight() * 0.75f);
        float ratio = mappingInterpolator.getInterpolation(input);
        int mappedValue = (int) (delta * ratio);
        log("getMappedDistance current:" + adjustedOffset + ",input:" + input + ",ratio:" + ratio + ",result:" + mappedValue);
        return mappedValue;
    }

    private float squaredDiff(float value1, float value2) {
        float diff = value1 - value2;
        return diff * diff;
    }

    private void log(Object msg) {
    }

    /**
     * Empty callbacks so a caller overrides only the ones it needs.
     */
    public static class OnPullStateListenerAdapter implements OnPullStateListener {

        @Override
        public void onPullStarted(int fromOffset) {
        }

        @Override
        public void onPullOffsetChanged(int oldFromOffset, int fromOffset) {
        }

        @Override
        public void onPullStateChanged(boolean thisReachedEffect, int fromOffset) {
        }

        @Override
        public void onPullReleased(boolean thisReachedEffect, int fromOffset) {
        }
    }

    /**
     * The int argument is offset at call time: before any change for onPullStarted, the new value
     * for the two change callbacks, and the animation's end value for onPullReleased.
     */
    public interface OnPullStateListener {
        /**
         * 开始拖动
         */
        void onPullStarted(int fromOffset);

        /**
         * 间隔改变
         */
        void onPullOffsetChanged(int oldFromOffset, int fromOffset);

        /**
         * 拖动状态改变
         */
        void onPullStateChanged(boolean thisReachedEffect, int fromOffset);

        /**
         * 释放
         */
        void onPullReleased(boolean thisReachedEffect, int fromOffset);
    }
}
