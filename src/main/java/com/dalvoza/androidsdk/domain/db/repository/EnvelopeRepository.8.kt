package com.dalvoza.androidsdk.domain.db.repository

import android.graphics.Bitmap
import android.text.TextUtils
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.security.DSMSecureFile
import com.dalvoza.androidsdk.core.util.DSISharedPreferences
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.models.DbEnvelope
import com.dalvoza.androidsdk.domain.models.Document
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeCustomService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.pdf.domain.utils.PdfUtils
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.EnvelopeStatus
import com.dalvoza.esign.model.UserSignature
import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream

/**
 * Wraps envelope REST calls and local caching in Rx types. Failures reach callers as
 * DSEnvelopeException with a string code per operation, such as 33 for a signature upload, 34 for
 * initials, 35 for a signature fetch, 31 for saving a document and 700 for offline caching.
 */
class EnvelopeRepository : IDisposableHandler {

    fun getCompletedEnvelopeCombinedDocumentSingle(
        envelopeId: String,
        update: Boolean
    ): Single<String> {
        var envelopeCompleted = false
        return getEnvelopeLiteSingle(envelopeId).flatMap { envelope ->
            if (EnvelopeStatus.COMPLETED.toString().equals(envelope.status, true)) {
                envelopeCompleted = true
                downloadEnvelopeCombinedDocumentSingle(envelope, update)
            } else {
                Single.create<String>(null)
            }
        }
    }

