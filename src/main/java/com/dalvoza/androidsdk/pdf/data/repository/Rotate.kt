package com.dalvoza.androidsdk.pdf.data.repository

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.pdf.PdfDocument

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.DSMPageRotation
import com.dalvoza.androidsdk.pdf.domain.models.Result
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Rotates each page image by rotation.degrees, overwrites that PNG, and writes a new PDF of the
 * rotated pages to outFile. Both files must already exist.
 */
internal suspend fun rotate(
    file: File,
    outFile: File,
    pages: List<DSMPDFPage>,
    rotation: DSMPageRotation
): Result<Boolean> {
    // Inner codes such as 907 are rewrapped, so callers only ever receive code 913 carrying the
    // innermost message.
    return try {
        // Create a new PDF document
        val pdfDocument =
            PdfDocument()

        try {
            // Check if file exists
            if (!file.exists()) {
                throw DSMPDFException("913", "File does not exist")
            }

            // Check if output file exists
            if (!outFile.exists()) {
                throw DSMPDFException("913", "File does not exist")
            }

            // Check if document has pages
            if (pages.isEmpty()) {
                throw DSMPDFException(
                    "913",
                    "Document has no pages"
                )
            }


            // Process each page
            pages.forEachIndexed { index, page ->
                var originalBitmap: Bitmap? = null
                // Nullable so finally releases only what was created before a failure.
                var rotatedBitmap: Bitmap? = null
                var outputStream: ByteArrayOutputStream? = null
                var imageOutputStream: FileOutputStream? = null
                try {
                    // Read the image file from the page's URI
                    val imagePath = page.uri.path

                    // Check if URI is set
                    if (imagePath.isNullOrEmpty()) {
                        throw DSMPDFException(
                            "907",
                            "URI is empty"
                        )
                    }

                    // Check if file exists
                    val imageFile = File(imagePath)
                    if (!imageFile.exists()) {
                        throw DSMPDFException(
                            "907",
                            "File not found"
                        )
                    }

                    // Read bitmap
                    val imageBytes =
                        imageFile.readBytes()
                    originalBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)


                    // Apply rotation
                    val matrix = Matrix().apply {
                        // The bitmap-with-matrix call sizes the result to the rotated bounds, so
                        // 90 or 270 degrees swaps width and height.
                        postRotate(rotation.degrees)
                    }

                    // Create a new bitmap with rotation applied
                    rotatedBitmap = Bitmap.createBitmap(
                        originalBitmap,
                        0,
                        0,
                        originalBitmap.width,
                        originalBitmap.height,
                        matrix,
                        true
                    )

                    // Convert the rotated bitmap to a ByteArray
                    outputStream =
                        ByteArrayOutputStream()
                    // PNG is lossless, so the quality value has no effect.
                    rotatedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                    val rotatedImageBytes = outputStream.toByteArray()

                    // Save the rotated image file (overwriting the original)
                    imageOutputStream = FileOutputStream(imageFile)
                    // Each image is overwritten as its page is processed; if a later page fails,
                    // earlier images stay rotated while outFile is not written.
                    imageOutputStream.use { outStream ->
                        outStream.write(rotatedImageBytes)
                    }


                    // Must run before finally recycles rotatedBitmap.
                    PdfUtils.bitmapToPdf(pdfDocument, rotatedBitmap, index)
                } catch (e: Exception) {
                    // Wrap exceptions as page errors
                    throw DSMPDFException("907", e.message)
                } finally {
                    originalBitmap?.recycle()

                    rotatedBitmap?.recycle()
                    outputStream?.close()
                    imageOutputStream?.close()
                }
            }

            // Save only once after all pages have been processed
            // Reached only after every page succeeded; opening the stream truncates the existing
            // outFile.
            val fileOutputStream = FileOutputStream(outFile)
            fileOutputStream.use { pdfDocument.writeTo(it) }
        } catch (e: Exception) {
            throw DSMPDFException("913", e.message)
        } finally {
            // Closed on success and failure alike.
            pdfDocument.close()
        }

        Result.OnSuccess(true)
    } catch (e: Throwable) {
        Result.OnError(DSMPDFException("913", e.message))
    }
}
