/*
 * Holds one reusable composable lambda that renders CurrentShiftCard with fixed data: 6 hours, 08
 * minutes and four shift segments. The lambda is created once by composableLambdaInstance and kept
 * in lambda-1. It is typed as a function of Composer and Int, so callers can invoke it as
 * composable content.
 */
package com.brivivio.zalratra.punch.components.currentshift

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.brivivio.zalratra.punch.screens.model.CurrentPunchUi
import com.brivivio.zalratra.punch.screens.punchpager.punch.CurrentShiftCardUiState
import com.brivivio.zalratra.punch.screens.punchpager.punch.ShiftSegmentUiState

// Sample current shift card content with a lunch break between two worked segments
internal object `ComposableSingletons$CurrentShiftCardKt` {
    /**
     * The suppression covers the unchecked cast of the composableLambdaInstance result to
     * Function2 at the end of this initializer.
     */
    @Suppress("UNCHECKED_CAST")
    var `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1895549152,
        false,
        @Composable {
            // The segment weights 0.4, 0.06, 0.14 and 0.4 add up to 1.0, so together they cover
            // the full shift: 40% clocked in, 6% at lunch, 14% clocked in and 40% clocked out.
            CurrentShiftCard(
                uiState = CurrentShiftCardUiState(
                    hours = "6",
                    minutes = "08",
                    shiftSegments = listOf(
                        ShiftSegmentUiState(
                            weightFraction = 0.4f,
                            currentPunch = CurrentPunchUi.ClockedIn
                        ),
                        ShiftSegmentUiState(
                            weightFraction = 0.06f,
                            currentPunch = CurrentPunchUi.AtLunch
                        ),
                        ShiftSegmentUiState(
                            weightFraction = 0.14f,
                            currentPunch = CurrentPunchUi.ClockedIn
                        ),
                        ShiftSegmentUiState(
                            weightFraction = 0.4f,
                            currentPunch = CurrentPunchUi.ClockedOut
                        )
                    ),
                )
            )
        }
    ) as Function2<Composer, Int, Unit>
}
