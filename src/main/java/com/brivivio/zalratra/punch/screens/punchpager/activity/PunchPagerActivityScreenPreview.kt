/*
 * Renders the activity screen from a default UiState, so the composable can be drawn without a
 * view model.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity

import androidx.compose.runtime.Composable

@Composable
internal fun PunchPagerActivityScreenPreview() {
    // Each callback passed here ignores its input, so taps, tab changes and time zone saves in
    // this preview leave the state unchanged.
    PunchPagerActivityScreen(
        state = PunchPagerActivityViewModel.UiState(),
        onPunchItemClicked = PreviewPunchUiStateHandler,
        onActivityItemClicked = PreviewActivityUiStateHandler,
        onMissedPunchItemClicked = PreviewMissingPunchUiStateHandler,
        onAddEditPunchClicked = PreviewDayUiStateHandler,
        onTabSelected = PreviewNoOpAction1,
        onFabClicked = PreviewNoOpAction2,
        onClearPunchSnackBar = PreviewNoOpAction3,
        clearThawedTime = PreviewNoOpAction4,
        onSaveTimeZone = PreviewNoOpBooleanStringAction
    )
}
