/*
 * An image view whose AT_MOST size ignores the drawable and uses a fixed 16dp box plus padding,
 * deciding width and height independently.
 */
package ebk.wireless.android.ui.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import ebk.wireless.android.utils.HUIDisplayHelper;

public class EBKImageButton extends AppCompatImageView{
    public EBKImageButton(Context context) {
        super(context);
    }

    public EBKImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EBKImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Under AT_MOST each side becomes padding plus HUIDisplayHelper.dpToPx(16), whatever the image.
     * EXACTLY and UNSPECIFIED take the spec size as given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs, but its dimensions are replaced by the final setMeasuredDimension
        // call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight, desiredWidth;
        if (heightMode == View.MeasureSpec.AT_MOST) {
            // If dpToPx(16) returns 48 and the top and bottom padding are 8 each, the height is 8
            // + 48 + 8 = 64.
            desiredHeight = getPaddingTop() + HUIDisplayHelper.dpToPx(16) + getPaddingBottom();
        } else {
            desiredHeight = size;
        }
        // Width follows its own mode, so the view can be AT_MOST in one axis and EXACTLY in the
        // other.
        if (widthMode  == View.MeasureSpec.AT_MOST) {
            desiredWidth = getPaddingLeft() + HUIDisplayHelper.dpToPx(16) + getPaddingRight();
        } else {
            desiredWidth = width;
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
