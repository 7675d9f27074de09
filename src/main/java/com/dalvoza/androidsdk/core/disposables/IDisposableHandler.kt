package com.dalvoza.androidsdk.core.disposables

import io.reactivex.disposables.Disposable

/**
 * Keeps the Rx subscriptions of a delegate or repository so that they can be disposed together.
 */
interface IDisposableHandler {

    fun addDisposableToCompositeDisposable(disposable: Disposable)

    /**
     * Removes and disposes the disposable; returns false if it was not held.
     */
    fun removeDisposableFromCompositeDisposable(disposable: Disposable): Boolean

    fun clearAllDisposables()
}
