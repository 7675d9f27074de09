/*
 * Models load status: idle (noting whether the end was reached), loading, or failed.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

sealed interface LoadState {
    data class Idle(val hasReachedEnd: Boolean) : LoadState
    data object Loading : LoadState
    data object Error : LoadState
}
