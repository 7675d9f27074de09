/*
 * Drives a screen that shows one pending punch correction and lets the user cancel it. On creation
 * it loads the correction for the id in Parameters and combines it with the time card settings and
 * a correction state into a single UiState, exposed as a read-only StateFlow. Button handlers
 * record analytics, toggle the confirmation dialog and loading flag, and send one-shot UiEvents
 * for closing or for reporting how a cancel went. Cancelling needs the correctionId set by a
 * completed load, so it has no effect until a correction has arrived.
 */
package com.brivivio.zalratra.punchimpl.screens.correction

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.punchimpl.domain.model.CorrectionState
import com.brivivio.zalratra.punchimpl.domain.model.PendingCorrection
import com.brivivio.zalratra.punchimpl.domain.model.PunchCorrectionType
import com.brivivio.zalratra.punchimpl.domain.model.analytics.PunchActivityRecordAnalyticsEvent
import com.brivivio.zalratra.punchimpl.domain.usecase.CancelPunchCorrectionUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetCorrectionStateUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetPunchCorrectionByEventIdUseCase
import com.brivivio.zalratra.punchimpl.domain.usecase.GetTimeCardCorrectionSettingsUseCase
import com.brivivio.zalratra.punchimpl.screens.model.CorrectionDiffItemUi
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterDiffItemUi
import com.brivivio.zalratra.punchimpl.screens.model.mapToUi
import java.io.Serializable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.transformLatest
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
    private val getCorrectionStateUseCase: GetCorrectionStateUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModelWithParameters<PunchCorrectionViewModel.Parameters>(), UserSessionViewModel {

    /**
     * Only this class writes the state; views observe uiState, which is the read-only view of it.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Outcomes that should act once, such as closing the screen or a cancel result, are sent here
     * instead of being kept in UiState.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Loading starts as soon as the view model is built; the launched flow runs in viewModelScope
     * and keeps updating the state whenever its sources emit again.
     */
    init {
        loadPunchCorrection(parameters.punchActivityId)
    }

    /**
     * The analytics action is recorded right away, before the Close event is sent from a
     * coroutine.
     */
    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.Close)
        }
    }

    /**
     * Only opens the confirmation dialog; no analytics action is recorded for this tap.
     */
    fun onCancelRequestClick() {
        launch {
            _uiState.update { it.copy(isDialogShown = true) }
        }
    }

    /**
     * The cancel is started without waiting for the coroutine that hides the dialog, so both are
     * in flight independently.
     */
    fun onCancelRequestConfirmClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.confirmCancelCorrectionRequestButtonTapped)
        launch {
            _uiState.update { it.copy(isDialogShown = false) }
        }
        this.cancelPunchCorrection()
    }

    fun onCancelRequestDismissClick() {
        trackAnalyticsActionUseCase(PunchActivityRecordAnalyticsEvent.denyCancelCorrectionRequestButtonTapped)
        launch {
            _uiState.update { it.copy(isDialogShown = false) }
        }
    }

    /**
     * Retry takes the same cancel path with the correctionId from the last load and records no
     * analytics action.
     */
    fun onRetryCancelClick() {
        this.cancelPunchCorrection()
    }

    /**
     * The correction flow feeds two branches of combine: the correction itself and, through
     * transformLatest, the state looked up for its punchEventTime, which is dropped and restarted
     * whenever a newer correction arrives.
     */
    private fun loadPunchCorrection(punchActivityId: Int) {
        _uiState.update { it.copy(isLoading = true) }

        val punchCorrectionFlow = getPunchCorrectionByEventIdUseCase(punchActivityId)
            .filterNotNull()
        // combine emits only after all three sources have emitted at least once, so isLoading
        // stays true until a non-null correction, the settings and a correction state have all
        // arrived, or one of them fails. Null corrections are dropped by filterNotNull and never
        // clear the loading state.
        combine(
            punchCorrectionFlow,
            getTimeCardCorrectionSettingsUseCase(),
            punchCorrectionFlow.transformLatest { correction -> // flatten
                emitAll(getCorrectionStateUseCase(correction.punchEventTime))
            }
        ) { correction, settings, correctionState ->
            _uiState.update {
                // MutableStateFlow.update may run its lambda more than once under concurrent
                // writes, so this log line can repeat for one emission.
                Timber.d("onGetPunchCorrectionSuccess(): $correction")
                // Times are converted with the settings' time zone and stay null when missing; a
                // null comment or note becomes an empty string. Diff items whose mapToUi returns
                // null are dropped, while every cost center item is kept.
                it.copy(
                    isLoading = false,
                    is24HoursFormat = settings.is24HourFormat,
                    correctionId = correction.correctionId,
                    correctionType = correction.correctionType,
                    punchEventTime = correction.punchEventTime?.toLocalDateTime(settings.timeZone),
                    requestDate = correction.requestDate?.toLocalDateTime(settings.timeZone),
                    reason = correction.requestComment ?: "",
                    note = correction.getNote() ?: "",
                    changes = correction.correctionDiffItems.mapNotNull { item ->
                        item.mapToUi(settings.timeZone)
                    },
                    costCenterChanges = correction.costCenterCorrectionDiffItems.map { item ->
                        item.mapToUi()
                    },
                    correctionState = correctionState,

                    )
            }
        }.catch { e ->
            Logger.info("PunchCorrectionViewModel#loadPunchCorrection: $e", LogCategory.Punch)
            // An error from any source ends the combined flow for good: loading is cleared,
            // earlier fields keep their values and no event is sent.
            _uiState.update { it.copy(isLoading = false) }
        }.launchIn(viewModelScope)
    }

    private fun cancelPunchCorrection() {
        // With correctionId still null, meaning no correction has loaded yet, nothing is launched
        // and no event is sent.
        uiState.value.correctionId?.let { correctionId ->
            launch {
                // The loading flag covers the cancel call and is cleared after either outcome;
                // success and failure each send exactly one event.
                _uiState.update { it.copy(isLoading = true) }
                cancelPunchCorrectionUseCase(correctionId)
                    .fold(
                        onSuccess = {
                            _uiEvent.send(UiEvent.ShowSuccessAndClose)
                        },
                        onFailure = {
                            _uiEvent.send(UiEvent.ShowCancelFailure)
                        }
                    )
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Prefers employeeNote and otherwise takes the correctedValue of the first Note diff item. For
     * example, a null employeeNote with diffs [time change, Note "late"] gives "late". With
     * neither, it returns null, which the caller turns into an empty string.
     */
    private fun PendingCorrection.getNote(): String? =
        employeeNote ?: this.correctionDiffItems
            .filterIsInstance<PendingCorrection.CorrectionDiffItem.Note>()
            .firstOrNull()
            ?.correctedValue

    /**
     * punchActivityId is the key handed to the correction lookup when loading starts.
     */
    data class Parameters(
        val punchActivityId: Int,
    ) : Serializable

    /**
     * The defaults describe the screen before data arrives: loading is true, no correctionId is
     * set, so cancel has no effect, and correctionState is Unavailable.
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
        val changes: List<CorrectionDiffItemUi> = emptyList(),
        val costCenterChanges: List<CostCenterDiffItemUi> = emptyList(),
        val correctionState: CorrectionState = CorrectionState.Unavailable
    )

    /**
     * ShowSuccessAndClose and ShowCancelFailure come only from the cancel path, and Close only
     * from the close button.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ShowSuccessAndClose : UiEvent
        data object ShowCancelFailure : UiEvent
        data object Close : UiEvent
    }
}
