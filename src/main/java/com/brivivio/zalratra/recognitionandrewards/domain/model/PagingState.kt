/*
 * Tracks incremental page loading as idle, loading, finished, or failed with the error that was
 * thrown.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

sealed class PagingState {
    data object Idle : PagingState()

    data object Loading : PagingState()

    data object EndReached : PagingState()

    data class Error(val error: Throwable) : PagingState()
}
