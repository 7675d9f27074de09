/*
 * Caches a template definition from the service into the local database and the app's files
 * directory, reads cached templates back, and removes them. Caching inserts the template row, the
 * recipients with their tabs and list items, and the custom fields at the moment cacheTemplate is
 * called. Documents are downloaded only when the returned Single is subscribed, up to five at a
 * time, and each one is saved as a file plus a document row. Reading rebuilds a
 * DSTemplateDefinition by querying the template, recipient, tab, list item, custom field and
 * document tables in that order, mapping rows through TemplateDefinitionDto. Failure text gathers
 * in errorDetailsList and cacheStatus, which every cache call on the same instance shares, and a
 * failed document marks the template row ERROR, which the full read rejects by default.
 */
package com.dalvoza.androidsdk.domain.db.repository

import androidx.room.EmptyResultSetException
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.exceptions.DSMException
import com.dalvoza.androidsdk.core.security.DSMSecureFile
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.models.DbTemplate
import com.dalvoza.androidsdk.domain.db.models.DbTemplateCustomFields
import com.dalvoza.androidsdk.domain.db.models.DbTemplateDocument
import com.dalvoza.androidsdk.domain.db.models.DbTemplateRecipient
import com.dalvoza.androidsdk.domain.db.models.DbTemplateTab
import com.dalvoza.androidsdk.domain.db.models.DbTemplateTabListItem
import com.dalvoza.androidsdk.domain.dto.TemplateDefinitionDto
import com.dalvoza.androidsdk.domain.models.Document
import com.dalvoza.androidsdk.domain.models.TemplateCacheStatus
import com.dalvoza.androidsdk.domain.rest.service.TemplateDocumentsService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.CustomFieldType
import com.dalvoza.androidsdk.dsmodels.DSCacheable
import com.dalvoza.androidsdk.dsmodels.DSCustomFields
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSListCustomField
import com.dalvoza.androidsdk.dsmodels.DSTab
import com.dalvoza.androidsdk.dsmodels.DSTabListItem
import com.dalvoza.androidsdk.dsmodels.DSTabType
import com.dalvoza.androidsdk.dsmodels.DSTemplate
import com.dalvoza.androidsdk.dsmodels.DSTemplateDefinition
import com.dalvoza.androidsdk.dsmodels.DSTemplateRecipient
import com.dalvoza.androidsdk.dsmodels.DSTextCustomField
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import com.dalvoza.androidsdk.util.DSListFilter
import com.dalvoza.androidsdk.util.DownloadStatus
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import okhttp3.ResponseBody

class TemplateRepository : IDisposableHandler by CompositeDisposableHandler() {

    companion object {
        /**
         * Size in bytes of the buffer cacheDocument copies the response stream through; when each
         * read fills the buffer, a 20,000-byte body is written as 8192, 8192 and 3616 bytes.
         */
        const val DATA_BUFFER_SIZE = 8192
        /**
         * Rail count for the parallel Flowable in cacheAllDocumentsConcurrently; each rail blocks
         * on one download at a time, so at most this many documents are fetched at once.
         */
        const val DOCUMENTS_TO_DOWNLOAD_IN_BATCH = 5
        /**
         * These messages are added to errorDetailsList, and getErrorDetails later joins them into
         * the text of the DSTemplateException handed to the caller.
         */
        const val ERROR_DOCUMENT_CACHE_DIR_NULL = "CacheDirPath is null"
        const val ERROR_DOCUMENT_NO_DATA = "There is no data in the document"
        const val ERROR_DOCUMENT_INVALID_TYPE = "Invalid document type"
        const val ERROR_TEMPLATE_NO_DOCUMENTS = "There are no documents in the template"

        private val TAG = TemplateRepository::class.java.simpleName
    }

    /**
     * Failure messages from document steps, appended from the io threads that run each download
     * and read by getErrorDetails when a cache attempt fails; entries are not removed anywhere in
     * this class, so messages from earlier calls on the same instance remain.
     */
    private var errorDetailsList: MutableList<String> = mutableListOf()
    /**
     * Outcome of a cache attempt, shared by all calls on this instance; it is set not-cached with
     * the definition's own error text for uncacheable templates, or with the joined
     * errorDetailsList text when a document step fails.
     */
    private var cacheStatus = TemplateCacheStatus()

    /**
     * Uncacheable definitions get an error Single carrying the definition's errorDetails.
     * Otherwise the template, recipient, tab and custom field rows are inserted right away on the
     * calling thread, before anything subscribes. Only the document download waits for
     * subscription, and its success emits a DSTemplate built from the template id and name.
     */
    fun cacheTemplate(template: DSTemplateDefinition): Single<DSTemplate> {
        // Nothing is written to the database on this path, because the inserts below run only
        // after this check passes.
        if (!template.cacheable.isCacheable) {
            cacheStatus.setCacheStatus(false, template.cacheable.errorDetails)
            return Single.create { emitter ->
                emitter.onError(DSTemplateException(cacheStatus.errorDetails))
            }
        }
        //save template 
        cacheDSTemplate(template)

        //save template recipients
        cacheDSRecipients(template)

        //save template custom fields
        cacheDSCustomFields(template)

        //save the template documents
        return Single.create { emitter ->
            cacheAllDocumentsConcurrently(template, emitter)
        }
    }

    /**
     * Marks an already inserted template row as ERROR after a document step fails.
     * getCachedTemplateSingle then refuses it by default, and getDownloadedTemplatesSingle, which
     * asks only for DOWNLOADED rows, leaves it out. Does nothing when the database is unavailable.
     */
    private fun updateTemplateWithErrorStatus(templateId:String) {
        DSMDomain.getInstance().getDocusignDb()?.templateDao()?.updateTemplateWithDowloadStatus(templateId = templateId, downloadStatus = DownloadStatus.ERROR)
    }

