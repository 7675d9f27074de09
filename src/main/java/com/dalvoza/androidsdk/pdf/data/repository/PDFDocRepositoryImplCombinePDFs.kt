/*
 * Merges two PDFs by rendering every page of file, then every page of doc2.file, as an image into
 * a new PdfDocument, which is then written over file. The outcome is reported twice: as the
 * returned kotlin.Result, and through result, which receives OnSuccess(true) or an OnError
 * carrying a DSMPDFException with code "902".
 */
package com.dalvoza.androidsdk.pdf.data.repository

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.Result

import java.io.File
import java.io.FileOutputStream

import kotlin.jvm.internal.Ref

/**
 * result is a shared reference cell that invoke writes its outcome into, so a caller holding the
 * same Ref can read it after invoke returns.
 */
internal class PDFDocRepositoryImplCombinePDFs(
    private val file: File,
    private val doc2: DSMPDFDoc,
    private val result: Ref.ObjectRef<Result<Boolean>>
) {
    suspend operator fun invoke(): kotlin.Result<Unit> {
        return kotlin.runCatching {
            try {

                // file is both the first source and the destination written at the end, and here
                // it is opened read-write.
                val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE)
                val pdfRenderer = PdfRenderer(descriptor)

                val descriptor2 = ParcelFileDescriptor.open(
                    doc2.file,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
                val pdfRenderer2 = PdfRenderer(descriptor2)
                // Pages are added in order, all of file's pages and then all of doc2's; for
                // example, 3 and 2 source pages give output pages numbered 0 to 4.
                val pdfDocument = PdfDocument()

                // Page numbers run on across both documents
                var pageIndex = 0

                for (i in 0 until pdfRenderer.pageCount) {
                    val currentPage = pdfRenderer.openPage(i)

                    // Each output page takes its source page's width and height, and startPage
                    // must be matched by finishPage before the next page starts.
                    val pageView = pdfDocument.startPage(
                        PdfDocument.PageInfo.Builder(
                            currentPage.width,
                            currentPage.height,
                            pageIndex++
                        ).create()
                    )
                    val bitmap = Bitmap.createBitmap(
                        currentPage.width,
                        currentPage.height,
                        Bitmap.Config.ARGB_8888
                    )
                    // A new ARGB_8888 bitmap starts fully transparent, so it is filled white
                    // first; the page is then drawn as a flat image, so text in the merged file is
                    // no longer selectable.
                    bitmap.eraseColor(Color.WHITE)
                    currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pageView.canvas.drawBitmap(bitmap, 0f, 0f, Paint())
                    pdfDocument.finishPage(pageView)

                    // PdfRenderer allows only one open page at a time, so the page is closed
                    // before the next openPage; the bitmap is recycled to free its pixel memory on
                    // each page.
                    currentPage.close()
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }

                // The second document's pages go through the same rendering steps as the first
                // document's.
                for (i in 0 until pdfRenderer2.pageCount) {
                    val currentPage = pdfRenderer2.openPage(i)

                    val pageView = pdfDocument.startPage(
                        PdfDocument.PageInfo.Builder(
                            currentPage.width,
                            currentPage.height,
                            pageIndex++
                        ).create()
                    )
                    val bitmap = Bitmap.createBitmap(
                        currentPage.width,
                        currentPage.height,
                        Bitmap.Config.ARGB_8888
                    )
                    bitmap.eraseColor(Color.WHITE)
                    currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    pageView.canvas.drawBitmap(bitmap, 0f, 0f, Paint())
                    pdfDocument.finishPage(pageView)

                    currentPage.close()
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }

                // Opening a FileOutputStream on file truncates it, and writeTo must run before
                // pdfDocument is closed.
                val outputStream = FileOutputStream(file)
                pdfDocument.writeTo(outputStream)

                pdfDocument.close()
                pdfRenderer.close()
                pdfRenderer2.close()
                descriptor.close()
                descriptor2.close()

                outputStream.close()

                return@runCatching
            } catch (e: Exception) {
                // Any failure, such as a page that cannot be opened or a write error, is rethrown
                // with code "902", and onFailure then wraps it again with the same message.
                throw DSMPDFException("902", e.message)
            }

        }.onSuccess {
            result.element = Result.OnSuccess(true)
        }.onFailure {
            result.element = Result.OnError(DSMPDFException("902", it.message))
        }
    }
}
