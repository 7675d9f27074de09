/*
 * No-op onPunchClick handler; it ignores the PunchUiState it receives.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda41 : Function1<DayUiState.PunchUiState, Unit> {
    override fun invoke(p1: DayUiState.PunchUiState) {
    }
}
