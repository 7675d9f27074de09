/*
 * No-op onMissingPunchClick handler that ignores the MissingPunchUiState argument passed in.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda43 : Function1<DayUiState.MissingPunchUiState, Unit> {
    override fun invoke(p1: DayUiState.MissingPunchUiState) {
    }
}
