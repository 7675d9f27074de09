/*
 * Accepts a punch UI state and discards it without side effects.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object OtherPunchUiStateHandler : (DayUiState.PunchUiState) -> Unit {
    override fun invoke(punchUiState: DayUiState.PunchUiState) {}
}
