/*
 * Rotates an image file in place: it reads the file at the URI's path, decodes it, rotates the
 * pixels by the requested angle, encodes the result as PNG and writes it back over the same file.
 * The only method is suspend, so callers await the whole read, rotate and write cycle, and it
 * returns its outcome as a Result rather than by throwing.
 */
package com.dalvoza.androidsdk.pdf.data.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPageRotation
import com.dalvoza.androidsdk.pdf.domain.models.Result
import com.dalvoza.androidsdk.pdf.domain.repository.PDFPageRepository

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Implementation of [PDFPageRepository] that loads the bitmap from the file at the URI's path,
 * rotates it, and overwrites the file.
 *
 * @param dispatcher Dispatcher the rotation runs on.
 */
class PDFPageRepositoryImpl(
    private val dispatcher: CoroutineDispatcher
) : PDFPageRepository {

    /**
     * Input checks return OnError at once, without switching dispatcher; otherwise the outcome is
     * set in the onSuccess or onFailure callback below.
     */
    override suspend fun rotate(uri: Uri, rotation: DSMPageRotation): Result<Boolean> {
        var result: Result<Boolean> = Result.Default
        if (uri.path.isNullOrEmpty()) {
            return Result.OnError(DSMPDFException("907", "URI is empty"))
        } else if (rotation == DSMPageRotation.ROTATE_0) {
            return Result.OnError(DSMPDFException("907", "Rotation not needed"))
        }

        // withContext only returns once the block and its callbacks have finished, so result has
        // been assigned by the time it is returned.
        withContext(dispatcher) {
            runCatching {
                var bitmap: Bitmap? = null
                var rotatedBitmap: Bitmap? = null
                var outputStream: ByteArrayOutputStream? = null
                var fileOutputStream: FileOutputStream? = null
                try {
                    val file = File(uri.path!!)
                    if (!file.exists()) {
                        throw DSMPDFException("907", "File not found")
                    }
                    // The whole file is read into memory before decoding.
                    val bytes = file.readBytes()
                    val decodedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    bitmap = decodedBitmap

                    // With 90 degrees, an 800x600 bitmap becomes 600x800 after createBitmap.
                    val matrix = Matrix().apply { postRotate(rotation.degrees) }
                    // The last argument, true, turns on bilinear filtering while the matrix is
                    // applied.
                    val createdBitmap = Bitmap.createBitmap(
                        decodedBitmap, 0, 0, decodedBitmap.width, decodedBitmap.height, matrix, true
                    )
                    rotatedBitmap = createdBitmap

                    outputStream = ByteArrayOutputStream()
                    // Output is always PNG, whatever the input format; Android ignores the quality
                    // value for PNG.
                    createdBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    val rotatedBytes = outputStream.toByteArray()
                    // Opening the stream truncates the existing file, so the original bytes are
                    // gone from here on.
                    fileOutputStream = FileOutputStream(file)
                    fileOutputStream.use { out -> out.write(rotatedBytes) }
                } catch (e: Exception) {
                    // Every exception is rethrown as a DSMPDFException with code 907, so onFailure
                    // receives that type with the original message.
                    throw DSMPDFException("907", e.message)
                } finally {
                    // Recycling frees the native pixel memory of whichever bitmaps were created,
                    // even when a later step threw.
                    bitmap?.recycle()
                    rotatedBitmap?.recycle()
                    outputStream?.close()
                    fileOutputStream?.close()
                }
            }.onSuccess {
                // The file's existence is checked again after the write.
                result = if (!File(uri.path!!).exists()) {
                    Result.OnError(DSMPDFException("907", "File not found"))
                } else {
                    Result.OnSuccess(true)
                }
            }.onFailure { e ->
                result = Result.OnError(DSMPDFException("907", e.message))
            }
        }

        return result
    }
}
