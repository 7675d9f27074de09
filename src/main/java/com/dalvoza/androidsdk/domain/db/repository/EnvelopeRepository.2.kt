package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.models.DbEnvelope
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeCustomFields
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeDocument
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopePage
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeTab
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeTabListItem
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.util.CustomFieldType
import com.dalvoza.androidsdk.domain.util.Utils
import com.dalvoza.androidsdk.dsmodels.DSCustomFields
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSDocumentInsertAtPosition
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.dsmodels.DSPage
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeCustomFieldsDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeDocumentDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopePageDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabDao
import com.dalvoza.androidsdk.domain.db.dao.EnvelopeTabListItemDao
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.pdf.domain.models.DSMPDFDoc
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.SyncStatus
import java.io.File
import java.io.IOException
import java.net.URI

class EnvelopeRepository : IDisposableHandler {

    companion object {
        private val TAG = EnvelopeRepository::class.java.simpleName
    }

    @Throws(DSMException::class)
    private fun updateDbEnvelopeCombinedDocumentInfo(envelope: Envelope, dsmPdfDoc: DSMPDFDoc) {
        // If the database is not available, nothing is written and no error is raised. The same
        // applies to every DAO lookup below.
        val envelopeDao =
            DSMDomain.instance.docusignDb?.envelopeDao()
        // The envelope row is rewritten with the combined document's id and file path. It is
        // marked as downloading, with an attachment and the default sync status.
        envelopeDao?.updateEnvelope(
            DbEnvelope(
                envelopeId = envelope.envelopeId,
                date = DSMDateUtils.getDate(envelope.createdDateTime),
                downloadType = DownloadStatus.DOWNLOADING,
                downloadUri = envelope.documentsUri,
                emailBlurb = envelope.emailBlurb,
                emailSubject = envelope.emailSubject,
                stampingStatus = envelope.envelopeIdStamping,
                is21CFRPart11 = envelope.is21CFRPart11?.toBoolean() ?: false,
                senderUserName = envelope.senderName,
                senderEmail = envelope.senderEmail,
                senderUserId = envelope.senderUserId,
                signerCanSignOnMobile = envelope.signerCanSignOnMobile,
                status = envelope.status,
                syncStatus = SyncStatus.DEFAULT,
                hasAttachment = true,
                accountReferenceNumber = envelope.emailSubject,
                brandId = envelope.brandId,
                combinedDocumentId = dsmPdfDoc.documentId,
                combinedDocumentFilePath = dsmPdfDoc.file.absolutePath
            )
        )
    }

    private fun cacheDSEnvelopeRecipients(
        envelopeRecipients: MutableList<DSEnvelopeRecipient>?,
        envelopeId: String
    ) {
        envelopeRecipients?.let {
            for (envelopeRecipient in it) {
                // A recipient's tabs are written before the recipient itself.
                cacheDSEnvelopeTabs(envelopeRecipient.tabs, envelopeId)
                cacheDSEnvelopeRecipient(envelopeRecipient, envelopeId)
            }
        }
    }

