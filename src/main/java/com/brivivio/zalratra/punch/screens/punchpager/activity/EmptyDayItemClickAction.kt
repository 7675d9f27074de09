/*
 * Ties one day to the empty-day callback to make a no-argument click handler.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

private class EmptyDayItemClickAction(
    val onEmptyDayItemClick: (DayUiState) -> Unit,
    val day: DayUiState
) : () -> Unit {
    override fun invoke() {
        onEmptyDayItemClick(day)
    }
}
