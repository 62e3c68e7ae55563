/*
 * Shows a draggable floating icon in an overlay window; tapping it toggles the Shark editor's
 * debug mode. attach inflates the layout, places it near the bottom-right and adds it through the
 * application's WindowManager. Touches on the icon reach onTouch, which feeds a gesture detector:
 * a scroll drags the window, and a single tap toggles the mode and notifies the listener. On
 * finger lift onTouch animates the window to the nearer side, then schedules a delayed slide in
 * hideToEdge. A single shared instance holds layoutParams, the current animator and the screen
 * bounds. dragTo, snapToEdge and the animation callbacks all rewrite the same layoutParams.x and
 * y, and all of them need attach to have run first.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

import com.ctrip.ibu.localization.android.R;

public class SharkEditFloatingWindow implements View.OnTouchListener {

    //debug状态切换
    private ImageView iconView;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * Only the most recent snap or hide animation is kept; cancelling it stops the pending motion.
     */
    private ValueAnimator animator;
    private FrameLayout editView;
    /**
     * The 50 is replaced by the icon's measured width in attach; hideToEdge measures the hidden
     * part against it.
     */
    private int iconWidth = 50;

    /**
     * Half the screen width. half_x * 2 is used as the full width, so an odd width of 1081 becomes
     * 1080.
     */
    private int half_x;
    private int minY;
    private int maxY;

    private final long snapDuration = 300;
    private final long hideDelay = 2000;
    private final long slideDuration = 300;

    private GestureDetectorCompat gestureDetector;

    /**
     * Created eagerly; its state outlives any one activity, so attach skips work while a view is
     * still attached.
     */
    private static SharkEditFloatingWindow INSTANCE = new SharkEditFloatingWindow();

    public static SharkEditFloatingWindow getInstance() {
        return INSTANCE;
    }

    private SharkEditFloatingWindow() {
    }

    /**
     * Does nothing when already attached or when the overlay permission check fails.
     */
    public void attach(final Activity activity) {
        if (isAttached() || !canDrawOverlays(activity)) {
            return;
        }

        WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        half_x = size.x / 2;
        minY = 0;
        maxY = size.y;

        layoutParams = new WindowManager.LayoutParams();
        // The application context's WindowManager, like the inflater below, keeps this long-lived
        // singleton from referencing the passed activity.
        windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Window type depends on API level: O and later use TYPE_APPLICATION_OVERLAY, N_MR1 uses
        // TYPE_PHONE, and N and earlier use TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so input still goes to the app below. FLAG_LAYOUT_NO_LIMITS lets x go
        // negative or past the edge for the hide slide.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        editView = (FrameLayout) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.localization_floatingview_sharkedit, null);
        if (editView.getParent() != null) {
            windowManager.removeView(editView);
        }

        iconView = editView.findViewById(R.id.iv_shark_edit);
        // measure(0, 0) passes UNSPECIFIED specs, giving the icon's natural size before it is in
        // any window.
        iconView.measure(0, 0);
        iconWidth = iconView.getMeasuredWidth();
        // Example: a 1080x1920 screen with a 150 px icon at density 3 gives x = 930 and y = 1920 -
        // 225 = 1695.
        layoutParams.x = half_x * 2 - iconWidth;
        layoutParams.y = size.y - dpToPx(activity, 75);

        gestureDetector = new GestureDetectorCompat(activity.getApplicationContext(), new GestureListener());
        iconView.setOnTouchListener(this);
        // Clickable so the view's own onTouchEvent consumes ACTION_DOWN when onTouch returns false
        // for it; this keeps the rest of the gesture arriving here.
        iconView.setClickable(true);
        windowManager.addView(editView, layoutParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The snap starts on every lift, taps included, before the detector sees the event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            snapToEdge(layoutParams.x);
        }

        return gestureDetector.onTouchEvent(event);
    }

    private void dragTo(int rawX, int rawY) {
        if (animator != null) {
            animator.cancel();
        }
        // Drags are ignored when the icon centre would leave the screen vertically. Example: with
        // a 150 px icon and maxY 1920, only rawY 75 to 1845 is accepted.
        if (rawY < minY + iconView.getMeasuredHeight() / 2 || rawY > maxY - iconView.getMeasuredHeight() / 2) {
            return;
        }

        // Centres the icon under the finger using screen coordinates.
        layoutParams.x = rawX - iconView.getMeasuredWidth() / 2;
        layoutParams.y = rawY - iconView.getMeasuredHeight() / 2 - minY;
        // The update is posted and re-checks the parent, because detach may remove the view before
        // the runnable runs.
        iconView.post(new Runnable() {
            @Override
            public void run() {
                if (editView.getParent() != null) {
                    windowManager.updateViewLayout(editView, layoutParams);
                }
            }
        });
    }

    /**
     * 贴边
     */
    private void snapToEdge(int firstX) {
        if (animator != null) {
            // Listeners are removed first because cancel also fires onAnimationEnd, which would
            // otherwise start a hide slide for the abandoned animation.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Example: half_x 540 sends x = 300 to 0, and x = 700 to 1080 minus the icon width.
        if (firstX < half_x) {
            animateTo(firstX, 0);
        } else {
            animateTo(firstX, half_x * 2 - iconView.getMeasuredWidth());
        }
    }

    /**
     * 执行动画
     */
    private void animateTo(int firstX, int finalX) {
        animator = ObjectAnimator.ofInt(new int[]{firstX, finalX});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (Integer) animation.getAnimatedValue();
                if (editView.getParent() != null) {
                    windowManager.updateViewLayout(editView, layoutParams);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (layoutParams.x < half_x) {
                    hideToEdge(-1);
                } else {
                    hideToEdge(1);
                }
            }
        });
        animator.setDuration(snapDuration).start();
    }

    /**
     * 贴边后自动隐藏
     */
    private void hideToEdge(int direction) {
        // The difference between the icon's current measured width and the width recorded at
        // attach.
        int hiddenWidth = iconView.getMeasuredWidth() - iconWidth;
        if (direction < 0) {
            // Left side: slides from 0 to -hiddenWidth.
            animator = ObjectAnimator.ofInt(new int[]{0, -hiddenWidth});
        } else {
            // Right side: slides from the right-aligned edge of the whole view to the position
            // that leaves iconWidth on screen.
            animator = ObjectAnimator.ofInt(new int[]{half_x * 2 - editView.getMeasuredWidth(),
                    half_x * 2 - iconWidth});
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.x = (Integer) animation.getAnimatedValue();
                if (editView.getParent() != null) {
                    windowManager.updateViewLayout(editView, layoutParams);
                }
            }
        });
        // Waits 2000 ms first; a drag or a new snap during the delay cancels the slide.
        animator.setStartDelay(hideDelay);
        animator.setDuration(slideDuration).start();
    }

    /**
     * Only changes visibility; the window stays added, so isAttached stays true.
     */
    public void hide() {
        if (editView == null) {
            return;
        }
        editView.setVisibility(View.GONE);
    }

    /**
     * Showing the icon also enables the editor.
     */
    public void show() {
        if (editView == null) {
            return;
        }
        editView.setVisibility(View.VISIBLE);
        SharkEditor.INSTANCE.setEnabled(true);
    }

    /**
     * True before attach as well, since editView is still null then.
     */
    public boolean isHidden() {
        return editView == null || editView.getVisibility() == View.GONE;
    }

    /**
     * Leaves editView and windowManager set; isAttached becomes false, so a later attach inflates
     * a fresh view.
     */
    public void detach() {
        if (editView != null && windowManager != null) {
            if (editView.getParent() != null) {
                windowManager.removeView(editView);
            }
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning false here makes the detector report ACTION_DOWN as unhandled.
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Toggles the mode, then sets the red icon when debug mode is on and the plain icon
            // when it is off.
            SharkEditor.INSTANCE.setDebugMode(!SharkEditor.INSTANCE.isDebugMode());
            if (SharkEditor.INSTANCE.isDebugMode()) {
                iconView.setImageResource(R.drawable.localization_shark_red);
            } else {
                iconView.setImageResource(R.drawable.localization_shark);
            }
            if (tapListener != null) {
                tapListener.onEditModeChanged(SharkEditor.INSTANCE.isDebugMode());
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Raw coordinates keep the drag in screen space while the window itself moves.
            dragTo((int) e2.getRawX(), (int) e2.getRawY());
            return true;
        }
    }

    /**
     * 判断是否能够绘制悬浮框
     */
    public static boolean canDrawOverlays(final Activity activity) {
        // N and earlier need no check. O uses the app-op check, and N_MR1 and O_MR1 onward use
        // Settings.canDrawOverlays.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            return true;
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return checkOverlayOp(activity);
        }

        return Settings.canDrawOverlays(activity);
    }

    private static boolean checkOverlayOp(final Activity activity) {
        AppOpsManager manager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // 0 is AppOpsManager.MODE_ALLOWED.
        return manager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName()) == 0;
    }

    private static int pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * Rounds to the nearest pixel, e.g. 75 dp at density 2.75 gives 206.75 + 0.5, truncated to
     * 207.
     */
    private static int dpToPx(Context context, final float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public boolean isAttached() {
        return editView != null && editView.getParent() != null;
    }

    public interface OnSharkEditorSingleTapListener {
        void onEditModeChanged(boolean isDebugMode);
    }

    /**
     * Holds one listener; setting another replaces it, and null means taps only toggle the mode.
     */
    private OnSharkEditorSingleTapListener tapListener;

    public void setOnSingleTapListener(OnSharkEditorSingleTapListener listener) {
        this.tapListener = listener;
    }
}
