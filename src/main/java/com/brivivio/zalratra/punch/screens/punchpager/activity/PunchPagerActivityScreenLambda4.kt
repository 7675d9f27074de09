/*
 * Renders PunchPagerActivityScreen with the Error screen state and no days. It passes named
 * singleton handler objects instead of inline lambdas. Each handler's invoke body is empty, so
 * clicks, day selection, dismissals, saves and updates have no effect.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable

internal object PunchPagerActivityScreenLambda4 {
    @Composable
    operator fun invoke() {
        PunchPagerActivityScreen(
            state = PunchPagerActivityViewModel.UiState(
                days = emptyList(),
                canLogIn = true,
                showDatePicker = false,
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Error
            ),
            onPunchClick = PunchPagerActivityScreenLambda41,
            onActivityClick = PunchPagerActivityScreenLambda42,
            onMissingPunchClick = PunchPagerActivityScreenLambda43,
            onDaySelected = PunchPagerActivityScreenLambda44,
            onAddActivityClick = PunchPagerActivityScreenLambda45,
            onMissingPunchDismiss = PunchPagerActivityScreenLambda46,
            onSaveClick = PunchPagerActivityScreenLambda47,
            onPunchDismiss = PunchPagerActivityScreenLambda48,
            onUpdateClick = PunchPagerActivityScreenLambda49
        )
    }
}
