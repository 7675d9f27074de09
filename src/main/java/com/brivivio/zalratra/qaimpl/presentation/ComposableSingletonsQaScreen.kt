/*
 * Holds a composable lambda that renders QaScreen from a default UiState with every callback as an
 * empty lambda.
 */
package com.brivivio.zalratra.qaimpl.presentation

import androidx.compose.runtime.Composable

internal object ComposableSingletonsQaScreenKt {

    // Preview content: QaScreen with the default state and no-op callbacks.
    internal val `lambda$-1006123136`: @Composable () -> Unit = @Composable {
        // The nineteen callbacks are passed by position, so their count and order must match
        // QaScreen's parameters.
        QaScreen(
            QaViewModel.UiState(),
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {}
        )
    }
}
