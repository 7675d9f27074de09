/*
 * Accepts any day UI state and discards it without side effects.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object OtherDayUiStateHandler : (DayUiState) -> Unit {
    override fun invoke(dayUiState: DayUiState) {}
}
