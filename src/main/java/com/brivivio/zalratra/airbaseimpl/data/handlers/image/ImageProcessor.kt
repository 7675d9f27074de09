/*
 * Turns an image into resized JPEG files on the IO dispatcher. copyFileFromUri copies the uri's
 * content into a cache file and returns its path, which is the kind of path processResult takes.
 * processResult decodes that file once and reads its EXIF orientation. It then passes the same
 * bitmap to processConstraints for the large output, which is written back over the input path. If
 * a thumbnail is requested, it passes the bitmap again for a thumbnail written into a new temp
 * file. Each pass downscales to its constraints, writes a JPEG, restores the orientation tag and
 * frees its own scaled copy, while the shared source bitmap is freed once after both passes.
 */
package com.brivivio.zalratra.airbaseimpl.data.handlers.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.brivivio.zalratra.airbaseimpl.data.model.ObdaviaException
import com.brivivio.zalratra.airbaseimpl.data.model.ErrorType
import com.brivivio.zalratra.airbaseimpl.data.model.PhotoConstraintsDto
import com.brivivio.zalratra.airbaseimpl.data.model.PhotoDataDto
import com.brivivio.zalratra.airbaseimpl.data.model.PhotoResult
import com.brivivio.zalratra.base.extensions.asTempFileWithExtension
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
class ImageProcessor(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Copies the content behind the uri into a temp file on the IO dispatcher and returns its
     * absolute path. Any failure becomes an ObdaviaException.
     */
    suspend fun copyFileFromUri(uri: Uri): Result<String> = withContext(ioDispatcher) {
        runCatching {
            uri.asTempFileWithExtension(context, "original_").absolutePath
        }.recoverCatching { exception ->
            if (exception is CancellationException) {
                throw ObdaviaException(ErrorType.Cancelled)
            }
            Logger.warning(
                "ImageProcessor#copyFileFromUri: Failed to copy file to cache. ${exception.message}",
                LogCategory.Obdavia,
            )
            // Every other failure is logged and wrapped as InternalError, so the caller gets a
            // failed Result holding an ObdaviaException.
            throw ObdaviaException(ErrorType.InternalError, "Failed to copy file to cache. ${exception.message}")
        }
    }

    suspend fun processResult(
        large: PhotoConstraintsDto,
        thumbnail: PhotoConstraintsDto?,
        filePath: String,
    ): Result<PhotoResult> = withContext(ioDispatcher) {
        val file = File(filePath)
        if (!file.exists()) {
            Logger.warning("ImageProcessor#processResult File does not exist: $filePath", LogCategory.Obdavia)
            return@withContext Result.failure(IllegalArgumentException("File does not exist: $filePath"))
        }

        // decodeFile yields null for content it cannot decode; the image is decoded at full size
        // only once and serves both outputs.
        val sourceBitmap = BitmapFactory.decodeFile(filePath) ?: run {
            Logger.warning("ImageProcessor#processResult Failed to decode bitmap: $filePath", LogCategory.Obdavia)
            return@withContext Result.failure(IllegalArgumentException("Failed to decode bitmap: $filePath"))
        }

        // Orientation must be read before processConstraints overwrites filePath, because the JPEG
        // written by Bitmap.compress carries no EXIF data.
        val exif = ExifInterface(filePath)
        val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)

        try {
            val rawPhotoData = processConstraints(large, filePath, sourceBitmap, orientation)
            val thumbnailPhotoData = thumbnail?.let {
                processConstraints(
                    it,
                    File.createTempFile("thumbnail_", null).path,
                    sourceBitmap,
                    orientation,
                )
            }

            Result.success(
                PhotoResult(
                    thumbnailPhotoData,
                    rawPhotoData,
                )
            )
        } catch (e: Exception) {
            Logger.warning("ImageProcessor#processResult Failed to process image. ${e.message}", LogCategory.Obdavia)
            Result.failure(e)
        } finally {
            // This runs after both passes, even on failure; the thumbnail pass still needs the
            // source bitmap, so it cannot be freed earlier.
            sourceBitmap.recycle()
        }
    }

    private fun processConstraints(
        constraints: PhotoConstraintsDto,
        filePath: String,
        sourceBitmap: Bitmap,
        orientation: String?,
    ): PhotoDataDto {
        val file = File(filePath)
        val originalDimensions = ImageDimensions(sourceBitmap.width, sourceBitmap.height)
        val newDimensions = ImageScaler.calculateNewDimensions(
            originalDimensions,
            ImageDimensions(constraints.maxWidth, constraints.maxHeight)
        )

        // Equal dimensions mean no downscale is needed, so the source is encoded as it is and no
        // extra bitmap is allocated.
        val scaledBitmap = if (newDimensions.width != sourceBitmap.width ||
            newDimensions.height != sourceBitmap.height
        ) {
            Bitmap.createScaledBitmap(sourceBitmap, newDimensions.width, newDimensions.height, true)
        } else {
            sourceBitmap
        }
        try {
            // Replaces the target file's contents; for the large output this is the original
            // input, now re-encoded at lower quality.
            FileOutputStream(filePath).use { outputStream ->
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESSION_QUALITY, outputStream)
            }

            orientation?.let {
                val scaledExif = ExifInterface(filePath)
                scaledExif.setAttribute(ExifInterface.TAG_ORIENTATION, it)
                scaledExif.saveAttributes()
            }

            return PhotoDataDto(Uri.fromFile(file).toString(), file.name)
        } finally {
            // Only a copy made here is freed; the source is shared with the other pass and is
            // freed by processResult.
            if (scaledBitmap != sourceBitmap) {
                scaledBitmap.recycle()
            }
        }
    }

    private companion object {
        /**
         * JPEG quality on the 0 to 100 scale that Bitmap.compress takes.
         */
        const val COMPRESSION_QUALITY = 70
    }
}
