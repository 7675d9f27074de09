/*
 * Drives a demo screen that fires test network requests and exposes their outcome as one observed
 * UI state. Each button handler sets Loading at once, then launches a coroutine that asks the
 * repository for one request variant. The request's result is turned into Idle with the response
 * or into Error with a message. All four handlers write the same state flow, so the screen always
 * shows the latest change.
 */
package com.brivivio.zalratra.qaimpl.presentation.krakend

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.qaimpl.domain.KrakenDDemoRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class KrakenDDemoViewModel(
    private val krakenDDemoRepository: KrakenDDemoRepository
) : ViewModel(), UserSessionViewModel {

    /**
     * Starts as Idle with a null response, so the screen begins with no result; only this class
     * writes it, and the read-only view is exposed below.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun onMakeNetworkCallButtonClick() {
        // Loading is set before the coroutine starts, so the UI reacts at once; if clicks overlap,
        // whichever request finishes last decides the final state.
        _uiState.value = UiState.Loading
        launch {
            // Success returns to Idle carrying the response; failure becomes Error with the
            // throwable's message, or "Unknown error" when that message is null.
            krakenDDemoRepository.fetchDemographics()
                .onSuccess { response ->
                    _uiState.value = UiState.Idle(response)
                }
                .onFailure { throwable ->
                    _uiState.value = UiState.Error(throwable.message ?: "Unknown error")
                }
        }
    }

    /**
     * Same flow as the handler above, differing only in which repository request it calls.
     */
    fun onMakePartialErrorNetworkCallButtonClick() {
        _uiState.value = UiState.Loading
        launch {
            krakenDDemoRepository.fetchDemographicsPartialError()
                .onSuccess { response ->
                    _uiState.value = UiState.Idle(response)
                }
                .onFailure { throwable ->
                    _uiState.value = UiState.Error(throwable.message ?: "Unknown error")
                }
        }
    }

    fun onMakeUnauthorisedNetworkCallButtonClick() {
        _uiState.value = UiState.Loading
        launch {
            krakenDDemoRepository.fetchDemographicsUnauthorised()
                .onSuccess { response ->
                    _uiState.value = UiState.Idle(response)
                }
                .onFailure { throwable ->
                    _uiState.value = UiState.Error(throwable.message ?: "Unknown error")
                }
        }
    }

    fun onMakeInvalidNetworkCallButtonClick() {
        _uiState.value = UiState.Loading
        launch {
            krakenDDemoRepository.fetchInvalid()
                .onSuccess { response ->
                    _uiState.value = UiState.Idle(response)
                }
                .onFailure { throwable ->
                    _uiState.value = UiState.Error(throwable.message ?: "Unknown error")
                }
        }
    }

    /**
     * Idle serves as both the starting state and the success state, told apart only by whether
     * response is null.
     */
    sealed interface UiState {
        data class Error(val message: String) : UiState
        data class Idle(val response: String? = null) : UiState
        data object Loading : UiState
    }
}
