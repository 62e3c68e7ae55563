/*
 * Draws a translucent dark overlay with a circular hole cut out and a tip image placed just above
 * the hole, and turns a press on that image into a click callback. Callers give the hole's bounds
 * with setCircleLocation and can shift the image sideways with setOffset; both setters trigger a
 * redraw. onDraw stores the image rectangle in fields that onTouchEvent reads later, so the hit
 * test only works after a draw with a location set.
 */
package com.ctrip.minotro.aphone.ui.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.ctrip.minotro.common.storage.Storage;
import com.ebkMSK.app.R;

public class TipsView extends FrameLayout{

    private final Context context;
    private int[] circleLocation;
    private int offset;
    private int bitmapWidth;
    private int bitmapHeight;
    private int bitmapLeft;
    private int bitmapTop;

    private View.OnClickListener imageClickListener;

    public TipsView(Context context) {
        this(context,null);
    }

    public TipsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBackground();
    }

    private void initBackground(){
        this.setBackgroundColor(Color.parseColor("#99000000"));
    }

    /**
     * The array is read as the left, top, right and bottom of the hole's bounds, so it needs at
     * least four entries.
     */
    public void setCircleLocation(int[] loc){
        this.circleLocation = loc;
        invalidate();
    }

    public void setOffset(int offset) {
        this.offset = offset;
        invalidate();
    }

    public void setImageClickListener(OnClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (circleLocation != null) {
            // clear a circular hole in the translucent overlay
            Paint parint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // CLEAR erases the background already drawn inside the arc, which leaves the hole
            // fully transparent.
            parint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            parint.setAntiAlias(true);
            RectF r = new RectF(circleLocation[0], circleLocation[1], circleLocation[2], circleLocation[3]);
            canvas.drawArc(r, 0, 360, true, parint);


            Paint bitmapParint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle_tips);
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
            // The image is centred on the hole's left edge and then shifted by offset: with left
            // 100, width 60 and offset 20 it starts at 90. Its bottom sits on the hole's top edge.
            bitmapLeft = circleLocation[0]-bitmapWidth /2+ offset;
            bitmapTop = circleLocation[1]- bitmapHeight;
            canvas.drawBitmap(bitmap,bitmapLeft,bitmapTop,bitmapParint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch is consumed, so views under the overlay never receive touches; only a press
        // inside the image's last drawn rectangle fires the listener and records the click in
        // Storage.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getRawX() > bitmapLeft && event.getRawX() < (bitmapLeft + bitmapWidth) && event.getRawY() > bitmapTop && event.getRawY() < (bitmapTop + bitmapHeight)) {
                imageClickListener.onClick(TipsView.this);
                Storage.setTipsClicked(true);
            }
        }
        return true;
    }
}
