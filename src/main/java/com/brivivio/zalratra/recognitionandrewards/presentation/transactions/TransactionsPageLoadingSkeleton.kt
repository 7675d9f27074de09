/*
 * Shows a loading placeholder for the transactions page as a vertical stack of transaction row
 * skeletons, with a preview that renders it inside the legacy theme.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.transactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun TransactionsPageLoadingSkeleton() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Seven placeholder rows separated by dividers
        for (i in 0..6) {
            // Dividers go only between rows: seven rows get six dividers, with none at the top or
            // bottom.
            if (i > 0) Divider()
            TransactionLoadingSkeleton()
        }
    }
}

@Composable
@Preview
private fun TransactionsPageLoadingSkeletonPreview() {
    LegacyBrivivioTheme {
        TransactionsPageLoadingSkeleton()
    }
}
