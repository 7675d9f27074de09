/*
 * Turns an OkHttp image response into Base64 text plus a content type. With no Content-Length
 * header, the raw body is encoded as is. Otherwise a caller-given size cap, a large body or low
 * memory sends the body to the injected downsizing use case. The resulting bitmap is recompressed
 * on Dispatchers.Default and then recycled.
 */
package com.brivivio.zalratra.portalsdata

import android.content.Context
import android.graphics.Bitmap
import com.brivivio.zalratra.coredata.utils.MemoryInfoProvider
import com.brivivio.zalratra.coredata.utils.encodeToBase64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import timber.log.Timber
import java.io.ByteArrayOutputStream

internal class ProcessImageResponseUseCase(
    private val context: Context,
    private val getDownsizedBitmapFromResponseBodyUseCase: GetDownsizedBitmapFromResponseBodyUseCase,
    private val memoryInfoProvider: MemoryInfoProvider,
) {

    internal suspend operator fun invoke(
        response: Response,
        imageMaxSize: ImageMaxSize?,
    ): ProcessedImageData {
        // An absent header yields null, while a non-numeric value makes toLong throw.
        val contentLength = response.header("Content-Length")?.toLong()

        return if (contentLength == null) {
            encodeOriginalResponseBody(response)
        } else {
            val memory = memoryInfoProvider.memoryInfo
            val maxViewPortPixelSize = context.getMaxViewPortPixelSize().toLong()
            val maxResolutionSize = maxViewPortPixelSize * MAX_IMAGE_RESOLUTION_MULTIPLIER
            when {
                // A caller cap wins over every other check, even for small bodies.
                imageMaxSize != null -> downsizeAndEncodeImage(response, (imageMaxSize.width * imageMaxSize.height).toLong())
                // A pixel budget is compared with a byte count: on a 1080x2400 screen the budget
                // is 2,592,000 x 2 = 5,184,000, so only larger bodies are shrunk here.
                maxResolutionSize < contentLength -> downsizeAndEncodeImage(response, maxResolutionSize)
                memory?.isRunningLow == true -> downsizeAndEncodeImage(response, maxViewPortPixelSize)
                else -> encodeOriginalResponseBody(response)
            }
        }
    }

    /**
     * A missing body encodes to an empty string instead of failing.
     */
    private fun encodeOriginalResponseBody(response: Response) = ProcessedImageData(
        encodedData = response.body?.bytes()?.encodeToBase64().orEmpty(),
        contentType = response.contentType()
    )

    private suspend fun downsizeAndEncodeImage(
        response: Response,
        maxImageSize: Long,
    ): ProcessedImageData {
        val body = response.body
        if (body == null) return encodeOriginalResponseBody(response) else {
            val downsizedBitmap = getDownsizedBitmapFromResponseBodyUseCase(body, maxImageSize)
            Timber.d("ProcessImageResponseUseCase#downsizeAndEncodeImage, ")
            return withContext(Dispatchers.Default) {
                // JPEG is assumed when no type is given, and only types mentioning png stay PNG.
                val contentType = response.contentType() ?: "image/jpeg"
                val format = if (contentType.contains("png", true)) {
                    Bitmap.CompressFormat.PNG
                } else {
                    Bitmap.CompressFormat.JPEG
                }

                // Quality 85 matters for JPEG only, since PNG compression is lossless.
                val encodedData = ByteArrayOutputStream().use { stream ->
                    downsizedBitmap.compress(format, JPEG_QUALITY, stream)
                    ProcessedImageData(
                        encodedData = stream.toByteArray().encodeToBase64(),
                        contentType = contentType,
                    )
                }
                // Recycling comes after compress has written the pixels into the stream.
                downsizedBitmap.recycle()
                encodedData
            }
        }
    }

    /**
     * The total screen pixel count serves as the downsizing budget.
     */
    private fun Context.getMaxViewPortPixelSize(): Int = with(resources.displayMetrics) {
        widthPixels * heightPixels
    }

    companion object {
        private const val JPEG_QUALITY = 85
        private const val MAX_IMAGE_RESOLUTION_MULTIPLIER = 2
    }
}
