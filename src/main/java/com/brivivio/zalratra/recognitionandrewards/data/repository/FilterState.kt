/*
 * BlockingLoading is typed Nothing so that, through out T, it fits any FilterState.
 */
package com.brivivio.zalratra.recognitionandrewards.data.repository

sealed interface FilterState<out T> {
    data object BlockingLoading : FilterState<Nothing>
    data class Loaded<T>(val filter: T) : FilterState<T>
}
