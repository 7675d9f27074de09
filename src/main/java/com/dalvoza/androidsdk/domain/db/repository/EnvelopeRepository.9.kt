package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.security.DSMSecureFile
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.models.DbEnvelopeDocument
import com.dalvoza.androidsdk.domain.dto.EnvelopeDto
import com.dalvoza.androidsdk.domain.models.Document
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeDocumentsService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.dsmodels.DSEnvelopeRecipient
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import com.dalvoza.androidsdk.util.DownloadStatus
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Downloads envelope documents and recipient consumer disclosures into local files and the
 * database. On failure it marks the envelope's download status FAILED and reports a
 * DSEnvelopeException: "700" for documents and "703" for disclosures.
 */
internal class EnvelopeRepository : IDisposableHandler {

    private val compositeDisposableHandler = CompositeDisposableHandler()

    companion object {
        private val TAG: String = EnvelopeRepository::javaClass.name
    }

    private fun onEnvelopeDocumentsDownloaded(
        envelope: Envelope,
        envelopeRepository: EnvelopeRepository,
        emitter: SingleEmitter<Envelope>,
        result: List<String?>
    ) {
        DSMLog.d(TAG, "Envelope documents downloaded successfully")
        // The combined document is built from the rows that were cached during the download, not
        // from the in-memory download results.
        val envelopeDocuments = DSMDomain.getInstance().docusignDb?.envelopeDocumentDao()?.getEnvelopeDocuments(
            envelope.envelopeId
        )
        envelopeDocuments
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.trampoline())
            ?.subscribe(
                { dbDsEnvelopeDocuments ->
                    val dsEnvelopeDocuments: List<DSDocument> = dbDsEnvelopeDocuments.map { dsEnvelopeDocument ->
                        val builder = DSDocument.Builder()
                            .documentId(dsEnvelopeDocument.documentId)
                            .name(dsEnvelopeDocument.name)
                        builder.uri = dsEnvelopeDocument.uri
                        val dsDocument = builder.build(false)
                        dsDocument.pages = dsEnvelopeDocument.pages
                        dsDocument.order = dsEnvelopeDocument.order
                        dsDocument.size = dsEnvelopeDocument.size
                        dsDocument
                    }
                    val dsmPdfDoc = envelopeRepository.createCombinedDocumentAndPopulatePages(
                        envelope.envelopeId,
                        dsEnvelopeDocuments
                    )
                    // Combined-document fields are set and persisted only when creation returns a
                    // document. The envelope is emitted as a success either way.
                    dsmPdfDoc?.let {
                        envelope.combinedDocumentId = dsmPdfDoc.documentId
                        envelope.combinedDocumentUri = dsmPdfDoc.file.absolutePath
                        envelopeRepository.updateDbEnvelopeCombinedDocumentInfo(envelope, dsmPdfDoc)
                    }

                    emitter.onSuccess(envelope)
                },
                { throwable ->
                    DSMLog.e(TAG, "Exception while retrieving Db documents ${throwable.message}")
                    // The FAILED status is written before the error is emitted, so a subscriber
                    // reacting to the error already sees the failed state.
                    envelopeRepository.updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
                    emitter.onError(
                        DSEnvelopeException("700", throwable.message)
                    )
                }
            )
    }

    private fun onEnvelopeDocumentsDownloadFailed(
        envelopeRepository: EnvelopeRepository,
        envelope: Envelope,
        emitter: SingleEmitter<Envelope>,
        throwable: Throwable
    ) {
        DSMLog.e(TAG, "Exception while downloading Envelope documents ${throwable.message}")
        envelopeRepository.updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
        emitter.onError(
            DSEnvelopeException("700", throwable.message)
        )
    }

    private fun cacheDocumentSingle(
        envelope: Envelope,
        dsDocument: DSDocument
    ): Single<String> {
        // Wrapping the call in Single.create turns synchronous exceptions, such as a failure from
        // AuthUtils.getAuthUser, into a "700" error instead of throwing to the caller.
        return Single.create { emitter ->
            try {
                val service = EnvelopeDocumentsService()
                val authUser = AuthUtils.getAuthUser()
                service.getEnvelopeDocument(
                    authUser.user.accountId,
                    envelope.envelopeId,
                    dsDocument.documentId.toString()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(
                        EnvelopeDocumentObserver(
                            emitter,
                            envelope,
                            authUser,
                            dsDocument,
                            this
                        )
                    )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Error while downloading envelope document $e")
                emitter.onError(
                    DSEnvelopeException(
                        "700",
                        "Error in downloading envelope document ${e.message}"
                    )
                )
            }
        }
    }

    fun cacheEnvelopeDocument(envelopeId: String, document: Document) {
        val context = DSMCore.getInstance().context
        val inputStream = document.byteStream

        // Only PDF documents that carry a byte stream are cached. Anything else writes no file and
        // adds no database row.
        if (inputStream == null) {
            DSMLog.e(TAG, "There is no data in the document")
            return
        } else if (document.type != "pdf") {
            DSMLog.e(TAG, "Invalid document type - ${document.type}")
            return
        }

        var outputStream: FileOutputStream? = null
        try {
            var file: File
            val cacheDirPath = context.getFilesDir()?.absolutePath
            if (cacheDirPath == null) {
                DSMLog.e(TAG, "CacheDirPath is null.")
            } else {
                try {
                    // For example, with accountId "a1", templateId "t1", documentId 3, name
                    // "Contract" and type "pdf", this gives <filesDir>/a1/t1/3/Contract.pdf.
                    val documentPath =
                        cacheDirPath + "/" + document.accountId + "/" + document.templateId + "/" + document.documentId + "/" + document.name + "." + document.type
                    file = File(documentPath)
                    val baseDirPath = File(cacheDirPath).canonicalPath
                    // Canonical paths resolve any ".." segments that arrive through accountId,
                    // templateId, documentId or name. Appending the separator also rejects the
                    // base directory itself and any sibling whose name merely begins with the base
                    // name. This return still runs the finally block, so both streams get closed.
                    if (!file.canonicalPath.startsWith(baseDirPath + File.separator)) {
                        DSMLog.e(TAG, "Invalid document path")
                        return
                    }
                    // Removes any earlier copy so a shorter new download never leaves stale
                    // trailing bytes. mkdirs then creates the account/template/document folders.
                    file.delete()
                    file.parentFile?.mkdirs()

                    // The plain stream is used when PdfUtils.isPDFValid accepts the path.
                    // Otherwise the file-encryption preference chooses between a DSMSecureFile
                    // stream and a plain stream.
                    if (PdfUtils.isPDFValid(file)) {
                        file.createNewFile()
                        outputStream = FileOutputStream(file)
                    } else if (DSISharedPreferences(context).isFileEncryptionEnabled) {
                        val encryptedFile = DSMSecureFile.Builder(context, file).build()
                        outputStream = encryptedFile.fileOutputStream
                    } else {
                        file.createNewFile()
                        outputStream = FileOutputStream(file)
                    }

                    val buffer = ByteArray(8192)
                    var bytesRead: Int

                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        if (outputStream != null) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                    }

                    outputStream?.flush()
                    // The uri is assigned only after the whole copy has been written and flushed.
                    // If an exception is caught above, this line is skipped, and the insert below
                    // depends on the uri being non-null.
                    document.uri = documentPath

                } catch (e: Exception) {
                    e.message?.let { message ->
                        DSMLog.e(TAG, message)
                    }
                }
            }
        } finally {
            // Runs on every path through the try, including a null files directory and a rejected
            // path.
            outputStream?.close()
            inputStream.close()
        }

        if (document.uri != null) {
            val envelopeDocumentDao = DSMDomain.getInstance().docusignDb?.envelopeDocumentDao()
            // A null size is stored as 0.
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
                (document.size ?: 0).toLong(),
                document.uri!!,
                document.includeInDownload,
                document.display?.display
            )
            envelopeDocumentDao?.insertDocument(dbEnvelopeDocument)
        }
    }

    private fun cacheConsumerDisclosureForEligibleRecipients(envelope: Envelope, emitter: SingleEmitter<Envelope>) {
        try {
            val authUser = AuthUtils.getAuthUser()
            // Only recipients eligible for offline signing, the first element of the returned
            // pair, get a disclosure downloaded.
            val eligibleRecipients = EnvelopeDto().areRecipientsEligibleForOfflineSigning(envelope, authUser.user).first
            // parallel(1) with blockingGet fetches one recipient at a time on the io scheduler.
            // toList waits for every recipient, so a single failure fails the whole step with
            // "703". An empty recipient list succeeds immediately.
            Flowable.fromIterable(eligibleRecipients).parallel(1).runOn(Schedulers.io())
                .map { dsRecipient: DSEnvelopeRecipient ->
                    DSMLog.d(
                        TAG,
                        "Downloading consumerDisclosure with envelope: " + envelope.envelopeId + " document: " + dsRecipient.recipientId
                    )
                    cacheRecipientConsumerDisclosureSingle(
                        envelope,
                        dsRecipient
                    ).blockingGet()
                }.sequential().toList().observeOn(Schedulers.trampoline()).subscribeOn(
                    Schedulers.io()
                ).subscribe(
                    { list: List<String> ->
                        DSMLog.d(TAG, "Envelope Recipients Consumer Disclosure downloaded successfully")
                        emitter.onSuccess(envelope)
                    }
                ) { throwable: Throwable ->
                    DSMLog.e(TAG, "Exception while downloading Envelope Recipient's Consumer Disclosure " + throwable.message)
                    updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
                    emitter.onError(
                        DSEnvelopeException("703", throwable.message)
                    )
                }
        } catch (e: Exception) {
            DSMLog.e(TAG, "Error while downloading recipient consumer disclosure $e")
            updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
            emitter.onError(
                DSEnvelopeException(
                    "703",
                    "Error while downloading recipient consumer disclosure $e"
                )
            )
        }
    }

    private fun cacheRecipientConsumerDisclosureSingle(
        envelope: Envelope,
        dsEnvelopeRecipient: DSEnvelopeRecipient
    ): Single<String> {
        // Synchronous exceptions here become a "703" error on this Single, which blockingGet
        // rethrows into the flow above.
        return Single.create { emitter ->
            try {
                val authUser = AuthUtils.getAuthUser()
                val recipientConsumerDisclosure =
                    EnvelopeService().getRecipientConsumerDisclosure(
                        authUser.user.accountId,
                        envelope.envelopeId,
                        dsEnvelopeRecipient.recipientId.toString()
                    )
                recipientConsumerDisclosure.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(
                        RecipientConsumerDisclosureObserver(
                            dsEnvelopeRecipient,
                            this,
                            envelope,
                            emitter
                        )
                    )
            } catch (e: Exception) {
                DSMLog.e(TAG, "Error while downloading recipient consumer disclosure $e")
                emitter.onError(
                    DSEnvelopeException(
                        "703",
                        "Error while downloading recipient consumer disclosure ${e.message}"
                    )
                )
            }
        }
    }

    override fun addDisposableToCompositeDisposable(disposable: Disposable) {
        compositeDisposableHandler.addDisposableToCompositeDisposable(disposable)
    }

    /**
     * Returns whether the disposable was removed.
     */
    override fun removeDisposableFromCompositeDisposable(disposable: Disposable): Boolean =
        compositeDisposableHandler.removeDisposableFromCompositeDisposable(disposable)

    override fun clearAllDisposables() {
        compositeDisposableHandler.clearAllDisposables()
    }
}
