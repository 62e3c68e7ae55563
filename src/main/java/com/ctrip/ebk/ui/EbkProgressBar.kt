/*
 * A custom view that draws progress against max, either as a ring or as a horizontal line, with a
 * background track drawn under the progress stroke. Attributes read at inflation set the colours,
 * the initial progress, the stroke width and both styles. onLayout then derives the drawing size,
 * a default stroke width and the ring bounds that onDraw relies on. Assigning progress triggers a
 * redraw.
 */
package com.ctrip.ebk.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates

/**
 * 支持圆形和线型进度条（默认支持圆形）
 *
 * progressColor      进度条颜色支持
 * backgroundColor    背景颜色支持
 * progress           支持设置进度
 * progressWidth      进度条宽度
 * progressType       进度条类型
 * paintType          进度条头部样式
 */

class EbkProgressBar : View {
    private val progressPaint = Paint()
    /**
     * A value of -1 means unset. The first layout replaces it with size / 15, and that value is
     * kept for later layouts.
     */
    var strokeWidth: Float = -1f
    private val backgroundPaint = Paint()
    /**
     * The shorter side of the laid-out view in pixels. It stays -1 until the first layout.
     */
    var size = -1;
    /**
     * Progress is drawn as the fraction progress / max of a full turn or of the line length.
     * Neither value is clamped.
     */
    var max = 100

    var typeProgress = ProgressType.CIRCLE
    var typePaint = PaintType.SQUARE

    var rectF = RectF()

    /**
     * Every assignment, including one with an unchanged value, invalidates the view so that onDraw
     * repaints.
     */
    var progress: Int by Delegates.observable(0) { _, _, _ ->
        invalidate()
    }

    /**
     * The code-only constructor uses the theme colours and the default styles. It leaves progress
     * at 0 and the stroke width unset.
     */
    constructor(ctx: Context) : super(ctx) {
        configurePaint(progressPaint, ContextCompat.getColor(ctx, R.color.colorPrimary))
        configurePaint(backgroundPaint, ContextCompat.getColor(ctx, R.color.colorPrimaryLight))
    }

    /**
     * Delegates with defStyleAttr 0. Only the attribute-based constructors read XML attributes.
     */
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
            attributeSet, R.styleable.EbkProgressBar
        )
        val progressColor = attr.getColor(
            R.styleable.EbkProgressBar_progress_color,
            ContextCompat.getColor(context, R.color.colorPrimary)
        )
        val backgroundColor = attr.getColor(
            R.styleable.EbkProgressBar_background_color,
            ContextCompat.getColor(context, R.color.colorPrimaryLight)
        )

        progress = attr.getInt(R.styleable.EbkProgressBar_progress, 0)
        strokeWidth = attr.getDimension(R.styleable.EbkProgressBar_progress_width, -1f)
        // valueOf is a member, so it is called on the current value. An input of 0 or any unknown
        // number gives CIRCLE, and 1 gives LINE.
        typeProgress =
            typeProgress.valueOf(attr.getInt(R.styleable.EbkProgressBar_type_progress, 0))
        typePaint = typePaint.valueOf(attr.getInt(R.styleable.EbkProgressBar_type_paint, 0))

        // Must come after typePaint is read, because configurePaint picks the stroke cap from it.
        configurePaint(progressPaint, progressColor)
        configurePaint(backgroundPaint, backgroundColor)

        attr.recycle()
    }

    // onMeasure() callback - to resolve layout
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size from super is replaced by each spec resolved on its own, so width and height
        // are not forced to be equal.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // For example, a 300×200 view gives a size of 200 and, if the width is unset, a stroke of
        // about 13.3 px.
        size = min(right - left, bottom - top)
        if (strokeWidth == -1f) {
            strokeWidth = size / 15F
        }

        progressPaint.strokeWidth = strokeWidth
        backgroundPaint.strokeWidth = progressPaint.strokeWidth

        when (typeProgress) {
            ProgressType.CIRCLE -> {
                // Calls set(left, top, right, bottom) to make a square inset by 10% of size and
                // anchored at the top-left. A size of 200 gives 20..180 on both axes.
                rectF[size * 0.1f, size * 0.1f, size * 0.9f] = size * 0.9f
            }

            else -> {}
        }
    }

    // onDraw() callback - to render visual elements
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // In Canvas angles, 270 degrees is 12 o'clock, so both arcs start at the top and sweep
        // clockwise.
        val ANGLE_END = 270f
        when (typeProgress) {

            ProgressType.CIRCLE -> {
                canvas?.drawArc(rectF, ANGLE_END, 360f, false, backgroundPaint)
                // The sweep is 360 × progress / max. For example, 25 of 100 gives 90 degrees.
                canvas?.drawArc(rectF, ANGLE_END, 360f * (progress.toFloat() / max), false, progressPaint)
            }

            ProgressType.LINE -> {
                // Shifting by half a stroke and shortening the line by a full stroke keeps both
                // ends inside the view width.
                canvas?.translate(strokeWidth/2, 0f)

                canvas?.drawLine(0f, (height/2).toFloat(), (width - strokeWidth).toFloat(), (height/2).toFloat(), backgroundPaint)
                // For example, with width 400, stroke 20 and progress 50 of 100, the track spans
                // 0..380 and the progress ends at 190, before the shift.
                val endFloat = (progress.toFloat()/max) * (width - strokeWidth).toFloat();
                canvas?.drawLine(0f, (height/2).toFloat(), endFloat, (height/2).toFloat(), progressPaint)
            }
        }
    }

    /**
     * Resolves one dimension. EXACTLY and UNSPECIFIED keep the spec size, AT_MOST raises it to at
     * least 50 px, and any other mode gives 50.
     */
    private fun measureSize(measureSpec: Int): Int {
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
                widthSize = max(widthSize, 50)
            }

            else -> {
                widthSize = 50;
            }
        }
        return widthSize;
    }

    /**
     * The cap follows the current typePaint: ROUND gives rounded ends, while SQUARE gives flat
     * ends that stop exactly at the path endpoints.
     */
    private fun configurePaint(paint: Paint, color: Int) {
        when (typePaint) {
            PaintType.ROUND -> {
                paint.strokeCap = Paint.Cap.ROUND
            }

            PaintType.SQUARE -> {
                paint.strokeCap = Paint.Cap.BUTT
            }
        }
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    enum class ProgressType {
        CIRCLE, LINE;

        fun valueOf(i:Int):ProgressType {
            return when (i) {
                0 -> {
                    CIRCLE
                }

                1 -> {
                    LINE
                }

                else -> {
                    CIRCLE
                }
            }
        }
    }

    enum class PaintType {
        SQUARE, ROUND;

        /**
         * Works like ProgressType.valueOf: 1 gives ROUND, and 0 or any other value gives SQUARE.
         */
        fun valueOf(i:Int):PaintType {
            return when (i) {
                0 -> {
                    SQUARE
                }

                1 -> {
                    ROUND
                }

                else -> {
                    SQUARE
                }
            }
        }
    }
}
