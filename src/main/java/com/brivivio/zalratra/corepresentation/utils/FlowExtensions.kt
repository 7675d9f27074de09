package com.brivivio.zalratra.corepresentation.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

private fun <T> Flow<T>.stateInWhileSubscribed(scope: CoroutineScope, initialValue: T): StateFlow<T> =
    stateIn(scope, SharingStarted.WhileSubscribed(5000), initialValue)

// A null value from the mapping function will NOT be emitted by the StateFlow
@Suppress("NOTHING_TO_INLINE")
inline fun <T, reified R: T> MutableStateFlow<T>.updateSubtyped(crossinline block: (value: R) -> T?) {
    while (true) {
        val prevValue = value
        // No-op when the current value is not of subtype R.
        if (prevValue !is R) return
        val nextValue = block(prevValue)
        // Retries if another writer changed the value between read and compareAndSet, so block may
        // run more than once.
        if (nextValue == null || compareAndSet(prevValue, nextValue)) {
            return
        }
    }
}

/**
 * Bound to the receiver ViewModel's scope, cancelled when it is cleared.
 */
context(vm: ViewModel)
fun <T> Flow<T>.stateInWhileSubscribed(initialValue: T): StateFlow<T> =
    stateInWhileSubscribed(vm.viewModelScope, initialValue)

/**
 * Bound to [viewModel]'s scope, cancelled when it is cleared.
 */
fun <T> Flow<T>.stateInWhileSubscribed(viewModel: ViewModel, initialValue: T): StateFlow<T> =
    stateInWhileSubscribed(viewModel.viewModelScope, initialValue)

/**
 * Shares [flow] in the receiver ViewModel's scope while it has subscribers.
 */
@JvmName("stateInWhileSubscribedOf")
fun <T> ViewModel.stateInWhileSubscribed(flow: Flow<T>, initialValue: T): StateFlow<T> =
    flow.stateInWhileSubscribed(viewModelScope, initialValue)
