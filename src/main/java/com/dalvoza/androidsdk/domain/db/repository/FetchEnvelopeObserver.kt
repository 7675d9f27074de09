package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import com.dalvoza.esign.model.Envelope
import io.reactivex.SingleEmitter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * Relays a fetched envelope to the emitter. The subscription stays in the repository's composite
 * only while the request is pending.
 */
class FetchEnvelopeObserver internal constructor(
    private val emitter: SingleEmitter<Envelope>,
    private val repository: EnvelopeRepository
) : SingleObserver<Envelope> {
    var envelopeDisposable: Disposable? = null

    override fun onSubscribe(disposable: Disposable) {
        envelopeDisposable = disposable
        repository.addDisposableToCompositeDisposable(disposable)
    }

    override fun onSuccess(envelope: Envelope) {
        envelopeDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        emitter.onSuccess(envelope)
    }

    override fun onError(exception: Throwable) {
        envelopeDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        // Every failure maps to code "401" whatever its cause, and the message may be null.
        emitter.onError(DSEnvelopeException("401", exception.message))
    }
}
