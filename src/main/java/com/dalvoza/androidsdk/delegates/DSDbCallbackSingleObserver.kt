package com.dalvoza.androidsdk.delegates

import com.dalvoza.androidsdk.core.util.DSMLog
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * A [SingleObserver] for database work whose callers only handle the result; a failure is logged.
 */
abstract class DSDbCallbackSingleObserver<T : Any> : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
        // Nothing to keep: the work is not cancelled by its callers.
    }

    override fun onError(e: Throwable) {
        DSMLog.e(TAG, e)
    }

    private companion object {
        const val TAG = "DSDbCallbackSingleObserver"
    }
}
