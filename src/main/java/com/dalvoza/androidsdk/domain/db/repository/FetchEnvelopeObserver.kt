package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.core.exceptions.DSMRestException
import com.dalvoza.androidsdk.exceptions.DSAuthenticationException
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

        // The code tells the cause: the HTTP status of a failed response (e.g. "500"), "401" for a
        // session that could not be used, and none for other failures such as a timeout. The
        // message may be null.
        val errorCode = when (exception) {
            is DSMRestException -> exception.statusCode.toString()
            is DSAuthenticationException -> "401"
            else -> null
        }
        emitter.onError(DSEnvelopeException(errorCode, exception.message))
    }
}
