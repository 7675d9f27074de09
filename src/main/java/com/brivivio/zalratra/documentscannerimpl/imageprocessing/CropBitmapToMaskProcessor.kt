/*
 * Cuts a centred frame, sized by the presentation's frame constants, out of a bitmap and saves it
 * as a full-quality JPEG temp file. The Uri of that file, or the error message of an I/O failure,
 * comes back as a ProcessBitmapResult. The whole job runs on the IO dispatcher.
 */
package com.brivivio.zalratra.documentscannerimpl.imageprocessing

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.brivivio.zalratra.coredomain.usecases.extensions.createTempFile
import com.brivivio.zalratra.documentscannerimpl.presentation.FRAME_ASPECT_RATIO
import com.brivivio.zalratra.documentscannerimpl.presentation.FRAME_WIDTH_PERCENTAGE
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropBitmapToMaskProcessor(
    private val context: Context
) {
    suspend operator fun invoke(bitmap: Bitmap): ProcessBitmapResult {
        return withContext(Dispatchers.IO) {
            val widthCropFactor = FRAME_WIDTH_PERCENTAGE
            val heightCropFactor = FRAME_ASPECT_RATIO

            // Centred crop: width is a fraction of the bitmap width, height derives from the crop width
            val cropWidth = (bitmap.width * widthCropFactor).toInt()
            // For example, a 1000x1500 bitmap with a width factor of 0.8 and a ratio of 0.6 gives
            // an 800x480 crop at offset (100, 510).
            val cropHeight = (cropWidth * heightCropFactor).toInt()

            val xOffset = (bitmap.width - cropWidth) / 2
            val yOffset = (bitmap.height - cropHeight) / 2

            // The rectangle must fit inside the source bitmap, or createBitmap throws an exception
            // that is not an IOException.
            val croppedBitmap = Bitmap.createBitmap(
                bitmap,
                xOffset,
                yOffset,
                cropWidth,
                cropHeight
            )

            try {
                val tmpFile = context.createTempFile(suffix = "jpeg")

                FileOutputStream(tmpFile).use { out ->
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                }
                val tmpUri = Uri.fromFile(tmpFile)
                ProcessBitmapResult.Success(tmpUri)
            }catch (e: IOException){
                ProcessBitmapResult.Failure(
                    message = e.localizedMessage
                )
            }
        }
    }
}
