package com.dalvoza.androidsdk.delegates

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * A [SingleObserver] for API calls whose callers only handle the result or the error.
 */
abstract class DSApiCallbackSingleObserver<T> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
        // Nothing to keep: the call is not cancelled by its callers.
    }
}
