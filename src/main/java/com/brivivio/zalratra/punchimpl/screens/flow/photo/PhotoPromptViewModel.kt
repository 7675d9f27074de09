/*
 * Builds the photo prompt screen's state from the punch flow repository's current parameters and
 * sends a screen-presentation analytics event when the view model is created. On init,
 * observePunchFlow reads the params value once, picks the button label and punch type, and writes
 * them into a private state flow that the screen reads through uiState.
 */
package com.brivivio.zalratra.punchimpl.screens.flow.photo

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.punchimpl.data.model.PunchFlowStep
import com.brivivio.zalratra.punchimpl.domain.model.LocalPunchType
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchFlowPhotoPromptAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.repository.flow.PunchFlowRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PhotoPromptViewModel(
    private val punchFlowRepository: PunchFlowRepository,
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
) : ViewModel(), UserSessionViewModel {

    data class UiState(
        val isLoading: Boolean = false,
        val localPunchType: LocalPunchType = LocalPunchType.Online,
        val buttonType: ButtonType = ButtonType.TakePhoto
    )

    /**
     * Each button type carries the string resource used as its label.
     */
    enum class ButtonType(@StringRes val resId: Int) {
        TakePhoto(R.string.camera_take_photo),
        TakePhotoAndSubmit(R.string.camera_take_photo_and_submit)
    }

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        observePunchFlow()

        trackAnalyticsActionUseCase(PunchFlowPhotoPromptAnalyticsEvent.screenPresentation)
    }

    private fun observePunchFlow() {
        // If the params value is null, nothing below runs and the state stays loading with default
        // values.
        _uiState.update { it.copy(isLoading = true) }

        punchFlowRepository.params.value?.let { params ->
            val buttonType = if (params.steps.lastOrNull() is PunchFlowStep.Photo) {
                ButtonType.TakePhotoAndSubmit
            } else {
                ButtonType.TakePhoto
            }

            _uiState.update {
                it.copy(
                    isLoading = false,
                    localPunchType = params.localPunchType,
                    buttonType = buttonType
                )
            }
        }
    }
}
