/*
 * Rotates a bitmap, then crops it to the largest centered region with the view port's aspect
 * ratio. invoke works on Dispatchers.Default: it builds a rotated copy through a Matrix, passes
 * the rotated size to calculateCroppedBitmapSpecs, and cuts the returned region out of that copy.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.graphics.Bitmap
import android.graphics.Matrix
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropBitmapToFitViewPortSizeUseCase {

    suspend operator fun invoke(
        bitmap: Bitmap,
        imageRotationDegrees: Int,
        viewPortWidth: Int,
        viewPortHeight: Int,
    ): Bitmap = withContext(Dispatchers.Default) {
        val originalBitmapWidth = bitmap.width
        val originalBitmapHeight = bitmap.height
        val matrix = Matrix().apply {
            setRotate(imageRotationDegrees.toFloat())
        }
        val rotatedBitmap: Bitmap = Bitmap.createBitmap(
            bitmap, 0, 0, originalBitmapWidth, originalBitmapHeight, matrix, true
        )
        // The rotated size is used because a 90 or 270 degree turn swaps width and height.
        val resultBitmapInfo = calculateCroppedBitmapSpecs(
            rotatedBitmap.width, rotatedBitmap.height, viewPortWidth, viewPortHeight
        )

        Bitmap.createBitmap(
            rotatedBitmap,
            resultBitmapInfo.offsetX,
            resultBitmapInfo.offsetY,
            resultBitmapInfo.width,
            resultBitmapInfo.height
        )
    }
}

// Centers a crop of the bitmap that matches the view port's aspect ratio.
internal fun calculateCroppedBitmapSpecs(
    bitmapWidth: Int,
    bitmapHeight: Int,
    viewPortWidth: Int,
    viewPortHeight: Int
): BitmapCropSpecs {
    val viewPortRatio = viewPortWidth.toFloat() / viewPortHeight
    val imageRatio = bitmapWidth.toFloat() / bitmapHeight

    // Example: a 1000x500 bitmap (ratio 2.0) and a 1080x1920 view port (0.5625) keep height 500
    // and take width (500*0.5625).toInt() = 281. Equal ratios keep both sides.
    val croppedImageWidth = if (viewPortRatio >= imageRatio) {
        bitmapWidth
    } else {
        (bitmapHeight * viewPortRatio).toInt()
    }

    val croppedImageHeight = if (viewPortRatio <= imageRatio) {
        bitmapHeight
    } else {
        (bitmapWidth / viewPortRatio).toInt()
    }

    // Integer division leaves any odd leftover pixel on the right or bottom, so here offsetX =
    // (1000-281)/2 = 359.
    val offsetX = (bitmapWidth - croppedImageWidth) / 2
    val offsetY = (bitmapHeight - croppedImageHeight) / 2

    return BitmapCropSpecs(offsetX, offsetY, croppedImageWidth, croppedImageHeight)
}
