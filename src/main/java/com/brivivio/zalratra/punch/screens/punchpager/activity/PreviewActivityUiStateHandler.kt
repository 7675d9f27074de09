/*
 * Accepts an activity UI state and discards it without side effects.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PreviewActivityUiStateHandler : (DayUiState.ActivityUiState) -> Unit {
    override fun invoke(punchUiState: DayUiState.ActivityUiState) {}
}
