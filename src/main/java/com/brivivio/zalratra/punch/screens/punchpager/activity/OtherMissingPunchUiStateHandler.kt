/*
 * Accepts a missing-punch UI state and discards it, doing nothing when invoked.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object OtherMissingPunchUiStateHandler : (DayUiState.MissingPunchUiState) -> Unit {
    override fun invoke(punchUiState: DayUiState.MissingPunchUiState) {}
}
