/*
 * Wraps loaded values in a three-state Loadable (loading, error, loaded) and adds helpers to
 * transform loaded data, reduce pagination state to an optional Pagination, and convert flows to
 * and from Loadable form.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.utils

import com.brivivio.zalratra.coredomain.model.Pagination
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Loadable Wrapper
 */
sealed interface Loadable<out T> {

    data object Loading : Loadable<Nothing>
    data object Error : Loadable<Nothing>
    data class Loaded<out T>(val data: T) : Loadable<T>

    val dataOrNull: T? get() = when (this) {
        is Loaded -> data
        else -> null
    }
}

inline fun <T, R> Loadable<T>.mapLoaded(
    crossinline block: (value: T) -> R
) = when (this) {
    is Loadable.Loading -> Loadable.Loading
    is Loadable.Error -> Loadable.Error
    is Loadable.Loaded -> Loadable.Loaded(block(data))
}

/**
 * Loading gives null, Error gives a fresh Pagination(), and Loaded gives its pagination only while
 * hasMore is true.
 */
fun Loadable<Pagination>.toPaginationOrNull() = when (this) {
    is Loadable.Loading -> null
    is Loadable.Error -> Pagination()
    is Loadable.Loaded -> data.takeIf { it.hasMore }
}

/**
 * Loading is emitted before the first upstream value, and each value after that is wrapped as
 * Loaded.
 */
fun <T> Flow<T>.asLoadable(): Flow<Loadable<T>> = map<T, Loadable<T>> { Loadable.Loaded(it) }
    .onStart { emit(Loadable.Loading) }

fun <T> Flow<Loadable<T>>.filterLoaded(): Flow<T> = filterIsInstance<Loadable.Loaded<T>>().map { it.data }
