/*
 * Closes the map dialog. If the map is not hidden, it only hides the dialog; otherwise it also
 * hides the map.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import kotlinx.coroutines.flow.update

internal suspend fun PunchPagerPunchViewModel.handlePunchMapClose(isHidden: Boolean) {
    if (!isHidden) {
        _uiState.update { state -> state.copy(isMapCloseDialogVisible = false) }
        return
    }
    // The hide is saved before the state changes, so if this throws, the dialog stays open.
    setPunchMapHiddenUseCase(true)
    _uiState.update { state ->
        state.copy(
            isMapCloseDialogVisible = false,
            mapBackgroundState = MapBackgroundState.Hidden,
        )
    }
}