    fun setRecipientSignature(
        envelopeId: String,
        recipientId: String,
        image: Bitmap
    ): Completable {
        val completableOnSubscribe =
            CompletableOnSubscribe { emitter ->
                try {
                    // If resolving the authenticated user throws, the catch below reports it as
                    // code 33 instead of letting it escape the emitter.
                    val dsUser = AuthUtils.getAuthUser().user
                    EnvelopeCustomService()
                        .setRecipientSignatureImage(
                            dsUser.accountId,
                            envelopeId,
                            recipientId,
                            image
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribe(object : CompletableObserver {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onComplete() {
                                emitter.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                emitter.onError(DSEnvelopeException("33", e.message))
                            }
                        })
                } catch (e: Exception) {
                    DSMLog.e(TAG, "Error while uploading recipient initials image: $e")
                    emitter.onError(DSEnvelopeException("33", e.message))
                }
            }

        return Completable.create(completableOnSubscribe)
    }

    fun setRecipientInitials(
        envelopeId: String,
        recipientId: String,
        image: Bitmap
    ): Completable {
        val completableOnSubscribe =
            CompletableOnSubscribe { emitter ->
                try {
                    val dsUser = AuthUtils.getAuthUser().user
                    EnvelopeCustomService()
                        .setRecipientInitialsImage(
                            dsUser.accountId,
                            envelopeId,
                            recipientId,
                            image
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribeWith(object : CompletableObserver {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onComplete() {
                                emitter.onComplete()
                            }

                            override fun onError(e: Throwable) {
                                emitter.onError(DSEnvelopeException("34", e.message))
                            }
                        })
                } catch (e: Exception) {
                    DSMLog.e(TAG, "Error while uploading recipient initials image: $e")
                    emitter.onError(DSEnvelopeException("34", e.message))
                }
            }
        return Completable.create(completableOnSubscribe)
    }

    fun getRecipientSignature(envelopeId: String, recipientId: String): Single<UserSignature> {
        val singleOnSubscribe =
            SingleOnSubscribe<UserSignature> { emitter ->
                try {
                    val dsUser = AuthUtils.getAuthUser().user
                    EnvelopeService().getRecipientSignature(
                        dsUser.accountId,
                        envelopeId,
                        recipientId
                    ).subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribe({ it -> emitter.onSuccess(it) }, {
                            emitter.onError(
                                DSEnvelopeException(
                                    "35", it.message
                                )
                            )
                        })
                } catch (e: Exception) {
                    DSMLog.e(TAG, "Error while retrieving recipient signature: $e")
                    emitter.onError(DSEnvelopeException("35", e.message))
                }
            }
        return Single.create(singleOnSubscribe)
    }

    /**
     * Envelope, recipient and custom-field caching runs as soon as this method is called. Only the
     * document downloads wait until the returned Single is subscribed.
     */
    fun cacheEnvelopeForOfflineSigning(envelope: Envelope): Single<Envelope> {
        cacheDSEnvelopeFromApi(envelope, true)
        cacheDSEnvelopeRecipients(envelope.recipients, envelope.envelopeId)
        cacheDSCustomFields(envelope.customFields, envelope.envelopeId)
        val singleOnSubscribe =
            SingleOnSubscribe<Envelope> { emitter ->
                cacheAllEnvelopeDocumentsFromApi(
                    envelope,
                    emitter
                )
            }
        return Single.create(singleOnSubscribe)
    }

    /* Caches the consumer disclosure of the envelope's eligible recipients for offline signing. */
    fun cacheAllEligibleRecipientsConsumerDisclosureForOfflineSigning(envelope: Envelope): Single<Envelope> {
        return Single.create<Envelope> { emitter ->
            cacheConsumerDisclosureForEligibleRecipients(
                envelope,
                emitter
            )
        }
    }

    /* Downloads every document of the envelope to local storage, one at a time on the io scheduler,
       and reports the envelope to the emitter once all of them are cached. */
    private fun cacheAllEnvelopeDocumentsFromApi(
        envelope: Envelope,
        emitter: SingleEmitter<Envelope>
    ) {
        val documents = envelope.documents
        // A null or empty document list fails with code 700 and FAILED status before any network
        // call.
        if (documents.isNullOrEmpty()) {
            updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
            emitter.onError(
                DSEnvelopeException(
                    "700",
                    "No documents are found in the envelope for Offline Signing"
                )
            )
        } else {
            Flowable.fromIterable(documents)
                .parallel(1)
                .runOn(Schedulers.io())
                .map { dsDocument ->
                    DSMLog.d(
                        TAG, "Downloading document with envelope: ${envelope.envelopeId}" +
                            " document: ${dsDocument.documentId}"
                    )
                    cacheDocumentSingle(envelope, dsDocument).blockingGet()
                }
                .sequential()
                .toList()
                .observeOn(Schedulers.trampoline())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Each entry is the saved path, and an empty string marks a failed document.
                    // One failure marks the whole envelope FAILED.
                    val nonDownloadedDocuments = it.filter { TextUtils.isEmpty(it) }
                    if (nonDownloadedDocuments.isNotEmpty()) {
                        DSMLog.e(TAG, "Failed Downloading Documents")
                        updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
                        emitter.onError(
                            DSEnvelopeException(
                                "700",
                                "Failed Downloading Documents"
                            )
                        )
                    } else {
                        updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.DOWNLOADED)
                        emitter.onSuccess(envelope)
                    }
                }, {
                    // This is reached when any document's blockingGet throws. The envelope is
                    // marked FAILED just as for an empty path.
                    DSMLog.e(TAG, "Failed Downloading Documents")

                    updateDbEnvelopeDownloadStatus(envelope, DownloadStatus.FAILED)
                    emitter.onError(
                        DSEnvelopeException(
                            "700",
                            "Failed Downloading Documents"
                        )
                    )
                })
        }
    }

    companion object {
        private val TAG = EnvelopeRepository::class.java.simpleName

        /* Writes the document's stream to app storage and records its uri on the envelope. */
        private fun getDocumentFromInputStreamSingle(
            document: Document,
            envelope: com.dalvoza.esign.model.Envelope,
            envelopeExists: Boolean?,
            emitter: SingleEmitter<String>
        ) {
            // This holds the context, and files are written under its filesDir.
            val cacheDir = DSMCore.getInstance().context
            val inputStream = document.byteStream
            // A missing stream and a type other than exactly "pdf" (the comparison is
            // case-sensitive) both fail with code 31 before any file is touched.
            if (inputStream == null) {
                DSMLog.e(
                    TAG,
                    "Error in Downloading Document"
                )
                emitter.onError(
                    DSEnvelopeException(
                        "31",
                        "Error in Downloading Document"
                    )
                )
            } else if (document.type != "pdf") {
                DSMLog.e(
                    TAG,
                    "Invalid document type"
                )
                emitter.onError(
                    DSEnvelopeException(
                        "31",
                        "Invalid document type"
                    )
                )
            } else {
                val byte8KBuffer = 8192
                var buffer: ByteArray
                var outputStream: FileOutputStream? = null
                try {
                    val filesDir = cacheDir.filesDir
                    val absolutePath = filesDir?.absolutePath
                    if (absolutePath != null) {
                        // The layout is filesDir/accountId/templateId/name.type. For example,
                        // account "a1", template "t9" and name "doc" give
                        // ".../files/a1/t9/doc.pdf".
                        val path =
                            absolutePath + "/" + document.accountId + "/" + document.templateId + "/" +
                                document.name + "." + document.type

                        val photo = File(path)
                        val baseDirPath = File(absolutePath).canonicalPath
                        // Canonicalizing resolves any ".." in accountId, templateId or name, so
                        // the file must still land inside filesDir. For example,
                        // "files/a/../../x.pdf" becomes "…/x.pdf" and is rejected. The trailing
                        // separator stops a sibling such as "files2" from passing the prefix test.
                        if (!photo.canonicalPath.startsWith(baseDirPath + File.separator)) {
                            throw IllegalArgumentException("Invalid document path")
                        }
                        // Any earlier copy is removed first, and mkdirs creates the account and
                        // template folders it needs.
                        photo.delete()
                        photo.parentFile?.mkdirs()
                        // The output is a plain stream when PdfUtils accepts the file. Otherwise
                        // it is encrypted only if file encryption is enabled in preferences, and
                        // plain if not.
                        if (PdfUtils.isPDFValid(photo)) {
                            photo.createNewFile()
                            outputStream = FileOutputStream(photo)
                        } else if (DSISharedPreferences(cacheDir).isFileEncryptionEnabled) {
                            val secureFile =
                                DSMSecureFile.Builder(
                                    cacheDir,
                                    photo
                                )
                                    .build()
                            outputStream = secureFile.getFileOutputStream()
                        } else {
                            photo.createNewFile()
                            outputStream = FileOutputStream(photo)
                        }
                        buffer = ByteArray(byte8KBuffer)
                        var bytesRead: Int
                        // read returns -1 at end of stream. Only bytesRead bytes are written
                        // because the last chunk is usually partial. For example, 20000 bytes are
                        // read as 8192, 8192 and 3616.
                        while (!(inputStream.read(buffer).also { bytesRead = it } == -1)) {
                            outputStream?.write(buffer, 0, bytesRead)
                        }
                        outputStream?.flush()
                        document.uri = path
                        val envelopeDao = DSMDomain.getInstance().docusignDb?.envelopeDao()
                        // documentUri is the path just written, and the envelope's id stamping
                        // flag is stored as authoritativeCopy.
                        val envelopeEntity = DbEnvelope(
                            envelopeId = envelope.envelopeId,
                            status = EnvelopeStatus.getStatus(envelope.status.toString()),
                            documentUri = document.uri,
                            brandId = envelope.brandId,
                            authoritativeCopy = envelope.envelopeIdStamping?.toBoolean(),
                            encryptedStatusFlag = true
                        )
                        // With null, nothing is written to the database, and only the file and the
                        // emitted path change. true updates the existing row, and false inserts a
                        // new one.
                        if (envelopeExists != null) {
                            if (envelopeExists) {
                                envelopeDao?.updateEnvelope(envelopeEntity)
                            } else {
                                envelopeDao?.insertEnvelope(envelopeEntity)
                            }
                        }
                        emitter.onSuccess(path)
                    } else {
                        DSMLog.e(TAG, "CacheDirPath is null")
                        emitter.onError(
                            DSEnvelopeException(
                                "31",
                                "CacheDirPath is null"
                            )
                        )
                    }
                } catch (e: Exception) {
                    // The exception's own message is used when there is one, and it is logged only
                    // in that case.
                    val message = e.message ?: "Error in Downloading Document"
                    if (e.message != null) {
                        DSMLog.e(TAG, e.message.toString())
                    }
                    emitter.onError(
                        DSEnvelopeException(
                            "31",
                            message
                        )
                    )
                } finally {
                    // Both streams are closed on every outcome, including errors and a null
                    // filesDir path.
                    if (outputStream != null) {
                        outputStream.close()
                    }
                    inputStream.close()
                }
            }
        }
    }
}
