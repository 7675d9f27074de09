/*
 * Holds fixed composable lambdas that each render RedemptionTransactionsPage with one set UiState:
 * an empty loaded list, an error, a loaded list of dummy transactions, that list with a pagination
 * error or a pagination loading state, and a full-page loading state. Every page lambda sets
 * isRefreshing to false and passes five empty callbacks, so no interaction on these renders has
 * any effect. A last lambda, run inside a LazyItemScope, stacks two divider-and-skeleton pairs as
 * placeholder rows.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

/**
 * The property names are backtick-quoted numbers, so the naming lint rule is suppressed for the
 * object.
 */
@Suppress("ObjectPropertyNaming","MaxLineLength")
internal object ComposableSingletonsRedemptionTransactionsPage {
    /**
     * Loaded with an empty list is a separate case from Loading: data has arrived but holds zero
     * redemptions.
     */
    internal val `lambda_-579407426`: @Composable () -> Unit = {
        RedemptionTransactionsPage(
            uiState =
                RedemptionTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content = RedemptionTransactionsViewModel.UiState.Content.Loaded(redemptions = emptyList()),
                ),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Error carries no payload, so this render needs no transaction data at all.
     */
    internal val `lambda_-927052871`: @Composable () -> Unit = {
        RedemptionTransactionsPage(
            uiState =
                RedemptionTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content = RedemptionTransactionsViewModel.UiState.Content.Error,
                ),
            {},
            {},
            {},
            {},
            {},
        )
    }

    internal val `lambda_-1097468194`: @Composable () -> Unit = {
        RedemptionTransactionsPage(
            uiState =
                RedemptionTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content = RedemptionTransactionsViewModel.UiState.Content.Loaded(redemptions = createDummyTransactions()),
                ),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Pairs a filled list with a failed next-page load, so both list content and the pagination
     * error state are present in one render.
     */
    internal val `lambda_-237293776`: @Composable () -> Unit = {
        RedemptionTransactionsPage(
            uiState =
                RedemptionTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content = RedemptionTransactionsViewModel.UiState.Content.Loaded(
                        redemptions = createDummyTransactions(),
                        appendPagination = RedemptionTransactionsViewModel.UiState.Content.Loaded.Pagination.Error
                    ),
                ),
            {},
            {},
            {},
            {},
            {},
        )
    }

    internal val `lambda_769731309`: @Composable () -> Unit = {
        RedemptionTransactionsPage(
            uiState =
                RedemptionTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content = RedemptionTransactionsViewModel.UiState.Content.Loading,
                ),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Same filled list as the pagination error case, but with the next page still loading.
     */
    internal val `lambda_2011716898`: @Composable () -> Unit = {
        RedemptionTransactionsPage(
            uiState =
                RedemptionTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content = RedemptionTransactionsViewModel.UiState.Content.Loaded(
                        redemptions = createDummyTransactions(),
                        appendPagination = RedemptionTransactionsViewModel.UiState.Content.Loaded.Pagination.Loading
                    ),
                ),
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * The LazyItemScope receiver means this lambda can only be run as item content inside a lazy
     * list; each Divider comes before its TransactionLoadingSkeleton, giving two separated
     * placeholder rows.
     */
    internal val `lambda_609669559`: @Composable LazyItemScope.() -> Unit = {
        Column {
            Divider()
            TransactionLoadingSkeleton()
            Divider()
            TransactionLoadingSkeleton()
        }
    }
}
