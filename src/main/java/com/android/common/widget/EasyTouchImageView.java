/*
 * Shows an image in its own floating window that the user can drag, and that still acts as a click
 * target when a touch does not turn into a drag. createView builds the view, fills
 * windowManagerParams and adds it to the WindowManager. onTouchEvent then moves the window on each
 * move event through updateWindowPosition, and on release either snaps it to an edge with
 * snapToEdge or keeps the last position. Both paths take the latest raw touch point minus the
 * offset of the finger inside the view, and keep the result within the margins in
 * mTouchBlankSpace.
 */
package com.android.common.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 用于设置屏幕悬浮按钮
 * <p>
 * 使用方式:
 * <p>
 * 1.创建显示对象并添加到windowManager中
 * EasyTouchImageView mView = EasyTouchImageView.createView(context,listener,resId);
 * </p>
 * 2.将mView从windowManager中删除
 * mView.removeViewFromWindowManager(mView);
 * </p>
 */
public class EasyTouchImageView extends AppCompatImageView {

    /**
     * Offset of the finger inside the view at ACTION_DOWN; subtracting it keeps the same point of
     * the image under the finger while dragging. Reset to 0 on release.
     */
    private float downX;// 按下位置在图标内部的坐标
    private float downY;// 按下位置在图标内部的坐标
    private float rawX;//拖动位置在屏幕的坐标
    private float rawY;//拖动位置在屏幕的坐标
    private WindowManager windowManager;
    /**
     * When true, release snaps the window to an edge; when false it stays where it was dropped.
     */
    public boolean isRectification = true;//是否自动校正位置
    public WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams();//window的参数
    private int statusBarHeight;
    private DisplayMetrics displayMetrics;
    /**
     * Set on the first move more than 5 pixels from the down point, and stays set until the next
     * ACTION_DOWN.
     */
    private boolean isDragging = false;//是否正在拖动
    /**
     * Per-side margins in pixels. The field is public and may be set to null, which every reader
     * checks.
     */
    public TouchBlankSpace mTouchBlankSpace = new TouchBlankSpace();
    private float startRawX;
    private float startRawY;

    public EasyTouchImageView(Context context) {
        super(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect frame = new Rect();
        // The top of the visible display frame is read on every event and subtracted from the raw
        // y, so rawY is measured from below that top inset.
        getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;//获取手机系统状态栏/通知栏高度
        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;//是去除系统状态栏高度后的X/Y
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                downX = event.getX();
                downY = event.getY();
                startRawX = rawX;
                startRawY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at raw (300, 400) and a move to (304, 407) gives dy 7 > 5, so
                // dragging starts; later small moves do not clear it.
                if (isDragging || Math.abs(rawX - startRawX) > 5 || Math.abs(rawY - startRawY) > 5) {
                    isDragging = true;
                } else {
                    isDragging = false;
                }
                // The window follows the finger on every move, including moves still under the
                // threshold.
                updateWindowPosition();
                break;
            case MotionEvent.ACTION_UP:
                if (isRectification) {
                    snapToEdge();
                } else {
                    updateWindowPosition();
                }
                downX = 0;
                downY = 0;
                break;
        }
        // While dragging, the event is kept from the superclass, so the release that ends a drag
        // produces no click; short taps still reach the OnClickListener.
        if (isDragging) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }

    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void removeViewFromWindowManager(View view) {
        if (windowManager == null) {
            return;
        }
        windowManager.removeView(view);
    }


