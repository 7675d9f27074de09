/*
 * Completes the outer CompletableEmitter when the inner Completable completes, and wraps errors in
 * DSEnvelopeException with code "34". It is not registered with the repository's composite
 * disposable, so whoever subscribes it must dispose it.
 */
package com.dalvoza.androidsdk.domain.db.repository

import com.dalvoza.androidsdk.exceptions.DSEnvelopeException
import io.reactivex.CompletableEmitter
import io.reactivex.observers.DisposableCompletableObserver

class RecipientInitialsObserver internal constructor(
    private val emitter: CompletableEmitter
) : DisposableCompletableObserver() {
    override fun onComplete() {
        emitter.onComplete()
    }

    override fun onError(exception: Throwable) {
        emitter.onError(DSEnvelopeException("34", exception.message))
    }
}
