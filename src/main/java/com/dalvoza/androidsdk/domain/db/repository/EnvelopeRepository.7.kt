package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.util.DSMDateUtils
import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.core.util.DSMUtils
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.models.DbEnvelope
import com.dalvoza.androidsdk.domain.models.Document
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.domain.models.EnvelopeFilter
import com.dalvoza.androidsdk.domain.rest.model.EnvelopeCreateResponse
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeCreateService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeDocumentsService
import com.dalvoza.androidsdk.domain.rest.service.EnvelopeService
import com.dalvoza.androidsdk.domain.util.AuthUtils
import com.dalvoza.androidsdk.domain.util.EnvelopeUtils
import com.dalvoza.androidsdk.dsmodels.DSEnvelope
import com.dalvoza.androidsdk.dsmodels.DSUser
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.androidsdk.exceptions.DSSigningException
import com.dalvoza.androidsdk.exceptions.DSTemplateException
import com.dalvoza.androidsdk.util.DownloadStatus
import com.dalvoza.androidsdk.util.SyncStatus
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.UUID

class EnvelopeRepository: IDisposableHandler {

    /**
     * Fetches the envelope from the API.
     * Emits the fetched envelope on success and an error on failure.
     */
    fun fetchEnvelopeSingle(envelopeId: String, envelopeFilter: EnvelopeFilter?): Single<com.dalvoza.esign.model.Envelope> {
        return Single.create<com.dalvoza.esign.model.Envelope> { emitter ->
            try {
                // When no filter is given, all four EnvelopeFilter flags are set to true.
                val filter = envelopeFilter ?: EnvelopeFilter(true, true, true, true)
                val envelopeService = EnvelopeService()

                envelopeService.getEnvelope(
                    accountId = AuthUtils.getAuthUser().user.accountId,
                    envelopeId = envelopeId,
                    filter = filter
                ).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .subscribe(EnvelopeFetchObserver(emitter, this))

            } catch (e: Exception) {
                DSMLog.e(TAG, "Error while fetching the envelope $e")
                // Any synchronous failure, including a missing logged-in user, is emitted as
                // DSEnvelopeException rather than thrown from the Single.
                emitter.onError(DSEnvelopeException(null, e.message))
            }
        }
    }

    /**
     * Caches the given Envelope object into the database.
     */
    fun cacheEnvelopeFromApiSingle(envelope: Envelope) =
        Single.create<String> { emitter ->
            try {
                EnvelopeRepository().cacheEnvelopeFromApi(envelope)
                // The envelope id is emitted only after all three cache steps have returned
                // without throwing.
                emitter.onSuccess(envelope.envelopeId)
            } catch (e: Exception) {
                DSMLog.e(TAG, e)
                emitter.onError(e)
            }
        }

    /**
     * Caches the data into the database post fetch from API.
     */
    private fun cacheEnvelopeFromApi(envelope: Envelope) {
        // The envelope row is written first, then its documents and recipients keyed by the same
        // envelopeId.
        cacheDSEnvelopeFromApi(envelope)
        cacheDSEnvelopeDocument(envelope.documents, envelope.envelopeId, false)
        cacheDSEnvelopeRecipients(envelope.recipients, envelope.envelopeId)
    }

    /**
     * Caches the DS envelope fetched from the API.
     */
    private fun cacheDSEnvelopeFromApi(envelope: Envelope, offlineSigning: Boolean = false) {
        // If the database is not available, docusignDb is null and the insert below is skipped
        // without an error.
        val envelopeDao = DSMDomain.getInstance().docusignDb?.envelopeDao()

        val dbEnvelope = DbEnvelope(
            envelopeId = envelope.envelopeId,
            subject = envelope.emailSubject,
            status = envelope.status,
            createdAt = DSMDateUtils.getDate(envelope.createdDateTime),
            documentsUri = envelope.documentsUri,
            downloadedStatus = if (offlineSigning) DownloadStatus.DOWNLOADING else DownloadStatus.DEFAULT,
            emailBlurb = envelope.emailBlurb,
            emailSubject = envelope.emailSubject,
            syncStatus = SyncStatus.DEFAULT,
            is21CFRPart11 = envelope.is21CFRPart11?.toBoolean() ?: false,
            signerCanSignOnMobile = envelope.signerCanSignOnMobile,
            senderUserId = envelope.senderUserId,
            fetchedFromApi = true,
            senderEmail = envelope.senderEmail,
            senderName = envelope.senderName,
            brandId = envelope.brandId,
            envelopeIdStamping = envelope.envelopeIdStamping
        )

        envelopeDao?.insertEnvelope(dbEnvelope)
    }

