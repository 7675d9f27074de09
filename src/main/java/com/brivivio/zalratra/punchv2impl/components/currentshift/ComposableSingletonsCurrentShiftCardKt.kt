/*
 * Holds one stored composable lambda that draws CurrentShiftCard from fixed sample data, with four
 * segments whose fractions add up to 1.0 (0.4 + 0.06 + 0.14 + 0.4).
 */
package com.brivivio.zalratra.punchv2impl.components.currentshift

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.punchv2.domain.model.CurrentPunchType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.CurrentShiftCardUiState
import com.brivivio.zalratra.punchv2impl.screens.punchpager.punch.ShiftSegmentUiState

/**
 * Silences the naming checks that the backticked, dollar-sign object and member names would
 * otherwise fail.
 */
@Suppress("TestFunctionName", "ktlint:standard:class-naming")
object `ComposableSingletons$CurrentShiftCardKt` {
	// Sample card: clocked in, lunch, clocked in again, then clocked out
	internal val `lambda$-506425157`: @Composable () -> Unit = {
		CurrentShiftCard(CurrentShiftCardUiState("6", hours = "08", segments = listOf(ShiftSegmentUiState(0.4f, CurrentPunchType.ClockedIn), ShiftSegmentUiState(0.06f, CurrentPunchType.AtLunch), ShiftSegmentUiState(0.14f, CurrentPunchType.ClockedIn), ShiftSegmentUiState(0.4f, CurrentPunchType.ClockedOut))))
	}
}
