/*
 * Shows one pending punch correction and lets the user cancel it. When the view model is created,
 * one combined flow joins three inputs: the correction (null emissions skipped), the time card
 * settings, and a correction state that is re-queried for each new correction. It folds them into
 * an immutable UiState. An error in that flow ends it and only clears the loading flag. Button
 * taps record analytics, toggle the confirmation dialog and send one-off UiEvents. Cancelling
 * needs a correctionId from a successful load.
 */
package com.brivivio.zalratra.punchv2impl.screens.correction

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchv2impl.domain.model.CorrectionState
import com.brivivio.zalratra.punchv2impl.domain.model.PendingCorrection
import com.brivivio.zalratra.punchv2impl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchv2impl.domain.model.analytics.PunchActivityRecordAnalyticsEvent
import com.brivivio.zalratra.punchv2impl.domain.usecase.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchv2impl.screens.model.CorrectionDiffItemUi
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterDiffItemUi
import com.brivivio.zalratra.punchv2impl.screens.model.mapToUi
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import timber.log.Timber

class PunchCorrectionViewModel(
    parameters: Parameters,
    private val getPunchCorrectionByEventIdUseCase: GetPunchCorrectionByEventIdUseCase,
    private val cancelPunchCorrectionUseCase: CancelPunchCorrectionUseCase,
    private val getTimeCardCorrectionSettingsUseCase: GetTimeCardCorrectionSettingsUseCase,
    val getCorrectionStateUseCase: GetCorrectionStateUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<PunchCorrectionViewModel.Parameters>(), UserSessionViewModel {

    /**
     * Holds the only copy of screen state; every change goes through update, so concurrent writers
     * from the load flow and click handlers don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Loading starts during construction, so the screen's first collected state is the loading
     * state.
     */
    init {
        loadPunchCorrection(parameters.punchActivityId)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(PunchActivityRecordAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.Close) }
    }

    /**
     * Only opens the confirmation dialog; the analytics for this flow are sent by the confirm and
     * dismiss handlers.
     */
    fun onCancelRequestClick() {
        launch {
            _uiState.update { currentState ->
                currentState.copy(isDialogShown = true)
            }
        }
    }

    /**
     * The dialog is hidden and cancellation is started in the same tap; cancelPunchCorrection
     * reads correctionId from the state at this moment.
     */
    fun onCancelRequestConfirmClick() {
        trackAnalyticsActionUseCase.invoke(PunchActivityRecordAnalyticsEvent.confirmCancelCorrectionRequestButtonTapped)
        launch {
            _uiState.update { currentState ->
                currentState.copy(isDialogShown = false)
            }
        }
        cancelPunchCorrection()
    }

    fun onCancelRequestDismissClick() {
        trackAnalyticsActionUseCase.invoke(PunchActivityRecordAnalyticsEvent.denyCancelCorrectionRequestButtonTapped)
        launch {
            _uiState.update { currentState ->
                currentState.copy(isDialogShown = false)
            }
        }
    }

    /**
     * Retries through the same path as the confirm button, without analytics or the dialog.
     */
    fun onRetryCancelClick() {
        cancelPunchCorrection()
    }

    private fun loadPunchCorrection(punchActivityId: Int) {
        _uiState.update { currentState -> currentState.copy(isLoading = true) }
        // Null corrections are dropped, so nothing is shown until a real correction arrives. This
        // flow feeds combine both directly and through flatMapLatest, so it is collected twice.
        val pendingCorrectionFlow = getPunchCorrectionByEventIdUseCase(punchActivityId)
            .filterNotNull()
        // combine emits only after all three inputs have emitted once; after that, an emission
        // from any of them rebuilds every content field.
        combine(
            pendingCorrectionFlow,
            getTimeCardCorrectionSettingsUseCase(),
            pendingCorrectionFlow.flatMapLatest { punchCorrection ->
                getCorrectionStateUseCase(punchCorrection.punchEventTime)
            },
        ) { correction, settings, correctionState ->
            _uiState.update { currentState ->
                Timber.d("onGetPunchCorrectionSuccess(): $correction")
                val is24HoursFormat = settings.is24HourFormat
                // Timestamps are converted with the settings' time zone; a null timestamp stays
                // null and the screen gets no date for it.
                val punchEventTime = correction.punchEventTime?.toLocalDateTime(settings.timeZone)
                val requestDate = correction.requestDate?.toLocalDateTime(settings.timeZone)
                val reason = correction.requestComment.orEmpty()
                val note = getNote(correction).orEmpty()
                // Diff items whose mapping returns null are left out, while every cost center item
                // is kept.
                val changes = correction.correctionDiffItems.mapNotNull {
                    it.mapToUi(settings.timeZone)
                }
                val costCenterChanges = correction.costCenterCorrectionDiffItems.map {
                    it.mapToUi()
                }

                // isDialogShown is not set here, so an open dialog stays open when new data
                // arrives.
                currentState.copy(
                    isLoading = false,
                    correctionId = correction.correctionId,
                    is24HoursFormat = is24HoursFormat,
                    correctionType = correction.correctionType,
                    punchEventTime = punchEventTime,
                    requestDate = requestDate,
                    reason = reason,
                    note = note,
                    changes = changes,
                    costCenterChanges = costCenterChanges,
                    correctionState = correctionState,
                )
            }
        }
            .catch { error ->
                Logger.info("PunchCorrectionViewModel#loadPunchCorrection: $error", LogCategory.PunchV2)
                // After an error the flow is finished, so later changes to the correction or
                // settings no longer reach the screen; the fields keep their last values.
                _uiState.update { currentState -> currentState.copy(isLoading = false) }
            }
            .launchIn(viewModelScope)
    }

    private fun cancelPunchCorrection() {
        // Does nothing while correctionId is null, which is the case before the first successful
        // load or after a failed one.
        uiState.value.correctionId?.let { id ->
            launch {
                _uiState.update { currentState -> currentState.copy(isLoading = true) }
                // On either outcome the event is sent before the loading flag is cleared, so the
                // screen gets the result event while still showing loading.
                cancelPunchCorrectionUseCase(id)
                    .onSuccess {
                        _uiEvent.send(UiEvent.ShowSuccessAndClose)
                        _uiState.update { currentState -> currentState.copy(isLoading = false) }
                    }
                    .onFailure {
                        _uiEvent.send(UiEvent.ShowCancelFailure)
                        _uiState.update { currentState -> currentState.copy(isLoading = false) }
                    }
            }
        }
    }

    // Employee note, falling back to the corrected value of the first note change.
    private fun getNote(correction: PendingCorrection): String? {
        // Example: employeeNote is null and the diff items are a time change, Note("a") and
        // Note("b"); the result is "a". If there is no note item, the result is null, and the
        // caller turns it into "".
        return correction.employeeNote ?: correction.correctionDiffItems
            .filterIsInstance<PendingCorrection.CorrectionDiffItem.Note>()
            .firstOrNull()
            ?.correctedValue
    }

    /**
     * The punchActivityId is passed to the use case that looks up the correction.
     */
    data class Parameters(
        val punchActivityId: Int,
    ) : Serializable

    /**
     * isLoading starts as true, so the first frame shows loading. This class never sets timeZone,
     * so it stays UTC; the times it shows were already converted with the settings zone.
     */
    data class UiState(
        val isDialogShown: Boolean = false,
        val isLoading: Boolean = true,
        val correctionId: Int? = null,
        val timeZone: TimeZone = TimeZone.UTC,
        val is24HoursFormat: Boolean = true,
        val correctionType: PunchCorrectionType? = null,
        val punchEventTime: LocalDateTime? = null,
        val requestDate: LocalDateTime? = null,
        val reason: String = "",
        val note: String = "",
        val changes: List<CorrectionDiffItemUi> = listOf(),
        val costCenterChanges: List<CostCenterDiffItemUi> = listOf(),
        val correctionState: CorrectionState = CorrectionState.Unavailable,
    )

    /**
     * One-off actions for the screen, separate from state. Close is sent from the close button,
     * ShowSuccessAndClose after a successful cancel, and ShowCancelFailure after a failed one.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object Close : UiEvent
        data object ShowSuccessAndClose : UiEvent
        data object ShowCancelFailure : UiEvent
    }
}
