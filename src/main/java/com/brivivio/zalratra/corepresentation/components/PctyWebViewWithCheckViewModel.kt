/*
 * Holds UI state for whether a WebView can be used. The state starts as Initializing and becomes
 * Ready or Error once the availability use case answers. The check runs once at construction and
 * again on each refreshWebViewAvailability call. Each run launches in viewModelScope and replaces
 * only the availability field through StateFlow.update.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.IsWebViewAvailableUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PctyWebViewWithCheckViewModel(
    private val isWebViewAvailable: IsWebViewAvailableUseCase,
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val webViewAvailabilityState: WebViewAvailabilityState =
            WebViewAvailabilityState.Initializing,
    ) {
        enum class WebViewAvailabilityState {
            Initializing, Ready, Error
        }
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        refreshWebViewAvailability()
    }

    /**
     * Checks WebView availability again and updates [uiState] with the result.
     */
    fun refreshWebViewAvailability() {
        // Each call starts a new coroutine. A refresh never resets the state to Initializing, so
        // the previous result stays visible until the new answer arrives.
        viewModelScope.launch {
            _uiState.update { oldState ->
                val available = isWebViewAvailable()
                oldState.copy(
                    webViewAvailabilityState = if (available) {
                        UiState.WebViewAvailabilityState.Ready
                    } else {
                        UiState.WebViewAvailabilityState.Error
                    }
                )
            }
        }
    }
}
