package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.runtime.Composable

/**
 * Shared composable lambda for the [TransactionLoadingSkeleton] preview.
 */
internal object TransactionLoadingSkeletonSingletons {
    /**
     * A single shared lambda instance that preview composables can reuse.
     */
    internal val transactionLoadingSkeletonPreview: @Composable (() -> Unit) = {
        TransactionLoadingSkeleton()
    }
}
