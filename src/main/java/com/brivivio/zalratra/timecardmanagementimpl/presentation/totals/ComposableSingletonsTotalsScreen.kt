/*
 * Holds a top-level composable that renders TotalsScreen with a fixed UiState: a dynamic period
 * label, a true flag, a TotalsUiModel of literal figures, and a callback.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.totals

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.presentation.totals.model.TotalsUiModel

internal val totalsScreenLambda =
    @Composable {
        // The trailing {} fills TotalsScreen's second parameter and does nothing when invoked.
        TotalsScreen(
            TotalsViewModel.UiState(
                UiText.DynamicString("Jun 2 - 15, 2024"),
                true,
                TotalsUiModel(
                    "796.2",
                    "40",
                    true,
                    true,
                    "8.17",
                    "0",
                    "0",
                    "$100.00",
                ),
            ),
            {},
        )
    }
