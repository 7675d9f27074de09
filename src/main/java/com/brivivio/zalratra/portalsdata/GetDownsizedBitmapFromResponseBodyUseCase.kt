/*
 * Saves a response body to a temp file in the app cache, reads only the image bounds to pick a
 * power-of-two sample size, then decodes a downsampled bitmap from that file. All of this runs on
 * the IO dispatcher, and the finally block deletes the file whether decoding succeeds or throws.
 */
package com.brivivio.zalratra.portalsdata

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

internal class GetDownsizedBitmapFromResponseBodyUseCase(
    private val context: Context
) {
    suspend operator fun invoke(responseBody: ResponseBody, maxSize: Long): Bitmap {
        return withContext(Dispatchers.IO) {
            val file = createTempFile()
            try {
                writeResponseBody(file, responseBody)
                val inSampleSize = decodeInSampleSize(file, maxSize)
                decodeDownsizedBitmap(file, inSampleSize)
            } finally {
                file.delete()
            }
        }
    }

    /**
     * The random UUID prefix keeps concurrent calls apart; a null suffix gives the default .tmp
     * ending.
     */
    private fun createTempFile(): File = File.createTempFile(UUID.randomUUID().toString(), null, context.cacheDir)

    private fun decodeDownsizedBitmap(file: File, inSampleSize: Int): Bitmap {
        val newOptions: BitmapFactory.Options = BitmapFactory.Options()
        newOptions.inJustDecodeBounds = false
        newOptions.inSampleSize = inSampleSize
        return BitmapFactory.decodeFile(file.path, newOptions)
    }

    // Doubles the sample size until the downsampled pixel count drops below maxSize.
    private fun calculateInSampleSize(
        width: Int,
        height: Int,
        maxSize: Long
    ): Int {
        var inSampleSize = 1
        val requiredWidth = width
        val requiredHeight = height

        // Each side is divided before multiplying. For example, 4000x3000 with maxSize 2000000
        // gives 12000000, then 3000000, then 750000, so the result is 4.
        while (requiredHeight / inSampleSize * (requiredWidth / inSampleSize) >= maxSize) {
            inSampleSize *= 2
        }

        return inSampleSize
    }

    private fun decodeInSampleSize(file: File, maxSize: Long): Int {
        val options: BitmapFactory.Options = BitmapFactory.Options()
        // With this flag set, decodeFile only fills outWidth and outHeight and allocates no
        // pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.path, options)

        return calculateInSampleSize(options.outWidth, options.outHeight, maxSize)
    }

    private fun writeResponseBody(file: File, responseBody: ResponseBody) {
        // Both streams are closed by use, even if the copy throws.
        file.outputStream().use { output ->
            responseBody.byteStream().use { byteStream ->
                byteStream.copyTo(output)
            }
        }
    }
}