    fun cacheDSEnvelopeTabs(dsTabs: MutableList<DSTab>?, envelopeId: String) {
        dsTabs?.let {
            if (dsTabs.isNotEmpty()) {
                val envelopeTabDao: EnvelopeTabDao? =
                    DSMDomain.instance.docusignDb?.envelopeTabDao()
                val envelopeTabListItemDao: EnvelopeTabListItemDao? =
                    DSMDomain.instance.docusignDb?.envelopeTabListItemDao()

                for (tab in it) {
                    val dbTab = DbEnvelopeTab(
                        0,
                        tab.documentId,
                        tab.recipientId,
                        envelopeId,
                        tab.xPosition,
                        tab.yPosition,
                        tab.height,
                        tab.width,
                        tab.type,
                        tab.tabId,
                        tab.tabLabel,
                        tab.pageNumber,
                        tab.name,
                        tab.optional,
                        tab.groupName,
                        tab.value,
                        tab.locked,
                        null,
                        tab.validationMessage,
                        tab.dsStampType,
                        tab.maxLength,
                        tab.scaleValue,
                        paymentsAvailable = tab.paymentsAvailable,
                        tab.disableAutoSize,
                        tab.font,
                        tab.fontColor,
                        tab.fontSize,
                        tab.anchorString,
                        tab.anchorUnits,
                        tab.anchorXOffset,
                        tab.anchorYOffset,
                        tab.anchorIgnoreIfNotPresent,
                        tab.anchorCaseSensitive,
                        tab.groupLabel,
                        tab.minimumRequired,
                        tab.maximumAllowed,
                        tab.groupRule,
                        tab.tabGroupLabel,
                        tab.tooltip,
                        tab.conditionalParentLabel,
                        tab.conditionalParentValue,
                        tab.concealValueOnDocument
                    )
                    envelopeTabDao?.insertTab(dbTab)
                    // List items are stored only for LIST tabs. They are linked to the tab by
                    // tabId and envelopeId, not by the tab's row id.
                    if (tab.type == DSTabType.LIST) {
                        val listItems = tab.listItems
                        // A LIST tab with null or no items is stored without any item rows.
                        if (!listItems.isNullOrEmpty()) {
                            for (tabListItem in listItems) {
                                val dbTabListItem =
                                    DbEnvelopeTabListItem(
                                        0,
                                        envelopeId,
                                        tab.tabId,
                                        tabListItem.text,
                                        tabListItem.value,
                                        tabListItem.selected
                                    )
                                envelopeTabListItemDao?.insertTabListItem(dbTabListItem)
                            }
                        }
                    }
                }
            }
        }
    }

