package com.dalvoza.androidsdk.dsmodels

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.exceptions.DSMCoreException
import com.dalvoza.androidsdk.core.exceptions.DSMEnvelopeException
import com.dalvoza.androidsdk.core.security.DSMSecureFile
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.Generated
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import com.dalvoza.androidsdk.util.Display
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.UUID

/**
 * Defines a document used in an envelope
 *
 * @property documentId Id of the document
 * @property name Name of the document
 * @property uri Internal URI to the document PDF
 * @property order Order in which the document is displayed to the user
 * @property size Document size in bytes
 * @property pages Number of document pages
 * @property supplementalOption The action to be taken about supplement documents in the event of a document fetch failure.
 * @property display Specifies whether to display the document in a web view or as a PDF in the signature process
 * @property includeInDownload When set to **true**, downloads the document
 */
class DSDocument {

    val documentId: String
    val name: String
    val uri: String
    var display: Display? = null
    var order: Int? = null
    var size: Long? = null
    var pages: Int?
    var supplementalOption: DSSupplementalOptions? = null
    var includeInDownload: Boolean? = null
    var pagesList: List<DSPage>? = null

    constructor(documentId: String, name: String, uri: String, pages: Int? = 1) {
        this.documentId = documentId
        this.name = name
        this.uri = uri
        this.pages = pages
    }

    constructor(documentId: String, name: String, uri: String, pages: Int?,
                order: Int?, size: Long? = null) : this(documentId, name, uri, pages) {
        this.order = order
        this.size = size
    }

    class Builder {
        var documentId: String? = null
        var name: String? = null
        var uri: String? = null
        var display: Display? = null
        var size: Long = 0
        var pages: Int = 1
        var supplementalOption: DSSupplementalOptions? = null
        var includeInDownload: Boolean? = null
        var pagesList: List<DSPage>? = mutableListOf()

        /**
         * Builder for the [documentId] property
         */
        fun documentId(documentId: String) = apply { this.documentId = documentId }

        /**
         * Builder for document [name]
         */
        @Throws(DSEnvelopeException::class)
        fun name(name: String) = apply {
            if (name.length > 1000) {
                throw DSEnvelopeException(
                    "19",
                    "Document name must be less than 1000 characters in length."
                )
            }
            this.name = name
        }

        /**
         * Builder for [supplementalOption]
         */
        @Throws(DSEnvelopeException::class)
        fun supplementalOption(option: DSSupplementalOptions) {
            this.supplementalOption = option
        }

        /**
         * Builder for display method
         */
        fun display(display: Display) {
            this.display = display
        }

        /**
         * Builder for including the document file in the download when signing is complete
         */
        fun includeInDownload(include: Boolean) {
            this.includeInDownload = include
        }

        /**
         * Builder for the document [uri]
         */
        @Throws(DSEnvelopeException::class)
        fun uri(uriInput: String) = apply {
            try {
                PdfUtils.checkPdfCreation(uriInput).let { info ->
                    size = info.size
                    pages = info.pages
                    uri = info.uri
                }
            } catch (e: DSMEnvelopeException) {
                // Raise the exception for the user to take action
                throw DSEnvelopeException(e.errorCode, e.errorMsg)
            }
        }

        /**
         * Builds the [DSDocument].
         *
         * [copyFile] false to skip copying the document file; copying is the default.
         */
        @JvmOverloads
        @Throws(DSEnvelopeException::class, DSMCoreException::class)
        fun build(copyFile: Boolean = true): DSDocument {
            return if (documentId == null || name.isNullOrEmpty() || uri.isNullOrEmpty()) {
                throw DSEnvelopeException(
                    "19",
                    "documentId, name, and uri are required"
                )
            } else {

                if (copyFile) {
                    copyFileByUri()
                }

                val dsDocument = DSDocument(
                    documentId = documentId!!,
                    name = name!!,
                    uri = uri!!,
                    pages = pages
                ).also {
                    it.size = size
                }

                if (supplementalOption != null) {
                    dsDocument.supplementalOption = supplementalOption
                }
                if (includeInDownload != null) {
                    dsDocument.includeInDownload = includeInDownload
                }
                if (display != null) {
                    dsDocument.display = display
                }
                if (pagesList != null) {
                    dsDocument.pagesList = this.pagesList
                }

                dsDocument
            }
        }

        /**
         * Copies the file at [uri] into the app's files directory
         * and points [uri] to the copy.
         */
        @Generated
        @Throws(DSEnvelopeException::class, DSMCoreException::class)
        private fun copyFileByUri() {
            try {
                val context = DSMCore.getInstance().context
                val encryptedPath = context.filesDir.absolutePath

                val originalFile = File(URI(uri!!))

                if (!originalFile.exists()) {
                    // Original file not found. Nothing to copy
                    return
                }

                val randomUUID = UUID.randomUUID()
                val copiedFilePath =
                    "${encryptedPath}$FILE_PATH_NAMESPACE${randomUUID}.pdf"

                val file = File(copiedFilePath)
                file.parentFile?.mkdirs()

                if (PdfUtils.isPDFValid(originalFile)) {
                    // The original file is a readable PDF, so it is copied as is
                    originalFile.copyTo(file)
                } else {
                    if (!DSISharedPreferences(context).isFileEncryptionEnabled()) {
                        // File encryption is not being used
                        originalFile.copyTo(file)
                    } else {
                        val secureOriginalFile = DSMSecureFile.Builder(
                            context = context,
                            file = originalFile
                        ).build()

                        val secureCopyFile = DSMSecureFile.Builder(
                            context = context,
                            file = file
                        ).build()

                        val inputStream = secureOriginalFile.getFileInputStream()
                        val outputStream = secureCopyFile.getFileOutputStream()
                        inputStream.use { input ->
                            outputStream?.use { output ->
                                input?.copyTo(output)
                            }
                        }
                        inputStream?.close()
                        outputStream?.close()
                    }
                }

                uri = copiedFilePath
            } catch (e: Exception) {
                throw DSEnvelopeException(
                    "19",
                    "Unable to copy document file ${e.message}"
                )
            }
        }
    }

    @Throws(DSMCoreException::class, IOException::class)
    internal fun isValidPDF(): Boolean = PdfUtils.isPDFDocValid(uri)

    companion object {
        private var TAG = "DSDocument"
        const val CONTENT = "content"
        const val FILE_PATH_NAMESPACE = "/docusign/"
    }
}
