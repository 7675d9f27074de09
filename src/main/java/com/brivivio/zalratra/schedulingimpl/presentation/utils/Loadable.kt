package com.brivivio.zalratra.schedulingimpl.presentation.utils

internal sealed interface Loadable<out T> {
    data object Loading : Loadable<Nothing>
    data class Loaded<T>(val data: T) : Loadable<T>
    data object Error : Loadable<Nothing>

    /**
     * Null for Loading and Error, but also for Loaded holding null.
     */
    fun getDataOrNull(): T? = when (this) {
        is Loaded -> data
        else -> null
    }
}
