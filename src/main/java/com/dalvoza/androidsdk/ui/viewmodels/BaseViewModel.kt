package com.dalvoza.androidsdk.ui.viewmodels

import androidx.lifecycle.ViewModel
import com.dalvoza.androidsdk.core.disposables.CompositeDisposableHandler
import com.dalvoza.androidsdk.core.disposables.IDisposableHandler
import com.dalvoza.androidsdk.core.ui.livedata.DSMLiveDataWrapper
import com.dalvoza.androidsdk.core.ui.livedata.ResourceStatus
import io.reactivex.disposables.Disposable

/**
 * BaseViewModel Class used to update UI based upon the LiveData emitted by its Observable.
 * @param T Success return type
 * @param W Exception return type
 */
abstract class BaseViewModel<T, W> : ViewModel(), IDisposableHandler {

    // Composite disposable held by the base view model so it can be disposed upon cleared from the UI.
    private val compositeDisposableHandler = CompositeDisposableHandler()

    /**
     * Disposing here stops pending requests from posting results into a ViewModel that has been
     * cleared.
     */
    override fun onCleared() {
        clearAllDisposables()
    }

    /**
     * Sets the success value and calls the abstract method that then updates the UI.
     * @param liveDataValue Success value of type [T]
     */
    fun setLiveDataWrapperSuccessValue(liveDataValue: T?) {
        // A null success value is allowed because T is passed as nullable.
        setLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.SUCCESS, liveDataValue, null))
    }

    /**
     * Sets the exception
     * @param exception Exception value of type [W]
     */
    fun setLiveDataWrapperException(exception: W?) {
        setLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.ERROR, null, exception))
    }

    /**
     * Sets the state to loading
     */
    fun setLiveDataWrapperLoading() {
        setLiveDataWrapperValue(DSMLiveDataWrapper(ResourceStatus.LOADING, null, null))
    }

    /**
     * Subclasses decide how the wrapper reaches their LiveData.
     */
    abstract fun setLiveDataWrapperValue(liveDataWrapper: DSMLiveDataWrapper<T?, W?>?)

    override fun addDisposableToCompositeDisposable(disposable: Disposable) {
        compositeDisposableHandler.addDisposableToCompositeDisposable(disposable)
    }

    override fun clearAllDisposables() {
        compositeDisposableHandler.clearAllDisposables()
    }

    /**
     * Removing a disposable from the composite disposes it. The Boolean result comes from the
     * handler.
     */
    override fun removeDisposableFromCompositeDisposable(disposable: Disposable): Boolean {
        return compositeDisposableHandler.removeDisposableFromCompositeDisposable(disposable)
    }

}