    /**
     * 更新view在window中位置
     */
    private void updateWindowPosition() {
        // Example: screen width 1080, rightDistance 20 and view width 100 cap x at 960. A side
        // whose distance is 0 or less is not limited at all.
        float x = rawX - downX;
        float y = rawY - downY;
        if (mTouchBlankSpace != null && mTouchBlankSpace.leftDistance > 0
                && x < mTouchBlankSpace.leftDistance) {
            x = mTouchBlankSpace.leftDistance;
        }

        if (mTouchBlankSpace != null && mTouchBlankSpace.topDistance > 0
                && y < mTouchBlankSpace.topDistance) {
            y = mTouchBlankSpace.topDistance;
        }

        if (mTouchBlankSpace != null && mTouchBlankSpace.rightDistance > 0) {
            // Display metrics are fetched only when a right or bottom limit is set.
            initDisplayMetrics();
            if (x > (displayMetrics.widthPixels - mTouchBlankSpace.rightDistance - getWidth())) {
                x = displayMetrics.widthPixels - mTouchBlankSpace.rightDistance - getWidth();
            }
        }
        if (mTouchBlankSpace != null && mTouchBlankSpace.bottomDistance > 0) {
            initDisplayMetrics();
            if (y > (displayMetrics.heightPixels - mTouchBlankSpace.bottomDistance - getHeight())) {
                y = displayMetrics.heightPixels - mTouchBlankSpace.bottomDistance - getHeight();
            }
        }

        windowManagerParams.x = (int) x;
        windowManagerParams.y = (int) y;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * Fills displayMetrics on first use and reuses it afterwards.
     */
    private void initDisplayMetrics() {
        if (displayMetrics != null) {
            return;
        }
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }

    /**
     * 显示的位置吸附到边角
     */
    private void snapToEdge() {
        float x = rawX - downX;
        float y = rawY - downY;
        initDisplayMetrics();
        int leftDistance = mTouchBlankSpace != null ? mTouchBlankSpace.leftDistance : 0;
        int topDistance = mTouchBlankSpace != null ? mTouchBlankSpace.topDistance : 0;
        int rightDistance = mTouchBlankSpace != null ? mTouchBlankSpace.rightDistance : 0;
        int bottomDistance = mTouchBlankSpace != null ? mTouchBlankSpace.bottomDistance : 0;

        // The checks run in order and the first match wins: within 50 px of the left margin, then
        // of the right, then near the top (60 px) or bottom (110 px). Otherwise x goes to the
        // nearer side. Example: width 1080, view 100, x 600 gives a midpoint of (1080 - 100) / 2 =
        // 490, so x becomes 980 - rightDistance.
        if (x <= leftDistance + 50) {
            x = leftDistance;
        } else if (x >= (displayMetrics.widthPixels - rightDistance - getWidth() - 50)) {
            x = displayMetrics.widthPixels - rightDistance - getWidth();
        } else if (y <= statusBarHeight + topDistance + 60) {
            y = topDistance;
        } else if (y >= (displayMetrics.heightPixels - statusBarHeight - bottomDistance - getHeight() - 110)) {
            y = displayMetrics.heightPixels - bottomDistance - getHeight();
        } else {
            if (x <= ((displayMetrics.widthPixels - getWidth()) / 2)) {
                x = leftDistance;
            } else {
                x = displayMetrics.widthPixels - rightDistance - getWidth();
            }
        }

        // Whichever branch ran, y never ends above topDistance.
        if (y < topDistance) {
            y = topDistance;
        }

        windowManagerParams.x = (int) x;
        windowManagerParams.y = (int) y;
        windowManager.updateViewLayout(this, windowManagerParams);
    }

    /**
     * 创建悬浮窗口
     */
    public static EasyTouchImageView createView(Context context, OnClickListener clickListener, int resId) {
        EasyTouchImageView view = new EasyTouchImageView(context);//创建
        view.setOnClickListener(clickListener);//设置点击事件
        view.setImageResource(resId);//图标
        view.windowManagerParams.format = PixelFormat.RGBA_8888;//图片格式
        // The window never takes key focus, and touches outside its bounds pass to the windows
        // behind it.
        view.windowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        view.windowManagerParams.gravity = Gravity.LEFT | Gravity.TOP;//设置从左上角开始
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(dm);
        }
        // Starts at x equal to the screen width and one third of the way down the screen.
        view.windowManagerParams.x = dm.widthPixels;
        view.windowManagerParams.y = dm.heightPixels / 3;
        view.windowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;//宽度自适应
        view.windowManagerParams.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        view.windowManager.addView(view, view.windowManagerParams);
        return view;
    }

    /**
     * 允许移动的边界空间
     */
    public class TouchBlankSpace {
        public int leftDistance = 0;
        public int topDistance = 0;
        public int rightDistance = 0;
        public int bottomDistance = 0;
    }
}
