/*
 * Records finger strokes into an off-screen bitmap and tracks a padded bounding box of them. While
 * the finger moves, the stroke grows in path and onDraw paints it over the bitmap. When the finger
 * lifts, the stroke is drawn into the bitmap through canvas, path is reset and the change
 * listeners run. onSizeChanged creates the first bitmap, and on a resize it copies the old drawing
 * into a new one anchored at the top left. Because canvas is rebuilt in the bitmap setter, it
 * follows the current bitmap.
 */
package com.dalvoza.androidsdk.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Surface on which the signer draws a signature or initials with a finger. The strokes are kept
 * in [bitmap]; [cropTopLeft] and [cropBottomRight] bound what was drawn, padded by half a stroke,
 * so the drawing can be cut out of the surface.
 */
class DrawSignatureInitalsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        // The width is 3 dp in pixels. At density 2.0 it is 6 px, so extendCrop pads each point by
        // 3 px.
        strokeWidth = STROKE_WIDTH_DP * context.resources.displayMetrics.density
    }
    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f
    private var canvas: Canvas? = null
    private val changeListeners = mutableListOf<() -> Unit>()

    /**
     * The drawing; setting it (for example after a rotation) shows it on the surface.
     */
    var bitmap: Bitmap? = null
        set(value) {
            // A mutable ARGB_8888 copy is stored because Canvas needs a mutable bitmap, while the
            // caller's bitmap may be immutable or of another config; the caller's bitmap is never
            // drawn on.
            field = value?.copy(Bitmap.Config.ARGB_8888, true)
            canvas = field?.let { Canvas(it) }
            invalidate()
        }

    var cropTopLeft = Point(0f, 0f)
    var cropBottomRight = Point(0f, 0f)

    /**
     * True until something is drawn, and again after [clear].
     */
    var isEmpty = true
        private set

    fun setColor(color: Int) {
        paint.color = color
    }

    fun addChangeListener(listener: () -> Unit) {
        changeListeners.add(listener)
    }

    fun clear() {
        // The bitmap is erased in place rather than replaced, so canvas keeps pointing at it.
        bitmap?.eraseColor(Color.TRANSPARENT)
        path.reset()
        isEmpty = true
        cropTopLeft = Point(0f, 0f)
        cropBottomRight = Point(0f, 0f)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap.createBitmap throws on a zero or negative size, as reported before layout, so the
        // old bitmap is kept.
        if (w <= 0 || h <= 0) return
        val previous = bitmap
        val surface = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        // The old drawing is copied at 0,0, so shrinking the view cuts off its right and bottom
        // edges.
        previous?.let { Canvas(surface).drawBitmap(it, 0f, 0f, null) }
        bitmap = surface
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(x, y)
                lastX = x
                lastY = y
                extendCrop(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                // Each move draws a quadratic curve to the midpoint of the previous and current
                // points, with the previous point as control, which smooths the line between touch
                // samples. For example, previous (10,10) and current (20,30) end the curve at
                // (15,20).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
                lastX = x
                lastY = y
                extendCrop(x, y)
            }
            MotionEvent.ACTION_UP -> {
                path.lineTo(x, y)
                extendCrop(x, y)
                // The stroke becomes part of the bitmap only here; before this it exists only in
                // path.
                canvas?.drawPath(path, paint)
                path.reset()
                isEmpty = false
                changeListeners.forEach { it() }
            }
            else -> return false
        }
        // Invalidating on every handled event lets onDraw show the growing path.
        invalidate()
        return true
    }

    private fun extendCrop(x: Float, y: Float) {
        val pad = paint.strokeWidth / 2
        // Each side is clamped to the view, so a point near an edge never pushes the box off the
        // surface.
        val left = (x - pad).coerceAtLeast(0f)
        val top = (y - pad).coerceAtLeast(0f)
        val right = (x + pad).coerceAtMost(width.toFloat())
        val bottom = (y + pad).coerceAtMost(height.toFloat())
        // The first point after a clear sets the box rather than widening it, since min and max
        // against the zeroed box would pin the top left to 0,0. With a pad of 3, a touch down at
        // (100,50) gives (97,47) and (103,53); later points of that stroke take the else branch.
        if (isEmpty && cropBottomRight.x == 0f && cropBottomRight.y == 0f) {
            cropTopLeft = Point(left, top)
            cropBottomRight = Point(right, bottom)
        } else {
            cropTopLeft = Point(minOf(cropTopLeft.x, left), minOf(cropTopLeft.y, top))
            cropBottomRight = Point(maxOf(cropBottomRight.x, right), maxOf(cropBottomRight.y, bottom))
        }
    }

    companion object {
        private const val STROKE_WIDTH_DP = 3f
    }
}
