package com.dalvoza.androidsdk.pdf.data.repository

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import com.dalvoza.androidsdk.pdf.domain.models.Result
import com.dalvoza.androidsdk.pdf.domain.utils.BitmapUtils
import com.dalvoza.androidsdk.pdf.domain.utils.FileUtils

import java.io.File

/**
 * Renders every PDF page to a PNG under a per-document directory and returns one DSMPDFPage per
 * page; any failure gives OnError instead of a partial list.
 */
internal suspend fun populatePages(inFile: File,  documentId:String
      ): Result<List<DSMPDFPage>> {
    var mPdfRenderer: PdfRenderer? = null
    val pages = mutableListOf<DSMPDFPage>()
    // The inner try turns failures into exceptions and this outer try turns them into a value:
    // null means success.
    val error = try {
        try {
            val fileDescriptor =
                ParcelFileDescriptor.open(inFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val context = DSMCore.getInstance().context

            // Get the directory where the page images will be saved
            val pageImagesDirectory =
                FileUtils.getPageConversionsFileDirectory(context)
                    ?: throw DSMPDFException(
                        "911",
                        "Error while creating file directory"
                    )

            val baseDirectory = FileUtils.getDirectory(pageImagesDirectory, documentId)
                ?: throw DSMPDFException(
                    "911",
                    "Error while creating file directory"
                )
            val dir = baseDirectory.absolutePath

            // Kept in a nullable var so the finally block can close it even when a later page
            // fails.
            mPdfRenderer = PdfRenderer(fileDescriptor)
            val pagesCount = mPdfRenderer.pageCount

            // Process each page
            for (i in 0 until pagesCount) {
                val page = mPdfRenderer.openPage(i)
                var bitmap: Bitmap? = null
                try {
                    // Calculate bitmap size
                    val scaleFactor = 240
                    // Multiplied before dividing: a 612-point width at 480 dpi gives
                    // 612 * 480 / 240 = 1224 pixels, keeping the page's aspect ratio.
                    val bitmapWidth = (page.width * context.getResources().getDisplayMetrics().densityDpi) / scaleFactor
                    val bitmapHeight = (page.height * context.getResources().getDisplayMetrics().densityDpi) / scaleFactor

                    // Create bitmap for rendering
                    bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                    // Filled white first so areas the page leaves unpainted are not transparent.
                    bitmap.eraseColor(Color.WHITE) // Set background color

                    // Render the page onto the bitmap
                    val renderMode = PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
                    // With no clip and no transform the page is scaled to fill the whole bitmap.
                    page.render(bitmap, null, null, renderMode)

                    // Create a File object to save the image
                    val fileName =
                        documentId + "_" + i + ".png" // Or use different formats like JPG, etc.
                    // Named by document and page index, so running again for the same document
                    // overwrites the same files.
                    val imageFile = File(dir, fileName)
                    // Read before the bitmap is recycled in finally.
                    val bitmapWidth2 = bitmap.width;
                    val bitmapHeight2 = bitmap.height;
                    // Save the Bitmap as a PNG file
                    FileUtils.saveBitmapToFile(bitmap, imageFile)

                    BitmapUtils().ensureScale(imageFile, bitmapWidth2, bitmapHeight2);

                    // Create Rect for page bounds
                    val pageBounds = Rect(0, 0, bitmapWidth2, bitmapHeight2)

                    // Get the page URI from the saved file
                    val pageUri = Uri.parse(imageFile.absolutePath)

                    // Create a DSMPDFPage object and add it to the list
                    val pdfPage = DSMPDFPage(
                        i,
                        pageBounds,
                        page.width,
                        page.height,
                        pageUri
                    )

                    pages.add(pdfPage)
                } catch (e: Exception) {
                    // The outer catch replaces this, so callers always see code 912.
                    throw DSMPDFException("911", e.message ?: "Failed to create Page Bitmap")
                } finally {
                    // Clean up resources
                    page.close()
                    bitmap?.recycle()
                }
            }
        } catch (e: Exception) {
            // Every Exception, including the directory errors above, surfaces as code 912.
            throw DSMPDFException("912", "Failed to create document pages")
        } finally {
            // Close the renderer after processing all pages
            mPdfRenderer?.close()
        }
        null
    } catch (e: Throwable) {
        e
    }

    return if (error == null) {
        Result.OnSuccess(pages)
    } else {
        Result.OnError(error as DSMPDFException)
    }
}
