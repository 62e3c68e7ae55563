package com.ctrip.ebk.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import kotlin.math.max

class EbkRatingBar : View {
    var bgResId: Int = 0
    var filledResId: Int = 0
    var max = 5
    /**
     * Not clamped: values above max fill every star, zero or less none.
     */
    var rating = 0
        set(value) {
            field = value
            invalidate()
        }
    private var bgDrawable: Drawable? = null
    private var filledDrawable: Drawable? = null
    private var drawableWidth: Int = 0
    private var drawableHeight: Int = 0
    var touchEnabled = false
    var spacing = 4.0f
    /**
     * Divisor on the drawable's intrinsic size: 2.0 draws stars at half size.
     */
    private var scale: Float = 1.0f

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attributeSet: AttributeSet) : this(ctx, attributeSet, 0)

    constructor(ctx: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        ctx,
        attributeSet,
        defStyleAttr
    ) {
        initAttributes(ctx, attributeSet)
    }

    private fun initAttributes(context: Context, attributeSet: AttributeSet) {
        val attr = context.obtainStyledAttributes(
            attributeSet, R.styleable.EbkRatingBar
        )
        bgResId = attr.getResourceId(R.styleable.EbkRatingBar_ImgRate, R.mipmap.rating_star_empty)
        filledResId =
            attr.getResourceId(R.styleable.EbkRatingBar_ImgRateFilled, R.mipmap.rating_star_filled)
        max = attr.getInt(R.styleable.EbkRatingBar_maxRating, max)
        rating = attr.getInt(R.styleable.EbkRatingBar_rating, rating)
        touchEnabled = attr.getBoolean(R.styleable.EbkRatingBar_touchEnabled, touchEnabled)
        spacing = attr.getDimension(R.styleable.EbkRatingBar_spacing, spacing)
        scale = attr.getFloat(R.styleable.EbkRatingBar_scale, scale)
        attr.recycle()

        bgDrawable = ResourcesCompat.getDrawable(resources, bgResId, null)
        filledDrawable = ResourcesCompat.getDrawable(resources, filledResId, null)
        // Both drawables are sized from the background one.
        drawableWidth = bgDrawable?.intrinsicWidth ?: 0
        drawableHeight = bgDrawable?.intrinsicHeight ?: 0
    }

    // onMeasure() callback - to resolve layout
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Scale that fits max stars and their gaps in the exact width: drawable 40, max 5, width
        // 240, spacing 4, no padding gives 40*5/224, about 0.89.
        val widthScale = resolveScale(widthMeasureSpec) {
            widthSize ->
            drawableWidth / (widthSize - paddingLeft - paddingRight - spacing * (max - 1)) * max
        }
        val heightScale = resolveScale(heightMeasureSpec) {
            // toFloat forces float division; the Int divisor would otherwise truncate.
            heightSize -> drawableHeight.toFloat() / (heightSize - paddingTop - paddingBottom)
        }

        // The larger divisor is the tighter fit, so stars stay within both dimensions and keep
        // their aspect ratio.
        scale = max(widthScale, heightScale)

        // Content size at that scale; the example above gives back 240.
        val width = (drawableWidth / scale) * max + spacing * (max - 1) + paddingLeft + paddingRight;
        val height = (drawableHeight / scale) + paddingTop + paddingBottom;

        setMeasuredDimension(
            resolveSize(widthMeasureSpec) { width.toInt() },
            resolveSize(heightMeasureSpec) { height.toInt() });
    }

    /**
     * Only EXACTLY derives a new scale; other modes keep the current one from XML or an earlier
     * pass.
     */
    private fun resolveScale(measureSpec: Int,
                             function: (size: Int) -> Float): Float {
        val widthMode = MeasureSpec.getMode(measureSpec)
        val widthSize = MeasureSpec.getSize(measureSpec)
        return when(widthMode) {

            // This parent has determined an exact size for the child.
            MeasureSpec.EXACTLY -> {
                function.invoke(widthSize)
            }

            // This parent has not imposed any constraints on the child.
            MeasureSpec.UNSPECIFIED -> {
                // The child can be as large as it wants up to scale.
                scale;
            }

            // This parent has determined an upper bound on the child.
            MeasureSpec.AT_MOST -> {
                scale;
            }

            else -> {
                scale;
            }
        }
    }

    /**
     * AT_MOST returns the content size even if it exceeds the bound.
     */
    private fun resolveSize(measureSpec: Int, defaultSize: () -> Int): Int {
        val widthMode = MeasureSpec.getMode(measureSpec)
        var widthSize = MeasureSpec.getSize(measureSpec)
        when(widthMode) {

            // This parent has determined an exact size for the child.
            MeasureSpec.EXACTLY -> {
                // It's possible to do a check here for custom size.
            }

            // This parent has not imposed any constraints on the child.
            MeasureSpec.UNSPECIFIED -> {
                // The child can be as large as it wants up to the specified size.
            }

            // This parent has determined an upper bound on the child.
            MeasureSpec.AT_MOST -> {
                widthSize = defaultSize.invoke();
            }

            else -> {
                widthSize = 0;
            }
        }
        return widthSize;
    }

    // onDraw() callback - to render visual elements
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Each drawStar translates right; restore undoes the accumulated shift.
        canvas?.save()

        for (i in 1..max) {
            if (i <= rating) {
                drawStar(canvas, filledDrawable)
            } else {
                drawStar(canvas, bgDrawable)
            }
        }

        canvas?.restore()

    }

    private fun drawStar(canvas: Canvas?, bgDrawable: Drawable?) {
        // Bounds truncate to Int while the translate below keeps the fraction, so star positions
        // do not drift.
        bgDrawable?.setBounds(0, 0, (drawableWidth / scale).toInt(), (drawableHeight / scale).toInt())
        bgDrawable?.draw(canvas)
        canvas?.translate(drawableWidth / scale + spacing, 0F)
    }

}
