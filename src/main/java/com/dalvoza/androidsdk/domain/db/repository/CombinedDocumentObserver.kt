/*
 * Passes a document path from an inner Single on to an outer SingleEmitter<String>. The
 * subscription is registered with the repository's composite disposable on subscribe and removed
 * on either outcome, so the repository can cancel work still in flight. Errors are logged and
 * re-emitted as DSEnvelopeException with code "31".
 */
package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.util.DSMLog
import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class CombinedDocumentObserver internal constructor(
    private val emitter: SingleEmitter<String>,
    private val repository: EnvelopeRepository
) : SingleObserver<String> {
    var envelopeDocumentDisposable: Disposable? = null

    override fun onSubscribe(disposable: Disposable) {
        envelopeDocumentDisposable = disposable
        repository.addDisposableToCompositeDisposable(disposable)
    }

    override fun onSuccess(documentPath: String) {
        envelopeDocumentDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        emitter.onSuccess(documentPath)
    }

    override fun onError(exception: Throwable) {
        envelopeDocumentDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }
        // Falls back to a fixed message when the exception carries none, so the logged and emitted
        // text is never null.
        val message = exception.message ?: "Error in Downloading Document"
        DSMLog.e(EnvelopeRepository.TAG, message)
        emitter.onError(DSEnvelopeException("31", message))
    }
}