    @Throws(DSMException::class)
    fun cacheDSEnvelopePage(
        dsPages: MutableList<DSPage>?,
        envelopeId: String,
        combinedDocumentId: String
    ) {
        // A null or empty page list writes nothing.
        dsPages?.let {
            if (it.isNotEmpty()) {
                val envelopePageDao: EnvelopePageDao? =
                    DSMDomain.instance.docusignDb?.envelopePageDao()
                for (dsPage in it) {
                    val envelopePage = DbEnvelopePage(
                        0,
                        combinedDocumentId,
                        envelopeId,
                        dsPage.pageHeight,
                        dsPage.pageWidth,
                        dsPage.dpi,
                        dsPage.pageId,
                        dsPage.uri.toString(),
                        dsPage.bitmapWidth,
                        dsPage.bitmapHeight
                    )
                    envelopePageDao?.insertPage(envelopePage)
                }
            }
        }
    }

    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    fun cacheDSEnvelopeDocument(
        dsDocuments: MutableList<DSDocument>?,
        envelopeId: String,
        copyFiles: Boolean = false
    ): DSMPDFDoc? {
        // Returns null for a null or empty list.
        return dsDocuments?.let {
            if (it.isNotEmpty()) {
                val envelopeDocumentDao: EnvelopeDocumentDao? =
                    DSMDomain.instance.docusignDb?.envelopeDocumentDao()

                for (document in it) {
                    val dbEnvelopeDocument = DbEnvelopeDocument(
                        0,
                        envelopeId,
                        document.documentId,
                        null,
                        null,
                        document.name,
                        document.order,
                        document.pages,
                        document.supplementalOption?.option,
                        document.size?.toLong() ?: 0,
                        document.uri,
                        document.includeInDownload,
                        document.display?.display
                    )
                    // The stored uri and size are replaced by the copy's path and size, so later
                    // combining reads the copies.
                    if (copyFiles) {
                        val params = Utils.copyFiles(document.uri)
                        dbEnvelopeDocument.uri = params.first
                        dbEnvelopeDocument.size = params.second
                    }
                    envelopeDocumentDao?.insertDocument(dbEnvelopeDocument)
                }
                // The combined PDF is built only from copied files. Without copying, the result is
                // null and no pages are cached.
                if (copyFiles) {
                    createCombinedDocumentAndPopulatePages(envelopeId, it)
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    fun cacheDSEnvelopeDocument(
        dsDocuments: MutableList<DSDocument>?,
        pdfToAddUri: URI?,
        insertPdfAtPosition: DSDocumentInsertAtPosition?,
        envelopeId: String,
        copyFiles: Boolean = false
    ): DSMPDFDoc? {
        // Returns null for a null or empty list. In that case nothing is stored and the extra PDF
        // is ignored.
        return dsDocuments?.let {
            if (it.isNotEmpty()) {
                val envelopeDocumentDao: EnvelopeDocumentDao? =
                    DSMDomain.instance.docusignDb?.envelopeDocumentDao()
                // Null when no position is passed, and that selects the branch that leaves the
                // extra PDF out.
                val shouldAddBeginning = insertPdfAtPosition?.let {
                    insertPdfAtPosition == DSDocumentInsertAtPosition.BEGINNING
                }

                // The extra PDF gets the next free document id after the existing ones
                var documentToBeAdded: DSDocument? = null
                // The extra PDF is only added when a uri is given. Without one, the existing
                // documents are stored as they are.
                if (pdfToAddUri != null) {
                    var maxDocumentId = 0L
                    for (ds in it) {
                        // Adding any extra PDF shifts every existing order up by one, even when no
                        // position is given. Orders 1,2 become 2,3 here.
                        ds.order = ds.order?.plus(1)
                        // Each documentId must parse as a Long, or NumberFormatException is
                        // thrown. Ids "1" and "3" give the extra PDF the id "4".
                        maxDocumentId = maxOf(maxDocumentId, ds.documentId.toLong())
                    }
                    documentToBeAdded = DSDocument.Builder()
                        .documentId((maxDocumentId + 1).toString())
                        .uri(pdfToAddUri.toString())
                        .name("AttachDocument")
                        .build()
                }

                val documentsList = mutableListOf<DSDocument>()
                if (documentToBeAdded != null) {
                    if (shouldAddBeginning != null) {
                        if (shouldAddBeginning) {
                            documentToBeAdded.order = 1
                            for (ds in it) {
                                // This is the second shift for BEGINNING. Orders 1,2 end up as 3,4
                                // and the new document is 1. Sorting at the combine step only uses
                                // relative order, so the gap does not change the result.
                                ds.order = ds.order?.plus(1)
                            }
                            documentsList.add(documentToBeAdded)
                            documentsList.addAll(it)
                        } else {
                            var maxDocumentOrder = 0
                            for (ds in it) {
                                ds.order?.let {
                                    maxDocumentOrder = maxOf(maxDocumentOrder, it)
                                }
                            }
                            // For END, orders 1,2 were already shifted to 2,3, so the new document
                            // gets 4. Null orders are skipped when taking the maximum.
                            documentToBeAdded.order = maxDocumentOrder + 1
                            documentsList.addAll(it)
                            documentsList.add(documentToBeAdded)
                        }
                    } else {
                        // When no position is given, the built extra document is left out of the
                        // list, but the orders shifted above stay shifted.
                        documentsList.addAll(it)
                    }
                } else {
                    documentsList.addAll(it)
                }

                for (document in documentsList) {
                    val dbEnvelopeDocument = DbEnvelopeDocument(
                        0,
                        envelopeId,
                        document.documentId,
                        null,
                        null,
                        document.name,
                        document.order,
                        document.pages,
                        document.supplementalOption?.option,
                        document.size?.toLong() ?: 0,
                        document.uri,
                        document.includeInDownload,
                        document.display?.display
                    )
                    if (copyFiles) {
                        val params = Utils.copyFiles(document.uri)
                        dbEnvelopeDocument.uri = params.first
                        dbEnvelopeDocument.size = params.second
                    }
                    envelopeDocumentDao?.insertDocument(dbEnvelopeDocument)
                }
                // This overload always builds the combined PDF, whether or not files were copied.
                createCombinedDocumentAndPopulatePages(envelopeId, documentsList)
            } else {
                null
            }
        }
    }

    @Throws(DSMException::class, DSEnvelopeException::class, IOException::class)
    private fun createCombinedDocumentAndPopulatePages(
        envelopeId: String,
        documents: MutableList<DSDocument>
    ): DSMPDFDoc? {
        val context = DSMCore.instance.context
        // Pages are combined in ascending order. Documents whose order is null sort first.
        val sortedFiles = documents.sortedBy { it.order }
        if (sortedFiles.isEmpty()) return null
        // split always returns at least one element. A uri without ".pdf" keeps the whole string
        // as the stem. "/x/doc.pdf" gives "/x/doc", so the combined file is "/x/doc_combined.pdf".
        val filePath = sortedFiles[0].uri.split(".pdf")
        var currentFileName: String? = null
        if (filePath.isNotEmpty()) {
            currentFileName = filePath[0]
        } else {
            DSMLog.e(
                TAG,
                "Document file with documentId: ${sortedFiles[0].documentId} is not a PDF file"
            )
            throw DSEnvelopeException(
                "921",
                "Document file does not exists"
            )
        }
        // The combined PDF sits next to the first document, replacing any earlier one
        val combinedFileName= "${currentFileName}_combined.pdf"
        val combinedFile = File(
            combinedFileName
        )
        // Any older combined file is removed first, so the merge writes into a fresh empty file.
        if (combinedFile.exists()) combinedFile.delete()
        combinedFile.createNewFile()
        if (!combinedFile.exists()) {
            DSMLog.e(TAG, "Document file does not exists")
            throw DSEnvelopeException(
                "921",
                "Document file does not exists"
            )
        }
        // Each document uri is used directly as a local file path. A false result from the merge
        // is raised as error "921".
        if (!PdfUtils.combinePDFs(context, combinedFile, sortedFiles.map { File(it.uri) })) {
            throw DSEnvelopeException(
                "921",
                "Document file does not exists"
            )
        }
        val dsmPdfDoc = DSMPDFDoc.Builder(
            combinedFile
        ).build()
        val envelopePageDao: EnvelopePageDao? = DSMDomain.instance.docusignDb?.envelopePageDao()
        val combinedDocumentId = dsmPdfDoc.documentId
        // With a null document id, no page rows are stored, but the combined PDF is still
        // returned.
        if (combinedDocumentId != null) {
            for (page in dsmPdfDoc.pages) {
                val envelopePage = DbEnvelopePage(
                    0,
                    combinedDocumentId,
                    envelopeId,
                    page.pageHeight,
                    page.pageWidth,
                    null,
                    page.pageIndex,
                    page.uri.toString(),
                    page.pageRect?.width() ?: 0,
                    page.pageRect?.height() ?: 0
                )
                envelopePageDao?.insertPage(envelopePage)
            }
        }
        return dsmPdfDoc
    }

    private fun cacheDSCustomFields(dsCustomFields: DSCustomFields?, envelopeId: String) {
        val envelopeCustomFieldsDao: EnvelopeCustomFieldsDao? =
            DSMDomain.instance.docusignDb?.envelopeCustomFieldsDao()
        dsCustomFields?.let {
            val listCustomFields = it.listCustomFields
            val textCustomFields = it.textCustomFields
            // List fields are stored before text fields. Null or empty lists are skipped.
            if (listCustomFields != null && listCustomFields.isNotEmpty()) {
                for (customField in listCustomFields) {
                    val envelopeCustomFields = DbEnvelopeCustomFields(
                        0,
                        envelopeId,
                        CustomFieldType.LIST,
                        customField.fieldId,
                        customField.name,
                        customField.show,
                        customField.required,
                        customField.value,
                        null,
                        customField.listItems
                    )
                    envelopeCustomFieldsDao?.insertCustomFields(envelopeCustomFields)
                }
            }
            if (textCustomFields != null && textCustomFields.isNotEmpty()) {
                for (customField in textCustomFields) {
                    val envelopeCustomFields = DbEnvelopeCustomFields(
                        0,
                        envelopeId,
                        CustomFieldType.TEXT,
                        customField.fieldId,
                        customField.name,
                        customField.show,
                        customField.required,
                        customField.value,
                        null,
                        null
                    )
                    envelopeCustomFieldsDao?.insertCustomFields(envelopeCustomFields)
                }
            }
        }
    }
}
