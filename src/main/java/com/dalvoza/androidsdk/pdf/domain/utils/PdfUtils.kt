package com.dalvoza.androidsdk.pdf.domain.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.exceptions.DSMEnvelopeException
import com.dalvoza.androidsdk.core.exceptions.DSMPDFException
import com.dalvoza.androidsdk.core.security.DSMSecureFile
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMDocumentInfo
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFPage
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.UUID
import kotlin.jvm.JvmStatic

@Generated
object PdfUtils {

    private val TAG: String = PdfUtils::class.java.simpleName

    private const val MAX_FILE_SIZE_MB = 25L
    private const val ONE_MB = (1024 * 1024).toLong()
    private const val MAX_PAGE_LIMIT = 2000

    // Validates the document at the given URI and returns its size, page count and URI.
    // The renderer is only used for these checks and is always closed before returning.
    @Throws(DSMEnvelopeException::class)
    fun checkPdfCreation(uri: String): DSMDocumentInfo {
        val returnInfo = DSMDocumentInfo(0L, 0, "")
        var renderer: PdfRenderer? = null

        try {
            val documentUri = URI(uri)
            val pdfFile = File(documentUri)

            if (!pdfFile.exists()) {
                throw DSMEnvelopeException(
                    "19",
                    "File not found at specified URI."
                )
            }

            try {
                renderer = PdfRenderer(
                    ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
                )
                returnInfo.size = pdfFile.length()
            } catch (e: Exception) {

                val context = DSMCore.getInstance().context
                val sharedPref =
                    DSISharedPreferences(context)
                val isFileEncryptionEnabled = sharedPref.isFileEncryptionEnabled()

                if (isFileEncryptionEnabled) {
                    try {
                        val dsmSecureFile =
                            DSMSecureFile.Builder(
                                context,
                                pdfFile
                            ).build()

                        val fin = dsmSecureFile.getFileInputStream()
                        val dumpFile = File.createTempFile(
                            UUID.randomUUID().toString(),
                            ".temp.pdf",
                            pdfFile.parentFile
                        )
                        val out = FileOutputStream(dumpFile)
                        if (dumpFile.exists()) {
                            fin.use { fileInput ->
                                out.use { fileOutput ->
                                    fileInput?.copyTo(fileOutput)
                                }
                            }
                        }

                        try {
                            renderer = PdfRenderer(
                                ParcelFileDescriptor.open(dumpFile, ParcelFileDescriptor.MODE_READ_ONLY)
                            )
                        } finally {
                            dumpFile.delete()
                        }
                        // size of the original (encrypted) file, not of the decrypted copy
                        returnInfo.size = pdfFile.length()
                        fin?.close()
                        out.close()
                        dumpFile.delete()
                    } catch (decryptError: Exception) {
                        throw DSMEnvelopeException(
                            "19",
                            "File is not a valid, parseable, password-free PDF:${decryptError.message}"
                        )
                    }
                } else {
                    throw DSMEnvelopeException(
                        "19",
                        "File is not a valid, parseable, password-free PDF:${e.message}"
                    )
                }
            }

            if (doesFileExceedSizeLimit(returnInfo.size)) {
                throw DSMEnvelopeException(
                    "19",
                    "Your document must be smaller than $MAX_FILE_SIZE_MB MB."
                )
            }

            if (renderer!!.pageCount > MAX_PAGE_LIMIT) {
                throw DSMEnvelopeException(
                    "19",
                    "Your document must contain less than $MAX_PAGE_LIMIT pages."
                )
            }

            returnInfo.pages = renderer.pageCount
            returnInfo.uri = documentUri.toString()
            return returnInfo
        } catch (uriSyntax: URISyntaxException) {
            throw DSMEnvelopeException(
                "19",
                "Invalid URI format:${uriSyntax.message}"
            )
        } catch (e: Exception) {
            throw DSMEnvelopeException(
                "19",
                "Unknown exception in loading document: ${e.message}"
            )
        } finally {
            renderer?.close()
        }
    }

