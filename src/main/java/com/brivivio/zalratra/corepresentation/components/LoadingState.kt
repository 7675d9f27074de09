/*
 * A load is either initializing, loading with a Float progress, or finished.
 */
package com.brivivio.zalratra.corepresentation.components

sealed interface LoadingState {
    data object Finished : LoadingState
    data object Initializing : LoadingState
    data class Loading(val progress: Float) : LoadingState
}