    /**
     * Joins errorDetailsList with single spaces, appends the result to whatever
     * cacheStatus.errorDetails already holds, and returns the combined text; for a list holding
     * "timeout" and "Invalid document type - Document type: html" it adds those two messages
     * separated by one space.
     */
    private fun getErrorDetails(): String {
        for (i in 0 until errorDetailsList.size) {
            // The last entry gets no trailing space, so a one-entry list adds just that message.
            cacheStatus.errorDetails += if (i != errorDetailsList.size - 1) {
                errorDetailsList.get(i) + " "
            } else {
                errorDetailsList.get(i)
            }
        }
        return cacheStatus.errorDetails
    }

    /**
     * To cache the given template definition to database
     *
     * @param template Template definition which needs to be cached
     */
    private fun cacheDSTemplate(template: DSTemplateDefinition) {
        // The database and DAO are nullable; if either is missing, the insert is skipped and no
        // error reaches the caller.
        val docusignDb = DSMDomain.getInstance().getDocusignDb()
        val templateDao = docusignDb?.templateDao()
        // Positional constructor: the template id, description, email blurb and subject,
        // last-modified time, name, page count, uri and brand id come from the definition and the
        // other slots are null. The status starts as DOWNLOADED and is changed to ERROR by
        // updateTemplateWithErrorStatus if a document fails.
        val dbTemplate = DbTemplate(
            0,
            template.templateId,
            null,
            null,
            null,
            null,
            template.description,
            null,
            null,
            DownloadStatus.DOWNLOADED,
            template.emailBlurb,
            template.emailSubject,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            template.lastModified,
            null,
            null,
            null,
            null,
            template.name,
            null,
            null,
            null,
            template.pageCount,
            null,
            null,
            null,
            null,
            template.uri,
            template.brandId)
        templateDao?.insertTemplate(dbTemplate)
    }

