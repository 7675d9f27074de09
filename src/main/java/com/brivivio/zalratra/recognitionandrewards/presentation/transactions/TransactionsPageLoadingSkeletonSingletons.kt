/*
 * Keeps one shared lambda that draws TransactionsPageLoadingSkeleton with no arguments, used to
 * preview the page's loading state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.runtime.Composable

/**
 * Shared composable lambda for the [TransactionsPageLoadingSkeleton] preview.
 */
internal object TransactionsPageLoadingSkeletonSingletons {
    internal val transactionsPageLoadingSkeletonPreview: @Composable (() -> Unit) = {
        TransactionsPageLoadingSkeleton()
    }
}
