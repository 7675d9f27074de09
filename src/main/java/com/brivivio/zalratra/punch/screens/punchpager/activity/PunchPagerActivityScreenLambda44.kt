/*
 * No-op onDaySelected handler; the selected DayUiState is ignored entirely.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

internal object PunchPagerActivityScreenLambda44 : Function1<DayUiState, Unit> {
    override fun invoke(p1: DayUiState) {
    }
}