    /**
     * To cache document tabs of a particular recipient into database
     *
     * @param template Template definition which needs to be cached
     * @param dsTabs List<DSTab> List containing the document tabs of a particular recipient
     */
    @Throws(DSMException::class)
    private fun cacheDSTabs(template: DSTemplateDefinition, dsTabs: List<DSTab>?) {
        // A null or empty tab list writes nothing. Each tab becomes one row tied to its template,
        // recipient and document ids, and LIST tabs also get one row per list item.
        if (dsTabs != null && dsTabs.isNotEmpty()) {
            val templateTabDao = DSMDomain.getInstance().getDocusignDb()?.templateTabDao()
            val templateTabListItemDao = DSMDomain.getInstance().getDocusignDb()?.templateTabListItemDao()
            // A null tab id is stored as the empty string through orEmpty, both in the tab row and
            // in its list item rows, so an item still matches its tab through the same tabIdUuid
            // value.
            dsTabs.forEach { tab ->
                val dbTemplateTab = DbTemplateTab(
                    documentId = tab.documentId,
                    recipientId = tab.recipientId,
                    templateId = template.templateId,
                    xPosition = tab.xPosition,
                    yPosition = tab.yPosition,
                    height = tab.height,
                    width = tab.width,
                    type = tab.type,
                    tabIdUuid = tab.tabId.orEmpty(),
                    tabLabel = tab.tabLabel,
                    pageNumber = tab.pageNumber,
                    name = tab.name,
                    optional = tab.optional,
                    groupName = tab.groupName,
                    locked = tab.locked,
                    validationMessage = tab.validationMessage,
                    value = tab.value,
                    dsStampType = tab.dsStampType,
                    maxLength = tab.maxLength,
                    scaleValue = tab.scaleValue,
                    disableAutoSize = tab.disableAutoSize,
                    font = tab.font,
                    fontColor = tab.fontColor,
                    fontSize = tab.fontSize,
                    anchorString = tab.anchorString,
                    anchorUnits = tab.anchorUnits,
                    anchorXOffset = tab.anchorXOffset,
                    anchorYOffset = tab.anchorYOffset,
                    anchorIgnoreIfNotPresent = tab.anchorIgnoreIfNotPresent,
                    anchorCaseSensitive = tab.anchorCaseSensitive,
                    groupLabel = tab.groupLabel,
                    minimumRequired = tab.minimumRequired,
                    maximumAllowed = tab.maximumAllowed,
                    groupRule = tab.groupRule,
                    tabGroupLabel = tab.tabGroupLabel,
                    tooltip = tab.tooltip,
                    conditionalParentLabel = tab.conditionalParentLabel,
                    conditionalParentValue = tab.conditionalParentValue,
                    concealValueOnDocument = tab.concealValueOnDocument
                )

                // The tab row is inserted before its list items; getCachedTemplateSingle reads the
                // items back per tab using this tabIdUuid.
                templateTabDao?.insertTab(dbTemplateTab)

                // Only LIST tabs have their items stored; items attached to any other tab type are
                // ignored.
                if (tab.type == DSTabType.LIST) {
                    val listItems = tab.listItems
                    if (listItems != null && listItems.isNotEmpty()) {
                        listItems.forEach { listItem ->
                            val dbListItem = DbTemplateTabListItem(
                                templateId = template.templateId,
                                tabIdUuid = tab.tabId.orEmpty(),
                                text = listItem.text,
                                value = listItem.value,
                                selected = listItem.selected
                            )
                            templateTabListItemDao?.insertTabListItem(dbListItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * To cache template recipients of a particular template into database
     *
     * @param template Template definition which needs to be cached
     */
    private fun cacheDSRecipients(template: DSTemplateDefinition) {
        val dsRecipients: List<DSTemplateRecipient>? = template.recipients

        val templateRecipientDao = DSMDomain.getInstance().getDocusignDb()?.templateRecipientDao()
        if (dsRecipients != null && dsRecipients.isNotEmpty()) {
            // Each recipient's tabs are cached before the recipient row itself; a null or empty
            // recipient list writes neither.
            dsRecipients.forEach { recipient ->
                cacheDSTabs(template, recipient.tabs)
                // Positional constructor: the recipient id, host and signer details, role, routing
                // order, status, type and email settings come from the definition, and every other
                // slot is null.
                val dbTemplateRecipient = DbTemplateRecipient(
                    0,
                    template.templateId,
                    recipient.recipientId,
                    null,
                    recipient.hostEmail,
                    recipient.email,
                    recipient.hostName,
                    recipient.signerName,
                    null,
                    null,
                    recipient.roleName,
                    recipient.routingOrder,
                    recipient.status,
                    null,
                    recipient.type,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    recipient.emailBody,
                    recipient.emailSubject,
                    recipient.emailSupportedLanguage,
                    recipient.signInEachLocation
                )
                templateRecipientDao?.insertRecipient(dbTemplateRecipient)
            }
        }
    }

    /**
     * To cache the template documents
     *
     * @param template Template definition which has the documents which needs to be downloaded
     * @param subscriber [SingleEmitter] To check if the documents have been cached and updates the
     * cache status of the template accordingly
     */
    private fun cacheAllDocumentsConcurrently(template: DSTemplateDefinition, subscriber: SingleEmitter<DSTemplate>) {
        // On success the emitter receives a DSTemplate built from the definition's id and name. On
        // any failure, including an empty document list, the template row is marked ERROR and the
        // emitter gets a DSTemplateException carrying the joined error text.
        val templateDocuments: List<DSDocument>? = template.documents

        // A missing or empty document list is handled as a failure, so a template is reported
        // cached only when it has at least one document.
        if (templateDocuments != null && templateDocuments.isNotEmpty()) {
            /*We want to process the download documents in a batch of fixed number
               using a parallel flow */
            Flowable.fromIterable(templateDocuments)
                    .parallel(DOCUMENTS_TO_DOWNLOAD_IN_BATCH)
                    .runOn(Schedulers.io())
                    .map { dsDocument ->
                        DSMLog.d(TAG, "Downloading document with template: ${template.templateId} document: ${dsDocument.documentId}")
                        // blockingGet waits for the document's Single on this io rail and returns
                        // its id string; an error thrown here ends the whole parallel flow with
                        // that error.
                        cacheDocumentSingle(template, dsDocument).blockingGet()
                    }
                    .sequential()
                    .toList()
                    .observeOn(Schedulers.trampoline())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            {
                                // Reached only after every document has emitted its id; the
                                // collected list of ids is not used.
                                DSMLog.d(TAG, "Template documents downloaded successfully")
                                // The third DSTemplate argument is passed as null.
                                subscriber.onSuccess(DSTemplate(template.templateId, template.name, null))
                            },
                            {
                                // The first document error arrives here; cacheStatus is rebuilt
                                // from errorDetailsList, which by now holds the messages appended
                                // by cacheDocumentSingle and cacheDocument.
                                cacheStatus.isCached = false
                                cacheStatus.setCacheStatus(cacheStatus.isCached, getErrorDetails())

                                DSMLog.e(TAG, "Exception while downloading Template documents ${cacheStatus.errorDetails}")
                                // Rows already inserted for the template, its recipients, its
                                // custom fields and any documents that finished stay in the
                                // database; only the template's status changes.
                                updateTemplateWithErrorStatus(template.templateId)
                                subscriber.onError(DSTemplateException(cacheStatus.errorDetails))
                            })
        } else {
            // Uses the same failure handling as a download error, with ERROR_TEMPLATE_NO_DOCUMENTS
            // added to the details first.
            cacheStatus.isCached = false
            errorDetailsList.add(ERROR_TEMPLATE_NO_DOCUMENTS)

            DSMLog.d(TAG, "Template documents are either null or empty")
            cacheStatus.setCacheStatus(cacheStatus.isCached, getErrorDetails())

            updateTemplateWithErrorStatus(template.templateId)
            subscriber.onError(DSTemplateException(cacheStatus.errorDetails))
        }
    }

    /**
     * Downloads one document, writes it through cacheDocument and emits its id as a string. A
     * network error, an exception thrown before the request completes, or a cacheDocument run that
     * leaves uri null each end in a DSTemplateException built from cacheStatus.errorDetails as it
     * stands at that moment.
     */
    private fun cacheDocumentSingle(template: DSTemplateDefinition, document: DSDocument): Single<String> {
        return Single.create { emitter ->
            try {
                // The signed-in user's account id is used both in the request and in the on-disk
                // path that cacheDocument builds.
                val user: DSUser = AuthUtils.getAuthUser().user
                val templateDocumentsService = TemplateDocumentsService()

                // This request is cancelled through the delegated IDisposableHandler, where
                // onSubscribe registers it, because the emitter of the surrounding Single is not
                // linked to this subscription.
                templateDocumentsService.getTemplateDocument(accountId = user.accountId,
                        templateId = template.templateId,
                        documentId = document.documentId.toString())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribe(object : SingleObserver<ResponseBody> {

                            // Kept so the subscription can be removed from the handler once the
                            // request ends, whether it succeeds or fails.
                            private var templateDocumentDisposable: Disposable? = null

                            // The exception's message, when present, joins errorDetailsList so the
                            // DSTemplateException built in cacheAllDocumentsConcurrently can
                            // report it.
                            override fun onError(exception: Throwable) {
                                templateDocumentDisposable?.let { removeDisposableFromCompositeDisposable(it) }
                                exception.message?.let { errorDetailsList.add(it) }

                                DSMLog.e(TAG, exception)
                                emitter.onError(DSTemplateException(cacheStatus.errorDetails))
                            }

                            override fun onSubscribe(disposable: Disposable) {
                                this.templateDocumentDisposable = disposable
                                addDisposableToCompositeDisposable(disposable)
                            }

                            // The body's byte stream is handed to cacheDocument, which closes it
                            // after copying on its normal paths.
                            override fun onSuccess(documentData: ResponseBody) {
                                templateDocumentDisposable?.let { removeDisposableFromCompositeDisposable(it) }
                                val byteStream = documentData.byteStream()
                                // A missing page count or order is stored as 0.
                                val pages = document.pages ?: 0
                                val order = document.order ?: 0
                                val contentLength = documentData.contentLength()
                                // Only the media subtype is kept: application/pdf gives pdf, the
                                // one value cacheDocument accepts, while a missing content type
                                // gives null and is rejected there.
                                val contentType = documentData.contentType()?.subtype

                                val cacheDocument = Document(
                                        templateId = template.templateId,
                                        accountId = user.accountId,
                                        documentId = document.documentId,
                                        name = document.name,
                                        pages = pages,
                                        order = order,
                                        byteStream = byteStream,
                                        size = contentLength,
                                        type = contentType,
                                        uri = null,
                                        includeInDownload = null)
                                /*once we cache the document file locally and its entry to database,
                                  we release the byte stream resource and http response*/
                                cacheDocument(cacheDocument)

                                // cacheDocument signals failure only by leaving uri null and
                                // appending to errorDetailsList, so this check is where that
                                // failure is detected.
                                if (cacheDocument.uri == null) {
                                    emitter.onError(DSTemplateException(cacheStatus.errorDetails))
                                    return
                                }
                                emitter.onSuccess(document.documentId.toString())
                            }
                        })
            } catch (e : Exception) {
                // Catches exceptions thrown synchronously while the request is being set up and
                // subscribed, as opposed to failures delivered later to onError.
                e.message?.let { errorDetailsList.add(it) }
                DSMLog.e(TAG, "Error while downloading template document $e")
                emitter.onError(DSTemplateException(cacheStatus.errorDetails))
            }
        }
    }

    /**
     * To cache the given document to the local machine and save its details in database
     *
     * @param document Document which needs to be cached
     */
    private fun cacheDocument(document: Document) {
        // Writes the document's stream to filesDir/accountId/templateId/documentId/name.type and,
        // only if that succeeds, inserts a document row pointing at the file. Each failure path
        // sets cacheStatus.isCached to false, leaves document.uri null and adds a message to
        // errorDetailsList when one is available; callers detect the failure by the null uri.
        val context = DSMCore.getInstance().context
        val byteStream: InputStream? = document.byteStream

        // A missing stream returns before the try block, so there is nothing to close.
        if (byteStream == null) {
            cacheStatus.isCached = false

            errorDetailsList.add(ERROR_DOCUMENT_NO_DATA)
            DSMLog.e(TAG, ERROR_DOCUMENT_NO_DATA)
            return
        }
        // Only the exact lowercase subtype pdf passes; any other value, including null, ends the
        // attempt here.
        if (document.type != "pdf") {
            cacheStatus.isCached = false

            errorDetailsList.add("$ERROR_DOCUMENT_INVALID_TYPE - Document type: ${document.type}")
            DSMLog.e(TAG, "$ERROR_DOCUMENT_INVALID_TYPE - ${document.type}")
            return
        }

        var fileOutputStream: FileOutputStream? = null
        try {
            // Documents are stored under the app's internal files directory given by
            // Context.filesDir.
            val cacheDirPath = context.filesDir?.absolutePath

            if (cacheDirPath == null) {
                cacheStatus.isCached = false

                errorDetailsList.add(ERROR_DOCUMENT_CACHE_DIR_NULL)
                DSMLog.e(TAG, "$ERROR_DOCUMENT_CACHE_DIR_NULL.")
            } else {
                // Each path segment comes straight from the document: for account A, template T,
                // document 1 and name Contract, the file is filesDir/A/T/1/Contract.pdf.
                val filePath = "${cacheDirPath}/${document.accountId}/${document.templateId}/${document.documentId}/${document.name}.${document.type}"
                val documentDir = File("${cacheDirPath}/${document.accountId}/${document.templateId}/${document.documentId}")
                // Both checks compare canonical paths. A name or id that resolves outside filesDir
                // or outside the document's own folder throws, for example the name ../../x, which
                // lands in filesDir/A/T; the catch below records the message and the document is
                // not cached.
                if (!isInsideDirectory(File(cacheDirPath), documentDir) ||
                    !isInsideDirectory(documentDir, File(filePath))) {
                    throw IllegalArgumentException("Invalid document name: ${document.name}")
                }
                val sourceFile = File(filePath)
                // Any earlier file at this path is deleted and the parent folders are created, so
                // caching the same document again replaces the file instead of appending to it.
                sourceFile.delete()
                sourceFile.parentFile?.mkdirs()
                val destinationFile = File(filePath)

                // There are three write paths: a plain stream when PdfUtils.isPDFValid reports the
                // destination valid, an encrypted stream from DSMSecureFile when the file
                // encryption preference is on, and a plain stream otherwise.
                if (PdfUtils.isPDFValid(destinationFile)) {
                    //If the file is valid then we don't need to encrypt the file
                    destinationFile.createNewFile()
                    fileOutputStream = FileOutputStream(destinationFile)
                } else if (DSISharedPreferences(context).isFileEncryptionEnabled()) {
                    val file = DSMSecureFile.Builder(context, destinationFile).build()
                    fileOutputStream = file.getFileOutputStream()
                } else {
                    destinationFile.createNewFile()
                    fileOutputStream = FileOutputStream(destinationFile)
                }

                var read: Int
                val data = ByteArray(DATA_BUFFER_SIZE)

                // Copies until read returns -1; a read may return fewer bytes than the buffer
                // holds, so each pass writes only the first read bytes.
                do {
                    read = byteStream.read(data)
                    if (read != -1) {
                        fileOutputStream?.write(data, 0, read)
                    }
                } while (read != -1)

                fileOutputStream?.flush()
                // uri is set only after the full copy and flush, so an exception during writing
                // leaves it null and the insert below is skipped.
                document.uri = filePath
            }
        } catch (e: Exception) {
            // An exception without a message is neither logged nor added to errorDetailsList, but
            // isCached is still cleared.
            cacheStatus.isCached = false
            e.message?.let {
                errorDetailsList.add(it)
                DSMLog.e(TAG, it)
            }
        } finally {
            // The output stream is closed before the response stream, and both are closed whether
            // writing succeeded or not.
            fileOutputStream?.close()
            /* Once the document has been written to device, we release the
              stream before inserting it to database */
            byteStream.close()
        }

        // The database row is written only after the file is complete and both streams are closed.
        if (document.uri != null) {
            val templateDocumentDao = DSMDomain.getInstance().getDocusignDb()?.templateDocumentDao()
            // size falls back to 0 when it is null; authoritativeCopy and docMimeType are stored
            // as null.
            val dbTemplateDocument = DbTemplateDocument(
                templateId = document.templateId,
                documentId = document.documentId,
                authoritativeCopy = null,
                docMimeType = null,
                name = document.name,
                order = document.order,
                pages = document.pages,
                signerMustAcknowledge = document.supplementalOption?.option,
                size = document.size ?: 0L,
                uri = document.uri!!,
                includeInDownload = document.includeInDownload,
                display = document.display?.display)

            templateDocumentDao?.insertDocument(dbTemplateDocument)
        }
    }

    /**
     * Canonical paths resolve ., .. and symbolic links, so the test checks where the file actually
     * lands rather than how its path is spelled.
     */
    private fun isInsideDirectory(baseDir: File, file: File): Boolean {
        // The trailing separator stops a sibling folder with a shared prefix from passing: the
        // base /data/files becomes /data/files/, so /data/files2/doc.pdf fails while
        // /data/files/doc.pdf passes.
        val basePath = baseDir.canonicalPath + File.separator
        return file.canonicalPath.startsWith(basePath)
    }

    /**
     * To cache template custom fields (List and Text custom fields) into database
     *
     * @param template Template definition from which the custom fields have to be extracted and cached
     */
    private fun cacheDSCustomFields(template: DSTemplateDefinition) {
        // List and text fields go into the same table, marked by CustomFieldType;
        // getCachedTemplateSingle splits them back by that type.
        val dsCustomField: DSCustomFields? = template.customFields
        val templateCustomFieldsDao = DSMDomain.getInstance().getDocusignDb()?.templateCustomFieldsDao()

        if (dsCustomField != null) {
            val dsListCustomField: List<DSListCustomField>? = dsCustomField.listCustomFields
            val dsTextCustomField: List<DSTextCustomField>? = dsCustomField.textCustomFields

            // A null show or required flag is stored as false, and listSelectedValue is stored as
            // null for both field kinds.
            if (dsListCustomField != null && dsListCustomField.isNotEmpty()) {
                dsListCustomField.forEach { listField ->
                    val dbListField = DbTemplateCustomFields(
                        templateId = template.templateId,
                        type = CustomFieldType.LIST,
                        fieldId = listField.fieldId,
                        name = listField.name,
                        show = listField.show ?: false,
                        required = listField.required ?: false,
                        value = listField.value,
                        listSelectedValue = null,
                        listItems = listField.listItems)
                    templateCustomFieldsDao?.insertCustomFields(dbListField)
                }
            }
            // Text fields carry no list items, so listItems is stored as null.
            if (dsTextCustomField != null && dsTextCustomField.isNotEmpty()) {
                dsTextCustomField.forEach { textField ->
                    val dbTextField = DbTemplateCustomFields(
                        templateId = template.templateId,
                        type = CustomFieldType.TEXT,
                        fieldId = textField.fieldId,
                        name = textField.name,
                        show = textField.show ?: false,
                        required = textField.required ?: false,
                        value = textField.value,
                        listSelectedValue = null,
                        listItems = null)
                    templateCustomFieldsDao?.insertCustomFields(dbTextField)
                }
            }
        }
    }

    /**
     * To get only the Template details such as Description, EmailBlurb, EmailSubject, Name
     * without any template recipient details or template documents details
     *
     * @param templateId Id of the template whose details are needed
     * @return [Single] returns [DSTemplateDefinition] which is the retrieved template
     */
    @Throws(DSMException::class)
    fun getCachedTemplateLiteSingle(templateId: String): Single<DSTemplateDefinition>? {
        // Returns null instead of an error Single when the database or its template DAO is
        // unavailable, so callers must handle both outcomes.
        val templateDao = DSMDomain.getInstance().getDocusignDb()?.templateDao() ?: return null

        return Single.create { emitter ->
            //to retrieve the template
            templateDao.getTemplateById(templateId).subscribe( //on success when template is cached and retrieved from database
                { template ->
                    val dtoTemplateDSTemplateDefinition = TemplateDefinitionDto()
                    // Only the template row is mapped, leaving recipients, custom fields and
                    // documents unset; the download status is not checked, so rows marked ERROR
                    // are returned too.
                    emitter.onSuccess(dtoTemplateDSTemplateDefinition.getDSTemplateDefinitionFromDb(template))
                },
                { error ->

                    /*on error when template cannot be retrieved due to an error in the database or
                      the template itself is not cached in the database */
                    DSMLog.e(TAG, "error retrieving from Template table - ${error.message}", error)

                    // A missing row or a database error is forwarded unchanged.
                    emitter.onError(error)
                })
        }
    }

    /**
     * To get the whole cached template including template details, its template recipients, tabs of
     * the recipients, custom fields and template documents using a single object
     *
     * @param templateId Id of the template details of which are needed
     * @return [Single] returns [DSTemplateDefinition] which is the retrieved template
     */
    fun getCachedTemplateSingle(templateId: String, checkDownloadStatus: Boolean = true):
            Single<DSTemplateDefinition>? {
        // Returns null instead of a Single unless every DAO is available. Passing false for
        // checkDownloadStatus lets rows marked ERROR be read, which
        // removeCachedTemplateSingle(templateId) relies on to delete them.
        val templateDao = DSMDomain.getInstance().getDocusignDb()?.templateDao() ?: return null
        val templateRecipientDao = DSMDomain.getInstance().getDocusignDb()?.templateRecipientDao() ?: return null
        val templateTabDao = DSMDomain.getInstance().getDocusignDb()?.templateTabDao() ?: return null
        val templateTabListItemDao = DSMDomain.getInstance().getDocusignDb()?.templateTabListItemDao() ?: return null
        val templateCustomFieldsDao = DSMDomain.getInstance().getDocusignDb()?.templateCustomFieldsDao() ?: return null
        val templateDocumentDao = DSMDomain.getInstance().getDocusignDb()?.templateDocumentDao() ?: return null

        return Single.create { emitter ->
            var returnEarly = false
            // Starting definition, replaced by the mapped template row; the later queries fill in
            // its recipients, custom fields and documents.
            var dsTemplateDefinition = DSTemplateDefinition(
                    templateId = templateId,
                    cacheable = DSCacheable())

            //to retrieve the template
            templateDao.getTemplateById(templateId).subscribe( //on success when the template is cached and retrieved from database
                    { template ->
                        if(checkDownloadStatus && template.downloadStatus == DownloadStatus.ERROR) {
                            // A row marked ERROR by a failed document download is refused here
                            // when checkDownloadStatus is true.
                            DSMLog.e(TAG, "error in downloading the template")
                            emitter.onError(DSTemplateException("Template downloaded with error"))
                            returnEarly = true
                        } else{
                            val dtoTemplateDSTemplateDefinition = TemplateDefinitionDto()
                            dsTemplateDefinition = dtoTemplateDSTemplateDefinition.getDSTemplateDefinitionFromDb(template)
                        }
                    },
                    { error ->

                        /*on error when template cannot be retrieved due to an error in the database or
                          the template itself is not cached in the database */
                        if (error !is EmptyResultSetException) {
                            // Room signals a missing row with EmptyResultSetException; only other
                            // errors are logged, and both kinds are forwarded to the emitter.
                            DSMLog.e(TAG, "error retrieving from Template table - ${error.message}", error)
                        }
                        emitter.onError(error)
                        returnEarly = true
                    })

            // Each stage reads returnEarly and the shared dsTemplateDefinition right after the
            // previous subscribe call returns, so it sees the previous result only if that
            // callback ran during the subscribe call itself.
            if(!returnEarly) {
                //to retrieve the template recipients
                templateRecipientDao.getTemplateRecipients(templateId).subscribe(
                        { templateRecipients ->
                            val dsTemplateRecipients: MutableList<DSTemplateRecipient> = mutableListOf()

                            // Recipients are mapped one at a time, and their tabs are queried by
                            // recipient id and template id.
                            templateRecipients.forEach { recipient ->
                                //to map db template recipient to DSTemplateRecipient
                                val dtoTemplateDSTemplateDefinition = TemplateDefinitionDto()
                                val recipientFromDb = dtoTemplateDSTemplateDefinition.getDSTemplateRecipientFromDb(recipient)

                                //to retrieve the recipient tabs
                                templateTabDao.getRecipientTabs(recipient.recipientId, templateId).subscribe( //on success when the recipient tabs are retrieved
                                        { recipientTabs ->
                                            val dsTabs: MutableList<DSTab> = mutableListOf()

                                            var tabListItems: List<DSTabListItem>? = null
                                            recipientTabs.forEach { dbTab ->
                                                tabListItems = null
                                                // tabListItems is reset to null for every tab just
                                                // above, so non-LIST tabs, and LIST tabs whose
                                                // lookup did not set it, are built without items.
                                                if (dbTab.type == DSTabType.LIST) {

                                                    //to retrieve the list items of the tab type List
                                                    templateTabListItemDao.getTabListItems(dbTab.tabIdUuid).subscribe( //on success when the list items of the particular tab from recipient are retrieved
                                                            { listItems ->
                                                                val dtoTemplateDsTemplateDefinition = TemplateDefinitionDto()
                                                                // Items are looked up by tabIdUuid alone, the same
                                                                // value cacheDSTabs stored for both the tab and its
                                                                // items.
                                                                tabListItems = dtoTemplateDsTemplateDefinition.getDSTemplateTabListItemsFromDb(listItems)
                                                            },
                                                            { error ->

                                                                //on error when the list items of the particular tab from recipient are not retrieved
                                                                DSMLog.e(TAG, "error retrieving from TemplateTabListItem table ${error.message}", error)
                                                                // A failed nested lookup calls onError and sets
                                                                // returnEarly but does not stop the surrounding
                                                                // loops; the later stages are skipped only if the
                                                                // flag is set before their checks run.
                                                                emitter.onError(error)

                                                                returnEarly = true
                                                            })
                                                }

                                                //to map db tab to DSTab
                                                val dsTab = TemplateDefinitionDto()
                                                        .getDSTemplateTabFromDb(dbTab, listItems = tabListItems)
                                                // Each tab is mapped and added whether or not its
                                                // items were found.
                                                dsTabs.add(dsTab)
                                            }
                                            recipientFromDb.tabs = dsTabs
                                        },
                                        { error ->

                                            //on failure to retrieve the recipient tabs
                                            DSMLog.e(TAG, "error retrieving from TemplateTab table ${error.message}", error)

                                            //on error when the recipient tabs are not retrieved
                                            emitter.onError(error)

                                            returnEarly = true
                                        })

                                dsTemplateRecipients.add(recipientFromDb)

                                // The same list is reassigned after each recipient, so after the
                                // loop the definition holds every recipient in the order the DAO
                                // returned them.
                                dsTemplateDefinition.recipients = dsTemplateRecipients
                            }
                        },
                        { error ->
                            /*on error when template recipients cannot be retrieved due to an error
                              in the database*/
                            DSMLog.e(TAG, "error retrieving from TemplateRecipient table ${error.message}", error)
                            emitter.onError(error)

                            returnEarly = true
                        })

                if(!returnEarly) {
                    //to retrieve the template custom fields
                    templateCustomFieldsDao.getTemplateCustomFields(templateId).subscribe(
                            { templateCustomFields ->
                                val dsTextCustomFields: MutableList<DSTextCustomField> = mutableListOf()
                                val dsListCustomFields: MutableList<DSListCustomField> = mutableListOf()

                                // Rows are split by the type written in cacheDSCustomFields, and
                                // rows of any other type are dropped; a template with no fields
                                // ends up with two empty lists rather than null.
                                templateCustomFields.forEach { textCustomField ->
                                    val dtoTemplateDsTemplateDefinition = TemplateDefinitionDto()
                                    if (textCustomField.type == CustomFieldType.TEXT) {
                                        val dsTextField = dtoTemplateDsTemplateDefinition.getDSTemplateTextCustomFieldFromDb(textCustomField)
                                        dsTextCustomFields.add(dsTextField)
                                    } else if (textCustomField.type == CustomFieldType.LIST) {
                                        val dsListField = dtoTemplateDsTemplateDefinition.getDSTemplateListCustomFieldFromDb(textCustomField)
                                        dsListCustomFields.add(dsListField)
                                    }
                                }
                                dsTemplateDefinition.customFields = DSCustomFields(dsListCustomFields, dsTextCustomFields)
                            },
                            { error ->
                                /*on error when template custom fields cannot be retrieved due to an error
                                  in the database*/
                                DSMLog.e(TAG, "error retrieving from TemplateCustomFields table ${error.message}", error)
                                emitter.onError(error)
                                returnEarly = true
                            })

                    if(!returnEarly) {
                        //to retrieve the template documents
                        templateDocumentDao.getTemplateDocuments(templateId).subscribe( //on success when the template documents are retrieved from the database
                                { templateDocuments ->
                                    val dsTemplateDocuments: MutableList<DSDocument> = mutableListOf()

                                    templateDocuments.forEach { document ->

                                        //to map db template document to DSDocument
                                        val dtoTemplateDSTemplateDefinition = TemplateDefinitionDto()
                                        val dsDocument = dtoTemplateDSTemplateDefinition.getDSDocumentFromDb(document)
                                        dsTemplateDocuments.add(dsDocument)
                                    }
                                    // Document rows exist only for files that cacheDocument
                                    // finished writing, so a template whose download failed
                                    // partway can have fewer documents than its definition had.
                                    dsTemplateDefinition.documents = dsTemplateDocuments
                                },
                                { error ->
                                    //on failure to retrieve the template documents
                                    DSMLog.e(TAG, "error retrieving from TemplateDocuments table ${error.message}", error)
                                    emitter.onError(error)
                                    returnEarly = true
                                })

                        // Success is emitted only if no stage has set returnEarly by this point.
                        if(!returnEarly) {
                            //on success, returns template from database
                            emitter.onSuccess(dsTemplateDefinition)
                        }
                    }
                }
            }
        }
    }

    /**
     * To delete the cached template details from the database
     *
     * @param template Template which needs to be deleted
     * @return [Single] returns boolean value which is true when the template details from all respective tables
     * have been deleted successfully
     */
    fun removeCachedTemplateSingle(template: DSTemplateDefinition): Single<Any>? {
        // Returns null when any DAO is unavailable. Only database rows are deleted here; the files
        // that cacheDocument wrote under filesDir are not removed.
        val templateDao = DSMDomain.getInstance().getDocusignDb()?.templateDao() ?: return null
        val templateRecipientDao = DSMDomain.getInstance().getDocusignDb()?.templateRecipientDao() ?: return null
        val templateTabDao = DSMDomain.getInstance().getDocusignDb()?.templateTabDao() ?: return null
        val templateTabListItemDao = DSMDomain.getInstance().getDocusignDb()?.templateTabListItemDao() ?: return null
        val templateCustomFieldsDao = DSMDomain.getInstance().getDocusignDb()?.templateCustomFieldsDao() ?: return null
        val templateDocumentDao = DSMDomain.getInstance().getDocusignDb()?.templateDocumentDao() ?: return null

        return Single.create { emitter ->
            try {
                // Tabs are deleted per recipient id taken from the given definition, each list
                // tab's items before them. Tabs of a recipient missing from that definition are
                // not touched.
                template.recipients?.forEach {
                    it.tabs?.forEach { tab ->
                        if (tab.type == DSTabType.LIST) templateTabListItemDao.deleteTabListItems(template.templateId, tab.tabId)
                    }
                    templateTabDao.deleteTemplateRecipientTabs(template.templateId, it.recipientId)
                }
                // After the tabs, the remaining tables are cleared by template id, with the
                // template row deleted last.
                templateRecipientDao.deleteTemplateRecipients(template.templateId)
                templateCustomFieldsDao.deleteTemplateCustomFields(template.templateId)
                templateDocumentDao.deleteTemplateDocuments(template.templateId)
                templateDao.deleteTemplate(template.templateId)
                emitter.onSuccess(true)
            } catch (exception: Exception) {
                // Any failure is reported with this fixed message, without the original exception,
                // and deletions that already ran are not undone.
                emitter.onError(DSTemplateException("Unable to delete template from DB"))
            }
        }
    }

    /**
     * To delete the cached template details from the database
     *
     * @param templateId Id of the template which needs to be deleted
     * @return [Single] returns boolean value which is true when the template details from all respective tables
     * have been deleted successfully
     */
    fun removeCachedTemplateSingle(templateId : String): Single<Any>? {
        // Loads the full definition with the download-status check turned off, so templates marked
        // ERROR can be removed too, then deletes using that definition's recipients and tabs. A
        // template that is not found fails with the lookup's error, and the result is null when
        // the DAOs are unavailable.
        return getCachedTemplateSingle(templateId, false)?.flatMap {
            removeCachedTemplateSingle(it)
        }
    }

    /**
     * To get Template Definitions which have been fully downloaded and cached including all its
     * documents and details
     *
     * @return [Single] returns the the fully downloaded and cached templates
     */
    @Throws(DSMException::class)
    fun getDownloadedTemplatesFullDefinitionSingle(listFilter: DSListFilter): Single<List<DSTemplateDefinition>>? {
        // Returns null when getDownloadedTemplatesSingle does, and logs an error below. Otherwise
        // it lists DOWNLOADED templates, loads each full definition, and emits the slice starting
        // at listFilter.startPosition with at most listFilter.count items.
        return getDownloadedTemplatesSingle()?.let {
            Single.create { emitter ->
                it.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe( // on success when the templates are retrieved
                                { templates ->

                                    val templateDefinitions: MutableList<DSTemplateDefinition> = mutableListOf()
                                    // templatesCount drops by one for each definition that fails
                                    // to load, so the slice is emitted once successes and failures
                                    // together account for every template.
                                    var templatesCount = templates.size

                                    // A start at or past the end emits an empty list without
                                    // loading any definitions; with no templates at all and a
                                    // start of 0, this also emits an empty list.
                                    if (listFilter.startPosition >= templatesCount) {
                                        emitter.onSuccess(emptyList())
                                        return@subscribe
                                    }
                                    // Definitions are appended in the order their lookups
                                    // complete, on the main thread, so the slice follows
                                    // completion order rather than the order of the template list.
                                    templates.forEach { template ->
                                        //to retrieve the full cached definition of the template
                                        getCachedTemplateSingle(template.templateId)
                                                ?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
                                                ?.subscribe(
                                                        { templateDefinition ->
                                                            templateDefinitions.add(templateDefinition)
                                                            //After we get all the template definitions, we return the requested range.
                                                            if (templatesCount == templateDefinitions.size) {
                                                                // Example: 10 definitions, start 8 and count 5 give
                                                                // end min(13, 10) = 10 and a slice from 8 until 10,
                                                                // which is two items; minOf on the start keeps
                                                                // subList valid when failures left fewer definitions
                                                                // than the start.
                                                                val endPosition = if (listFilter.startPosition + listFilter.count > templateDefinitions.size)
                                                                    templateDefinitions.size
                                                                else listFilter.startPosition + listFilter.count
                                                                emitter.onSuccess(templateDefinitions.subList(minOf(listFilter.startPosition, endPosition), endPosition))
                                                            }
                                                        }, { error ->
                                                    templatesCount--
                                                    DSMLog.e(TAG, "Error in Getting Downloaded TemplateDefinition: ${error.message}")
                                                    // Applies the same slicing as the success branch
                                                    // when the failing lookup was the last one
                                                    // outstanding; if every lookup fails, the result is
                                                    // an empty list.
                                                    if (templatesCount == templateDefinitions.size) {
                                                        val endPosition = minOf(listFilter.startPosition + listFilter.count, templateDefinitions.size)
                                                        emitter.onSuccess(templateDefinitions.subList(minOf(listFilter.startPosition, endPosition), endPosition))
                                                    }
                                                }
                                                )
                                    }
                                }, { error ->
                            DSMLog.e(TAG, "Error in Getting Downloaded Templates: ${error.message}")
                            emitter.onError(DSTemplateException(error.message))
                        }
                        )
            }
        }.also {
            // Runs only when no Single could be built, meaning the template DAO was unavailable.
            if (it == null) {
                DSMLog.e(TAG, "Error retrieving getDownloadedTemplatesFullDefinitionSingle from DB")
            }
        }
    }

    /**
     * To get [DSTemplate] list which have been successfully cached.
     *
     * For more details of template see [getCachedTemplateSingle]
     *
     * @return [Single] returns the list of templates that have successfully
     * downloaded & cached.
     */
    @Throws(DSMException::class)
    fun getDownloadedTemplatesSingle(): Single<List<DSTemplate>>? {
        // Returns null when the template DAO is unavailable. Otherwise it emits lightweight
        // DSTemplate items only for rows whose status is DOWNLOADED, leaving out rows with any
        // other status, including ERROR.
        val templateDao = DSMDomain.getInstance().getDocusignDb()?.templateDao() ?: return null

        return Single.create { emitter ->

            //to retrieve the template
            templateDao.getTemplatesByDownloadStatus(DownloadStatus.DOWNLOADED).subscribe( //on success when template is cached and retrieved from database
                    { templates ->
                        val dsTemplates: MutableList<DSTemplate> = mutableListOf()
                        // A null result from the DAO is treated as no templates and yields an
                        // empty list.
                        templates?.forEach {
                            //to map db template to DSTemplate
                            val dtoTemplateDsTemplateDefinition = TemplateDefinitionDto()
                            dsTemplates.add(dtoTemplateDsTemplateDefinition.getDSTemplateFromDb(it))
                        }

                        // Each DSTemplate is mapped through TemplateDefinitionDto and emitted in
                        // the order the DAO returned the rows.
                        emitter.onSuccess(dsTemplates)
                    },
                    { error ->

                        /*on error when template cannot be retrieved due to an error in the database or
                          the template itself is not cached in the database */
                        DSMLog.e(TAG, "Error in retrieving the downloaded templates - ${error.message}", error)

                        emitter.onError(error)
                    })
        }
    }
}
