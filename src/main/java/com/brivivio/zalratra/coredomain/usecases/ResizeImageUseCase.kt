/*
 * Shrinks an image until its JPEG encoding fits within maxBytes, then writes it to a temporary
 * file and returns a Uri for that file. The Uri overload decodes the image to a Bitmap and hands
 * it to the Bitmap overload, which works on the Default dispatcher. It scales the image so neither
 * side exceeds maxSideLength, encodes at quality 80, then re-encodes with lower quality and, once
 * quality reaches minCompression, smaller dimensions. byteArrayToUri writes the final bytes on the
 * IO dispatcher.
 */
package com.brivivio.zalratra.coredomain.usecases

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.brivivio.zalratra.coredomain.usecases.extensions.createFileUri
import com.brivivio.zalratra.coredomain.usecases.extensions.createTempFile
import com.brivivio.zalratra.coredomain.usecases.extensions.toBitmap
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Will resize an image to be less than or equal to [maxSideLength]
 * on all sides and will compress the image to be at most [maxBytes]
 */
class ResizeImageUseCase(
    private val context: Context,
) {
    suspend fun from(
        originalImage: Uri,
        maxSideLength: Float = 1024F,
        minCompression: Float = 0.1F,
        step: Float = 0.2F,
        maxBytes: Long = 1_048_576,
    ): Uri {
        val originalBitmap = originalImage.toBitmap(context)

        return from(originalBitmap, maxSideLength, minCompression, step, maxBytes)
    }

    suspend fun from(
        originalImage: Bitmap,
        maxSideLength: Float = 1024F,
        minCompression: Float = 0.1F,
        step: Float = 0.2F,
        maxBytes: Long = 1_048_576,
    ): Uri =
        withContext(Dispatchers.Default) {
            var image = originalImage

            // Resize if needed
            if (image.width > maxSideLength || image.height > maxSideLength) {
                // For example, a 4000x3000 bitmap with the default 1024 becomes 1024x768.
                image = image.resizeImageKeepingAspectRatio(maxSideLength)
            }

            // Initial compression

            var quality = 0.8F // Start with lower quality
            var outputStream = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, (100 * quality).toInt(), outputStream)
            var byteArray = outputStream.toByteArray()

            while (byteArray.size > maxBytes) {
                // With the defaults, quality goes 0.8, 0.6, 0.4, 0.2, then is clamped to 0.1 and
                // stays there.
                quality = (quality - step).coerceAtLeast(minCompression)

                // if the quality is below the minimum try scaling down the image further
                if (quality - minCompression < 0.0001F) {
                    val maxSide = maxOf(image.width, image.height)
                    image = image.resizeImageKeepingAspectRatio(maxSide * .8F)
                }

                // A new stream is needed so that the previous attempt's bytes are not left in
                // front of the new ones.
                outputStream = ByteArrayOutputStream()
                image.compress(Bitmap.CompressFormat.JPEG, (quality * 100).toInt(), outputStream)
                byteArray = outputStream.toByteArray()
            }

            byteArrayToUri(context = context, byteArray = byteArray)
        }

    private suspend fun byteArrayToUri(
        context: Context,
        byteArray: ByteArray,
    ): Uri {
        var uri: Uri = Uri.EMPTY

        withContext(Dispatchers.IO) {
            var outputStream: FileOutputStream? = null
            try {
                val tempFile = context.createTempFile(suffix = "jpeg")

                outputStream = FileOutputStream(tempFile)
                outputStream.write(byteArray)
                uri = context.createFileUri(tempFile)
            } finally {
                // This runs even when writing or creating the Uri throws; the exception then
                // propagates out of this method.
                outputStream?.close()
            }
        }

        return uri
    }

    private fun Bitmap.resizeImageKeepingAspectRatio(maxSideLength: Float): Bitmap {
        val size = Pair<Float, Float>(width.toFloat(), height.toFloat())

        // Taking the smaller ratio makes the longer side equal maxSideLength; toInt then truncates
        // both results.
        val ratio =
            minOf(
                maxSideLength / size.first,
                maxSideLength / size.second,
            )

        val width = (size.first * ratio).toInt()
        val height = (size.second * ratio).toInt()

        return Bitmap.createScaledBitmap(this, width, height, true)
    }
}