    @Throws(DSMCoreException::class, IOException::class)
    fun isPDFDocValid(uri: String): Boolean {

        val documentFile = File(uri)
        if (!documentFile.exists()) return false
        var fin: FileInputStream? = null
        var renderer: PdfRenderer? = null
        var isValid = false
        try {
            try {
                val directRenderer = PdfRenderer(
                    ParcelFileDescriptor.open(
                        documentFile,
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )
                )
                directRenderer.close()
                return true
            } catch (e: Exception) {

                val context = DSMCore.getInstance().context
                val sharedPref =
                    DSISharedPreferences(context)
                val isFileEncryptionEnabled = sharedPref.isFileEncryptionEnabled()

                if (!isFileEncryptionEnabled) return false

                try {
                    val dsmSecureFile =
                        DSMSecureFile.Builder(
                            context,
                            documentFile
                        ).build()

                    fin = dsmSecureFile.getFileInputStream()
                    val dumpFile = File.createTempFile(
                        UUID.randomUUID().toString(),
                        ".temp.pdf",
                        documentFile.parentFile
                    )
                    val out = FileOutputStream(dumpFile)
                    fin.use { fileInput ->
                        out.use { fileOutput ->
                            fileInput?.copyTo(fileOutput)
                        }
                    }

                    try {
                        renderer = PdfRenderer(
                            ParcelFileDescriptor.open(
                                dumpFile,
                                ParcelFileDescriptor.MODE_READ_ONLY
                            )
                        )
                    } finally {
                        dumpFile.delete()
                    }

                    // failures while cleaning up leave the result unchanged
                    try {
                        fin?.close()
                        out.close()
                        dumpFile.delete()
                        isValid = true
                    } catch (cleanupError: Exception) {
                    }
                } catch (decryptError: Exception) {
                    return false
                }
            }
        } finally {
            fin?.close()
            renderer?.close()
        }
        return isValid
    }

    private fun doesFileExceedSizeLimit(fileSize: Long): Boolean {
        return fileSize / ONE_MB > MAX_FILE_SIZE_MB
    }

    fun isPDFValid(file: File): Boolean {
        try {
            PdfRenderer(
                ParcelFileDescriptor.open(
                    file,
                    ParcelFileDescriptor.MODE_READ_ONLY
                )
            ).close()
        } catch (e: Exception) {
            return false
        }
        return true
    }

    fun bitmapToPdf(pdfDocument: PdfDocument, bitmap: Bitmap, pageIndex: Int) {
        val pageInfo = PdfDocument.PageInfo.Builder(bitmap.width, bitmap.height, pageIndex).create()
        val page = pdfDocument.startPage(pageInfo)

        val canvas: Canvas = page.canvas
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        pdfDocument.finishPage(page)
    }

