/*
 * Drives a screen where the user reports a recognition and gives a written reason. The view calls
 * the public handlers, which update an immutable UiState held in a StateFlow and send one-off
 * UiEvents through a channel exposed as a Flow. Submitting clears focus and checks the reason. It
 * then sets loading and calls the repository with the recognition link from Parameters. Depending
 * on the result, it either shows a network error or emits a success event, and after that it
 * clears loading. Retry hides the network error and runs submit again.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.report

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.recognitionandrewards.domain.model.RecognitionLink
import com.brivivio.zalratra.recognitionandrewards.domain.repository.RecognitionRepository
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionViewModel.UiState.ErrorVisibility
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.report.ReportRecognitionViewModel.UiState.ValidationError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class ReportRecognitionViewModel(
    private val parameters: Parameters,
    private val recognitionRepository: RecognitionRepository
) : ViewModelWithParameters<ReportRecognitionViewModel.Parameters>(), UserSessionViewModel {
    /**
     * The reason field starts with the prefilled textToReport, which may be null.
     */
    private val _uiState = MutableStateFlow(UiState(reasonText = parameters.textToReport))
    val uiState: StateFlow<UiState> = _uiState
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onReasonTextChanged(reasonText: String) {
        // The validation error stays visible only while an already flagged reason is still empty
        val isPresent = uiState.value.validationError.isPresent
        val isEmpty = reasonText.isEmpty()
        _uiState.update {
            it.copy(
                reasonText = reasonText,
                validationError = it.validationError.copy(visibility = if(isPresent && isEmpty) ErrorVisibility.Shown else ErrorVisibility.Hidden)
            )
        }
    }

    fun onSubmitButtonClick() {
        val text = uiState.value.reasonText
        // ClearFocus is sent before validation, so focus clears even when the submission is
        // rejected.
        clearFocus()
        // Null, empty or whitespace-only text is rejected. For example, "   " becomes "" with the
        // error present and shown, and no request is sent.
        if (text.isNullOrBlank()) {
            _uiState.update { it.copy(reasonText = "", validationError = ValidationError(isPresent = true, visibility = ErrorVisibility.Shown)) }
            return
        }

        // Loading is set synchronously before the coroutine starts, so the view sees it right
        // away.
        setLoading(isLoading = true)
        launch {
            recognitionRepository.reportRecognition(parameters.recognitionLink, text).let {
                // On failure, the network error is shown and the screen stays open. On success,
                // OnReportSuccess is sent instead.
                if (it.isFailure) {
                    _uiState.update { it.copy(networkErrorVisibility = ErrorVisibility.Shown) }
                }
                if (it.isSuccess) {
                    _uiEvent.send(UiEvent.OnReportSuccess)
                }
            }
            // Loading is cleared for either outcome, but only once the repository call has
            // returned.
            setLoading(isLoading = false)
        }
    }

    fun onRetryButtonClick() {
        // The network error is hidden before the request is sent again. Submit reads reasonText
        // again from the current state.
        _uiState.update { it.copy(networkErrorVisibility = ErrorVisibility.Hidden) }
        onSubmitButtonClick()
    }

    private fun setLoading(isLoading: Boolean) {
        _uiState.update { it.copy(isLoading = isLoading) }
    }

    private fun clearFocus() {
        launch {
            _uiEvent.send(UiEvent.ClearFocus)
        }
    }

    data class UiState(
        val isLoading: Boolean = false,
        val reasonText: String? = null,
        val validationError: ValidationError = ValidationError(),
        val networkErrorVisibility: ErrorVisibility = ErrorVisibility.Hidden
    ) {
        /**
         * isPresent records that a blank submit happened, while visibility is what the view
         * actually shows.
         */
        data class ValidationError (
            val isPresent: Boolean = false,
            val visibility: ErrorVisibility = ErrorVisibility.Hidden
        )

        enum class ErrorVisibility {
            Hidden,
            Shown
        }
    }

    sealed interface UiEvent: PctyUiEvent {
        data object NavigateUp : UiEvent
        data object OnReportSuccess : UiEvent
        data object ClearFocus : UiEvent
    }

    /**
     * textToReport seeds the reason field, and recognitionLink is passed to the repository on
     * every submit.
     */
    data class Parameters(
        val recognitionLink: RecognitionLink,
        val textToReport: String?
    )
}
