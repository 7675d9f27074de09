/*
 * Relays an Envelope from an inner Single to an outer SingleEmitter unchanged. The disposable is
 * registered with the repository's composite disposable in onSubscribe and removed on success or
 * error. Failures are wrapped in DSEnvelopeException with code "32".
 */
package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.esign.model.Envelope
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class EnvelopeLiteObserver internal constructor(
    private val emitter: SingleEmitter<Envelope>,
    private val repository: EnvelopeRepository
) : SingleObserver<Envelope> {
    var envelopeStatusDisposable: Disposable? = null

    override fun onSubscribe(disposable: Disposable) {
        envelopeStatusDisposable = disposable
        repository.addDisposableToCompositeDisposable(disposable)
    }

    override fun onSuccess(envelope: Envelope) {
        envelopeStatusDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        emitter.onSuccess(envelope)
    }

    override fun onError(exception: Throwable) {
        envelopeStatusDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        // The original message is passed through as is and may be null.
        emitter.onError(DSEnvelopeException("32", exception.message))
    }
}
