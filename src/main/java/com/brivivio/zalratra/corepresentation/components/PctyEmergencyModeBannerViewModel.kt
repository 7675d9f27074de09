/*
 * Exposes whether the app is in emergency mode as UI state for a banner, wrapping each status the
 * use case emits in a UiState.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapLatest

class PctyEmergencyModeBannerViewModel(
    getEmergencyModeStatusUseCase: GetEmergencyModeStatusUseCase,
) : ViewModel(), UserSessionViewModel {
    data class UiState(
        val isInEmergencyMode: Boolean = false,
    )

    /**
     * Until the source flow first emits, observers see the default UiState, where emergency mode
     * is off.
     */
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        getEmergencyModeStatusUseCase()
            .mapLatest { UiState(it) },
        UiState(),
    )
}
