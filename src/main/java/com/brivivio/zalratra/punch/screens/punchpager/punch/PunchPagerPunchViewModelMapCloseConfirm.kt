/*
 * Resolves the map-close prompt. True saves the hidden setting and hides the map background, while
 * false only dismisses the prompt.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import kotlinx.coroutines.flow.update

private suspend fun PunchPagerPunchViewModel.onMapCloseConfirm(
    isHidden: Boolean
) {
    if (isHidden) {
        // The setting is saved before the UI state changes, so if this call throws, the prompt
        // stays showing.
        setPunchMapDisabledUseCase(updateIsHidden = true)
        _uiState.update {
            it.copy(
                mapBackground = MapBackgroundState.Hidden,
                showMapCloseConfirm = false
            )
        }
    } else {
        _uiState.update { it.copy(showMapCloseConfirm = false) }
    }

}
