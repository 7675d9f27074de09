/*
 * Singleton Function1 over PunchUiState whose invoke ignores its argument and returns.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda51 : Function1<DayUiState.PunchUiState, Unit> {
    override fun invoke(p1: DayUiState.PunchUiState) {
    }
}