    /**
     * Creates envelope from template.
     * @return Single emitting the instance of [EnvelopeCreateResponse] if envelope created successfully,
     * else emits an error.
     */
    fun createEnvelopeFromTemplateSingle(templateId: String, envelope: DSEnvelope): Single<EnvelopeCreateResponse> {
        // The user is read when the Single is built, not when it is subscribed. A failure here is
        // ignored so that it reaches the subscriber through the emitter instead of being thrown to
        // the caller.
        var user: DSUser? = null
        try {
            user = AuthUtils.getAuthUser().user
        } catch (e: Exception) {
            // A missing user is reported once the Single is subscribed
        }

        val envelopeCreateService = EnvelopeCreateService()
        return Single.create<EnvelopeCreateResponse> { emitter ->
            if (user == null) {
                DSMLog.e(TAG, "Logged in user is null")
                emitter.onError(DSSigningException("Unable to create envelope from template"))
                return@create
            }
            envelopeCreateService.createEnvelopeFromTemplate(user.accountId, templateId, envelope)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.trampoline())
                    .subscribe({
                        // A null response body is reported as DSTemplateException. Transport
                        // errors in the second callback are passed through unchanged.
                        if (it != null) {
                            emitter.onSuccess(DSMUtils.gson.fromJson(it.string(), EnvelopeCreateResponse::class.java))
                        } else {
                            emitter.onError(DSTemplateException("Unable to create envelope from template"))
                        }
                    },{
                        DSMLog.e(TAG, it)
                        emitter.onError(it)
                    })
        }
    }

    fun createEnvelopeFromLocalEnvelopeSingle(envelope: DSEnvelope): Single<EnvelopeCreateResponse> {
        var user: DSUser? = null
        try {
            user = AuthUtils.getAuthUser().user
        } catch (e: Exception) {
            // A missing user is reported once the Single is subscribed
        }

        val envelopeCreateService = EnvelopeCreateService()
        return Single.create<EnvelopeCreateResponse> { emitter ->
            if (user == null) {
                DSMLog.e(TAG, "Logged in user is null")
                emitter.onError(DSSigningException("Unable to create envelope from local envelope"))
                return@create
            }
            // The read timeout is computed per envelope rather than fixed.
            envelopeCreateService.createEnvelopeFromLocalEnvelope(user.accountId, EnvelopeUtils.getReadTimeOut(envelope), envelope)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.trampoline())
                .subscribe({
                        if (it != null) {
                            emitter.onSuccess(DSMUtils.gson.fromJson(it.string(), EnvelopeCreateResponse::class.java))
                        } else {
                            emitter.onError(DSSigningException("Unable to create envelope from local envelope"))
                        }
                },{
                    DSMLog.e(TAG, it)
                    emitter.onError(it)
                })
        }
    }

    /**
     * Gets an envelope with only the envelope level details. Excludes the recipients and documents.
     */
    fun getEnvelopeLiteSingle(envelopeId: String): Single<com.dalvoza.esign.model.Envelope> {
        return Single.create<com.dalvoza.esign.model.Envelope> { emitter ->
            try {
                val user = AuthUtils.getAuthUser().user
                // A null filter requests only envelope-level fields, with no recipients or
                // documents.
                EnvelopeService().getEnvelope(user.accountId, envelopeId, null)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.trampoline())
                        .subscribe(EnvelopeLiteObserver(emitter, this))
            } catch (e: Exception) {
                DSMLog.e(TAG, "Error while getting the envelope status $e")
                emitter.onError(DSEnvelopeException("32", e.message))
            }
        }
    }

    /**
     * Downloads the combined document of the envelope from the API.
     */
    fun downloadEnvelopeCombinedDocumentSingle(envelope: com.dalvoza.esign.model.Envelope, update: Boolean): Single<String> =
            Single.create<String> { emitter ->
                try {
                    val user = AuthUtils.getAuthUser().user
                    EnvelopeDocumentsService().getEnvelopeCombinedDocument(user.accountId, envelope.envelopeId)
                            .subscribeOn(Schedulers.io())
                            .flatMap { documentData ->
                                val inputStream = documentData.byteStream()
                                val single = if (inputStream == null) {
                                    DSMLog.e(TAG, "There is no data in the combined document")
                                    Single.create<String>(null)!!
                                } else {
                                    // Each download gets a fresh random documentId, so repeated
                                    // downloads of the same envelope never share an id. The name
                                    // is always "combined" and the order is 0.
                                    val documentDetails = Document(
                                            envelopeId = envelope.envelopeId,
                                            accountId = user.accountId,
                                            documentId = UUID.randomUUID().toString(),
                                            name = "combined",
                                            signingSupport = 0,
                                            order = 0,
                                            inputStream = inputStream,
                                            streamSize = documentData.contentLength(),
                                            streamExtension = documentData.contentType()?.subtype(),
                                            null
                                    )
                                    // The update flag is passed through to decide how the stored
                                    // document is handled.
                                    getDocumentFromInputStreamSingle(documentDetails, envelope, update)
                                }
                                single
                            }
                            .observeOn(Schedulers.trampoline())
                            .subscribe(EnvelopeCombinedDocumentObserver(emitter, this))
                } catch (e: Exception) {
                    DSMLog.e(TAG, "Error while downloading envelope combined document $e")
                    emitter.onError(DSEnvelopeException("31", e.message))
                }
            }

    /**
     * Emits the result of handling the given document's input stream.
     */
    @Throws(DSEnvelopeException::class)
    internal fun getDocumentFromInputStreamSingle(document: Document, envelope: com.dalvoza.esign.model.Envelope, update: Boolean?): Single<String> {
        return Single.create<String> { emitter ->
            emitDocumentFromInputStream(document, envelope, update, emitter)
        }
    }

    companion object {
        private val TAG: String

        init {
            // TAG resolves to "EnvelopeRepository".
            TAG = EnvelopeRepository::class.java.simpleName
        }
    }
}
