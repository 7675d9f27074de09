/*
 * Singleton Function1 over DayUiState whose invoke ignores its argument and returns.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda54 : Function1<DayUiState, Unit> {
    override fun invoke(p1: DayUiState) {
    }
}
