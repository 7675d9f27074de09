/*
 * Singleton Function1 over MissingPunchUiState whose invoke ignores its argument and returns
 * immediately.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda53 : Function1<DayUiState.MissingPunchUiState, Unit> {
    override fun invoke(p1: DayUiState.MissingPunchUiState) {
    }
}
