/*
 * Handles the answer to the map-close confirmation: a hidden choice calls
 * setPunchMapHiddenUseCase(true) and sets the map background to Hidden, while either answer clears
 * mapCloseConfirmVisible.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import kotlinx.coroutines.flow.update

internal suspend fun PunchPagerPunchViewModel.applyMapCloseConfirm(isHidden: Boolean) {
    if (isHidden) {
        setPunchMapHiddenUseCase(true)
        _uiState.update { s ->
            s.copy(
                mapBackgroundState = MapBackgroundState.Hidden,
                mapCloseConfirmVisible = false,
            )
        }
    } else {
        // Declining leaves mapBackgroundState and the use case untouched and only dismisses the
        // prompt.
        _uiState.update { s -> s.copy(mapCloseConfirmVisible = false) }
    }
}
