/*
 * A text button drawn in one of two looks and three sizes, chosen by the string attributes level
 * and size. A level of "low" gives an outlined rounded shape with color_566980 text, and anything
 * else gives a left-to-right gradient with white text. The size "big", "small" or anything else
 * picks the text size, a fixed height and, under AT_MOST width, a fixed width. onMeasure records
 * whether the width was AT_MOST, and onDraw then shifts the text by half the spare width.
 */
package ebk.wireless.android.ui.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ebk.wireless.android.ebkui.R;
import ebk.wireless.android.utils.HUIDisplayHelper;

public class EBKButton extends AppCompatTextView {

    /**
     * Both must stay non-null, since initView and onMeasure call equalsIgnoreCase on them.
     */
    private String size = "normal";
    private String level = "high";
    /**
     * Set by onMeasure when the width spec was AT_MOST and read by onDraw.
     */
    private boolean wrapContent;
    private GradientDrawable shapeDrawable = null;

    /**
     * This constructor and the three-argument one skip initView, so the styling appears only after
     * setLevel or setSize.
     */
    public EBKButton(Context context) {
        super(context);
    }

    public EBKButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public EBKButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EBKButton);
        // Missing attributes fall back to the same defaults as the fields.
        size = null != a.getString(R.styleable.EBKButton_size) ? a.getString(R.styleable.EBKButton_size) : "normal";
        level = null != a.getString(R.styleable.EBKButton_level) ? a.getString(R.styleable.EBKButton_level) : "high";
        a.recycle();
        initView();
    }

    public void initView() {
        setGravity(Gravity.CENTER);
        if (level.equalsIgnoreCase("low")) {
            setShape("low");
            setTextColor(getResources().getColor(R.color.color_566980));
        } else {
            setShape("high");
            setTextColor(Color.WHITE);
        }
        if (size.equalsIgnoreCase("big")) {
            // setTextSize(float) takes scaled pixels, so these are 16, 12 and 14 sp.
            setTextSize(16);
        } else if (size.equalsIgnoreCase("small")) {
            setTextSize(12);
        } else {
            setTextSize(14);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super is overwritten; height depends only on size and ignores the height
        // spec, so "small" is always 24dp tall.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight;
        int desiredWidth;
        if (this.size.equalsIgnoreCase("big")) {
            desiredHeight = HUIDisplayHelper.dpToPx(39);
        } else {
            if (this.size.equalsIgnoreCase("small")) {
                desiredHeight = HUIDisplayHelper.dpToPx(24);
            } else {
                desiredHeight = HUIDisplayHelper.dpToPx(32);
            }
        }
        // Only AT_MOST uses the fixed widths 103, 71 or 88dp; other modes take the spec width.
        if (widthMode == View.MeasureSpec.AT_MOST) {
            wrapContent = true;
            if (this.size.equalsIgnoreCase("big")) {
                desiredWidth = HUIDisplayHelper.dpToPx(103);
            } else {
                if (this.size.equalsIgnoreCase("small")) {
                    desiredWidth = HUIDisplayHelper.dpToPx(71);
                } else {
                    desiredWidth = HUIDisplayHelper.dpToPx(88);
                }
            }
        } else {
            wrapContent = false;
            desiredWidth = width;
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With a measured width of 264px and text measuring 100px, x is 82, so the text is drawn
        // 82px further right.
        if (wrapContent) {
            TextPaint textPaint = new TextPaint(getPaint());
            float x = (getMeasuredWidth() - textPaint.measureText(getText().toString())) / 2;
            canvas.translate(x, 0);
        }
        super.onDraw(canvas);
    }

    /**
     * Each call builds a new drawable and replaces the background; any value but "low" gets the
     * gradient fill.
     */
    public void setShape(final String shapeTextView) {
        if (shapeTextView.equalsIgnoreCase("low")) {
            shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setCornerRadius(HUIDisplayHelper.dpToPx(20));
            shapeDrawable.setStroke(HUIDisplayHelper.dpToPx(1), this.getResources().getColor(R.color.color_C3C9D0));
        } else {
            shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{0xff468fcb, 0xff4a5caa});
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setCornerRadius(HUIDisplayHelper.dpToPx(20));
        }
        setBackgroundDrawable(shapeDrawable);
    }

    public String getLevel() {
        return level;
    }

    public String getSize() {
        return size;
    }

    /**
     * Restyles at once; the new height and width apply at the next measure pass.
     */
    public void setLevel(String level) {
        this.level = level;
        initView();
        invalidate();
    }

    public void setSize(String size) {
        this.size = size;
        initView();
        invalidate();
    }
}
