/*
 * Downsamples an image file in place so it fits a share of the heap, and draws rounded borders
 * around bitmaps. ensureScale gets a power-of-two sample size from getScaleForMemoryRequirement,
 * decodes the file with it and rewrites the file through FileUtils.
 */
package com.dalvoza.androidsdk.pdf.domain.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import java.io.File

class BitmapUtils {

    companion object {
        private val HEAP_PERCENTAGE_DEFAULT = 15
        private val ARGB_CONFIG_BYTE_VAL = 4

        val BORDER_DEFAULT_HORIZONTAL_RADIUS = 10f
        val BORDER_DEFAULT_VERTICAL_RADIUS = 10f
        val BORDER_DEFAULT_WIDTH = 1
        val DROP_DOWN_BORDER_DEFAULT_HORIZONTAL_RADIUS = 5f
        val DROP_DOWN_BORDER_DEFAULT_VERTICAL_RADIUS = 5f
    }

    /**
     * The sample size comes from the width and height arguments. If the scaled decode returns
     * null, saveBitmapToFile opens no stream and the file keeps its content.
     */
    fun ensureScale(file: File, width: Int, height: Int) {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val scale = getScaleForMemoryRequirement(width, height, HEAP_PERCENTAGE_DEFAULT)
        val scaledOptions = BitmapFactory.Options().apply {
            inSampleSize = scale
        }
        val scaleBitmap = BitmapFactory.decodeFile(file.absolutePath, scaledOptions)
        FileUtils.saveBitmapToFile(scaleBitmap, file)
    }

    private fun getScaleForMemoryRequirement(
        width: Int,
        height: Int,
        heap_percentage: Int
    ): Int {
        var scale = 1
        val runtime = Runtime.getRuntime()
        // Doubles scale until the image size at 4 bytes per pixel falls below heap_percentage of
        // maxMemory. For example, at 4000x3000 with 256 MiB and 15% the limit is 40265310; scale 1
        // gives 48000000, scale 2 gives 12000000, so the result is 2.
        while (width / scale * (height / scale) * ARGB_CONFIG_BYTE_VAL >= runtime.maxMemory() / 100 * heap_percentage) {
            scale *= 2
        }
        return scale
    }

    fun setBorder(
        bitmap: Bitmap,
        color: Int,
        borderSize: Int,
        horizontalRadius: Float = BORDER_DEFAULT_HORIZONTAL_RADIUS,
        verticalRadius: Float = BORDER_DEFAULT_VERTICAL_RADIUS
    ): Bitmap {
        // The canvas grows by borderSize on every side. The stroke rect is inset by half the
        // border because a stroke is centred on its path. For example, a 100x80 bitmap with border
        // 4 becomes 108x88, the rect is (2,2,106,86) and the source is drawn at (4,4).
        val borderOffset: Int = borderSize * 2
        val newBitmapWidth = bitmap.width + borderOffset
        val newBitmapHeight = bitmap.height + borderOffset
        val newBitmap = Bitmap.createBitmap(newBitmapWidth, newBitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(newBitmap)
        val paint = Paint()
        paint.color = color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderSize.toFloat()
        paint.isAntiAlias = true
        val localBorderOffset = borderSize / 2
        val rect = Rect(
            localBorderOffset,
            localBorderOffset, canvas.width - localBorderOffset, canvas.height - localBorderOffset
        )
        val rectF = RectF(rect)
        canvas.drawRoundRect(rectF, horizontalRadius, verticalRadius, paint)
        val left = borderSize.toFloat()
        val top = borderSize.toFloat()
        canvas.drawBitmap(bitmap, left, top, null)
        return newBitmap
    }

}
