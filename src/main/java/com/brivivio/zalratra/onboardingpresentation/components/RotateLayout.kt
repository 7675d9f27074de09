/*
 * Lays out a single child, the first one, centered, and draws it rotated about the layout's center
 * by the negative of angle. Changing angle triggers a new measure and layout. onMeasure sizes this
 * layout to the child's rotated bounding box, onLayout rebuilds rotateMatrix from the current
 * bounds, and dispatchDraw rotates the canvas. dispatchTouchEvent reuses that matrix to map touch
 * points into the child's unrotated frame, so it relies on a layout pass having run since the last
 * angle change.
 */
package com.brivivio.zalratra.onboardingpresentation.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sin

class RotateLayout(context: Context) : ViewGroup(context) {
    private val rotateMatrix = Matrix()
    /**
     * Starts true so the first layout builds rotateMatrix; the angle setter sets it again and
     * onLayout clears it once the matrix is rebuilt.
     */
    private var angleChanged = true
    private val viewRectRotated = Rect()

    private val tempRectF1 = RectF()
    private val tempRectF2 = RectF()
    private val viewTouchPoint = FloatArray(2)
    private val childTouchPoint = FloatArray(2)

    var angle: Int = 0
        set(value) {
            // Equal values are skipped to avoid needless relayouts; layout is requested because
            // the measured size depends on the angle.
            if (value != field) {
                field = value
                angleChanged = true
                requestLayout()
                invalidate()
            }
        }

    val view: View?
        get() = if (childCount > 0) getChildAt(0) else null

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        view?.let {
            // abs handles negative angles: -90 % 180 is -90, so -90 and 270 both take the
            // swapped-axes branch.
            if (abs(angle % 180) == 90) {
                // The specs are swapped because after a quarter turn the child's width lies along
                // this layout's height.
                measureChild(it, heightMeasureSpec, widthMeasureSpec)
                setMeasuredDimension(
                    resolveSize(it.measuredHeight, widthMeasureSpec),
                    resolveSize(it.measuredWidth, heightMeasureSpec)
                )
            } else if (abs(angle % 180) == 0) {
                measureChild(it, widthMeasureSpec, heightMeasureSpec)
                setMeasuredDimension(
                    resolveSize(it.measuredWidth, widthMeasureSpec),
                    resolveSize(it.measuredHeight, heightMeasureSpec)
                )
            } else {
                // For other angles the child is measured unconstrained and this layout takes its
                // rotated bounding box; a 100x50 child at 45 degrees gives ceil(150 * 0.7071) =
                // 107 for both sides.
                measureChild(
                    it,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                )

                val w = ceil(it.measuredWidth * abs(cos(angleRadians())) + it.measuredHeight * abs(sin(angleRadians()))).toInt()
                val h = ceil(it.measuredWidth * abs(sin(angleRadians())) + it.measuredHeight * abs(cos(angleRadians()))).toInt()

                setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec))
            }
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val height = b - t

        // The matrix rotates by +angle, the inverse of the -angle drawing rotation, so it maps
        // layout points into the child's frame.
        if (angleChanged || changed) {
            tempRectF1.set(0f, 0f, width.toFloat(), height.toFloat())
            rotateMatrix.apply {
                setRotate(angle.toFloat(), tempRectF1.centerX(), tempRectF1.centerY())
                mapRect(tempRectF2, tempRectF1)
                tempRectF2.round(viewRectRotated)
            }
            angleChanged = false
        }

        view?.let {
            // Centering keeps the child's center on the rotation pivot; the offsets go negative
            // when the child is larger than this layout.
            val x = (width - it.measuredWidth) / 2
            val y = (height - it.measuredHeight) / 2
            it.layout(x, y, it.measuredWidth + x, it.measuredHeight + y)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(-angle.toFloat(), width / 2f, height / 2f)
        super.dispatchDraw(canvas)
        canvas.restore()
    }

    @Deprecated("Deprecated in Java")
    override fun invalidateChildInParent(location: IntArray, dirty: Rect): ViewParent {
        // Invalidating the whole layout covers the rotated area, which the child's unrotated dirty
        // rect would not.
        invalidate()
        return super.invalidateChildInParent(location, dirty)
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Map the touch point into the rotated child's coordinates, then restore it
        viewTouchPoint[0] = event.x
        viewTouchPoint[1] = event.y
        rotateMatrix.mapPoints(childTouchPoint, viewTouchPoint)
        event.setLocation(childTouchPoint[0], childTouchPoint[1])
        val result = super.dispatchTouchEvent(event)
        // The event belongs to the caller, so its original location is put back after dispatch.
        event.setLocation(viewTouchPoint[0], viewTouchPoint[1])
        return result
    }

    /**
     * Converts degrees to radians; 90 gives PI / 2.
     */
    private fun angleRadians(): Double =
        angle * 2 * Math.PI / 360
}
