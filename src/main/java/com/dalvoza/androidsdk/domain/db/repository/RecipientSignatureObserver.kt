/*
 * Relays completion from an inner Completable to an outer CompletableEmitter and wraps errors in
 * DSEnvelopeException with code "33". The subscription disposable is added to the repository's
 * composite disposable in onSubscribe and removed on either outcome.
 */
package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class RecipientSignatureObserver internal constructor(
    private val emitter: CompletableEmitter,
    private val repository: EnvelopeRepository
) : CompletableObserver {
    /**
     * Holds the disposable from onSubscribe so that exactly that one can be removed from the
     * repository later.
     */
    var recipientSignatureDisposable: Disposable? = null

    override fun onSubscribe(disposable: Disposable) {
        recipientSignatureDisposable = disposable
        repository.addDisposableToCompositeDisposable(disposable)
    }

    override fun onComplete() {
        recipientSignatureDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        emitter.onComplete()
    }

    override fun onError(exception: Throwable) {
        recipientSignatureDisposable?.let {
            repository.removeDisposableFromCompositeDisposable(it)
        }

        emitter.onError(DSEnvelopeException("33", exception.message))
    }
}