    @Throws(DSMPDFException::class)
    fun combinePDFs(context: Context, outFile: File, documents: List<File>): Boolean {
        return try {
            if (documents.isEmpty()) {
                return false
            }

            val pdfDocument = PdfDocument()
            var pageNumber = 0

            for (doc in documents) {
                if (!isPDFValid(doc)) {
                    return false
                }

                val descriptor =
                    ParcelFileDescriptor.open(doc, ParcelFileDescriptor.MODE_READ_ONLY)
                val renderer = PdfRenderer(descriptor)

                for (pageIndex in 0 until renderer.pageCount) {
                    val page = renderer.openPage(pageIndex)
                    val height: Int =
                        page.width / 240 * context.resources.displayMetrics.densityDpi
                    val width: Int =
                        page.height / 240 * context.resources.displayMetrics.densityDpi

                    val pageInfo =
                        PdfDocument.PageInfo.Builder(page.width, page.height, pageNumber).create()
                    pageNumber++
                    val pdfPage = pdfDocument.startPage(pageInfo)

                    val bitmap =
                        Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    val canvas: Canvas = pdfPage.canvas
                    canvas.drawBitmap(bitmap, 0f, 0f, null)
                    pdfDocument.finishPage(pdfPage)

                    page.close()
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
                renderer.close()
                descriptor.close()
            }

            val stream = FileOutputStream(outFile)
            pdfDocument.writeTo(stream)
            pdfDocument.close()
            stream.close()
            return true
        } catch (e: Exception) {
            throw DSMPDFException("921", e.message)
        }
    }

    @Throws(DSMPDFException::class)
    fun populatePages(
        inFile: File,
        documentId: String,
        useDefaultWidthAndHeight: Boolean = false
    ): List<DSMPDFPage> {
        var renderer: PdfRenderer? = null
        val pages: MutableList<DSMPDFPage> = ArrayList()
        try {
            val outputDocument =
                ParcelFileDescriptor.open(inFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val applicationContext: Context = DSMCore.getInstance().context
            val baseDirectory: File = FileUtils.getPageConversionsFileDirectory(applicationContext)
                ?: throw DSMPDFException(
                    "911",
                    "Error while creating file directory"
                )
            val tempFileName  = FileUtils.getDirectory(baseDirectory, documentId)
            val uriBase = tempFileName  ?: throw DSMPDFException(
                "911",
                "Error while creating file directory"
            )
            val uriPrefix = uriBase.absolutePath
            renderer = PdfRenderer(outputDocument)

            val numPages = renderer.pageCount
            for (i in 0 until numPages) {
                val PDFpage = renderer.openPage(i)
                var bitmap: Bitmap? = null
                try {
                    val bitmapWidth: Int
                    val bitmapHeight: Int
                    if (useDefaultWidthAndHeight) {
                        bitmapWidth = PDFpage.width
                        bitmapHeight = PDFpage.height
                    } else {
                        bitmapWidth =
                            PDFpage.width * applicationContext.resources.displayMetrics.densityDpi / 240
                        bitmapHeight =
                            PDFpage.height * applicationContext.resources.displayMetrics.densityDpi / 240
                    }
                    val pageBitmap = Bitmap.createBitmap(
                        bitmapWidth,
                        bitmapHeight, Bitmap.Config.ARGB_8888
                    )
                    bitmap = pageBitmap
                    pageBitmap.eraseColor(Color.WHITE)
                    PDFpage.render(pageBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    val fileName = "${documentId}_$i.png"
                    val pageFile = File(uriPrefix, fileName)
                    val width = pageBitmap.width
                    val height = pageBitmap.height
                    // Write this bitmap to a file
                    FileUtils.saveBitmapToFile(pageBitmap, pageFile)
                    BitmapUtils().ensureScale(pageFile, width, height)
                    val pageRect = Rect(0, 0, width, height)
                    pages.add(
                        DSMPDFPage(
                            i, pageRect, PDFpage.width, PDFpage.height, Uri.parse(
                                pageFile.absolutePath
                            )
                        )
                    )
                } catch (e: Exception) {
                    throw DSMPDFException(
                        "911",
                        e.message ?: "Failed to create Page Bitmap"
                    )
                } finally {
                    PDFpage.close()
                    bitmap?.recycle()
                }
            }
        } catch (e: Exception) {
            throw DSMPDFException(
                "912",
                "Failed to create document pages"
            )
        } finally {
            renderer?.close()
        }
        return pages
    }

    /**
     * Clears page files associated with a specific documentId in the page conversion directory
     *
     * @param context The application context
     * @param documentId The id of the document to delete page files for
     */
    @JvmStatic
    @Throws(Exception::class)
    fun clearPageFiles(context: Context, documentId: String) {
        val tileRenditionDirectory =
            FileUtils.getPageConversionsFileDirectory(context)
        tileRenditionDirectory?.let {
            val documentDirectory = FileUtils.getDirectory(it, documentId)
            FileUtils.deleteRecursively(documentDirectory)
        }
    }

    /**
     * Clears the page files of the provided document
     *
     * @param pdfDoc The document whose page files are deleted
     */
    @JvmStatic
    @Throws(Exception::class)
    fun clearTileFiles(pdfDoc: DSMPDFDoc?) {

        pdfDoc?.pages?.let {
            for (page in it) {
                // Delete the page's file, then the document's page directory

                val baseFileDirectory = Uri.parse(page.uri.toString()).toString()
                FileUtils.deleteRecursively(
                    File(
                        baseFileDirectory
                    )
                )

                pdfDoc.documentId?.let { docId ->
                    clearPageFiles(DSMCore.getInstance().context, docId)
                }

            }
        }
    }

}
