package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Holds fixed composable lambdas, each built once as a field, that render BoostTransactionsPage
 * from a hand-built UiState with empty callbacks, so refresh, filter and paging actions inside
 * them do nothing.
 */
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsBoostTransactionsPageKt {
    /**
     * Pairs Content.Loading with isRefreshing false, so the content-level loading case is shown
     * without a refresh in progress.
     */
    internal val lambda_399800985: @Composable () -> Unit =
        @Composable {
            val state =
                BoostTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content = BoostTransactionsViewModel.UiState.Content.Loading
                )

            // All four callbacks are empty lambdas, and every page variant below repeats this same
            // no-op wiring.
            BoostTransactionsPage(
                state = state,
                onRefresh = {},
                onFilter = {},
                onClearFilter = {},
                onPaginate = {}
            )
        }

    internal val lambda_47583316: @Composable () -> Unit =
        @Composable {
            // Loaded with sample groups from createDummyTransactions and no pagination argument,
            // so pagination takes whatever default Loaded declares.
            val state =
                BoostTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content =
                        BoostTransactionsViewModel.UiState.Content.Loaded(
                            transactionGroupsByDate = createDummyTransactions()
                        )
                )

            BoostTransactionsPage(
                state = state,
                onRefresh = {},
                onFilter = {},
                onClearFilter = {},
                onPaginate = {}
            )
        }

    internal val lambda_159969448: @Composable () -> Unit =
        @Composable {
            // Loaded with an empty list: a successful load that has no transaction groups to show.
            val state =
                BoostTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content =
                        BoostTransactionsViewModel.UiState.Content.Loaded(transactionGroupsByDate = listOf())
                )

            BoostTransactionsPage(
                state = state,
                onRefresh = {},
                onFilter = {},
                onClearFilter = {},
                onPaginate = {}
            )
        }

    internal val lambda_1942619597: @Composable () -> Unit =
        @Composable {
            // Content.Error is a singleton case, so this state carries no message or cause.
            val state =
                BoostTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content = BoostTransactionsViewModel.UiState.Content.Error
                )

            BoostTransactionsPage(
                state = state,
                onRefresh = {},
                onFilter = {},
                onClearFilter = {},
                onPaginate = {}
            )
        }

    internal val lambda_2062722116: @Composable () -> Unit =
        @Composable {
            // Uses the same sample groups as lambda_47583316 but sets Pagination.Loading, the case
            // where the next page is being fetched.
            val state =
                BoostTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content =
                        BoostTransactionsViewModel.UiState.Content.Loaded(
                            transactionGroupsByDate = createDummyTransactions(),
                            pagination = BoostTransactionsViewModel.UiState.Content.Loaded.Pagination.Loading
                        )
                )

            BoostTransactionsPage(
                state = state,
                onRefresh = {},
                onFilter = {},
                onClearFilter = {},
                onPaginate = {}
            )
        }

    // Two placeholder rows shown while the next page is loading
    internal val lambda_2124443538: @Composable LazyItemScope.() -> Unit =
        @Composable {
            // Top arrangement and Start alignment are Column's defaults, so passing them does not
            // change the layout.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A Divider precedes each skeleton, separating the two placeholder rows from each
                // other and from whatever sits above the column.
                Divider()
                TransactionLoadingSkeleton()
                Divider()
                TransactionLoadingSkeleton()
            }
        }

    internal val lambda_274875802: @Composable () -> Unit =
        @Composable {
            // Pairs a loaded sample list with Pagination.Error, a failed next-page request.
            val state =
                BoostTransactionsViewModel.UiState(
                    isRefreshing = false,
                    content =
                        BoostTransactionsViewModel.UiState.Content.Loaded(
                            transactionGroupsByDate = createDummyTransactions(),
                            pagination = BoostTransactionsViewModel.UiState.Content.Loaded.Pagination.Error
                        )
                )

            // onPaginate is empty here too, so any paging request raised from this error state is
            // dropped.
            BoostTransactionsPage(
                state = state,
                onRefresh = {},
                onFilter = {},
                onClearFilter = {},
                onPaginate = {}
            )
        }
}
