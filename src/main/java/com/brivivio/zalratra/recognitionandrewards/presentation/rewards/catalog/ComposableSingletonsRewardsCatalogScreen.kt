/*
 * Holds fixed composable lambdas that render the rewards catalog content in four states, plus a
 * gift card skeleton for grid items. Each content lambda builds a RewardsCatalogViewModel.UiState
 * by hand and passes it to RewardsCatalogContent with six no-op callbacks, so user input changes
 * nothing on screen. Only the results variant draws items from mockGiftCards; the others pass an
 * empty persistent list. The loading and empty variants differ only in isLoading, and only the
 * alt-state variant clears the search term.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.recognitionandrewards.presentation.giftcard.GiftCardSkeleton
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

/**
 * The lambdas are object properties, so each one is created once and reused wherever it is
 * referenced.
 */
object ComposableSingletonsRewardsCatalogScreen {
    /** Skeleton Item UI.*/
    val skeletonItem: @Composable LazyGridItemScope.() -> Unit = { GiftCardSkeleton() }

    /** Content UI with mock search results.*/
    val contentWithResults: @Composable () -> Unit = {
        val state = RewardsCatalogViewModel.UiState(
            isLoading = false,
            isShowAltState = false,
            searchTerm = "search",
            searchResults = mockGiftCards.toPersistentList(),
        )
        RewardsCatalogContent(
            state, { /* no-op */ }, { /* no-op */ }, { /* no-op */ }, { /* no-op */ }, { /* no-op */ }, { /* no-op */ }
        )
    }

    /** Content UI with loading state.*/
    val contentLoading: @Composable () -> Unit = {
        val state = RewardsCatalogViewModel.UiState(
            isLoading = true,
            isShowAltState = false,
            searchTerm = "search",
            searchResults = persistentListOf(),
        )
        RewardsCatalogContent(state, {}, {}, {}, {}, {}, {})
    }

    /** Content UI with empty state.*/
    val contentEmpty: @Composable () -> Unit = {
        val state = RewardsCatalogViewModel.UiState(
            isLoading = false,
            isShowAltState = false,
            searchTerm = "search",
            searchResults = persistentListOf(),
        )
        RewardsCatalogContent(state, {}, {}, {}, {}, {}, {})
    }

    /** Content UI with Alt state.*/
    val contentAltState: @Composable () -> Unit = {
        val state = RewardsCatalogViewModel.UiState(
            isLoading = false,
            isShowAltState = true,
            searchTerm = "",
            searchResults = persistentListOf(),
        )
        RewardsCatalogContent(state, {}, {}, {}, {}, {}, {})
    }
}
