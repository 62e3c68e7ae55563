/*
 * Adds zooming and dragging to an ImageView by drawing it through a matrix. A base matrix fits the
 * drawable centred in the padded view, and a second matrix holds the user's zoom and pan. Each
 * touch goes to a scale detector and a gesture detector. Their callbacks change only the second
 * matrix and then call checkAndDisplay, which pulls the image back to the edges or centres it and
 * pushes the combined matrix to the view. update() must run again whenever the drawable or the
 * view size changes, and it drops any zoom.
 */
package com.android.common.uk.co.senab.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放、拖动、双击放大/还原、单击与长按。
 * 图片先按 FIT_CENTER 放入（update() 时重算），缩放范围 1 到 MAX_SCALE 倍。
 * 单击落在图片上回调 OnPhotoTapListener（坐标为图片内的比例 0..1），落在图片外回调 OnViewTapListener（View 坐标）。
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    /**
     * Scales here are relative to the fitted size, so 1 is the fitted image and 3 is three times
     * that.
     */
    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the fitted matrix. It is reset by update() and when
     * zooming is turned off.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused for every combined matrix, so the matrix returned by getDrawMatrix changes on the
     * next call.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused buffer that getDisplayRect fills and returns, so callers must read it before the next
     * call.
     */
    private final RectF displayRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;
    private boolean zoomable = true;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = getScale();
                float factor = detector.getScaleFactor();
                // The new scale is clamped to 1..MAX_SCALE. For example, at scale 2.5 with a pinch
                // factor of 1.5 the target is 3.75, clamped to 3, so the step applied around the
                // focus point is 3 / 2.5 = 1.2.
                float target = Math.max(1f, Math.min(MAX_SCALE, current * factor));
                suppMatrix.postScale(target / current, target / current, detector.getFocusX(), detector.getFocusY());
                checkAndDisplay();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Dragging is refused at the fitted size. Returning false leaves the scroll
                // unconsumed.
                if (!zoomable || getScale() <= 1f) return false;
                suppMatrix.postTranslate(-distanceX, -distanceY);
                checkAndDisplay();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!zoomable) return false;
                // Toggles between the two sizes: any zoom above 1 returns to 1, otherwise the
                // image goes to 2 around the tapped point.
                float target = getScale() > 1f ? 1f : DOUBLE_TAP_SCALE;
                float current = getScale();
                suppMatrix.postScale(target / current, target / current, e.getX(), e.getY());
                checkAndDisplay();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // The photo listener is used only when the tap hits the image and that listener is
                // set; otherwise the call falls through to the view listener.
                if (rect != null && rect.contains(e.getX(), e.getY())) {
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                        return true;
                    }
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(PhotoViewAttacher.this.imageView, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) longClickListener.onLongClick(PhotoViewAttacher.this.imageView);
            }
        });
        // The view may not be measured yet at construction time; update() then posts a retry.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * 是否允许缩放和拖动；关闭时还原为初始大小
     */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) suppMatrix.reset();
        update();
    }

    /**
     * 图片或 View 尺寸变化后调用：按 FIT_CENTER 重算初始位置，并还原缩放
     */
    public void update() {
        suppMatrix.reset();
        Drawable d = imageView.getDrawable();
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // The fit is computed only when the drawable and the padded view both have positive sizes;
        // otherwise the base matrix stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        } else if (viewWidth <= 0 || viewHeight <= 0) {
            // Retries once after the view has been laid out, and only if it then has a width.
            imageView.post(() -> {
                if (imageView.getWidth() > 0) update();
            });
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies the user matrix after the fit, so zoom and pan work in view
        // coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads only the X scale entry, which matches the zoom because this class applies uniform
        // scales and translations only.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) return null;
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    /** 拖动不越过图片边缘，图片小于 View 时居中 */
    private void checkAndDisplay() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = imageView.getWidth();
            int viewHeight = imageView.getHeight();
            float dx = 0, dy = 0;
            // On each axis, an image no larger than the view is centred; otherwise a gap at either
            // edge is closed. For example, in a 1080-wide view a rect 800 wide with left 100 gives
            // dx = (1080 - 800) / 2 - 100 = 40.
            if (rect.width() <= viewWidth) dx = (viewWidth - rect.width()) / 2f - rect.left;
            else if (rect.left > 0) dx = -rect.left;
            else if (rect.right < viewWidth) dx = viewWidth - rect.right;
            if (rect.height() <= viewHeight) dy = (viewHeight - rect.height()) / 2f - rect.top;
            else if (rect.top > 0) dy = -rect.top;
            else if (rect.bottom < viewHeight) dy = viewHeight - rect.bottom;
            suppMatrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pinch detection runs only while zooming is on, but the gesture detector always runs so
        // taps and long presses keep working.
        if (zoomable) scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (zoomable && getScale() > 1f && v.getParent() != null) {
            // While zoomed, the parent is kept from stealing the gesture until a single-finger
            // ACTION_UP, so drags do not turn into parent scrolls.
            v.getParent().requestDisallowInterceptTouchEvent(event.getPointerCount() > 1 || event.getAction() != MotionEvent.ACTION_UP);
        }
        // 接收整个手势序列
        return true;
    }
}
