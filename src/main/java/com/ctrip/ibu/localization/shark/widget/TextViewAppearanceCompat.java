/*
 * Reads the lineSpacingExtra dimension from a text appearance style and applies it to a TextView,
 * keeping the view's current line spacing multiplier. One path takes a style resource id directly.
 * The other first resolves android:textAppearance from layout attributes and a default style
 * attribute, then reads the spacing from that style. Every TypedArray obtained is recycled in a
 * finally block. The public methods log and swallow exceptions, so a failing style lookup leaves
 * the view's spacing as it was.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

class TextViewAppearanceCompat {
    private static final int DEFAULT_TEXT_APPEARANCE_UNUSED = 0;
    private static final int UNUSED_FLAG = 0;

    private static final int[] TEXT_APPEARANCE_ATTRS = new int[]{android.R.attr.textAppearance};
    private static final int[] LINE_SPACING_ATTRS = new int[]{android.R.attr.lineSpacingExtra};

    /**
     * Overwrites any existing extra spacing. A style without lineSpacingExtra sets it to 0.
     */
    public static void applyLineSpacingFromAppearance(TextView textView, @StyleRes int textResId) {
        TypedArray abs = null;
        try {
            abs = textView.getContext().obtainStyledAttributes(textResId, LINE_SPACING_ATTRS);
            textView.setLineSpacing(getLineSpacingFromArray(abs), textView.getLineSpacingMultiplier());
        } catch (Exception e) {
            Log.e(TextViewAppearanceCompat.class.getSimpleName(), e.getMessage(), e);
        } finally {
            if (abs != null) {
                abs.recycle();
            }
        }
    }

    /**
     * Spacing of zero or below counts as unset, so a negative extra is replaced as well.
     */
    public static void applyLineSpacingFromAttributes(TextView textView, @Nullable AttributeSet attrs, int defStyleAttr) {
        // keep a line spacing that is already set
        if (textView.getLineSpacingExtra() > 0)
            return;
        try {
            textView.setLineSpacing(getLineSpacingFromAttributes(textView.getContext(), attrs, defStyleAttr), textView.getLineSpacingMultiplier());
        } catch (Exception e) {
            Log.e(TextViewAppearanceCompat.class.getSimpleName(), e.getMessage(), e);
        }
    }

    private static float getLineSpacingFromAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray lineSpacing = null;
        TypedArray typedArray = null;
        try {
            // defStyleRes is 0, so only the given attrs, the theme value of defStyleAttr and the
            // theme are searched.
            typedArray = context.obtainStyledAttributes(attrs, TEXT_APPEARANCE_ATTRS, defStyleAttr, UNUSED_FLAG);
            // -1 marks that no textAppearance was found; the spacing style is then not read at
            // all.
            int textAppearanceResId = typedArray.getResourceId(0, -1);
            if (textAppearanceResId == -1) {
                return 0F;
            } else {
                lineSpacing = context.obtainStyledAttributes(textAppearanceResId, LINE_SPACING_ATTRS);
                return getLineSpacingFromArray(lineSpacing);
            }
        } finally {
            // Both arrays are recycled here even on the early return of 0, since finally runs
            // after the return value is computed.
            if (typedArray != null) {
                typedArray.recycle();
            }

            if (lineSpacing != null) {
                lineSpacing.recycle();
            }
        }

    }

    private static float getLineSpacingFromArray(@Nullable TypedArray lineSpacingArray) {
        if (lineSpacingArray == null) {
            return 0F;
        }

        // No resource id and no plain value counts as no value and gives 0 spacing without
        // reading the dimension.
        int lineSpacingResId = lineSpacingArray.getResourceId(0, -1);
        if (lineSpacingResId == -1 && !lineSpacingArray.hasValue(0)) {
            return 0F;
        } else {
            // getDimension returns pixels scaled by display metrics, e.g. 4dp at density 2 gives
            // 8F.
            return lineSpacingArray.getDimension(0, 0F);
        }
    }
}
