/*
 * Keeps the alerts screen state in a StateFlow that starts at Loading and that nothing in this
 * class changes afterwards.
 */
package com.brivivio.zalratra.onboardingpresentation.alerts

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class OnboardingAlertsViewModel : ViewModel(), UserSessionViewModel {
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * The read-only view keeps emissions private to this class.
     */
    val uiState = _uiState.asStateFlow()

    sealed interface UiState {
        data object Loading : UiState
    }
}
