/*
 * Turns a downloaded document response into a cached Document and reports the outcome through a
 * SingleEmitter<String>. On success the body's byte stream and its length and content subtype are
 * combined with ids from the envelope, account and DSDocument, handed to the repository cache, and
 * then the document id is emitted as text. The subscription disposable is added to the
 * repository's composite disposable in onSubscribe and removed on success or error. Download
 * errors are logged and re-emitted as DSEnvelopeException with code "700".
 */
package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.domain.models.AuthUser
import com.dalvoza.androidsdk.domain.models.Document
import com.dalvoza.androidsdk.domain.models.Envelope
import com.dalvoza.androidsdk.dsmodels.DSDocument
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import okhttp3.ResponseBody

class CacheDocumentObserver internal constructor(
    private val emitter: SingleEmitter<String>,
    private val envelope: Envelope,
    private val authUser: AuthUser,
    private val dsDocument: DSDocument,
    private val repository: EnvelopeRepository
) : SingleObserver<ResponseBody> {
    /**
     * Set only in onSubscribe; if a terminal callback arrives while this is still null, the
     * removal from the composite disposable is skipped.
     */
    var envelopeDocumentDisposable: Disposable? = null

    override fun onSubscribe(disposable: Disposable) {
        envelopeDocumentDisposable = disposable
        repository.addDisposableToCompositeDisposable(disposable)
    }

    override fun onSuccess(documentData: ResponseBody) {
        val stream = documentData.byteStream()
        if (stream == null) {
            val message = "There is no data in the document"
            DSMLog.e(EnvelopeRepository.TAG, message)
            emitter.onError(DSEnvelopeException("700", message))
        }
        // A null page count or order becomes 0. The subtype is the part after the slash, e.g.
        // "pdf" for application/pdf. The stream is passed on as is and is not read here.
        val document = Document(
            envelope.envelopeId,
            authUser.user.accountId,
            dsDocument.documentId,
            dsDocument.name,
            dsDocument.pages ?: 0,
            dsDocument.order ?: 0,
            stream,
            documentData.contentLength(),
            documentData.contentType()?.subtype,
            null
        )
        // Caching comes before emitting, so a subscriber that reacts to the emitted id can already
        // find the document in the cache.
        repository.cacheEnvelopeDocument(envelope.envelopeId, document)
        envelopeDocumentDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        emitter.onSuccess(dsDocument.documentId.toString())
    }

    override fun onError(exception: Throwable) {
        envelopeDocumentDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }
        val message = "Error in downloading envelope document ${exception.message}"
        DSMLog.e(EnvelopeRepository.TAG, exception)
        emitter.onError(DSEnvelopeException("700", message))
    }
}
