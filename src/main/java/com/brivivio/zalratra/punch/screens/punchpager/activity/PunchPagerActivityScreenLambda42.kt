/*
 * No-op onActivityClick handler that discards the given ActivityUiState.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda42 : Function1<DayUiState.ActivityUiState, Unit> {
    override fun invoke(p1: DayUiState.ActivityUiState) {
    }
}
