/*
 * Singleton Function1 over ActivityUiState whose invoke ignores its argument and returns.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda52 : Function1<DayUiState.ActivityUiState, Unit> {
    override fun invoke(p1: DayUiState.ActivityUiState) {
    }
}
