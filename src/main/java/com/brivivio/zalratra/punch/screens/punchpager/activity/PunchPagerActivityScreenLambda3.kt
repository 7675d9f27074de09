/*
 * Renders PunchPagerActivityScreen with a fixed Loaded state and an empty day list. Every callback
 * is an empty lambda, so no click, selection or dismissal changes what is shown.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable

internal object PunchPagerActivityScreenLambda3 {
    @Composable
    operator fun invoke() {
        // Nothing is remembered here, so each recomposition builds a new UiState with the same
        // values.
        PunchPagerActivityScreen(
            state = PunchPagerActivityViewModel.UiState(
                days = emptyList(),
                canLogIn = true,
                showDatePicker = false,
                screenUiState = PunchPagerActivityViewModel.ScreenUiState.Loaded
            ),
            onPunchClick = {},
            onActivityClick = {},
            onMissingPunchClick = {},
            onDaySelected = {},
            onAddActivityClick = {},
            onMissingPunchDismiss = {},
            onSaveClick = {},
            onPunchDismiss = {},
            onUpdateClick = { _, _ -> }
        )
    }
}
