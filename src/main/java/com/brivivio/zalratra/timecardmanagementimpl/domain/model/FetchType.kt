/*
 * Closed set of fetch requests: first-page kinds versus lazy loads of one more item.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

sealed interface FetchType {
    /**
     * Lets callers match PullToRefresh and Initial together as one case.
     */
    sealed interface FirstPage : FetchType

    data object PullToRefresh : FirstPage

    data class Initial(val forceFetch: Boolean) : FirstPage

    data class LazyLoad(val itemToFetchType: ItemToFetchType) : FetchType {
        enum class ItemToFetchType {
            FirstError,
            FirstNotLoaded,
        }
    }
}
