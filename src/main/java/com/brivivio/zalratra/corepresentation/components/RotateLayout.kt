/*
 * Lays out its first child rotated by angle degrees. Measurement sizes this view to the child's
 * rotated bounding box, layout centres the child unrotated, and drawing rotates the canvas by the
 * negative angle around the view centre. Touches are mapped through rotateMatrix before children
 * see them and are restored afterward. The matrix is built in onLayout, so after angle changes it
 * is only current once the next layout pass has run, which the setter requests.
 */
package com.brivivio.zalratra.corepresentation.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

@IgnoreByKover
class RotateLayout(context: Context) : ViewGroup(context) {

    var angle = 0
        set(value) {
            if (value != field) {
                field = value
                angleChanged = true
                requestLayout()
                invalidate()
            }
        }

    private val rotateMatrix = Matrix()
    private val viewRectRotated = Rect()
    private val tempRectF1 = RectF()
    private val tempRectF2 = RectF()
    private val viewTouchPoint = FloatArray(2)
    private val childTouchPoint = FloatArray(2)
    private var angleChanged = true

    /**
     * Converts degrees to radians, for example 90 gives π/2, for the trigonometry in onMeasure.
     */
    private val angleC: Double
        get() = 2.0 * Math.PI * angle / 360

    val view: View?
        get() = if (childCount != 0) getChildAt(0) else null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = view
        when {
            child == null -> super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            // Right angles swap the specs, so the child is measured with the height spec as its
            // width. A 200×100 child at 90 degrees makes this view 100×200.
            abs(angle % 180) == 90 -> {
                measureChild(child, heightMeasureSpec, widthMeasureSpec)
                setMeasuredDimension(
                    resolveSize(child.measuredHeight, widthMeasureSpec),
                    resolveSize(child.measuredWidth, heightMeasureSpec)
                )
            }

            abs(angle % 180) == 0 -> {
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(
                    resolveSize(child.measuredWidth, widthMeasureSpec),
                    resolveSize(child.measuredHeight, heightMeasureSpec)
                )
            }

            else -> {
                // Other angles measure the child unconstrained, then take the axis-aligned box of
                // the rotated rectangle. At 45 degrees a 100×100 child gives ceil(70.7 + 70.7) =
                // 142 on each side.
                measureChild(
                    child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )
                val maxWidth = ceil(
                    child.measuredWidth * abs(cos(angleC)) +
                            child.measuredHeight * abs(sin(angleC))
                ).toInt()
                val maxHeight = ceil(
                    child.measuredWidth * abs(sin(angleC)) +
                            child.measuredHeight * abs(cos(angleC))
                ).toInt()
                setMeasuredDimension(
                    resolveSize(maxWidth, widthMeasureSpec),
                    resolveSize(maxHeight, heightMeasureSpec)
                )
            }
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l
        val h = b - t
        if (angleChanged || changed) {
            val rectTemp = tempRectF1
            // Rebuilds the matrix as a rotation by angle around the view centre, only when the
            // angle or bounds changed; dispatchTouchEvent reuses it.
            rectTemp[0f, 0f, w.toFloat()] = h.toFloat()
            val rectTemp2 = tempRectF2
            rotateMatrix.setRotate(angle.toFloat(), rectTemp.centerX(), rectTemp.centerY())
            rotateMatrix.mapRect(rectTemp2, rectTemp)
            rectTemp2.round(viewRectRotated)
            angleChanged = false
        }
        val child = view
        if (child != null) {
            // Centres the child at its measured size; if the child is larger than this view, these
            // offsets go negative.
            val cl = (w - child.measuredWidth) / 2
            val ct = (h - child.measuredHeight) / 2
            child.layout(cl, ct, cl + child.measuredWidth, ct + child.measuredHeight)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.run {
            save()
            // Rotating by the negative angle around the centre draws the centred child turned
            // inside this view's bounds.
            rotate(-angle.toFloat(), this@RotateLayout.width / 2f, this@RotateLayout.height / 2f)
            super.dispatchDraw(canvas)
            restore()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun invalidateChildInParent(location: IntArray, dirty: Rect): ViewParent {
        // Redraws this whole view whenever any child is invalidated, because the child's dirty
        // rect is in unrotated coordinates.
        invalidate()
        return super.invalidateChildInParent(location, dirty)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        viewTouchPoint[0] = event.x
        viewTouchPoint[1] = event.y
        // Applies the +angle matrix, which undoes the -angle canvas rotation, so the point lands
        // in the child's unrotated frame.
        rotateMatrix.mapPoints(childTouchPoint, viewTouchPoint)
        event.setLocation(childTouchPoint[0], childTouchPoint[1])
        return super.dispatchTouchEvent(event).also {
            // Restore the original touch coordinates
            event.setLocation(viewTouchPoint[0], viewTouchPoint[1])
        }
    }
}
