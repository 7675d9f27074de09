/*
 * Drives the photo prompt step of a punch flow. `UiState` is fed by collecting
 * `punchService.punchWorkflowStateUi`, while two channels carry one-shot signals: `UiEvent` for
 * navigation and photo capture, and permission requests. A button click sets `wasCameraRequested`
 * and then either asks for the photo at once or requests permission. A later permission grant then
 * reaches the same capture path. Capture is only signalled after that click has set the flag.
 */
package com.brivivio.zalratra.punch.screens.punchphoto

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.camera.UploadPhotoScreenEvent
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punch.PunchService
import com.brivivio.zalratra.punch.domain.model.LocalPunchType
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.domain.model.analytics.PunchFlowPhotoPromptAnalyticsEvent
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

class PhotoPromptViewModel(
    private val punchService: PunchService,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
): ViewModel(), UserSessionViewModel {

    /**
     * Starts from the `UiState` defaults, so `stepIndex` stays -1 until the first workflow state
     * arrives.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A `Channel` built with no capacity is a rendezvous channel, so `send` suspends until a
     * collector takes the event, and `receiveAsFlow` hands each event to a single collector.
     */
    private val _uiEvent = Channel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val _requestPermission = Channel<UploadPhotoScreenEvent.RequestPermission>()
    val requestPermission: Flow<UploadPhotoScreenEvent.RequestPermission> = _requestPermission.receiveAsFlow()

    init {
        getData()
    }

    fun onCloseButtonClick(){
        trackAnalyticsActionUseCase.invoke(PunchFlowPhotoPromptAnalyticsEvent.closeButtonTapped)

        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    /**
     * Index 0 is the first step, so going up closes the prompt. At -1, before data has loaded, it
     * sends `NavigateUp` instead.
     */
    fun onNavigateUp() = launch {
        if (uiState.value.stepIndex == 0) {
            _uiEvent.send(UiEvent.Close)
        } else {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onBottomButtonClick(
        isPermissionGranted: () -> Boolean,
    ) {
        // The flag is set before the permission check because `onTakePhoto` ignores calls without
        // it. A grant reported later through `onPermissionStateChange` also depends on it.
        _uiState.update { it.copy(wasCameraRequested = true) }

        if (isPermissionGranted()) {
            onTakePhoto()
        } else {
            requestPermission()
        }
    }

    fun onPermissionStateChange(isPermissionGranted: Boolean, shouldShowRationale: Boolean) {
        // This compares with the stored value before it is replaced below, so only a change from
        // not granted to granted triggers capture. Repeated reports of a granted permission do
        // nothing.
        if (!uiState.value.isPermissionGranted && isPermissionGranted) {
            onTakePhoto()
        }

        _uiState.update {
            it.copy(
                isPermissionGranted = isPermissionGranted,
                shouldShowRationale = shouldShowRationale,
            )
        }
    }

    private fun onTakePhoto() {
        // Without a prior button click, a permission report alone, such as the first one on screen
        // entry, does not start the camera.
        if (uiState.value.wasCameraRequested) {
            launch {
                _uiEvent.send(UiEvent.PropagateTakePhotoButtonClick)
            }
        }
    }


    private fun getData() {
        launch {
            _uiState.update{ it.copy(isLoading = true) }

            // `filterNotNull` skips empty states, and `collect` keeps running, so every later
            // workflow state refreshes the UI.
            punchService.punchWorkflowStateUi.filterNotNull()
                .collect { state ->
                _uiState.update {
                    // `confirmButtonType` uses the newly emitted index, not the retained one. For
                    // example, with `stepIndex` 2 and `stepCount` 3, 2 + 1 equals 3, which gives
                    // `TakePhotoAndSubmit`.
                    it.copy(
                        punchType = state.punchType,
                        punchTime = state.localizedPunchTime,
                        isLoading = false,
                        localPunchType = state.localPunchType,
                        // Only the first received step index is taken over
                        stepIndex = if (it.stepIndex == -1) state.stepIndex else it.stepIndex,
                        stepCount = state.stepCount,
                        confirmButtonType = if (state.stepIndex + 1 == state.stepCount){
                            ConfirmButtonType.TakePhotoAndSubmit
                        } else ConfirmButtonType.TakePhoto
                    )
                }
            }
        }
    }

    private fun requestPermission() {
        launch {
            _requestPermission.send(UploadPhotoScreenEvent.RequestPermission)
        }
    }

    data class UiState(
        val isPermissionGranted: Boolean = false,
        val wasCameraRequested: Boolean = false,
        val shouldShowRationale: Boolean = false,
        val punchType: PunchState.PunchTypeCode? = null,
        val punchTime: String? = null,
        val isLoading: Boolean = false,
        val localPunchType: LocalPunchType = LocalPunchType.Online,
        val stepIndex: Int = -1,
        val stepCount: Int = 0,
        val confirmButtonType: ConfirmButtonType = ConfirmButtonType.TakePhoto,
    )

    interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data object NavigateUp : UiEvent
        data object PropagateTakePhotoButtonClick : UiEvent
    }

    /**
     * `TakePhotoAndSubmit` marks the final step of the workflow. Every other step gets
     * `TakePhoto`.
     */
    enum class ConfirmButtonType {
        TakePhoto,
        TakePhotoAndSubmit,
    }
}
