/*
 * Accepts an activity UI state and discards it, doing nothing when invoked.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object OtherActivityUiStateHandler : (DayUiState.ActivityUiState) -> Unit {
    override fun invoke(punchUiState: DayUiState.ActivityUiState) {}
}
